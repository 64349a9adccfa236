package com.games.gp.sdks.aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class AabResControlerTest {
    @Test
    public void packStatesReachTheGameAndAnInstallTimePackIsReadFromItsOnDemandCopy() throws Exception {
        new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AabResControler.init("Packs", "OnPack");
        AabResControler.onResume();
        device.settle();
        assertEquals("", AabResControler.getAssetsPath("maps", "maps.bundle"));

        AabResControler.downloadAssets("maps"); // listed in the asset install_modules
        AabResControler.cancelDownload("maps");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("Packs OnPack {\"packName\":\"maps\",\"code\":6,\"msg\":\"\"}"));
        AabResControler.downloadAssets("maps");
        AabResControler.downloadAssets("fx"); // a pack the app does not hold
        device.settle();
        assertTrue(UnityPlayer.messages.containsAll(List.of("Packs OnPack {\"packName\":\"maps\",\"code\":1,\"msg\":\"\"}",
                "Packs OnPack {\"packName\":\"maps\",\"code\":2,\"msg\":\"0.5000\"}", "Packs OnPack {\"packName\":\"maps\",\"code\":4,\"msg\":\"\"}",
                "Packs OnPack {\"packName\":\"fx\",\"code\":5,\"msg\":\"failure\"}")));
        JSONObject path = new JSONObject(AabResControler.getAssetsPath("maps", "maps.bundle"));
        assertTrue(path.getString("path").endsWith("assetpacks/maps_demand/assetpack/maps_demand.bundle"));
        assertEquals(new File(path.getString("path")).length(), path.getLong("size"));

        AabResControler.removeDownloadedAssets("maps");
        device.settle();
        assertEquals("", AabResControler.getAssetsPath("maps", "maps.bundle"));
        AabResControler.onPause();
        int before = UnityPlayer.messages.size();
        AabResControler.downloadAssets("maps");
        device.settle();
        assertEquals(before, UnityPlayer.messages.size()); // paused: no states reach the game
    }
}
