/*
 * Shows a full-screen, translucent reminder that the player's play time has passed a limit; the
 * user cannot cancel it. It is built in code like the low-memory dialog: a titled panel whose body
 * text joins a fixed opening, the caller's time string and a fixed closing. The constructor stores
 * the context, listener and time string. show() calls super.show(), then initView() builds the
 * views, then setFunction() attaches click handlers to the two image views it created. Any
 * dismiss() closes the dialog and then calls the listener with 0, whatever caused it.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.ui.BaseDialog;
import com.obtalor.gamecenter.sdk.offline.listener.CheckTipsListener;

public class PreventAddictionDialog extends BaseDialog {
	/**
	 * Asset paths passed to util.getDrawable with scale, for the title and body backgrounds and
	 * the two button images.
	 */
	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_mail_title = "assets/certification/draw_mail_title.png";
	private static final String draw_tijiao_btn = "assets/certification/exitgame.png";
	private static final String draw_cancel_btn = "assets/certification/Praise.png";

	
	private Context mContext = null;
	private int curWidth = 0;
	private ImageView ivCancel=null;
	private ImageView ivConfirm=null;

	private CheckTipsListener listener = null;
	
	/**
	 * The body text is showText + showText1 + showText2; only the middle part comes from the
	 * caller.
	 */
	private String showText = "亲爱的小伙伴: \n      系统检测您的游戏时间已经超过";
	private String showText1 = "";
	private String showText2 = ",为了保证您的键康,请您休息一会再继续游戏!\n      适当游戏益脑,沉迷游戏伤身";
	
	public PreventAddictionDialog(Context context,
			int buttonNum, String HourTime , CheckTipsListener listener){
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		this.listener = listener;
		// Stored as given; a null HourTime becomes the text "null" when the three parts are joined
		// in initView().
		showText1 = HourTime;
	}
	
	@Override
	public void show() {
		super.show();
		// The views must exist before setFunction() attaches handlers to ivCancel and ivConfirm.
		initView();
		setFunction();
		// Back-key and outside-touch cancelling are turned off, so the dialog is closed through
		// dismiss().
		setCancelable(false);
	}
	
	private void initView(){
		
		// curWidth is the shorter screen side. For example, width 720 and height 1280 give
		// curWidth 720, a panel 720*7/8 = 630 wide and a body area 720/2 = 360 high.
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
		// rlContent's BELOW rule refers to this id, so both must change together.
		rlTitle.setId(0x1017);
		RelativeLayout.LayoutParams rlTitlelp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		rlTitlelp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		rlTitle.setLayoutParams(rlTitlelp);
		rlTitle.setBackgroundDrawable(util.getDrawable(draw_mail_title, scale));
		
		TextView ivTitle = new TextView(mContext);
		
		RelativeLayout.LayoutParams tvTitle_Lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		tvTitle_Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitle_Lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle_Lp.setMargins(0,getWidth(20),0,getWidth(20));
		ivTitle.setLayoutParams(tvTitle_Lp);
		ivTitle.setText("温馨提示");
		ivTitle.setTextSize(16);
		ivTitle.getPaint().setFakeBoldText(true);
		ivTitle.setTextColor(Color.BLACK);
		
		
		//第二层布局 line_2
		RelativeLayout rlContent = new RelativeLayout(mContext);
		// The body area has a fixed height of half curWidth, while the title bar wraps its
		// content.
		RelativeLayout.LayoutParams rlContentlp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, curWidth * 1 / 2);
		rlContentlp.addRule(RelativeLayout.BELOW,0x1017);
		rlContent.setLayoutParams(rlContentlp);
		rlContent.setBackgroundDrawable(util.getDrawable(draw_mail_bg, scale));
		
		//第二层布局 line_1
		LinearLayout llLine_1 = new LinearLayout(mContext);
		llLine_1.setPadding(getWidth(100), getWidth(40), getWidth(100), getWidth(100));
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
		tvLine_1.setPadding(getWidth(10), getWidth(15), getWidth(15), getWidth(15));
		tvLine_1.setTextSize(15);
		tvLine_1.setId(0x000A);
		// The body text is gray here, while the title stays black.
		tvLine_1.setTextColor(Color.GRAY);
		tvLine_1.setLayoutParams(tvLine_1_Lp);
		// With HourTime "2", the middle of the message reads "...已经超过2,为了...", with no space added
		// around the caller's part.
		tvLine_1.setText(showText+showText1+showText2);
		tvLine_1.setLineSpacing(2f, 1f);
		
		
		//第三层布局 line_3_1 confirm
		LinearLayout llLine_3_1 = new LinearLayout(mContext);
		llLine_3_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams llLine_3_1_Lp = new RelativeLayout.LayoutParams(
				curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		llLine_3_1_Lp.setMargins(0, getWidth(40), 0,getWidth(40));
		llLine_3_1_Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_3_1.setLayoutParams(llLine_3_1_Lp);
		
		// This is the same params object already set on llLine_3_1, so the rule still pins the row
		// to the bottom of rlContent.
		llLine_3_1_Lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);
		
		
		
		LinearLayout.LayoutParams btn_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);

		// A weight of 1 lets llConfirm fill the row's spare width, and its CENTER gravity centres
		// its contents.
		btn_lp.weight = 1;

		LinearLayout llConfirm = new LinearLayout(context);
		llConfirm.setGravity(Gravity.CENTER);
		llConfirm.setLayoutParams(btn_lp);
		
		
		ivConfirm = new ImageView(context);
		
		
		LinearLayout.LayoutParams ivConfirm_Lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ivConfirm_Lp);
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn, scale));
		
		
		// A blank 11sp text placed after the confirm image inside llConfirm adds a little space
		// beside it.
		TextView tvLine_4 = new TextView(mContext);
		tvLine_4.setTextSize(11);
		tvLine_4.setText("   ");
		
		
		// ivCancel must be created here before setFunction() runs, because setFunction() sets its
		// click handler.
		ivCancel = new ImageView(context);
		
		LinearLayout.LayoutParams ivCancel_Lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivCancel.setLayoutParams(ivCancel_Lp);
		ivCancel.setBackgroundDrawable(util.getDrawable(draw_cancel_btn, scale));

		//追加控件
		rlTitle.addView(ivTitle);
		
		llConfirm.addView(ivConfirm);
		
		llConfirm.addView(tvLine_4);
		
		//第三层
		llLine_3_1.addView(llConfirm);
		
		//第二层
		layout.addView(rlTitle);
		layout.addView(rlContent);
		
		llLine_1.addView(tvLine_1);
		
		rlContent.addView(llLine_1);
		rlContent.addView(llLine_3_1);
		
		//根
		root.addView(layout);
		setContentView(root);
	}

	@Override
	public void dismiss() {
		// The dialog closes first and the listener is called afterwards; with a null listener it
		// just closes.
		super.dismiss();
		if(listener == null){
			return;
		}else{
			// Always 0, so the listener gets the same value from either button or from any other
			// dismiss.
			listener.onResult(0);
		}
	}

	/**
	 * Both handlers only call dismiss(); no click type is recorded, because dismiss() sends a
	 * fixed result.
	 */
	private void setFunction() {
		ivCancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		ivConfirm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
