package com.mivorio.dev649829.app640959;

// Listener for palette tasks
public interface PaletteListener {
    /**
     * Called by PaletteTarget only when its listener field is not null.
     */
    void onPaletteReady(android.support.v7.graphics.Palette p);
}
