package com.games.gp.sdks.dreamfarm;

import static com.games.gp.sdks.game.Replies.last;
import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.dreamfarm.account.AccountAPI;
import com.games.gp.sdks.dreamfarm.activity.DreamFarmActivityAPI;
import com.games.gp.sdks.dreamfarm.archive.ArchiveAPI;
import com.games.gp.sdks.dreamfarm.mail.MailAPI;
import com.games.gp.sdks.dreamfarm.monitor.MonitorAPI;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;

/** dreamfarm's jobs: a guest plays and saves, then logs in with an account, which the server binds to the guest. */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/dreamfarm/cha.chg")
public class DreamFarmTest {
    @Test
    public void aGuestPlaysThenItsAccountLoginKeepsItsPlayer() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AccountAPI.accountLogin(true, "Game", "OnLogin");
        device.settle();
        String uid = last("OnLogin").getJSONObject("data").getJSONObject("user").getString("uid");
        assertEquals(uid, GPSDK.getUid());

        ArchiveAPI.uploadArchive("{\"type\":\"1\",\"content\":\"farm\"}", "Game", "OnUpload");
        MailAPI.receiveMails("1", "Game", "OnReceive");
        device.settle();
        ArchiveAPI.getArchies("1", "Game", "OnArchive");
        ArchiveAPI.getAllArchives("Game", "OnArchives");
        MailAPI.getMails("Game", "OnMails");
        MonitorAPI.check("{\"gold\":1}", "Game", "OnCheck");
        DreamFarmActivityAPI.getActivity("Game", "OnActivity");
        DreamFarmActivityAPI.check("spring", "Game", "OnActivityCheck");
        AccountAPI.heartBeat("Game", "OnHeart");
        AccountAPI.getPayInfo("1690342482", "1690342495", "Game", "OnPayInfo");
        AccountAPI.CreateIndiaTransferCode("in", "Game", "OnCode");
        device.settle();
        assertEquals("farm", last("OnArchive").getJSONObject("data").getJSONObject("1").getString("d"));
        assertEquals("farm", last("OnArchives").getJSONObject("data").getJSONObject("1").getString("d"));
        assertEquals("1", last("OnReceive").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(0, last("OnMails").getJSONArray("data").length());
        assertEquals("{\"gold\":1}", server.received("v1/monitor/check").get(0).getString("check_data"));
        assertEquals(1, last("OnActivity").getInt("status"));
        assertEquals("spring", last("OnActivityCheck").getJSONObject("data").getString("ext"));
        assertEquals(uid, last("OnHeart").getJSONObject("data").getString("uid"));
        assertEquals("1690342495", server.received("v1/user/getPayInfo").get(0).getString("end_ts"));
        assertEquals(1, last("OnCode").getInt("status"));

        Thread.sleep(1100);
        AccountAPI.accountLogin(false, "Game", "OnLogin");
        device.settle();
        device.tap("Facebook");
        device.settle();
        assertEquals(1, last("OnLogin").getJSONObject("data").getJSONObject("user").getInt("guest_bind"));
        assertEquals(uid, GPSDK.getUid());
        ArchiveAPI.getAllArchives("Game", "OnArchives");
        AccountAPI.quitGameLogin();
        device.settle();
        assertEquals("farm", last("OnArchives").getJSONObject("data").getJSONObject("1").getString("d"));
        server.stop();
    }
}
