/*
 * Shows a full-screen translucent dialog with a message box and a Confirm button on a background
 * image, all sized from the shorter screen side. The views are built inside show, after the window
 * itself is shown, and Confirm dismisses the dialog.
 */
package com.games.gp.sdks.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.games.gp.sdks.utils.Utils;

public class ComplaintDialog extends BaseDialog {

	private Context mContext = null;
	private int curWidth = 0;
	private Button btnConfirm=null;
	private EditText mTvMessage=null;

	private static final String draw_mail_bg = "assets/draw_complain_bg.png";


	public ComplaintDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
	}

	@Override
	public void show() {
		// Each show call builds a new view tree and listener, replacing the previous content.
		// After that, touching outside the content dismisses the dialog.
		super.show();
		initView();
		setFunction();
		this.setCanceledOnTouchOutside(true);
	}

	private void initView() {

		// curWidth is the shorter screen side, so the panel keeps its size across orientations: a
		// 1080 side gives a 945x540 panel and a 540-wide button.
		if (width > height) {
			curWidth = height;
		} else {
			curWidth = width;
		}
		RelativeLayout rlRoot = new RelativeLayout(mContext);
		rlRoot.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlCenterParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlRoot.setLayoutParams(rlCenterParams);

		RelativeLayout rlContent = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(
				(curWidth * 7) / 8, (curWidth * 1) / 2);
		rlContentParams.addRule(RelativeLayout.BELOW, 4119);
		rlContent.setLayoutParams(rlContentParams);
		rlContent.setBackgroundDrawable(util.getDrawable(draw_mail_bg, scale));

		mTvMessage=new EditText(mContext);
		mTvMessage.setTextSize(15);
		// Ids 1 and 2 let the message box be placed ABOVE the button (id 2) within the same
		// RelativeLayout.
		mTvMessage.setId(1);
		mTvMessage.setHint("Message");
		mTvMessage.setHintTextColor(Color.GRAY);
		mTvMessage.setPadding(getWidth(15),getWidth(15),getWidth(15),getWidth(15));
		mTvMessage.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams mTvMessageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTvMessageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTvMessageParams.addRule(RelativeLayout.ABOVE, 2);
		// The margins come from getWidth, so on a 720-pixel shorter side the 100-pixel side and
		// bottom margins shrink to 60.
		mTvMessageParams.setMargins(getWidth(100),0,getWidth(100),getWidth(100));
		mTvMessage.setLayoutParams(mTvMessageParams);


		btnConfirm=new Button(context);
		btnConfirm.setId(2);
		Utils.setViewColorDrawable(btnConfirm, Color.argb(255, 53, 140, 220));
		btnConfirm.setText("Confirm");
		RelativeLayout.LayoutParams ivConfirmParams = new RelativeLayout.LayoutParams(
				(curWidth / 2),
				 RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivConfirmParams.setMargins(0,getWidth(40), 0, getWidth(40));
		ivConfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The button is pinned to the panel's bottom, with a scaled 40 above and below, and the
		// message box fills the width above it.
		ivConfirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnConfirm.setLayoutParams(ivConfirmParams);
		rlContent.addView(btnConfirm);
		rlContent.addView(mTvMessage);

		rlRoot.addView(rlContent);
		setContentView(rlRoot);
	}

	private void setFunction() {
         btnConfirm.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 ComplaintDialog.this.dismiss();
			 }
		 });
	}
}
