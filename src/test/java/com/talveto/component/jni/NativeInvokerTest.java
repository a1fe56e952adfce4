package com.talveto.component.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveto.component.HostTest;
import com.talveto.standin.NativeEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

public class NativeInvokerTest extends HostTest {
    /**
     * The reply is the prefix followed by the data's "level" field, or just the prefix when the
     * field is absent; for example, L with level 9 gives L9.
     */
    private static NativeSyncListener answer(final String answer) {
        return new NativeSyncListener() {
            @Override
            public String onInvoke(JSONObject json) {
                return answer + json.optString("level");
            }
        };
    }

    @Test
    public void javaCallsNativeSyncAndAsyncWithACallbackThatFiresOnce() throws Exception {
        // Null data is sent as an empty object, and a sync call carries invokeId -1.
        String answer = NativeInvoker.getInstance().invokeCppSync("save", null);
        assertEquals("{\"eventName\":\"save\",\"state\":0, \"data\":{}, \"invokeId\":-1}", answer);
        assertEquals(answer, NativeEngine.SENT.poll());

        final List<String> answers = new ArrayList<String>();
        NativeInvoker.getInstance().invokeCppAsync("load", new JSONObject("{\"slot\":2}"), new NativeAsyncInvokeCallback() {
            @Override
            public void onInvoke(JSONObject json) {
                answers.add(json.toString());
            }
        });
        // Waited for with a timeout, unlike the sync send, since the async send need not have
        // happened yet when invokeCppAsync returns.
        String sent = NativeEngine.SENT.poll(10, TimeUnit.SECONDS);
        assertEquals("{\"eventName\":\"load\",\"state\":0, \"data\":{\"slot\":2}, \"invokeId\":1}", sent);
        // Without a callback the envelope carries -1 instead of an id.
        NativeInvoker.getInstance().invokeCppAsync("autosave", null, null);
        assertEquals("{\"eventName\":\"autosave\",\"state\":0, \"data\":{}, \"invokeId\":-1}", NativeEngine.SENT.poll(10, TimeUnit.SECONDS));

        NativeEngine.invokeCppAsyncCallback(NativeEngine.envelope("load", "{\"ok\":true}", 1));
        // A second reply under the same id is ignored; the callback runs once, on the main looper,
        // with only the data part.
        NativeEngine.invokeCppAsyncCallback(NativeEngine.envelope("load", "{\"ok\":false}", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("{\"ok\":true}"), answers);
    }

    @Test
    public void nativeCallsReachListenersAndAsyncRepliesKeepNameAndId() {
        NativeInvoker.getInstance().addSyncListener("level", answer("L"));
        assertEquals("L9", NativeEngine.invokeSyncByCpp(NativeEngine.envelope("level", "{\"level\":9}", -1)));

        NativeInvoker.getInstance().addAsyncListener("score", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback cb) {
                cb.onInvoke(json);
            }
        });
        assertEquals("{\"eventName\":\"score\",\"state\":0, \"data\":{\"points\":40}, \"invokeId\":7}",
                callAsync("score", "{\"points\":40}"));
    }

    @Test
    public void unknownEventsAndBadJsonGetErrors() {
        assertEquals("", NativeEngine.invokeSyncByCpp(NativeEngine.envelope("nobody", "{}", -1)));
        assertEquals("", NativeEngine.invokeSyncByCpp("not json"));

        String unknown = NativeEngine.envelope("nobody", "{}", 7);
        // An unknown async event is answered with state 1, an empty event name, invokeId -1 and
        // the whole incoming envelope as data.
        assertEquals("{\"eventName\":\"\",\"state\":1, \"data\":" + unknown + ", \"invokeId\":-1}", callAsync("nobody", "{}"));
        NativeEngine.invokeAsyncByCpp("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeEngine.REPLIES.poll().contains("\"state\":1"));
    }

    @Test
    public void listenersAreFirstWinsAndRemovable() {
        NativeInvoker.getInstance().addSyncListener("level", answer("first"));
        // The second listener for a name is ignored while the first is registered.
        NativeInvoker.getInstance().addSyncListener("level", answer("second"));
        assertEquals("first", NativeEngine.invokeSyncByCpp(NativeEngine.envelope("level", "{}", -1)));

        NativeInvoker.getInstance().removeSyncListener("level");
        assertEquals("", NativeEngine.invokeSyncByCpp(NativeEngine.envelope("level", "{}", -1)));
        NativeInvoker.getInstance().addSyncListener("level", answer("second"));
        assertEquals("second", NativeEngine.invokeSyncByCpp(NativeEngine.envelope("level", "{}", -1)));

        // openBrowser is registered at startup, and removing it turns its calls into errors like
        // any unknown event.
        NativeInvoker.getInstance().removeAsyncListener("openBrowser");
        assertTrue(callAsync("openBrowser", "{}").contains("\"state\":1"));
    }
}
