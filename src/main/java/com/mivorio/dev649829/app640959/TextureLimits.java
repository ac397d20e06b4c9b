package com.mivorio.dev649829.app640959;

/**
 * The largest bitmap that the device draws, as MaxTextureSizeView and MaxTextureSizeLinearLayout
 * record it; until then 2048 pixels, which devices commonly draw.
 */
final class TextureLimits {
    static int maxWidth = 2048;
    static int maxHeight = 2048;
}
