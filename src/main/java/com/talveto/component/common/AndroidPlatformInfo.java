package com.talveto.component.common;

import android.app.Activity;

/**
 * Holds the activity that platform information is read from.
 */
public class AndroidPlatformInfo {
    private static Activity ACTIVITY;

    public static void init(Activity activity) {
        ACTIVITY = activity;
    }
}
