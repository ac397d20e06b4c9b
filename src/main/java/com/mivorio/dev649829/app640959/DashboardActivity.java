/*
 * A base activity for dashboard screens. onCreate either hides the action bar or finds this
 * activity's index in getActivityClasses(). It then loads a content ad when the subclass asks for
 * one, and always notifies AdBannerLoader. The options menu adds a share action to the inflated
 * dashboard menu. Share starts the intent from DeviceCapabilities; other items go to
 * ActivityUtils.handleMenuItem and then to the superclass.
 */
package com.mivorio.dev649829.app640959;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity
    extends MivorioActivity {

    private ImageView imageView;
    /**
     * Subclasses decide whether onCreate hides the action bar and whether it loads a content ad.
     */
    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();
    /**
     * Index of this class in getActivityClasses(). It stays -1 if there is no match or the action
     * bar is hidden.
     */
    int matchedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if(matchedIndex==-1) {
            // Find this activity's position among the app's activities.
            String[] activities = getActivityClasses();
            String className = this.getClass().getName();
            String packageName = getPackageName() + ".";
            // Entries are names relative to getPackageName(); for example, an entry "MainActivity"
            // matches when the class name equals getPackageName() + ".MainActivity". The first
            // match wins.
            for (int i = 0; i < activities.length; i++) {
                String specificActivity = packageName + activities[i];
                if (className.equals(specificActivity)) {
                    matchedIndex = i;
                    break;
                }
            }
        }

        if (shouldShowContentAd()) {
            // findViewById only finds contentAdLayout if the subclass set its content view before
            // calling super.onCreate; otherwise it passes null.
            AdBannerLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }
        // Runs on every create, whether or not an ad was requested.
        AdBannerLoader.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share is added in code after the inflated items, and it is always shown as an action
        // with a share icon.
        MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    // Handles the user's menu selection.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and any item ActivityUtils handles report true; other items return the superclass
        // result.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.share: {
                Intent shareIntent = DeviceCapabilities.createShareIntent(this);
                startActivity(shareIntent);
                break;
            }
            default:
                if (!ActivityUtils.handleMenuItem(this, item)) {
                    result = super.onOptionsItemSelected(item);
                }
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
