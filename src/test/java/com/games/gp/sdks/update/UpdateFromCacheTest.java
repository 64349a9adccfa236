package com.games.gp.sdks.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.games.gp.sdks.SDKMainActivity;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

import gameserver.GameServer;
import start.Start;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A class of its own: the launch reads the update offer once per process (the param config and the update's state
// stay in statics), so the files must lie in the cache before this process's first launch, which UpdateTest's
// tests already use.
@RunWith(RobolectricTestRunner.class)
public class UpdateFromCacheTest {
    @Test
    public void filesAnEarlierRunDownloadedCompletelyAreMovedIntoPlaceAtLaunchAndTheGameEnters() throws Exception {
        System.setProperty("gameserver.update", "1");
        GameServer server = new GameServer().start();
        byte[] so = new URL(server.url() + "/update/2/libil2cpp.so").openStream().readAllBytes();
        byte[] meta = new URL(server.url() + "/update/2/global-metadata.dat").openStream().readAllBytes();
        // An earlier run downloaded both files completely and was killed before it moved them into place.
        Context app = RuntimeEnvironment.getApplication();
        String lib = "lib/" + (Utils.has32BitSoLibraries(app) ? "armeabi-v7a" : "arm64-v8a") + "/libil2cpp.so";
        File soCache = new File(app.getDir("sdk_download_cache", Context.MODE_PRIVATE), lib);
        File files = new File(app.getExternalCacheDir().getParent(), "files");
        soCache.getParentFile().mkdirs();
        Files.write(soCache.toPath(), so);
        new File(files, "cache").mkdirs();
        Files.write(new File(files, "cache/global-metadata2.dat").toPath(), meta);
        Activity launcher = new Start.Device().launch(null);
        assertTrue(GlobalHelper.getmCurrentActivity() instanceof SDKMainActivity);
        assertEquals(2, GPSharePreSaver.get(launcher, "resource_version_" + Utils.getVersionCode(launcher), 1));
        assertArrayEquals(so, Files.readAllBytes(new File(app.getCacheDir(), lib).toPath()));
        assertArrayEquals(meta, Files.readAllBytes(new File(files, "global-metadata2.dat").toPath()));
        server.stop();
        System.clearProperty("gameserver.update");
    }
}
