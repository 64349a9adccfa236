package com.games.gp.sdks.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.games.gp.sdks.ui.activity.ActivityCenterDialog;
import com.games.gp.sdks.ui.web.LTWebView;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;
import start.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {
    @Test
    public void activityCentreOpensTheTappedActivityWithThePlayersData() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("GPSDK.initAPI(activity, false, null, \"GameObject\")");
        device.settle();
        device.call("GPSDK.setPlayerScore(1200)");
        device.call("GPSDK.setPlayerLevel(7)");
        assertTrue((Boolean) device.call("GPSDK.getActivityPage()"));
        device.settle();

        ActivityCenterDialog centre = (ActivityCenterDialog) ShadowDialog.getLatestDialog();
        ((View) ReflectionHelpers.<List<ImageView>>getField(centre, "imageList").get(0).getParent()).performClick();
        device.settle();
        String url = shadowOf(ReflectionHelpers.<LTWebView>getField(ShadowDialog.getLatestDialog(), "mWebView").getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://activity.example/") && url.contains("id=101") && url.contains("data="));
        assertTrue(GlobalHelper.activityList, GlobalHelper.activityList.contains("1200"));
        server.stop();
    }
}
