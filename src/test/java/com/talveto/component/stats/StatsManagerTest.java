/*
 * Checks that StatsManager calls reach TalkingDataGA, whose RECORD holds one line per call: its
 * name, then its values joined by spaces. The first test reads the init line written at startup,
 * then both tests clear RECORD before comparing the exact sequence, so neither depends on the
 * other's output.
 */
package com.talveto.component.stats;

import static org.junit.Assert.assertEquals;

import com.talveto.component.HostTest;
import com.talveto.component.stats.IStatsSpi.MissionAction;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StatsManagerTest extends HostTest {
    @Test
    public void callsReachTalkingDataWithTheChannel() {
        assertEquals("init TD0000000000000000000000000000000 official",
                TalkingDataGA.RECORD.get(TalkingDataGA.RECORD.size() - 1));
        TalkingDataGA.RECORD.clear();

        StatsManager stats = StatsManager.getInstance();
        stats.setAccount("p-42", "Ann");
        stats.event("open", Collections.singletonMap("from", "menu"));
        stats.buy("sword", 2, 30.0);
        // A single charge yields both a chargeRequest and a chargeSuccess line for the same order
        // id.
        stats.charge("o-1", "gems", 6.0, "CNY", 60.0, "alipay");
        stats.reward("gems", 5);
        stats.use("potion", 1);

        // setAccount also records type ANONYMOUS and gender MALE, and reward prints its amount as
        // a double, so 5 becomes 5.0.
        assertEquals(Arrays.asList("account p-42", "accountType p-42 ANONYMOUS", "gender p-42 MALE", "event open {from=menu}",
                "purchase sword 2 30.0", "chargeRequest o-1 gems 6.0 CNY 60.0 alipay", "chargeSuccess o-1",
                "reward 5.0 gems", "use potion 1"), TalkingDataGA.RECORD);
    }

    @Test
    public void accountLevelAndMissionRules() {
        TalkingDataGA.RECORD.clear();
        StatsManager stats = StatsManager.getInstance();
        // This first setLevel adds no line. Both the empty and the "default" account ids are
        // replaced by the device id, and setLevel(4) is recorded against it.
        stats.setLevel(3);
        stats.setAccount("", "Ann");
        stats.setAccount("default", "Ann");
        stats.setLevel(4);
        stats.mission(MissionAction.START, "m1", "none");
        stats.mission(MissionAction.FINISH, "m1", "none");
        stats.mission(MissionAction.FAIL, "m2", "boss");

        String device = TalkingDataGA.getDeviceId();
        assertEquals(Arrays.asList("account " + device, "accountType " + device + " ANONYMOUS", "gender " + device + " MALE",
                "account " + device, "accountType " + device + " ANONYMOUS", "gender " + device + " MALE",
                "level " + device + " 4", "missionBegin m1", "missionCompleted m1", "missionFailed m2 boss"),
                TalkingDataGA.RECORD);
    }
}
