package com.games.gp.sdks.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.utils.Utils;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Test
    public void theServersAdConfigReachesTheGameOnceThePrivacyStepIsDone() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        assertEquals("", AdAPIV2.getDefaultAdConfig());
        AdAPIV2.getAdConfig("AdObj", "onAdConfig");
        device.settle();
        assertEquals(1, server.received("biddingad/getBiddingConfig").size());
        assertFalse(UnityPlayer.messages.toString().contains("onAdConfig"));
        Utils.setPrivacyResult();
        device.settle();
        String config = UnityPlayer.messages.stream().filter(m -> m.startsWith("AdObj onAdConfig ")).findFirst().get();
        for (String unit : new String[]{"admob|", "applovinMAX|", "ironsource|", "vungle|"}) assertTrue(config.contains(unit));
        server.stop();
    }
}
