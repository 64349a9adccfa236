/*
 * Shows a notice dialog with a looked-up title, a caller-supplied message and one confirm button
 * that closes it. The strings are fetched once in the constructor, while the views are built,
 * filled and wired only when show() runs, after the base dialog's own show().
 */
package com.games.gp.sdks.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.utils.Res;

public class ShowInfoDialog extends BaseAlertDialog {

	private Context mContext = null;

	private TextView tvMsg = null;
	private Button btnConfirm = null;

	private String strTitle = null;
	private String msg = null;
	private String strConfirm = null;

	public ShowInfoDialog(Context context, String msg) {
		super(context);
		mContext = context;
		this.msg = msg;
		// Resource strings are read here, before any view exists, so init and setData can use them
		// later.
		loadResource();
	}

	/**
	 * 加载资源
	 */
	private void loadResource() {
		strTitle = Res.getString(mContext, "lab_notice_info");
		strConfirm = Res.getString(mContext, "lab_confirm");
	}

	@Override
	public void show() {
		super.show();
		// init must run before setData and setFunction, because both use tvMsg and btnConfirm,
		// which stay null until init creates them.
		init();
		setData();
		setFunction();
	}

	private void init() {
		tvMsg = new TextView(mContext);
		tvMsg.setTextColor(Color.BLACK);
		// This id is what the button's BELOW rule in this same method refers to, placing the
		// button under the message.
		tvMsg.setId(12307);
		RelativeLayout.LayoutParams tvMsgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvMsgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvMsg.setLayoutParams(tvMsgParam);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setPadding(40, 12, 40, 12);
		btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		RelativeLayout.LayoutParams btnConfirmParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnConfirmParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btnConfirmParam.addRule(RelativeLayout.BELOW, 12307);
		btnConfirmParam.setMargins(0, 10, 0, 10);
		btnConfirm.setLayoutParams(btnConfirmParam);

		rlCenter.addView(tvMsg);
		rlCenter.addView(btnConfirm);

		// rlCenter and rlContainer are not declared here and come from the base dialog; the two
		// new views go into rlCenter before the container becomes the content.
		setContentView(rlContainer);
	}

	private void setData() {
		// tvTitle also comes from the base dialog and gets the looked-up title, while the message
		// shown is the one passed to the constructor.
		tvTitle.setText(strTitle);
		tvMsg.setText(msg);
	}

	private void setFunction() {
		btnConfirm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Release-type actions (up, cancel, outside, hover exit) restore the normal yellow
				// image; any other action, such as down or move, sets the pressed image.
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP) {
					btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_yellow.png"));
				} else {
					btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_yellow_ck.png"));
				}
				// Returning false leaves the touch unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
