/*
 * Shows the map's "message" value as a short toast on the activity ComponentManager holds, from
 * any thread.
 */
package com.talveto.component.view;

import android.app.Activity;
import android.widget.Toast;

import com.talveto.component.ComponentManager;

import java.util.Map;

/**
 * Shows messages on the main activity.
 */
public class MessageShower {
    public static void showToastMessage(final Map<String, String> map) {
        final Activity activity = ComponentManager.getMainActivity();
        // Toasts must be made on the UI thread, so the work is handed to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
