/*
 * Stand-in for the game's native library, the C++ engine behind NativeInvoker's natives and
 * MarketChannelJniIniter.setupConfig: a whole engine, not rebuilt here. Its two shadows, listed in
 * src/test/resources/robolectric.properties, implement those natives under Robolectric. It keeps
 * what Java hands it for a caller to read, answers a sync call with the message itself, and lets a
 * caller act as the engine through the entry points C++ calls over JNI. See README.md.
 */
package com.talveto.standin;

import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelJniIniter;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class NativeEngine {
    /** Config entries handed over by MarketChannelJniIniter.setupConfig. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<String, String>();
    /** Messages Java sent, sync and async (async ones arrive from the GL thread). */
    public static final BlockingQueue<String> SENT = new LinkedBlockingQueue<String>();
    /** Java's replies to native's async calls, and its error replies. */
    public static final BlockingQueue<String> REPLIES = new LinkedBlockingQueue<String>();

    /** A message in NativeInvoker's envelope; data is JSON text. */
    public static String envelope(String eventName, String data, int invokeId) {
        return String.format("{\"eventName\":\"%s\",\"state\":0,\"data\":%s,\"invokeId\":%d}", eventName, data, invokeId);
    }

    /** Native calls Java and waits for the listener's answer. */
    public static String invokeSyncByCpp(String json) {
        return call("invokeSyncByCpp", json);
    }

    /** Native calls Java; the reply reaches REPLIES once the main looper runs. */
    public static void invokeAsyncByCpp(String json) {
        call("invokeAsyncByCpp", json);
    }

    /** Native answers an async call from Java, under that call's invokeId. */
    public static void invokeCppAsyncCallback(String json) {
        call("invokeCppAsyncCallback", json);
    }

    private static String call(String method, String json) {
        return ReflectionHelpers.callInstanceMethod(NativeInvoker.getInstance(), method, ClassParameter.from(String.class, json));
    }

    @Implements(NativeInvoker.class)
    public static class ShadowNativeInvoker {
        @Implementation
        protected static String javaInvokeCppSync(String json) {
            SENT.add(json);
            return json;
        }

        @Implementation
        protected static void javaInvokeCppAsync(String json) {
            SENT.add(json);
        }

        @Implementation
        protected static void cppInvokeJavaAsyncCallback(String json) {
            REPLIES.add(json);
        }
    }

    @Implements(MarketChannelJniIniter.class)
    public static class ShadowMarketChannelJniIniter {
        @Implementation
        protected static void setupConfig(String key, String value) {
            CONFIG.put(key, value);
        }
    }
}
