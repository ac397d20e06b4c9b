/*
 * The application class. attachBaseContext installs MultiDex, and onCreate stores the app's
 * Resources and application Context in static fields for code with no Context of its own. onCreate
 * then creates AppConfig, AdBannerLoader and AppSettings at startup.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {

    /**
     * Null until onCreate runs; other classes read these through the static getters.
     */
    private static Resources appResources;
    private static Context appContext;

    private com.squareup.leakcanary.RefWatcher refWatcher;

    public static Resources getAppResources() {
        return appResources;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Leak watching is off, because the watcher is the disabled instance.
        refWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
        appResources = this.getResources();
        appContext = this.getApplicationContext();
        // Touch the singletons so they are created at startup.
        AppConfig appConfig = AppConfig.Holder.INSTANCE;
        AdBannerLoader.init(this);
        AppSettings appSettings = AppSettings.Holder.INSTANCE;
    }
}
