/*
 * Shows a full-screen dialog with one tappable tile, an icon plus a label, for each enabled login
 * implementation from LoginManager. Every login result passes through a wrapping callback. A tap
 * asks the tile's ILogin to log in, and the close icon reports a cancel. The wrapper passes
 * successes and platform-NULL results on to the caller and closes the dialog on success. A failure
 * from a real platform keeps the dialog open and shows an alert on the current activity.
 */
package com.games.gp.sdks.login.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.base.R;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginManager;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.List;

public class LLoginDialog extends Dialog {

    public static int endtime = 60;
    /**
     * The wrapper built in the constructor. Tile logins and the close button both report through
     * it, and it decides what reaches the caller.
     */
    private Action<LoginResultMsg> mCallback;

    public LLoginDialog(Context context, final Action<LoginResultMsg> callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        mCallback = new Action<LoginResultMsg>() {
            @Override
            public void onResult(LoginResultMsg value) {
                // Results with platform NULL come only from this dialog. For example, the close
                // button's NULL/CANCEL is forwarded. An unsupported tile's NULL/FAIL is also
                // forwarded, but the dialog stays open. A Google FAIL is not forwarded and shows
                // the alert instead.
                if (value.mPlat == LoginPlat.NULL || value.status == LoginStatus.SUCCESS) {
                    if (callback != null) callback.onResult(value);
                    if (value.status == LoginStatus.SUCCESS) {
                        dismiss();
                    }
                } else {
                    Logger.i("渠道登录失败 返回不回调");
                    // The alert text is the gp_sdk_login_fail string, then a comma, then the
                    // result's message.
                    showLoginFaildTips(Utils.getString(GlobalHelper.getmCurrentActivity(),
                            "gp_sdk_login_fail","Login failed")+","+value.message);
                }
            }
        };
        // The layout must be set before initUI, which looks up the close view and the container
        // inside it.
        setContentView(R.layout.gsdk_account_login_selecte);
        // The back key and outside touches cannot close the dialog. Only the close icon or a
        // successful login dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initUI();
    }

    private void showLoginFaildTips(String tips) {
        // Builds the alert on the UI thread, whichever thread delivered the result, and attaches
        // it to the current activity rather than to this dialog.
        GlobalHelper.getmCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GlobalHelper.getmCurrentActivity(),
                        android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                builder.setTitle("Tips");
                builder.setMessage(tips);
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }


    private void initUI() {
        View imgclose = findViewById(R.id.gsdk_login_close);
        LinearLayout mcontainer = findViewById(R.id.gsdk_login_container);
        List<ILogin> logins = LoginManager.getLoginTypes();
        // Each tile has weight 1 and each of the n-1 spacers has weight 0.2. For example, 3 logins
        // give 3 + 2 × 0.2 = 3.4. With no logins the sum is -0.2 and the loop adds nothing.
        mcontainer.setWeightSum(logins.size() + (logins.size() - 1) * 0.2f);
        for (int i = 0; i < logins.size(); i++) {
            final ILogin type = logins.get(i);
            LinearLayout v = new LinearLayout(getContext());
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            ImageView img = new ImageView(getContext());
            LinearLayout.LayoutParams imgp = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 60), Utils.dip2px(getContext(), 60));
            img.setImageResource(type.getIconRes());
            img.setLayoutParams(imgp);

            TextView tname = new TextView(getContext());
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            tp.topMargin = Utils.dip2px(getContext(), 5);
            tname.setLayoutParams(tp);
            tname.setGravity(Gravity.CENTER_HORIZONTAL);
            tname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tname.setTextColor(Color.parseColor("#898888"));
            tname.setText(type.getLableRes());
            v.addView(img);
            v.addView(tname);

            // Each tile captures its own ILogin in the final local variable, so a tap starts that
            // platform's login.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doLogin(type);
                }
            });
            v.setLayoutParams(lp);
            mcontainer.addView(v);
            if (i != logins.size() - 1) {
                // spacer between two login entries, counted in the container's weight sum
                RelativeLayout n = new RelativeLayout(getContext());
                LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                np.weight = 0.2f;
                n.setLayoutParams(np);
                mcontainer.addView(n);
            }
        }
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancelLogin();
            }
        });
    }

    private void doCancelLogin() {
        // Uses platform NULL so that the wrapper forwards the cancel. Dismiss is called here
        // because the wrapper dismisses only on success.
        LoginResultMsg r = new LoginResultMsg(LoginPlat.NULL);
        r.status = LoginStatus.CANCEL;
        mCallback.onResult(r);
        dismiss();
    }

    private void doLogin(ILogin impl) {
        // Both calls use GlobalHelper's current activity, not this dialog's context. doLogin
        // receives the wrapper, so its result passes the filter set up in the constructor.
        if (impl.canLogin(GlobalHelper.getmCurrentActivity())) {
            impl.doLogin(GlobalHelper.getmCurrentActivity(), mCallback);
        } else {
            LoginResultMsg msg = new LoginResultMsg(LoginPlat.NULL);
            msg.status = LoginStatus.FAIL;
            msg.message = "不支持";
            mCallback.onResult(msg);
        }
    }

    private boolean showCustomDialog() {
        // Returns true if a class of that name loads; any Exception from the lookup gives false.
        try {
            Class.forName("com.games.gp.sdks.login.plats.impl.CustomLogin2");
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
