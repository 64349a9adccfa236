package com.games.gp.sdks.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ads.channel.mobigame.MobiVideoActivity;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import start.Start;

// The video's readiness decodes its end card's bounds, which only native graphics do as a device does
// (surefire opens java.io for them).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseVideoTest {
    @Test
    public void theVideoPlaysToItsEndCardAndItsCloseEndsIt() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), false, null, "GameObject");
        AdAPIV2.setEventObjName("AdObj");
        String video = AdsTest.item("gmg", 1, "", "v").toString();
        AdAPIV2.LoadAd(1, "[" + video + "]");
        device.settle();
        assertTrue(server.received("gmg/port/racer.mp4").size() > 0);
        // The device plays the served file as a clip with no length, and makes the screen's surface.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        AdAPIV2.ShowAd(1, video);
        device.settle();
        List<View> roots = device.roots();
        SurfaceView surface = views(roots.get(roots.size() - 1), SurfaceView.class).get(0);
        Activity screen = (Activity) surface.getContext();
        assertEquals(MobiVideoActivity.class, screen.getClass());
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        device.settle();
        List<ImageView> endCard = views(screen.getWindow().getDecorView(), ImageView.class);
        assertEquals(2, endCard.size());
        endCard.get(1).performClick();
        assertTrue(screen.isFinishing());
        // The device ends the finished screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        device.settle();
        assertEquals(Set.of("onLoadSuccess v", "onStartShow v", "onPlaySuccess v", "onClose v"), Set.copyOf(AdsTest.events()));
        server.stop();
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
