package com.obtalor.sdk.game.atmhero;

import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.obtalor.sdk.bosswar.BossWarAPI;
import com.obtalor.sdk.game.atmhero.account.AccUserLoginData;
import com.obtalor.sdk.game.atmhero.account.AccountAPI;
import com.obtalor.sdk.game.atmhero.account.ArchiveAPI;
import com.obtalor.sdk.game.atmhero.colordiamond.ColorDiamondAPI;
import com.obtalor.sdk.game.atmhero.game.SeasonAPI;
import com.obtalor.sdk.prop.OnLinePropAPI;
import com.obtalor.sdk.redpacket.RedPacketAPI;
import com.obtalor.sdk.session.SessionAPI;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import start.GameRunner;
import start.Start;

@RunWith(GameRunner.class)
@GameRunner.Cha("examples/atmhero/cha.chg")
public class AtmHeroTest {
    private GameServer server;
    private Start.Device device;

    private void launch() throws Exception {
        Thread.sleep(1100); // the login repeat guard runs on the real clock, across this class's tests
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
    }

    private List<JSONObject> got(String object, String method) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String line : new ArrayList<>(UnityPlayer.messages)) {
            if (line.startsWith(object + " " + method + " ")) found.add(new JSONObject(line.substring(object.length() + method.length() + 2)));
        }
        return found;
    }

    @Test
    public void logsInThenSavesRanksAndSpends() throws Exception {
        launch();
        AccountAPI.accountLogin("ext", "Login", "OnLogin");
        device.settle();
        JSONObject login = got("Login", "OnLogin").get(0);
        assertEquals(1, login.getInt("status"));
        assertEquals(1, login.getInt("login_plat"));
        assertEquals(login.getJSONObject("data").getJSONObject("user").getString("uid"), AccUserLoginData.Instance().getGuid());
        assertEquals("playgames", server.received("account/login").get(0).getString("type"));
        ArchiveAPI.upload("{\"stage\":12}", "ext", "Archive", "OnUpload");
        SeasonAPI.uploadScore(7, 880, "Season", "OnScore");
        ColorDiamondAPI.expend("3", "1", "Diamond", "OnExpend");
        device.settle();
        ArchiveAPI.get("1", "Archive", "OnGet");
        SeasonAPI.getRankList(7, "Season", "OnRanks");
        device.settle();
        assertEquals("{\"stage\":12}", got("Archive", "OnGet").get(0).getJSONObject("data").getString("data"));
        assertEquals(880, got("Season", "OnRanks").get(0).getJSONArray("data").getJSONObject(0).getLong("score"));
        assertEquals(90, got("Diamond", "OnExpend").get(0).getJSONObject("data").getInt("balance"));
    }

    @Test
    public void repeatedLoginIsDroppedAndAStaleTokenLogsInAgain() throws Exception {
        launch();
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_token", "stale");
        AccountAPI.accountLogin("ext", "Login", "OnRetry");
        AccountAPI.accountLogin("ext", "Login", "OnRetry");
        device.settle();
        assertEquals("gameLogin接口连续调用", ShadowToast.getTextOfLatestToast());
        List<JSONObject> logins = server.received("account/login");
        assertEquals("1 0", logins.get(0).getString("auto_login") + " " + logins.get(1).getString("auto_login"));
        assertEquals(1, got("Login", "OnRetry").size());
        assertEquals(1, got("Login", "OnRetry").get(0).getInt("status"));
    }

    @Test
    public void aStaleTokenAtTheSecondGameLoginLogsInAgainThroughIt() throws Exception {
        launch();
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_token", "stale");
        AccountAPI.accountLogin2("ext", "Login", "OnRetry2");
        device.settle();
        assertEquals(1, got("Login", "OnRetry2").get(0).getInt("status"));
        assertEquals(1, server.received("account2/g2").size());
        assertEquals(0, server.received("account2/g").size());
    }

    @Test
    public void featureCallsKeepTheirState() throws Exception {
        launch();
        BossWarAPI.uploadBossDamages("5000", "Boss");
        RedPacketAPI.sendRedPacket("1", "100", "4", "3600", "", "9", "Packet");
        SessionAPI.addSessionScore("300", "250", "1", "Session", "OnScore");
        OnLinePropAPI.buyProp("5", "Prop");
        device.settle();
        BossWarAPI.uploadBossDamagesV2("2500", "Boss");
        RedPacketAPI.receiveRedPacket("9", "1", "Packet");
        OnLinePropAPI.buyProp2("5", "ext", "Prop");
        device.settle();
        BossWarAPI.getBossStatus("Boss");
        RedPacketAPI.receiveRedPacket("9", "1", "Packet");
        SessionAPI.getSessionRankList("1", "Session", "OnRanks");
        device.settle();
        List<JSONObject> boss = got("Boss", "OnResult");
        assertEquals(992500, boss.get(boss.size() - 1).getJSONObject("data").getInt("hp"));
        List<JSONObject> packets = got("Packet", "OnResult");
        assertEquals(25, packets.get(1).getJSONObject("data").getInt("amount"));
        assertEquals(0, packets.get(2).getInt("status"));
        assertEquals(2, got("Prop", "OnResult").get(1).getJSONObject("data").getInt("num"));
        assertEquals(300, got("Session", "OnRanks").get(0).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("score"));
    }
}
