package com.mivorio.dev649829.app640959;

/**
 * The app's settings, one instance created on first use.
 */
final class AppSettings {
    static final class Holder {
        static final AppSettings INSTANCE = new AppSettings();
    }
}
