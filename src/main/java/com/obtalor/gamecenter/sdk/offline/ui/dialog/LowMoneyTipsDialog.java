/*
 * Shows a full-screen, translucent prompt that the user cannot cancel, built entirely in code: a
 * titled panel holding a message and a confirm image, plus a close image in the title bar when
 * buttonNum is 2. The constructor only stores the context, listener, button count and optional
 * text. show() calls super.show() first, then initView() builds the views, then setFunction()
 * wires the clicks, because setFunction() uses the image views that initView() creates. Each click
 * records its kind in curClickType and calls dismiss(), which closes the dialog and then tells the
 * listener whether the confirm image was pressed.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.BaseDialog;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;

public class LowMoneyTipsDialog extends BaseDialog {
	/**
	 * Asset paths passed to util.getDrawable with scale; the title and body backgrounds and the
	 * two button images come from these.
	 */
	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_mail_title = "assets/certification/draw_mail_title.png";
	private static final String draw_tijiao_btn = "assets/certification/lowmoneykonw.png";
	private static final String draw_close_btn = "assets/certification/chacha.png";

	
	private Context mContext = null;
	private int curWidth = 0;
	private ImageView ivConfirm=null;
	private ImageView ivClose=null;
	
	private static final int CANCEL_TYPE = 0;
	private static final int CONFIRM_TYPE = 1;
	
	
	private CheckCodeListener listener = null;
	
	/**
	 * Only the value 2 changes the layout: it adds the close image to the title bar in initView().
	 */
	private int buttonNum = 2;
	/**
	 * Default message, kept when the constructor receives null or empty text.
	 */
	private String showText = "当前手机设备内存不足，继续游戏可能出现卡顿闪退等情况。建议您清理内存后继续体验游戏";
	
	/**
	 * Stays -1 until a button is pressed, so a dismiss() from anywhere else reports false to the
	 * listener.
	 */
	private int curClickType = -1;
	
	public LowMoneyTipsDialog(Context context,
			int buttonNum, String text , CheckCodeListener listener){
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		this.listener = listener;
		this.buttonNum = buttonNum;
		// TextUtils.isEmpty covers both null and "", so either one keeps the default message.
		if (!TextUtils.isEmpty(text)) {
			this.showText = text;
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The views are built after super.show() and before setFunction(), which needs ivClose and
		// ivConfirm to exist.
		initView();
		setFunction();
		// With cancel turned off, the back key and outside touches don't close the dialog; the two
		// image handlers end it through dismiss().
		setCancelable(false);
	}
	
	private void initView(){
		
		// curWidth is the shorter screen side, so the panel fits in either orientation. For
		// example, width 1920 and height 1080 give curWidth 1080, a panel 1080*7/8 = 945 wide and
		// a body area 1080/2 = 540 high.
		if(width > height){
			curWidth = height;
		}else{
			curWidth = width;
		}
		
		//分为三层布局
		//根布局
		RelativeLayout root = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.setLayoutParams(rootLp);
		
		//第二层布局
		RelativeLayout layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutlp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		layoutlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(layoutlp);
		
		//第三层布局
		RelativeLayout rlTitle = new RelativeLayout(mContext);
		// rlContent is placed BELOW this id, so the two values must stay equal.
		rlTitle.setId(0x1017);
		RelativeLayout.LayoutParams rlTitlelp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		rlTitlelp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		rlTitle.setLayoutParams(rlTitlelp);
		rlTitle.setBackgroundDrawable(util.getDrawable(draw_mail_title, scale));
		
		///关闭
		ivClose = new ImageView(mContext);
		
		RelativeLayout.LayoutParams ivClose_Lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivClose_Lp.setMargins(getWidth(20),0, getWidth(20), 0);
		ivClose_Lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivClose_Lp.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(ivClose_Lp);
		ivClose.setImageDrawable(util.getDrawable(draw_close_btn, scale));
		
		TextView ivTitle = new TextView(mContext);
		
		RelativeLayout.LayoutParams tvTitle_Lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTitle_Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitle_Lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle_Lp.setMargins(0,getWidth(20),0,getWidth(20));
		ivTitle.setLayoutParams(tvTitle_Lp);
		ivTitle.setText("提   示");
		ivTitle.setTextSize(15);
		ivTitle.getPaint().setFakeBoldText(true);
		ivTitle.setTextColor(Color.BLACK);
		
		
		//第二层布局 line_2
		RelativeLayout rlContent = new RelativeLayout(mContext);
		// The body area has a fixed height of half curWidth, unlike the title bar, which wraps its
		// content.
		RelativeLayout.LayoutParams rlContentlp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, curWidth * 1 / 2);
		rlContentlp.addRule(RelativeLayout.BELOW,0x1017);
		rlContent.setLayoutParams(rlContentlp);
		rlContent.setBackgroundDrawable(util.getDrawable(draw_mail_bg, scale));
		
		//第二层布局 line_1
		LinearLayout llLine_1 = new LinearLayout(mContext);
		llLine_1.setPadding(getWidth(100), getWidth(55), getWidth(100), getWidth(100));
		RelativeLayout.LayoutParams llLine_1lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llLine_1.setOrientation(LinearLayout.VERTICAL);
		llLine_1lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_1.setGravity(Gravity.CENTER);
		llLine_1.setLayoutParams(llLine_1lp);
		
		//第二层布局 line_1_2
		
		TextView tvLine_1 = new TextView(mContext);
		RelativeLayout.LayoutParams tvLine_1_Lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLine_1.setPadding(getWidth(15), getWidth(15), getWidth(35), getWidth(15));
		tvLine_1.setTextSize(15);
		tvLine_1.setId(0x000A);
		tvLine_1.setTextColor(Color.BLACK);
		tvLine_1.setLayoutParams(tvLine_1_Lp);
		tvLine_1.setText(showText);
		tvLine_1.setLineSpacing(2f, 1f);
		
		
		//第三层布局 line_3_1 confirm
		LinearLayout llLine_3_1 = new LinearLayout(mContext);
		llLine_3_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams llLine_3_1_Lp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		llLine_3_1_Lp.setMargins(0, getWidth(40), 0,getWidth(40));
		llLine_3_1_Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_3_1.setLayoutParams(llLine_3_1_Lp);
		
		// The rule is added to the same params object already set on llLine_3_1, so the button row
		// still sits at the bottom of rlContent.
		llLine_3_1_Lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);
		
		
		
		LinearLayout.LayoutParams btn_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);

		// A weight of 1 lets llConfirm take the row's spare width, and its CENTER gravity keeps
		// the image in the middle.
		btn_lp.weight = 1;

		LinearLayout llConfirm = new LinearLayout(context);
		llConfirm.setGravity(Gravity.CENTER);
		llConfirm.setLayoutParams(btn_lp);
		
		
		ivConfirm = new ImageView(context);
		
		
		LinearLayout.LayoutParams ivConfirm_Lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ivConfirm_Lp);
		// The confirm image is drawn at 1.2 times the scale used for the other images.
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn, scale*1.2f));
		
		
		LinearLayout llCancel = new LinearLayout(context);
		llCancel.setGravity(Gravity.CENTER);
		llCancel.setLayoutParams(btn_lp); 
		
		
		// The close image is attached only when buttonNum is 2, although setFunction() sets its
		// click handler in every case.
		if(buttonNum == 2){
			rlTitle.addView(ivClose);
		}
		
		rlTitle.addView(ivTitle);
		
		llConfirm.addView(ivConfirm);
		llLine_3_1.addView(llConfirm);
		
		//第二层
		layout.addView(rlTitle);
		layout.addView(rlContent);
		
		llLine_1.addView(tvLine_1);
		
		// llLine_1 holds the message near the top of rlContent, and llLine_3_1 is pinned to its
		// bottom.
		rlContent.addView(llLine_1);
		rlContent.addView(llLine_3_1);
		
		//根
		root.addView(layout);
		setContentView(root);
	}

	@Override
	public void dismiss() {
		// super.dismiss() runs first, so the window is already closing when the listener hears the
		// result; with a null listener the dialog just closes.
		super.dismiss();
		if(listener == null){
			return;
		}else{
			// This is true only when the confirm image set CONFIRM_TYPE; the close image and any
			// other dismiss give false.
			listener.onResult(curClickType == CONFIRM_TYPE);
		}
	}

	/**
	 * Both handlers set curClickType before calling dismiss(), because dismiss() reads it to build
	 * the result.
	 */
	private void setFunction() {
		ivClose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				curClickType = CANCEL_TYPE;
				dismiss();
			}
		});
		
		ivConfirm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				curClickType = CONFIRM_TYPE;
				dismiss();
			}
		});
		
	}
}
