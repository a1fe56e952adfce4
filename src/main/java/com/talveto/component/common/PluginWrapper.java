package com.talveto.component.common;

import android.content.Context;

/**
 * Holds the application context for the plugins.
 */
public class PluginWrapper {
    private static Context CONTEXT;

    public static void init(Context context) {
        CONTEXT = context;
    }
}
