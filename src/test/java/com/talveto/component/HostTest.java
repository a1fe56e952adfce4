package com.talveto.component;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.example.ExampleActivity;
import com.talveto.standin.NativeEngine;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the example game, as a player would, before each test, with the engine stand-in playing
 * C++; stops it and restores the channel config after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    private final Map<String, String> savedConfig = new HashMap<String, String>(MarketChannelConfigManager.getConfig());
    protected ActivityController<ExampleActivity> host;
    protected ExampleActivity activity;

    @Before
    public void start() {
        // A new bridge each time, so the listeners registered at start belong to this activity.
        ReflectionHelpers.setStaticField(NativeInvoker.class, "_instance", null);
        NativeEngine.SENT.clear();
        NativeEngine.REPLIES.clear();
        host = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = host.get();
    }

    @After
    public void stop() {
        host.pause().stop().destroy();
        MarketChannelConfigManager.getConfig().clear();
        MarketChannelConfigManager.getConfig().putAll(savedConfig);
    }

    /** Stops the game and starts it again with one config entry changed. */
    protected void restartWith(String key, String value) {
        host.pause().stop().destroy();
        MarketChannelConfigManager.getConfig().put(key, value);
        start();
    }

    /** Native calls Java asynchronously; Java's reply, once the main looper has run. */
    protected static String callAsync(String eventName, String data) {
        NativeEngine.invokeAsyncByCpp(NativeEngine.envelope(eventName, data, 7));
        shadowOf(Looper.getMainLooper()).idle();
        return NativeEngine.REPLIES.poll();
    }
}
