package com.mivorio.dev649829.app640959;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: a subclass gives its layout and title through the hooks below and calls
 * initActivity() from onCreate.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The app's activities, relative to the package name.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    /**
     * Calls setContentView with the screen's layout.
     */
    protected abstract void setContentLayout();

    protected boolean isCustomActivity() {
        return false;
    }

    /**
     * True for a screen below the index, which shows Up in the action bar.
     */
    protected boolean isContentActivity() {
        return false;
    }

    protected boolean matchesConfiguration() {
        return false;
    }

    protected boolean usesNoneSetting() {
        return false;
    }

    /**
     * Sets the content layout and the title and, for a content activity, shows Up.
     */
    protected final void initActivity() {
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isContentActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
