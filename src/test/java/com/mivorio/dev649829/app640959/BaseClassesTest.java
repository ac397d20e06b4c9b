/*
 * Robolectric tests of the app's base classes. A DashboardActivity subclass finds itself in its
 * own activity list, shares the app and shows About from its menu, and hides its action bar on
 * request. A preferences fragment inflates its screen. An InterstitialHelperBase subclass runs a
 * pending action at the point its reported state allows. The audio receiver clears the
 * paused-by-audio flag. Dashboard.hideActionBar and InterstitialHelperBase.pausedByAudio are
 * static and outlive any one instance, so each test sets them before it relies on them.
 */
package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    /** A dashboard as a screen of another app would extend it. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static because Robolectric creates the activity itself; the test sets this before each
         * build.
         */
        static boolean hideActionBar;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowContentAd() {
            return true;
        }

        @Override
        public String[] getActivityClasses() {
            // The second entry names this class relative to the package, so the dashboard finds
            // itself at index 1.
            return new String[]{"Gallery96548", "BaseClassesTest$Dashboard"};
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_main);
        }
    }

    @Test
    public void dashboardFindsItselfAndItsMenuSharesTheAppAndShowsAbout() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Index 1 is the position of this class in getActivityClasses.
        assertEquals(1, dashboard.matchedIndex);
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.about));

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // The share item starts a chooser, and the ACTION_SEND intent rides inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app_name string resource.
        assertEquals("Warrior Wallpapers", send.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The message is about_version filled with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        Dashboard.hideActionBar = true;
        Dashboard hidden = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        // The same class, built with its action bar hidden, reports no matched index.
        assertEquals(-1, hidden.matchedIndex);
    }

    @Test
    public void preferencesFragmentShowsItsScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
        // commitNow attaches the fragment synchronously, so its preference screen exists when the
        // assert runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getPreferenceScreen());
    }

    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * The AdState constant that getState reports.
         */
        int state;
        /**
         * One flag drives canShowAd, isAdLoaded and isAdReady together.
         */
        boolean ready;

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return ready;
        }

        @Override
        protected boolean isAdLoaded() {
            return ready;
        }

        @Override
        protected boolean isAdReady() {
            return ready;
        }
    }

    @Test
    public void interstitialRunsTheActionOnceAtTheStateThatAllowsIt() {
        final int[] runs = {0};
        Runnable action = () -> runs[0]++;
        Interstitial ad = new Interstitial();

        ad.state = AdState.BEFORE_AD;
        // Before the ad, show returns false but runs the action at once (runs becomes 1).
        assertFalse(ad.show(action));
        assertEquals(1, runs[0]);

        ad.ready = true;
        ad.state = AdState.AFTER_SHOW;
        // A ready ad at AFTER_SHOW returns true and runs the action during show (runs becomes 2).
        assertTrue(ad.show(action));
        assertEquals(2, runs[0]);

        // A ready ad holds the action until it finishes, or closes.
        ad.state = AdState.ON_FINISH;
        ad.show(action);
        ad.onAdClosed();
        assertEquals(2, runs[0]);
        // At ON_FINISH, closing does not run the action; the first finishAd runs it and the second
        // does not (runs becomes 3).
        ad.finishAd();
        ad.finishAd();
        assertEquals(3, runs[0]);

        ad.state = AdState.ON_CLOSE;
        ad.show(action);
        assertEquals(3, runs[0]);
        // At ON_CLOSE the action waits for onAdClosed (runs becomes 4).
        ad.onAdClosed();
        assertEquals(4, runs[0]);

        ad.ready = false;
        // An ad that isn't ready returns false and runs the action straight away (runs becomes 5).
        assertFalse(ad.show(action));
        assertEquals(5, runs[0]);
    }

    @Test
    public void audioReceiverResumesOnlyAfterItPausedForAudio() {
        // Set beforehand, so the assert shows that the receiver cleared it.
        InterstitialHelperBase.pausedByAudio = true;
        // The extra carries the Paused state by its enum name.
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("").putExtra("", AppPreferences.PlaybackState.Paused.name()));
        assertFalse(InterstitialHelperBase.pausedByAudio);
    }
}
