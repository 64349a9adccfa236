package com.games.gp.sdks.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class ExitPushManagerTest {
    static void images(View view, List<ImageView> found) {
        if (view instanceof ImageView && view.isClickable()) found.add((ImageView) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) images(((ViewGroup) view).getChildAt(i), found);
    }

    static List<String> logs(GameServer server) {
        List<String> logs = new ArrayList<>();
        for (JSONObject body : server.received("apporder/addIosLog")) logs.add(body.optString("type") + " " + body.optString("result"));
        return logs;
    }

    @Test
    public void theExitDialogShowsTheCachedImageOfAGameAndItsButtonsDoWhatTheySay() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        Activity activity = GlobalHelper.getmCurrentActivity();
        ExitPushManager.getInstance().Initialize(activity);
        device.settle();
        assertFalse(server.received("exit/com.example.castle.png").isEmpty());

        ExitPushManager.getInstance().exitGame();
        device.settle();
        assertTrue(device.screen().containsAll(List.of("Are you sure to exit?", "Yes", "More games")));
        assertEquals(3, activity.getSharedPreferences("exit_push", Context.MODE_PRIVATE).getInt("exit_push_last_id", 0));
        List<View> roots = device.roots();
        List<ImageView> images = new ArrayList<>();
        images(roots.get(roots.size() - 1), images);

        images.get(0).performClick(); // the picture: the game in the store
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.castle", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        device.settle();
        device.tap("More games"); // the share page in the web dialog
        device.settle();
        assertEquals(roots.size() + 1, device.roots().size());
        device.run("back");
        images.get(1).performClick(); // the close icon
        device.settle();
        assertFalse(device.screen().contains("Are you sure to exit?"));
        assertEquals(List.of("exit_show com.example.castle", "exit_click com.example.castle", "exit_more "), logs(server));
    }
}
