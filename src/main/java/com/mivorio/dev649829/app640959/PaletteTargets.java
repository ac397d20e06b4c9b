package com.mivorio.dev649829.app640959;

import android.support.v7.graphics.Target;

/**
 * The targets that PaletteBitmapDecoder selects swatches for: the six standard ones, and the
 * lightest and the darkest colours whatever their saturation.
 */
final class PaletteTargets {
    static final Target target1 = Target.VIBRANT;
    static final Target target2 = Target.LIGHT_VIBRANT;
    static final Target target3 = Target.DARK_VIBRANT;
    static final Target target4 = Target.MUTED;
    static final Target target5 = Target.LIGHT_MUTED;
    static final Target target6 = Target.DARK_MUTED;
    static final Target target7 = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0.5f).setTargetLightness(1f).setMaximumLightness(1f)
            .setExclusive(false)
            .build();
    static final Target target8 = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0f).setTargetLightness(0f).setMaximumLightness(0.5f)
            .setExclusive(false)
            .build();
}
