/*
 * Shows one update prompt that can't be cancelled, with text from string resources; confirming
 * sends the user to the store through GPSDK.jumpToGP. An AtomicBoolean keeps a second call from
 * stacking a dialog while one is showing, and each button clears it. With forceUpdate, either
 * button dismisses the dialog and then ends the process, so the user can't go on playing the
 * current build.
 */
package com.games.gp.sdks.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.games.gp.sdks.account.GPSDK;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlatUpdateUtils {

    private static AtomicBoolean isUpdatingShowing = new AtomicBoolean(false);

    public static void showUpdateDialog(final boolean forceUpdate) {
        // Returns without doing anything while a prompt is already up.
        if(isUpdatingShowing.get()){
            return;
        }
        Context context = GlobalHelper.getmCurrentActivity();
        String title = Utils.getString(context, "gp_update_title","");
        String message = Utils.getString(context, "gp_update_message","");
        String btnConfirm = Utils.getString(context, "gp_update_btnConfirm","");
        String btnCancel = Utils.getString(context, "gp_update_btnCancel","");
        // For channel "9000005", when the checked store package isn't installed, the message and
        // confirm text switch to the not-installed strings; the cancel text stays the same.
        if(!Utils.isInstall(context, "ru.vk.store") && ("9000005".equals(GPSDK.getChannelId()))) {
            message = Utils.getString(context, "gp_update_btnNoInstall","");
            btnConfirm = Utils.getString(context, "gp_update_btnOK","");
        }
        // The flag is set before the dialog is built and is cleared only in the two button
        // handlers, so the buttons are the only way to reset it.
        isUpdatingShowing.set(true);
        final AlertDialog.Builder builder
            = new AlertDialog.Builder(context,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(btnConfirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isUpdatingShowing.set(false);
                        GPSDK.jumpToGP();
                        if(forceUpdate){
                            // Exit comes after jumpToGP has been called, whatever that call leads
                            // to.
                            System.exit(0);
                        }
                    }
                });
        builder.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isUpdatingShowing.set(false);
                if(forceUpdate){
                    System.exit(0);
                }
            }
        });
        Dialog dialog =builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside, this blocks the back key and outside taps,
        // leaving the buttons as the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
