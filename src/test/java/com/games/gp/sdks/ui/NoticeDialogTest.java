package com.games.gp.sdks.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.games.gp.sdks.base.R;
import com.games.gp.sdks.jumpvideo.JumpVideoDialog;
import com.games.gp.sdks.ui.notice.AdData;
import com.games.gp.sdks.ui.notice.GameAdNewDialog;
import com.games.gp.sdks.user.common.Cache;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;
import start.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    @Test
    public void launchPopupShowsTheNoticesThePlayerQualifiesFor() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("GPSDK.initAPI(activity, false, null, \"GameObject\")");
        device.settle();
        // A new player who has paid nothing: the notice for all and the one for non-payers.
        assertEquals(List.of(1, 2), shown());

        // Paid 10 and registered three days ago: the paid players' notice and the veterans' one instead.
        GlobalHelper.totalPrice = 10;
        Cache.curAccount.regTime -= 3 * 24 * 3600;
        GlobalHelper.getUserImpl().getAdPage();
        device.settle();
        assertEquals(List.of(1, 3, 4), shown());

        // Closing each notice in turn ends on the "follow us" dialog with the server's links.
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), "ivClose").performClick();
            device.settle();
        }
        Dialog follow = ShadowDialog.getLatestDialog();
        assertEquals(JumpVideoDialog.class, follow.getClass());
        RecyclerView links = follow.findViewById(R.id.gsdk_jumpvideo_recyclerView);
        assertEquals(3, links.getAdapter().getItemCount());
        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://youtube.example/zombiehunter", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        server.stop();
    }

    private static List<Integer> shown() {
        List<Integer> ids = new ArrayList<>();
        for (AdData ad : ReflectionHelpers.<ArrayList<AdData>>getField(ShadowDialog.getLatestDialog(), "dataList")) ids.add(ad.getId());
        return ids;
    }
}
