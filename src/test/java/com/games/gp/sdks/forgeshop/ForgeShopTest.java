package com.games.gp.sdks.forgeshop;

import static com.games.gp.sdks.game.Replies.last;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.forgeshop.account.AccountAPI;
import com.google.android.gms.games.PlayGames;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** forgeshop on channel 9000000 with no Play Games player; a login or bind within a second of the last is dropped. */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/forgeshop/cha.chg")
public class ForgeShopTest {
    @Test
    public void theDeviceAccountLogsInOnceASecondAndIsTransferred() throws Exception {
        PlayGames.failure = "signed out";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AccountAPI.accountLogin("e1", "Game", "OnLogin");
        AccountAPI.accountLogin("e2", "Game", "OnLogin");
        AccountAPI.bindPlayGames("e3", "Game", "OnBind");
        device.settle();
        assertEquals(1, server.received("accountLoginV2").size());
        assertEquals(null, last("OnBind"));
        String uid = last("OnLogin").getString("uid");
        assertEquals(0, last("OnLogin").getInt("is_play_games_account"));
        assertEquals(uid, GPSDK.getUid());

        AccountAPI.bindTransAccount("e1", uid, "g-new", "Game", "OnTrans");
        device.settle();
        assertEquals("g-new", last("OnTrans").getString("username"));
        assertEquals(uid, server.received("accountBindTrans").get(0).getString("uid_source"));
        Thread.sleep(1100);
        AccountAPI.bindPlayGames("e1", "Game", "OnBind");
        device.settle();
        assertEquals(-40001, last("OnBind").getInt("status"));
        server.stop();
    }
}
