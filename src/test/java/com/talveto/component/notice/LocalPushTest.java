/*
 * Checks that notifications scheduled through native's addNotifications message, through
 * AlarmService tasks and through push tasks appear once due, and that cancelled ones never do.
 * shown polls Robolectric's shadow of the notification manager every 50 ms in real time, so delays
 * are kept to a few seconds.
 */
package com.talveto.component.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.talveto.component.HostTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class LocalPushTest extends HostTest {
    /** Title and text of each notification shown, once there are count of them or millis have passed. */
    private static List<String> shown(int count, long millis) throws InterruptedException {
        List<String> shown = new ArrayList<String>();
        // Each pass rebuilds the list from every notification shown so far. If time runs out it
        // returns fewer than count, which the checks for cancelled notifications rely on.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shown.clear();
            for (Notification n : shadowOf(LocalPush.getNotification_Manager()).getAllNotifications()) {
                shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (shown.size() >= count) {
                break;
            }
        }
        return shown;
    }

    private static Map<String, String> push(String title, String millis) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("title", title);
        info.put("info", "tap to play");
        info.put("time", millis);
        return info;
    }

    @Test
    public void nativeNotificationsShowWhenDue() throws Exception {
        callAsync("addNotifications", "{\"notifications\":[{\"title\":\"Energy full\",\"content\":\"Come back\",\"interval\":1},"
                + "{\"title\":\"Daily gift\",\"content\":\"Tomorrow\",\"interval\":3600}]}");

        // Only the 1-second entry falls due within the 5-second wait, because the 3600 one is far
        // off, so exactly one line is expected.
        assertEquals(List.of("Energy full: Come back"), shown(1, 5000));
    }

    @Test
    public void cancelledAlarmsNeverShow() throws Exception {
        AlarmService alarms = ReflectionHelpers.getStaticField(LocalPush.class, "Alarm_Service");
        // Seconds since the epoch plus one, so both tasks fall due about a second from now.
        String soon = Long.toString(System.currentTimeMillis() / 1000 + 1);
        int first = alarms.addTask("First", "one", soon);
        alarms.addTask("Second", "two", soon);
        LocalPush.cancelAlarmTask(Map.of("taskId", Integer.toString(first)));
        assertEquals(List.of("Second: two"), shown(1, 5000));

        alarms.addTask("Third", "three", soon);
        // The no-argument cancel drops every remaining task, so a 2-second wait for two
        // notifications still finds only "Second".
        LocalPush.cancelAlarmTask();
        assertEquals(1, shown(2, 2000).size());
    }

    @Test
    public void aBadEntryStopsTheRestButKeepsEarlierOnes() {
        callAsync("addNotifications", "{\"notifications\":[{\"title\":\"a\",\"content\":\"b\",\"interval\":60},7,"
                + "{\"title\":\"c\",\"content\":\"d\",\"interval\":60}]}");

        AlarmService alarms = ReflectionHelpers.getStaticField(LocalPush.class, "Alarm_Service");
        // One cancelled task means the first entry was scheduled and the bare 7 stopped the loop
        // before the third entry.
        assertEquals(1, alarms.cancelAll());
    }

    @Test
    public void pushTasksShowAfterTheirDelayUnlessCancelled() throws Exception {
        LocalPush.addPushTask(push("Cancelled", "100"));
        LocalPush.cancelPushTask();
        LocalPush.addPushTask(push("Raid", "300"));

        assertEquals(List.of("Raid: tap to play"), shown(1, 5000));
    }
}
