package com.games.gp.sdks.ads;

import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.Start;

// A class of its own: the house ads' list is fetched once per process, so HouseVideoTest's process already holds
// the list with racer.mp4. Native graphics, as in HouseVideoTest, for the video's readiness.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseVideoLinkTest {
    @Test
    public void aVideoWhoseLinkHasNoFileExtensionLoads() throws Exception {
        GameServer server = new GameServer().start();
        // The ad list names the video by a link without an extension, which the server serves.
        GameServer.Route list = server.route("apporder/gmgadissue");
        server.on("apporder/gmgadissue", r -> {
            JSONObject answer = (JSONObject) list.answer(r);
            JSONObject video = answer.getJSONArray("data").getJSONObject(1);
            video.put("video_link", video.getString("video_link").replace(".mp4", ""));
            server.on("gmg/port/racer", server.route("gmg/port/racer.mp4"));
            return answer;
        });
        Start.Device device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), false, null, "GameObject");
        AdAPIV2.setEventObjName("AdObj");
        AdAPIV2.LoadAd(1, "[" + AdsTest.item("gmg", 1, "", "v") + "]");
        device.settle();
        assertTrue(server.received("gmg/port/racer").size() > 0);
        assertTrue(AdsTest.events().contains("onLoadSuccess v"));
        server.stop();
    }
}
