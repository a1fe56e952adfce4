/*
 * Drives MobileQQAgent through the calls native makes, with MobileQQStandIn as its SPI, and reads
 * back what the agent sends to native. Sync calls return the agent's answer directly, while async
 * calls answer with an event that nextEvent takes from NativeEngine.SENT. The steps depend on each
 * other and run in order: init, a failed auto-auth with nobody signed in, a visitor login, logout,
 * then QQ and WeChat logins.
 */
package com.talveto.component.mobileqq;

import static org.junit.Assert.assertEquals;

import com.talveto.component.HostTest;
import com.talveto.standin.MobileQQStandIn;
import com.talveto.standin.NativeEngine;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

public class MobileQQAgentTest extends HostTest {
    /** The data of the next event the agent sent to native, which must be eventName. */
    private static JSONObject nextEvent(String eventName) throws Exception {
        // The timed poll means a missing event ends the wait after 10 seconds instead of blocking
        // the test forever.
        JSONObject json = new JSONObject(NativeEngine.SENT.poll(10, TimeUnit.SECONDS));
        assertEquals(eventName, json.getString("eventName"));
        return json.getJSONObject("data");
    }

    private static String callSync(String eventName) {
        // Wraps the name in NativeInvoker's envelope with empty data and invokeId -1, and returns
        // the listener's answer as text.
        return NativeEngine.invokeSyncByCpp(NativeEngine.envelope(eventName, "{}", -1));
    }

    @Test
    public void nativeSignsInAndOutThroughTheSpi() throws Exception {
        MobileQQAgent.getInstance().init(new MobileQQStandIn());
        assertEquals("true", nextEvent("mobileQQOnInited").getString("isSuccess"));
        assertEquals("true", callSync("mobileQQIsSupport"));

        callAsync("mobileQQAutoAuth", "{}");
        // No one is signed in yet, so the event carries only isSuccess, with no uid or userType.
        assertEquals("{\"isSuccess\":\"false\"}", nextEvent("mobileQQOnAutoAuth").toString());
        callAsync("mobileQQShowLoginWithVisitor", "{\"visitorId\":\"guest-7\"}");
        assertEquals("{\"uid\":\"guest-7\",\"userType\":\"visitor\"}", nextEvent("mobileQQOnLogin").toString());
        assertEquals("true", callSync("mobileQQIsLogin"));
        assertEquals("guest-7", callSync("mobileQQGetUid"));

        callAsync("mobileQQLogout", "{}");
        assertEquals("{}", nextEvent("mobileQQOnLogout").toString());
        assertEquals("false", callSync("mobileQQIsLogin"));
        // After logout the SPI's uid is null, yet the sync answer comes back as empty text.
        assertEquals("", callSync("mobileQQGetUid"));

        callAsync("mobileQQShowLoginWithQQ", "{}");
        assertEquals("qq", nextEvent("mobileQQOnLogin").getString("userType"));
        callAsync("mobileQQShowLoginWithWeixin", "{}");
        assertEquals("weixin", nextEvent("mobileQQOnLogin").getString("userType"));
    }
}
