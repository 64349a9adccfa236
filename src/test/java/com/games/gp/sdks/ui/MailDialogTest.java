package com.games.gp.sdks.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.games.gp.sdks.ui.mail.Mail;
import com.games.gp.sdks.utils.GlobalHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MailDialogTest {
    private Start.Device device;

    @Test
    public void rewardMailPaysOnceAcrossViewsAndRefreshes() throws Exception {
        GameServer server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        device.call("GPSDK.initAPI(activity, false, null, \"GameObject\")");
        device.settle();

        claimWelcomeGift();
        assertTrue(UnityPlayer.messages.contains("GameObject giveUserReward {\"gold\":100}"));
        assertTrue(UnityPlayer.messages.contains("GameObject onMailCountChanged 2"));

        // The server's list comes again; the read and reward flags stay.
        GlobalHelper.getUserImpl().getAllParam();
        UnityPlayer.messages.clear();
        claimWelcomeGift();
        assertFalse(UnityPlayer.messages.contains("GameObject giveUserReward {\"gold\":100}"));
        assertEquals("Reward already claimed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, (int) device.call("GPSDK.getNeverReadMailNum()"));
        server.stop();
    }

    /** Opens the mail dialog, the welcome gift's details, and taps its claim button, which has a size. */
    private void claimWelcomeGift() throws Exception {
        device.call("GPSDK.showMailDialog()");
        device.settle();
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("m1".equals(((Mail) list.getAdapter().getItem(i)).id)) list.performItemClick(null, i, i);
        }
        device.settle();
        View claim = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "button");
        // The claim button shows its image, and is laid out at that image's size
        assertNotNull(claim.getBackground());
        assertEquals(claim.getBackground().getIntrinsicWidth(), claim.getWidth());
        assertTrue(claim.getHeight() > 0);
        claim.performClick();
        device.settle();
    }
}
