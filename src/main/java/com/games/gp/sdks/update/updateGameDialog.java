/*
 * Shows a full-screen, non-cancelable dialog with the update's version, package size, update time
 * and description, and a button that reports consent through the callback before swapping itself
 * for a progress bar and progress label. Download progress and status text arrive later through
 * the static sendHand and sendHandText methods, which post to a shared Handler. That Handler
 * writes to the views that the most recently built dialog stored in static fields. Until a dialog
 * has been built those fields are null, and any messages are dropped.
 */
package com.games.gp.sdks.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.games.gp.sdks.base.R;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class updateGameDialog extends Dialog {
    private GAction<Boolean> mcallback;
    private Context mContext;
    private Button button;
    private String mversion_name = "";
    private String mversion_desc = "";
    private String mupdate_time = "";
    private int progress = 0;
    /**
     * Static so that the static Handler can reach it; each new dialog's initUI replaces it.
     */
    private static TextView text_title;
    private static TextView text;
    private String mtotalSize1;
    private static ProgressBar myProgressBar;
    private static TextView progressText;

    public updateGameDialog(Context context, String mtotalSize, JSONObject mUpdateJson, GAction<Boolean> callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // 获取Dialog的布局文件
        setContentView(R.layout.gsdk_gameupdate_dialog);
        // Arrives as text and is shown with an "M" suffix in the title.
        mtotalSize1 = mtotalSize;
        mcallback = callback;
        try {
            // getString throws when version_name is missing, which skips the two lines after it,
            // so all three fields keep their empty-string defaults.
            mversion_name = mUpdateJson.getString("version_name");
            mversion_desc = mUpdateJson.optString("version_desc", "暂无");
            mupdate_time = mUpdateJson.optString("update_time");
        } catch (Exception ex) {
        }
        // Together with the translucent theme, this dims the screen behind the dialog to 70%.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7F);
        mContext = context;
        // The user can only leave through the update button, since Back and outside touches are
        // both ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initUI();
    }


    private void initUI() {
        text_title = findViewById(R.id.gsdk_gameupdate_content_title);
        text = findViewById(R.id.gsdk_gameupdate_content);
        text_title.setText("version：" + mversion_name + "\nPackage size：" + mtotalSize1 + "M \nupdate time：" + mupdate_time);
        Logger.i("mversion_desc:" + mversion_desc);
        // An empty version_desc in the JSON, or a missing key reached via the exception path, is
        // shown as "None".
        if (TextUtils.isEmpty(mversion_desc)) {
            mversion_desc = "None";
        }
        text.setText(mversion_desc);
        myProgressBar = findViewById(R.id.gsdk_gameupdate_progress_bar);
        progressText = findViewById(R.id.gsdk_gameupdate_progress_text);
        button = findViewById(R.id.gsdk_gameupdate_btn);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback fires before the UI switches over, so it sees the consent even if
                // the view changes fail.
                mcallback.onResult(true);
                button.setVisibility(View.GONE);
                myProgressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Assumes the bar's progress drawable is a LayerDrawable with an
                // android.R.id.progress layer; only that layer gets the fixed tint.
                LayerDrawable layerDrawable = (LayerDrawable) myProgressBar.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#F66A53"), PorterDuff.Mode.SRC_IN));
            }
        });
        progressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mprogressText = progressText.getText().toString();
                Logger.i("progressText =" + mprogressText);
                // Acts as a retry: tapping the label calls the callback with true again, but only
                // while sendHandText has left a message containing this phrase.
                if (mprogressText.contains("Download exception")) {
                    mcallback.onResult(true);
                }
            }
        });
    }

    /**
     * Created during class initialization with no explicit Looper, so it runs on the Looper of
     * whichever thread first loads this class.
     */
    static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progressText != null && myProgressBar != null) {
                        Integer mdownloadSize = msg.arg1;
                        Integer mtotalSize = msg.arg2;
                        float progress;
                        // A zero total shows 0% instead of dividing by zero; for example, arg1 512
                        // and arg2 2048 give 512*100f/2048 = 25, shown as "25%".
                        if (mtotalSize == 0) {
                            progress = 0;
                        } else {
                            // The float multiply keeps large byte counts from overflowing int
                            // before the division.
                            progress = mdownloadSize * 100f / mtotalSize;
                        }
                        myProgressBar.setProgress((int) progress);
                        progressText.setText((int) progress + "%");
                    }
                    break;
                case 2:
                    if (progressText != null && myProgressBar != null) {
                        // Replaces the percentage with free text, such as an error message that
                        // the label's click handler can act on.
                        progressText.setText((String) msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    public static void sendHand(Integer mdownloadSize, Integer mtotalSize) {

        // The Integers are unboxed into arg1 and arg2, so a null argument throws
        // NullPointerException here.
        mHandler.sendMessage(mHandler.obtainMessage(1, mdownloadSize, mtotalSize));
    }

    public static void sendHandText(String text) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = text;
        mHandler.sendMessage(msg);
    }

}
