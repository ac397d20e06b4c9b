package com.mivorio.dev649829.app640959;

/**
 * The states of an interstitial ad, as InterstitialHelperBase.getState() reports them.
 */
final class AdState {
    static final int BEFORE_AD = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_FINISH = 2;
    static final int ON_CLOSE = 3;
}
