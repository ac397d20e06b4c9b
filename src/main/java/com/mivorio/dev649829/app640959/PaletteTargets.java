/*
 * Reuses the support library's six standard palette targets unchanged and builds two more with
 * Target.Builder. Each field is a static constant created once, when the class loads, so every
 * palette shares the same Target instances.
 */
package com.mivorio.dev649829.app640959;

import android.support.v7.graphics.Target;

/**
 * The targets that PaletteBitmapDecoder selects swatches for: the six standard ones, and the
 * lightest and the darkest colours whatever their saturation.
 */
final class PaletteTargets {
    static final Target VIBRANT = Target.VIBRANT;
    static final Target LIGHT_VIBRANT = Target.LIGHT_VIBRANT;
    static final Target DARK_VIBRANT = Target.DARK_VIBRANT;
    static final Target MUTED = Target.MUTED;
    static final Target LIGHT_MUTED = Target.LIGHT_MUTED;
    static final Target DARK_MUTED = Target.DARK_MUTED;
    /**
     * Any saturation from 0 to 1 qualifies, scoring best at 0.5; lightness must be at least 0.5
     * and scores best at 1. Not exclusive, so a swatch already picked for another target can be
     * picked here too.
     */
    static final Target LIGHTEST = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0.5f).setTargetLightness(1f).setMaximumLightness(1f)
            .setExclusive(false)
            .build();
    /**
     * The mirror of LIGHTEST: lightness up to 0.5, scoring best at 0.
     */
    static final Target DARKEST = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0f).setTargetLightness(0f).setMaximumLightness(0.5f)
            .setExclusive(false)
            .build();
}
