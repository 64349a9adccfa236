/*
 * A translucent, non-cancellable dialog shown before a stored login is reused. After 3000 ms a
 * delayed task dismisses it and calls allowLogin, unless the switch button was clicked first. A
 * click dismisses the dialog, sets ischangeLogin and calls switchLogin, and the flag then stops
 * the delayed task from also calling allowLogin.
 */
package com.games.gp.sdks.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.base.R;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

/**
 * 自动登陆提示框
 *
 */
public class AutoLoginDialog extends Dialog {
    public interface AutoLoginDialogCallback {
        void allowLogin();
        void switchLogin();
    }

    /**
     * Written by the switch click and read by the delayed task, so that at most one of allowLogin
     * and switchLogin comes from this dialog.
     */
    private boolean ischangeLogin = false;

    private AutoLoginDialogCallback mCallback;

    @SuppressWarnings("deprecation")
    public AutoLoginDialog(Context context, String username, AutoLoginDialogCallback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mCallback = callback;
        setContentView(R.layout.gsdk_account_autologin);

        // The back key and outside touches do nothing, so the dialog closes only through the
        // button or the timer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setWindowAnimations(R.style.AnimTop);

        initUI();
    }

    private void initUI() {
        Button nextbutton = findViewById(R.id.gsdk_operator_ltprevent_commit);
        // The button is hidden at setup, so the timed allowLogin path runs unless the button is
        // made visible.
        nextbutton.setVisibility(View.GONE);

        nextbutton.setText(Utils.getValuesStr("game_autologin_switchaccount"));

        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The flag is set before switchLogin and before the 3-second task fires. A click
                // at 1 s therefore suppresses allowLogin at 3 s.
                ischangeLogin = true;
                mCallback.switchLogin();

            }
        });

        // dismiss() runs here even when a click has already dismissed the dialog.
        GlobalHelper.waitForMillIs(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (!ischangeLogin) {
                    mCallback.allowLogin();
                }
            }
        },3000);
    }
}
