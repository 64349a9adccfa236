package com.netease.htprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.netease.htprotect.activity.EventMonitor;
import com.netease.htprotect.config.ProtectSwitch;
import com.netease.htprotect.identifier.DeviceIdService;
import com.netease.htprotect.identifier.IdentifierManager;
import com.netease.htprotect.identifier.SamsungIdHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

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

    @After
    public void switchOn() {
        ProtectSwitch.setEnabled(true);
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
    public void initReportsTouchesOnTheActivities() throws Exception {
        EventMonitor.init(app);
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        for (int i = 0; i < 500 && reports().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("touch 12.0,34.0," + ShadowSystem.currentTimeMillis(), reports().get(0));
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

    @Test
    public void switchOffStopsTouchReports() {
        EventMonitor.EventHandler handler = new EventMonitor.EventHandler(Looper.getMainLooper());
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0);
        ProtectSwitch.setEnabled(false);
        handler.handleMessage(Message.obtain(handler, EventMonitor.MSG_TOUCH, touch));
        assertEquals(List.of(), reports());

        ProtectSwitch.setEnabled(true);
        handler.handleMessage(Message.obtain(handler, EventMonitor.MSG_TOUCH, touch));
        assertEquals(List.of("touch 5.0,6.0," + ShadowSystem.currentTimeMillis()), reports());
    }

    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HTProtect")) {
            out.add(item.msg);
        }
        return out;
    }
}
