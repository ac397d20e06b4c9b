/*
 * Base class for interstitial ad helpers: subclasses report a state through getState and readiness
 * through isAdReady, and this class decides when the Runnable given to show runs. The action runs
 * at once in the BEFORE_AD state, when no ad is ready, or in the AFTER_SHOW state. Otherwise it
 * waits for finishAd or onAdClosed in the ON_FINISH or ON_CLOSE states. runPendingAction clears
 * the action after running it, so each show call runs it once at most, and banners are refreshed
 * through AdBannerLoader.
 */
package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudioItem;
    static boolean pausedByAudio;
    static Context appContext;

    boolean interstitialEnabled = true;

    private Runnable pendingAction;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            String command = null;

            if (intent != null) {
                action = intent.getAction();

                if ("".equals(action)) {
                    command = intent.getStringExtra("");

                    switch (AppPreferences.PlaybackState.valueOf(command)) {
                        case Paused:
                            if (pausedByAudio) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                pausedByAudio = false;
                            }
                            break;
                        default:
                            // Other states: do nothing
                            break;
                    }
                }
            }
        }
    }

    private void runPendingAction() {
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract boolean canShowAd(Activity activity);

    public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;

        // In BEFORE_AD the action runs before readiness is checked, so the second check below
        // finds it already cleared.
        if(getState() == AdState.BEFORE_AD) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        boolean result = isAdReady();

        if (result == false || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        return result;
    }

    protected void onActivityReady(Activity activity) {}

    protected abstract boolean isAdLoaded();

    protected abstract boolean isAdReady();

    protected final void finishAd() {
        if(getState() == AdState.ON_FINISH || getState() == AdState.ON_CLOSE) {
            runPendingAction();
        }
        AdBannerLoader.refresh();
    }

    protected final void onAdClosed() {
        if(getState() == AdState.ON_CLOSE) {
            runPendingAction();
        }
        AdBannerLoader.refresh();
    }
}
