package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Set;

/**
 * Asks the provider of a placement to fill a screen's ad slot.
 */
final class AdBannerLoader {
    private static final Set<AdConfig.Placement> available = EnumSet.noneOf(AdConfig.Placement.class);

    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private static WeakReference<ViewGroup> lastLayout = new WeakReference<>(null);
    private static AdConfig.Placement lastPlacement;

    static void init(Context context) {
        checkProviders();
    }

    /**
     * Notes which placements have an available provider.
     */
    private static void checkProviders() {
        available.clear();
        for (AdConfig.Placement placement : AdConfig.Placement.values()) {
            if (placement.provider.isAvailable()) {
                available.add(placement);
            }
        }
    }

    /**
     * Reserves the provider's height in the layout and lets it attach its ad there.
     */
    static void load(Activity activity, ViewGroup layout, AdConfig.Placement placement) {
        lastActivity = new WeakReference<>(activity);
        lastLayout = new WeakReference<>(layout);
        lastPlacement = placement;

        AdProvider provider = placement.provider;
        if (layout != null && available.contains(placement) && provider.canAttach(activity, layout)) {
            layout.setMinimumHeight(provider.getHeight());
            provider.attach(activity, layout, activity.getResources().getDisplayMetrics().widthPixels);
        }
    }

    static void loadBanner(Activity activity, ViewGroup layout) {
        load(activity, layout, AdConfig.Placement.BANNER);
    }

    static void loadContentAd(Activity activity, ViewGroup layout) {
        load(activity, layout, AdConfig.Placement.CONTENT);
    }

    /**
     * A dashboard is the app's home: providers that came up since the start are taken from here on.
     */
    static void onDashboardCreated() {
        checkProviders();
    }

    /**
     * Loads the last slot again, while its screen is alive.
     */
    static void refresh() {
        Activity activity = lastActivity.get();
        ViewGroup layout = lastLayout.get();
        if (activity != null && layout != null && !activity.isFinishing()) {
            load(activity, layout, lastPlacement);
        }
    }
}
