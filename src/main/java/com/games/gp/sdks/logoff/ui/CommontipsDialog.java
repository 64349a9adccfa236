/*
 * A blocking tip dialog with a title, body text, one action button and an optional close icon. The
 * static show helper builds it on the UI thread from the current global activity. The constructor
 * only stores its arguments; show() inflates the layout and wires the buttons. The action button
 * reports true and the close icon reports false, each after dismissing. Back press and outside
 * touches are disabled, so these two buttons are the only ways to close it.
 */
package com.games.gp.sdks.logoff.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

public class CommontipsDialog extends Dialog {

    private Action<Boolean> listener = null;
    private ImageView button_close = null;
    private Button button_startgame = null;
    private String mTitle ="";
    private String mTipMessage="";
    private String mBtnMessage ="";
    private boolean mCloseClose = false;

    /**
     * isClose decides whether the close icon is visible; listener may be null, in which case
     * clicks only dismiss.
     */
    public CommontipsDialog(Context context, String  title, String message, String btnMessage ,boolean isClose ,Action<Boolean> listener) {
        super(context, android.R.style.Theme_Panel);
        this.listener = listener;
        mTitle = title;
        mTipMessage = message;
        mBtnMessage = btnMessage;
        mCloseClose = isClose;


    }

    @Override
    public void show() {
        // Views are built after super.show() so the layout goes into a created dialog; setFunction
        // needs the buttons that initView finds.
        super.show();
        initView();
        setFunction();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater factory = getLayoutInflater();
        View textEntryView = factory.inflate(Utils.getLayout(getContext(), "jsdk_base_tips_dialog"), null);
        TextView tvMessage = textEntryView.findViewById(Utils.getId(getContext(), "tips_body"));
        tvMessage.setText(mTipMessage);
        button_close = textEntryView.findViewById(Utils.getId(getContext(), "tips_colse"));
        button_startgame = textEntryView.findViewById(Utils.getId(getContext(), "tips_button"));
        TextView tips_title = textEntryView.findViewById(Utils.getId(getContext(), "tips_title"));
        tips_title.setText(mTitle);
        button_startgame.setText(mBtnMessage);

        // GONE rather than INVISIBLE, so a hidden close icon also takes no layout space.
        button_close.setVisibility(mCloseClose ? View.VISIBLE :View.GONE);
        setContentView(textEntryView);
    }

    private void setFunction() {
        button_startgame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });

        button_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Posts creation to the UI thread, where the dialog is attached to the activity current at
     * that moment. call must be non-null, because the wrapping listener always forwards to it.
     */
    public static void show (String  title, final String message,String buttontext ,boolean isColse, final  Action<Boolean> call){
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CommontipsDialog commontipsDialog = new CommontipsDialog(GlobalHelper.getmCurrentActivity(), title, message, buttontext, isColse, new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        call.onResult(value);
                    }
                });
                commontipsDialog.show();
            }
        });
    }

}
