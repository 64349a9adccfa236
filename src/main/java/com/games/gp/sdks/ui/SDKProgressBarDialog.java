/*
 * Shows a small panel with a spinning ProgressBar and a message that defaults to the lab_wait
 * string. Each show makes the dialog non-cancelable and schedules a runnable on mHandler. If the
 * dialog is still showing after cancelableTime seconds, that runnable posts a message that makes
 * it cancelable. dismiss clears pending callbacks, messages and the listener, and cancel notifies
 * the listener before the normal cancel.
 */
package com.games.gp.sdks.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.SDKDrawableUtil;

public class SDKProgressBarDialog extends Dialog {

	private Context mContext = null;
	private SDKDrawableUtil util = null;

	private LinearLayout root = null;
	private ProgressBar pbWait = null;
	private TextView tvMsg = null;

	/**
	 * Seconds before the back key may cancel; show multiplies by 1000, so the default 8 gives 8000
	 * ms.
	 */
	private int cancelableTime = 8;

	private String strDefaultMsg = null;

	private onCancelProgressBarDialog listener = null;

	private static final int MSG_CHANGE_CANCELABLE = 0x01;

	/**
	 * Posts the message only if the dialog is still showing when the delay ends.
	 */
	private Runnable runChangeCancelable = new Runnable() {
		@Override
		public void run() {
			if(isShowing()){
				mHandler.sendEmptyMessage(MSG_CHANGE_CANCELABLE);
			}
		}
	};

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * builds the dialog, which must have one.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_CHANGE_CANCELABLE:
					setCancelable(true);
					break;
			}
		}
	};

	public SDKProgressBarDialog(Context context){
		this(context, false);
	}

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param cancelable 返回键是否可取消
	 */
	public SDKProgressBarDialog(Context context, boolean cancelable) {
		super(context, android.R.style.Theme_Panel);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.mContext = context;
		this.util = SDKDrawableUtil.getInstance(context);

		loadResource();
		// This setting lasts only until show, which sets it back to false whatever was passed
		// here.
		setCancelable(cancelable);
		init();

	}

	/**
	 * 设置显示多少秒之后才允许被取消，默认8秒
	 * @param min 等待时间（秒）
	 */
	public void setCancelableTime(int min,onCancelProgressBarDialog listener){
		// The value is taken as seconds; the listener is cleared by dismiss, so it has to be set
		// again for each showing that needs it.
		this.cancelableTime = min;
		this.listener = listener;
	}

	private void loadResource() {
		strDefaultMsg = Res.getString(mContext, "lab_wait");
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		root = new LinearLayout(this.mContext);
		root.setPadding(16, 16, 16, 16);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundDrawable(util.getDrawable("assets/pic/draw_pb_bg.png"));
		root.setGravity(Gravity.CENTER);

		pbWait = new ProgressBar(this.mContext, null,
				android.R.attr.progressBarStyle);

		tvMsg = new TextView(this.mContext);
		tvMsg.setText(strDefaultMsg);
		tvMsg.setTextSize(24);
		tvMsg.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParam.setMargins(15, 0, 0, 0);
		tvParam.gravity = Gravity.CENTER_VERTICAL;
		tvMsg.setLayoutParams(tvParam);

		root.addView(pbWait);
		root.addView(tvMsg);

	}

	public void setMessage(String msg) {
		tvMsg.setText(msg);
	}
	@Override
	public void show() {
		super.show();
		// Content is attached after super.show, and cancelable is forced to false for the new
		// timer.
		setContentView(root);
		setCancelable(false);
		mHandler.postDelayed(runChangeCancelable,cancelableTime * 1000);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Removes the pending runnable and any queued message, so a later show starts a fresh
		// timer.
		mHandler.removeCallbacksAndMessages(null);
		listener = null;
		setOnCancelListener(null);
	}

	@Override
	public void cancel() {
		// The listener runs before super.cancel, which dismisses the dialog and thereby clears it.
		if(listener != null){
			listener.onCancel();
		}
		super.cancel();
	}

	public interface onCancelProgressBarDialog{
		void onCancel();
	}
}
