/*
 * Stand-in for the base Application of a push-notification service, which is not rebuilt here:
 * a plain Application that registers for no notifications.
 */
package com.mivorio.dev649829.app640959;

import android.app.Application;

public class AirBopApplication extends Application {
}
