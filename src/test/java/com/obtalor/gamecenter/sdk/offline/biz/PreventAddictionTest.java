package com.obtalor.gamecenter.sdk.offline.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import gameserver.GameServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.GameRunner;
import start.Start;

@RunWith(GameRunner.class)
@GameRunner.Cha("examples/ultrman/cha.chg")
public class PreventAddictionTest {

    @Test
    public void limitShowsAfterThePackListAndThePlayedTimeResetsEachDay() throws Exception {
        System.setProperty("gameserver.params", "examples/ultrman/params-addiction.json");
        GameServer server = new GameServer().start();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("PreventAddiction_file", Context.MODE_PRIVATE);
        sp.edit().putInt("PlayedTime", 54).putString("LastPlayDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        Start.Device device = new Start.Device();
        device.launch(null);
        Thread.sleep(6500); // the played time grows by 6 s every 6 s of play, on the real clock
        device.settle();
        assertTrue(String.join("|", device.screen()).contains("已经超过1分钟"));
        assertEquals(1, sp.getInt("AdditionTime", 0));

        sp.edit().putInt("PlayedTime", 50).putString("LastPlayDate", "2000-01-01").commit();
        PreventAddiction.initRecordingtime(2);
        assertEquals(0, sp.getInt("PlayedTime", -1));
    }
}
