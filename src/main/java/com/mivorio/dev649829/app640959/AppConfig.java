package com.mivorio.dev649829.app640959;

/**
 * The app's configuration, one instance created on first use.
 */
final class AppConfig {
    static final class Holder {
        static final AppConfig INSTANCE = new AppConfig();
    }
}
