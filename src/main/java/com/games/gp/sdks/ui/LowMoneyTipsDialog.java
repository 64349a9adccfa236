/*
 * Shows a blocking tip dialog with a title bar, a message and an acknowledge button. It reports
 * through an Action<Boolean> how the dialog was closed. The views are built in show. The button
 * and the close icon each record a click type and then call dismiss. The overridden dismiss passes
 * true to the listener only when the last recorded click was the confirm button. The dialog is not
 * cancelable, so in normal use these two buttons close it.
 */
package com.games.gp.sdks.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.inf.Action;

/**
 * 内存不足提示窗
 *
 */
public class LowMoneyTipsDialog extends BaseDialog {

	private Context mContext = null;
	private int curWidth = 0;
	private ImageView ivClose = null;
	private ImageView ivConfirm=null;
	/**
	 * Receives true after a confirm click and false otherwise; it may be null, in which case
	 * dismiss reports nothing.
	 */
	private Action<Boolean> listener=null;

	/**
	 * Only the value 2 adds the close icon; any other value leaves the confirm button as the only
	 * way out.
	 */
	private int buttonNum=2;
	private String showText="当前手机设备内存不足，继续游戏可能出现卡顿闪退等情况。建议您清理内存后继续体验游戏";
	/**
	 * Stays -1 until a button is pressed, so a dismiss that no button triggered reports false.
	 */
	private int curClickType=-1;

	private static final  int CONFIRM_TYPE=1;
	private static final  int CANCEL_TYPE=0;


	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_tijiao_btn = "assets/certification/lowmoneykonw.png";
	private static final String draw_close_btn = "assets/certification/chacha.png";
	private static final String draw_mail_title="assets/certification/draw_mail_title.png";

	/**
	 * 构造方法
	 * @param context context
	 */
	public LowMoneyTipsDialog(Context context,int buttonNum,String text,Action<Boolean> listener) {
		// buttonNum only decides whether the close button is added; a non-empty text replaces the
		// default showText.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		this.listener=listener;
		this.buttonNum=buttonNum;
		if(!TextUtils.isEmpty(text)){
			this.showText=text;
		}
	}

	@Override
	public void show() {
		// The views are created after super.show on every call, and setCancelable(false) stops the
		// back key and outside touches from closing the dialog.
		super.show();
		initView();
		setFunction();
		setCancelable(false);
	}

	private void initView() {

		// curWidth is the shorter screen side. With a 1080 side, the panel, title bar and button
		// row are 945 wide and the content area is 945x540.
		if (width > height) {
			curWidth = height;
		} else {
			curWidth = width;
		}
		RelativeLayout root=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		root.setLayoutParams(rootParams);
		RelativeLayout layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(curWidth * 7) / 8,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(layoutParams);
		RelativeLayout rlTitle = new RelativeLayout(mContext);
		// Id 4119 lets the content area be placed BELOW the title bar.
		rlTitle.setId(4119);
		RelativeLayout.LayoutParams rlTitleParams = new RelativeLayout.LayoutParams(
				(curWidth * 7) / 8,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTitle.setLayoutParams(rlTitleParams);
		// Drawables are loaded at the scale BaseDialog picked from the screen size.
		rlTitle.setBackgroundDrawable(util.getDrawable(draw_mail_title, scale));
		ivClose = new ImageView(mContext);
		RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivCloseParams.setMargins(getWidth(20), 0, getWidth(20), 0);
		ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(ivCloseParams);
		ivClose.setImageDrawable(util.getDrawable(draw_close_btn, scale));
		TextView ivTitle = new TextView(mContext);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitleParams.setMargins(0, getWidth(20), 0, getWidth(20));
		ivTitle.setLayoutParams(tvTitleParams);
		ivTitle.setText("提   示");
		ivTitle.setTextSize(15);
		ivTitle.getPaint().setFakeBoldText(true);
		ivTitle.setTextColor(Color.BLACK);


		RelativeLayout rlContent = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(
				(curWidth * 7) / 8, (curWidth * 1) / 2);
		rlContentParams.addRule(RelativeLayout.BELOW, 4119);
		rlContent.setLayoutParams(rlContentParams);
		rlContent.setBackgroundDrawable(util.getDrawable(draw_mail_bg, scale));
		LinearLayout llLine_1 = new LinearLayout(mContext);
		// The padding goes through getWidth: on a 720-pixel shorter side, 100 and 55 become 60 and
		// 33.
		llLine_1.setPadding(getWidth(100), getWidth(55), getWidth(100), getWidth(100));
		RelativeLayout.LayoutParams llLine_1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llLine_1.setOrientation(LinearLayout.VERTICAL);
		llLine_1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_1.setGravity(Gravity.CENTER);
		llLine_1.setLayoutParams(llLine_1Params);

		TextView tvLine_1 = new TextView(mContext);
		RelativeLayout.LayoutParams tvLine_1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvLine_1.setPadding(getWidth(15), getWidth(15), getWidth(35), getWidth(15));
		tvLine_1.setTextSize(15);
		tvLine_1.setId(10);
		tvLine_1.setTextColor(Color.BLACK);
		tvLine_1.setLayoutParams(tvLine_1Params);
		tvLine_1.setText(showText);
		// Adds 2 pixels between lines at normal line height.
		tvLine_1.setLineSpacing(2, 1);

		LinearLayout llLine_3_1 = new LinearLayout(mContext);
		llLine_3_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams llLine_3_1Params = new RelativeLayout.LayoutParams(
				(curWidth * 7) / 8,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llLine_3_1Params.setMargins(0, getWidth(40), 0, getWidth(40));
		llLine_3_1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_3_1.setLayoutParams(llLine_3_1Params);
		// This rule is added after setLayoutParams but on the same params object, and the row is
		// added to its parent later, so it still pins the button row to the bottom of the content
		// area.
		llLine_3_1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);

	    LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the confirm holder take the row's spare width, and its gravity centres the
		// icon inside it.
		btnParams.weight=1;

		LinearLayout llConfirm=new LinearLayout(context);
		llConfirm.setGravity(Gravity.CENTER);
		llConfirm.setLayoutParams(btnParams);
		ivConfirm=new ImageView(context);

		LinearLayout.LayoutParams ivConfirmParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		ivConfirm.setLayoutParams(ivConfirmParams);
		// The confirm image is drawn at 1.2 times the base scale: 1.2 on large screens, and 0.84
		// or 0.48 on smaller ones.
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn,scale*1.2f));

		LinearLayout llCancel=new LinearLayout(context);
		llCancel.setGravity(Gravity.CENTER);
		llCancel.setLayoutParams(btnParams);

		// The close icon joins the title bar only for two buttons, although setFunction still
		// gives it a click listener.
		if(buttonNum==2){
			rlTitle.addView(ivClose);
		}
		rlTitle.addView(ivTitle);
		llConfirm.addView(ivConfirm);
		llLine_3_1.addView(llConfirm);

		layout.addView(rlTitle);
		layout.addView(rlContent);
		llLine_1.addView(tvLine_1);
		rlContent.addView(llLine_1);
		rlContent.addView(llLine_3_1);

		root.addView(layout);
		setContentView(root);
	}




	@Override
	public void dismiss() {
		// super.dismiss runs first, then the listener gets the result; every call to dismiss
		// reports again, including calls made from code.
		super.dismiss();
		if(listener==null){
			return ;
		}
		listener.onResult(curClickType==CONFIRM_TYPE);
	}

	private void setFunction() {
			 ivClose.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Recorded before dismiss so that the overridden dismiss reports false.
				 curClickType=CANCEL_TYPE;
				 LowMoneyTipsDialog.this.dismiss();
			 }
		 });
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Recorded before dismiss so that the listener receives true.
				curClickType=CONFIRM_TYPE;
			    LowMoneyTipsDialog.this.dismiss();
			}
		});



	}
}
