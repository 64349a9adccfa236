package com.games.gp.sdks.h5game;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {
    @Test
    public void everyH5GameAndLotteryCallAnswersTheGameWithTheServersReply() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        String[][] calls = {
                {"H5GameAPI.fruitparty_itk(7, 3, \"e\", \"G\", \"m\")", "\"tickets\":3"},
                {"H5GameAPI.fruitparty_raffling(7, 2, \"e\", \"G\", \"m\")", "\"tickets\":1,\"reward_id\":4"},
                {"H5GameAPI.fruitparty_exr(7, 4, \"e\", \"G\", \"m\")", "\"exchanged\":[4]"},
                {"H5GameAPI.fruitparty_exr(7, 4, \"e\", \"G\", \"m\")", "{\"status\":0,\"msg\":\"reward not won\"}"},
                {"H5GameAPI.fruitparty_raffling(7, 2, \"e\", \"G\", \"m\")", "{\"status\":0,\"msg\":\"not enough tickets\"}"},
                {"H5GameAPI.fruitparty_prr(7, 40, \"e\", \"G\", \"m\")", "\"process\":40"},
                {"H5GameAPI.fruitparty_usr(7, \"e\", \"G\", \"m\")", "\"draws\":1,\"process\":40"},
                {"H5GameAPI.turntable_itk(8, 2, \"e\", \"G\", \"m\")", "\"tickets\":2"},
                {"H5GameAPI.turntable_raffling(8, 1, 5, \"{}\", \"e\", \"G\", \"m\")", "\"reward_id\":1"},
                {"H5GameAPI.turntable_raffling2(8, 1, 5, \"e\", \"G\", \"m\")", "\"tickets\":0,\"reward_id\":4"},
                {"H5GameAPI.turntable_exr(8, 1, \"e\", \"G\", \"m\")", "\"rewards\":[4],\"exchanged\":[1]"},
                {"H5GameAPI.turntable_prr(8, 10, \"e\", \"G\", \"m\")", "\"process\":10"},
                {"H5GameAPI.turntable_bpr(8, \"0.5\", \"e\", \"G\", \"m\")", "\"bpr\":\"0.5\""},
                {"H5GameAPI.turntable_gbdr(8, \"e\", \"G\", \"m\")", "\"draws\":2"},
                {"H5GameAPI.seabedrisk_itk(9, 2, 1, \"e\", \"G\", \"m\")", "\"props_2\":1"},
                {"H5GameAPI.seabedrisk_raffling(9, 2, 3, 4, \"e\", \"G\", \"m\")", "\"props_2\":0,\"reward_id\":3"},
                {"H5GameAPI.seabedrisk_exr(9, 3, \"e\", \"G\", \"m\")", "\"exchanged\":[3]"},
                {"H5GameAPI.seabedrisk_prr(9, 5, \"e\", \"G\", \"m\")", "\"process\":5"},
                {"H5GameAPI.seabedrisk_bpr(9, 2, \"e\", \"G\", \"m\")", "\"bpr\":2"},
                {"LotteryAPI.getConfig(\"e\", 2, 11, \"G\", \"m\")", "\"activity_type\":2"},
                {"LotteryAPI.addTickNum(\"e\", 11, 10, \"G\", \"m\")", "\"tickets\":10"},
                {"LotteryAPI.startLottery(\"e\", 11, 1, \"G\", \"m\")", "\"tickets\":0,\"reward_id\":4,\"cost\":10"},
                {"LotteryAPI.uploadCustomSelect(\"e\", 11, 2, 1, \"G\", \"m\")", "\"fixed\":{\"2\":1}"},
                {"LotteryAPI.upLoadTaskProcess(\"e\", 2, 11, 4, 10, \"G\", \"m\")", "\"tasks\":{\"4\":10}"},
                {"LotteryAPI.getTaskAward(\"e\", 2, 11, \"4\", \"G\", \"m\")", "\"claimed\":{\"4\":10}"},
                {"LotteryAPI.getTaskAward(\"e\", 2, 11, \"4\", \"G\", \"m\")", "{\"status\":0,"},
                {"LotteryAPI.getGameModuleConfigs(\"G\", \"m\")", "{\"status\":1,\"data\":[{\"activity_id\":11,\"activity_type\":2}]}"},
        };
        for (String[] call : calls) {
            device.call(call[0]);
            device.settle();
            String reply = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
            assertTrue(call[0] + " -> " + reply, reply.startsWith("G m {") && reply.contains(call[1]));
        }
        assertTrue(server.received("seabedrisk/raffling").get(0).toString().contains("\"prop_type\":2,\"x\":3,\"y\":4,\"game_ext\":\"e\""));
    }
}
