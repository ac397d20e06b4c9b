/*
 * Declares the two playback states, playing and paused, as an enum.
 */
package com.mivorio.dev649829.app640959;

final class AppPreferences {
    enum PlaybackState {
        Playing,
        Paused
    }
}
