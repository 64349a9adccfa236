package com.netease.htprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.games.gp.sdks.demo.DemoActivity;
import com.netease.htprotect.activity.EventMonitor;
import com.netease.htprotect.identifier.DeviceIdService;
import com.netease.htprotect.identifier.HeytapIdHelper;
import com.netease.htprotect.identifier.IdentifierManager;
import com.netease.htprotect.identifier.SamsungIdHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import start.Start;

@RunWith(RobolectricTestRunner.class)
// EventMonitor is instrumented so that its clock is Robolectric's, which the tests move.
@Config(sdk = 35, instrumentedPackages = "com.netease.htprotect.activity")
public class HtProtectTest {
    private static final String SAMSUNG = "com.samsung.android.deviceidservice";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // Robolectric's clock starts at 100 ms
        // The SDK's log writes only while the game has a current activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void identifierHelperAnswersWhatTheVendorServiceGives() throws Exception {
        assertNull(SamsungIdHelper.getDeviceId(app));

        PackageInfo vendor = new PackageInfo();
        vendor.packageName = SAMSUNG;
        shadowOf(app.getPackageManager()).installPackage(vendor);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(SAMSUNG, SAMSUNG + ".DeviceIdService"), new DeviceIdService.Stub() {
                    @Override public String getDeviceId() { return "oaid-42"; }
                    @Override public IBinder asBinder() { return this; }
                });
        ShadowBuild.setManufacturer("samsung");
        IdentifierManager.prefetch(app);
        for (int i = 0; i < 500 && IdentifierManager.get("oaid") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("oaid-42", IdentifierManager.get("oaid"));
    }

    @Test
    public void aVendorServiceThatBindsButGivesNoBinderEndsTheQueryWithNoId() throws Exception {
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = "com.heytap.openid";
        vendor.setLongVersionCode(1);
        shadowOf(app.getPackageManager()).installPackage(vendor); // its service hands over no binder
        String[] ouid = {"unset"};
        Thread query = new Thread(() -> ouid[0] = HeytapIdHelper.getOuid(app));
        query.setDaemon(true);
        query.start();
        for (int i = 0; i < 1000 && query.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(query.isAlive());
        assertNull(ouid[0]);
    }

    @Test
    public void aTapOnAnActivityResumedAfterInitIsReportedAsATouch() throws Exception {
        EventMonitor.init(app);
        Start.Device device = new Start.Device();
        device.launch(DemoActivity.class);
        assertFalse(device.screen().contains("上传存档"));
        device.tap("SimFarmTestHelper");
        device.settle();
        // one report for the down and the up (200 ms apart at least): "x,y,time"
        assertTrue(String.join("\n", reports()).matches("touch [0-9.]+,[0-9.]+,[0-9]+"));
        assertTrue(device.screen().contains("上传存档")); // the tab's click followed the touch
    }

    @Test
    public void fiveScreenTextsGoOutAsOneBatchWhenTheSixthComes() {
        EventMonitor.EventHandler handler = new EventMonitor.EventHandler(Looper.getMainLooper());
        for (int i = 1; i <= 6; i++) {
            assertEquals(List.of(), reports());
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            handler.handleMessage(Message.obtain(handler, EventMonitor.MSG_TEXT, "Main: text " + i + "|1"));
        }
        assertEquals(List.of("texts Main: text 1|1,Main: text 2|1,Main: text 3|1,Main: text 4|1,Main: text 5|1"),
                reports());
    }

    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HTProtect")) {
            out.add(item.msg);
        }
        return out;
    }
}
