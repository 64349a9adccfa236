package com.games.gp.sdks.simfarm;

import static com.games.gp.sdks.game.Replies.last;
import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.simfarm.account.AccountAPI;
import com.games.gp.sdks.simfarm.archive.ArchiveAPI;
import com.games.gp.sdks.simfarm.mail.MailAPI;
import com.games.gp.sdks.simfarm.monitor.MonitorAPI;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** simfarm's jobs; its requests carry the guest's, then the account's guid (SimFarmParam). */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/simfarm/cha.chg")
public class SimFarmTest {
    @Test
    public void aGuestPlaysThenItsAccountLoginKeepsItsPlayer() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AccountAPI.accountLogin(true, "Game", "OnLogin");
        device.settle();
        String uid = last("OnLogin").getJSONObject("data").getJSONObject("user").getString("uid");
        JSONObject params = new JSONObject();
        GlobalHelper.fillParams(params);
        assertEquals(uid, params.getString("guid"));

        ArchiveAPI.uploadArchive("{\"type\":\"2\",\"content\":\"shop\"}", "Game", "OnUpload");
        MailAPI.receiveMails("1", "Game", "OnReceive");
        device.settle();
        ArchiveAPI.getArchies("2", "Game", "OnArchive");
        ArchiveAPI.getAllArchives("Game", "OnArchives");
        MailAPI.getMails("Game", "OnMails");
        MonitorAPI.check("{\"gold\":1}", "Game", "OnCheck");
        AccountAPI.heartBeat("Game", "OnHeart");
        device.settle();
        assertEquals("shop", last("OnArchive").getJSONObject("data").getJSONObject("2").getString("d"));
        assertEquals("shop", last("OnArchives").getJSONObject("data").getJSONObject("2").getString("d"));
        assertEquals("1", last("OnReceive").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(0, last("OnMails").getJSONArray("data").length());
        assertEquals(1, last("OnCheck").getInt("status"));
        assertEquals(uid, last("OnHeart").getJSONObject("data").getString("uid"));

        Thread.sleep(1100);
        AccountAPI.accountLogin(false, "Game", "OnLogin");
        device.settle();
        device.tap("Facebook");
        device.settle();
        assertEquals(1, last("OnLogin").getJSONObject("data").getJSONObject("user").getInt("guest_bind"));
        GlobalHelper.fillParams(params);
        assertEquals(uid, params.getString("guid"));
        assertEquals(server.received("v1/user/loginGp").get(1).getString("username"), params.getString("username"));
        AccountAPI.quitGameLogin();
        assertEquals("", GPSDK.getUid());
        server.stop();
    }
}
