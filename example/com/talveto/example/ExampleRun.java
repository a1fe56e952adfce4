package com.talveto.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveto.component.ComponentManager;
import com.talveto.component.IPlugin;
import com.talveto.standin.NativeEngine;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game under Robolectric with the engine stand-in, which sends componentSync
 * as the game does once loaded, and prints what came back. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        System.out.println("config native received: " + new TreeMap<String, String>(NativeEngine.CONFIG));
        for (IPlugin plugin : ComponentManager.getPlugins()) {
            System.out.println("plugin: " + plugin.getName());
        }

        NativeEngine.invokeAsyncByCpp(NativeEngine.envelope("componentSync", "{}", 1));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("componentSync reply to native: " + NativeEngine.REPLIES.take());
        System.out.println("crash reporting: app id " + CrashReport.getAppID() + ", channel " + CrashReport.getAppChannel()
                + ", version " + CrashReport.getAppVer());
    }
}
