package com.games.gp.sdks.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.analysis.Analystics;
import com.games.gp.sdks.utils.GlobalHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gameserver.GameServer;
import start.Start;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void sdkAndGameEventsReachFirebaseAndTheUidIsAppended() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), true, null, "GameObject");
        device.settle();
        assertEquals(GPSDK.getUid(), FirebaseCrashlytics.userId);

        Analystics.Send("Battle", "win", "boss");
        Analystics.SendEvent("Level", "5");
        Analystics.sendStreamEventJson("Shop", "{\"item\":\"sword\"}", 0);
        Analystics.sendStreamEvent("Boss", "killed", 0);
        String item = "{\"id\":\"gem_small\",\"name\":\"100 gems\",\"price\":\"0.99\",\"index\":\"1\"}";
        Analystics.sendViewCharges("Shop", "[" + item + "]");
        Analystics.sendCallCharge("Shop", item);
        Analystics.sendChargeSuccess("Shop", item);
        device.settle();
        Map<String, Bundle> logged = new HashMap<>();
        synchronized (FirebaseAnalytics.logged) {
            FirebaseAnalytics.logged.forEach(e -> logged.put(e.getKey(), e.getValue()));
        }
        assertTrue(logged.keySet().containsAll(Arrays.asList("getParamSuc", "NetCheck", "Reg_Success", "Login_Success")));
        assertEquals("win", logged.get("Battle").getString("action"));
        assertEquals("5", logged.get("Level").getString("action"));
        assertEquals("sword", logged.get("Shop").getString("item"));
        assertEquals("killed", logged.get("Boss").getString("action"));
        assertEquals("Shop", logged.get("view_search_results").getString("item_list_name"));
        assertTrue(logged.containsKey("add_to_cart"));
        assertEquals(0.99, logged.get("purchase").getDouble("value"), 0);
        server.stop();
    }
}
