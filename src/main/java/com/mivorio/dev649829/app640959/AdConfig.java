package com.mivorio.dev649829.app640959;

final class AdConfig {

    /**
     * The ad slots of the app's screens, each with the provider that fills it.
     */
    enum Placement {
        BANNER(new NoOpBannerAds()),
        CONTENT(new NoOpNativeAds());

        final AdProvider provider;

        Placement(AdProvider provider) {
            this.provider = provider;
        }
    }
}
