package com.games.gp.sdks.commonlogin;

import static com.games.gp.sdks.game.Replies.last;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.commonlogin.account.AccountAPI;
import com.games.gp.sdks.commonlogin.archive.ArchiveAPI;
import com.games.gp.sdks.commonlogin.archive.CurrencyAPI;
import com.games.gp.sdks.utils.GlobalHelper;
import com.google.android.gms.games.PlayGames;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** commonlogin on channel 9000000 with no Play Games player: the device's id is the account; its user is at the top level. */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/commonlogin/cha.chg")
public class CommonLoginTest {
    @Test
    public void theDeviceAccountSavesSpendsAndIsTransferred() throws Exception {
        PlayGames.failure = "signed out";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AccountAPI.accountLogin("e1", "Game", "OnLogin");
        device.settle();
        String uid = last("OnLogin").getString("uid");
        assertEquals(uid, GPSDK.getUid());
        JSONObject params = new JSONObject();
        GlobalHelper.fillParams(params);
        assertEquals(uid, params.getString("guid"));
        assertEquals("d1", params.getString("aid"));

        ArchiveAPI.uploadArchive("e1", "{\"hero\":\"7\"}", "Game", "OnUpload");
        CurrencyAPI.incCurrency("e1", 1, 50, "Game", "OnInc");
        device.settle();
        CurrencyAPI.decCurrency("e1", 1, 20, "Game", "OnDec");
        device.settle();
        CurrencyAPI.decCurrency("e1", 1, 40, "Game", "OnDecAgain");
        ArchiveAPI.getAllArchies("hero", "e1", "Game", "OnArchives");
        device.settle();
        CurrencyAPI.getAllCurrency("e1", "Game", "OnCurrencies");
        device.settle();
        assertEquals("7", last("OnArchives").getJSONObject("data").getJSONObject("hero").getString("d"));
        assertEquals(30, last("OnDec").getJSONObject("data").getInt("num"));
        assertEquals(0, last("OnDecAgain").getInt("status"));
        assertEquals(30, last("OnCurrencies").getJSONObject("data").getInt("1"));

        AccountAPI.bindTransAccount(uid, "g-new", "e1", "Game", "OnTrans");
        device.settle();
        assertEquals("g-new", server.received("accountBindTrans").get(0).getString("uid_target"));
        GlobalHelper.fillParams(params);
        assertEquals("g-new", params.getString("username"));
        Thread.sleep(1100);
        AccountAPI.bindPlayGames("e1", "Game", "OnBind");
        device.settle();
        assertEquals(-40001, last("OnBind").getInt("status"));
        server.stop();
    }
}
