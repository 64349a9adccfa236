package com.games.gp.sdks.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.games.gp.sdks.SDKMainActivity;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GameUpdateUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

import gameserver.GameServer;
import start.Start;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private GameServer server;
    private Start.Device device;
    private Activity launcher;

    @Before
    public void launch() throws Exception {
        System.setProperty("gameserver.update", "1");
        server = new GameServer().start();
        device = new Start.Device();
        launcher = device.launch(null);
        ReflectionHelpers.setStaticField(GameUpdateUtil.class, "instance", null); // it keeps the first test's launcher
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("gameserver.update");
    }

    private File soFile(boolean cache) {
        File dir = cache ? launcher.getDir("sdk_download_cache", Context.MODE_PRIVATE) : launcher.getCacheDir();
        return new File(dir, "lib/" + (Utils.has32BitSoLibraries(launcher) ? "armeabi-v7a" : "arm64-v8a") + "/libil2cpp.so");
    }

    @Test
    public void launcherResumesTheDownloadFromTheSavedOffsetFetchesAgainAFileWhoseMd5FailsAndEntersTheGame() throws Exception {
        assertTrue(device.screen().containsAll(List.of("New levels", "Update")));
        String so = server.url() + "/update/2/libil2cpp.so", meta = server.url() + "/update/2/global-metadata.dat";
        byte[] soBytes = new URL(so).openStream().readAllBytes();
        int mark = server.requests.size();
        soFile(true).getParentFile().mkdirs();
        Files.write(soFile(true).toPath(), Arrays.copyOf(soBytes, 50000));
        GPSharePreSaver.set(launcher, so, 50000);
        File metaCache = new File(launcher.getExternalCacheDir().getParent(), "files/cache/global-metadata2.dat");
        metaCache.getParentFile().mkdirs();
        Files.write(metaCache.toPath(), new byte[20000]);
        GPSharePreSaver.set(launcher, meta, 20000);
        device.tap("Update");
        device.settle();
        List<String> asked = new ArrayList<>();
        for (GameServer.Request r : server.requests.subList(mark, server.requests.size())) {
            if (r.path.startsWith("update/")) asked.add(r.path + " " + r.headers.getFirst("Range"));
        }
        assertEquals(List.of("update/2/libil2cpp.so bytes=50000-", "update/2/global-metadata.dat bytes=20000-",
                "update/2/global-metadata.dat null"), asked);
        assertArrayEquals(soBytes, Files.readAllBytes(soFile(false).toPath()));
        assertTrue(GlobalHelper.getmCurrentActivity() instanceof SDKMainActivity);
        assertEquals(2, GPSharePreSaver.get(launcher, "resource_version_" + Utils.getVersionCode(launcher), 1));
    }

    @Test
    public void theGameApkUpdateDownloadsTheFileToTheSdCardAndAsksTheDeviceToInstallIt() throws Exception {
        GameUpdateUtil.getInstance(launcher).updateGame("https://cdn.gameservice.example/update/2/game.apk", 1);
        device.settle();
        device.tap("Download");
        device.settle();
        device.tap("Continue"); // the device is not on Wi-Fi
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(launcher.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the file through the app's file provider, which may grant it.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().startsWith("/external_files/")); // the SD card's app folder
        assertArrayEquals(new URL(server.url() + "/update/2/game.apk").openStream().readAllBytes(),
                launcher.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void aForcedGameApkUpdateWhoseDownloadFailsOffersTheDownloadAgain() throws Exception {
        GameUpdateUtil.getInstance(launcher).updateGame("https://cdn.gameservice.example/update/2/missing.apk", 1);
        device.settle();
        device.tap("Download");
        device.settle();
        device.tap("Continue");
        for (int i = 0; i < 500 && !device.screen().contains("Download"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(device.screen().contains("Download"));
    }
}
