/*
 * Shows a toast with a custom view made of a top image, a text panel and a bottom image stacked
 * vertically. One instance is kept in a static field and reused, so the Context given to the first
 * getInstance call is the one every later toast uses. Each show overload sets the text and gravity
 * itself because the shared instance keeps whatever position the previous call left.
 */
package com.games.gp.sdks.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.games.gp.sdks.utils.SDKDrawableUtil;

public class SDKGameboxToast extends Toast {

	private static SDKGameboxToast instance = null;
	private Context mContext = null;

	private LinearLayout root = null;
	private TextView tvContent = null;

	private SDKDrawableUtil util = null;

	private SDKGameboxToast(Context context) {
		super(context);
		this.mContext = context;
		this.util = SDKDrawableUtil.getInstance(context);
		this.init();
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Once the instance exists, the context argument of later calls is ignored.
	 */
	public static SDKGameboxToast getInstance(Context context){
		if(instance == null) instance = new SDKGameboxToast(context);

		return instance;
	}

	private void init(){

		root = new LinearLayout(this.mContext);
		root.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout rlLeft = new RelativeLayout(mContext);
		rlLeft.setBackgroundDrawable(util.getDrawable("assets/pic/toast_top.png"));
		LinearLayout.LayoutParams rlLeftParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlLeft.setLayoutParams(rlLeftParam);
		

		RelativeLayout rlCenter = new RelativeLayout(mContext);
		// The middle panel is at least 300 pixels wide and pads the text by 8 pixels above and
		// below.
		rlCenter.setMinimumWidth(300);
		rlCenter.setPadding(0, 8, 0, 8);
		rlCenter.setBackgroundDrawable(util.getDrawable("assets/pic/toast_center_v.png"));
		LinearLayout.LayoutParams rlCenterParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlCenter.setLayoutParams(rlCenterParam);
		

		RelativeLayout rlRight = new RelativeLayout(mContext);
		rlRight.setBackgroundDrawable(util.getDrawable("assets/pic/toast_bottom.png"));
		LinearLayout.LayoutParams rlRightParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlRight.setLayoutParams(rlRightParam);

		root.addView(rlLeft);
		root.addView(rlCenter);
		root.addView(rlRight);

		tvContent = new TextView(mContext);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setTextColor(0xffdcf4fe);

		RelativeLayout.LayoutParams tvContentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvContentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvContentParam.setMargins(10, 0, 10, 0);
		tvContent.setLayoutParams(tvContentParam);

		rlCenter.addView(tvContent);
		
		setView(root);
	}
	
	/**
	 * Writes into this toast's own TextView, which sits inside the custom root view set in init.
	 */
	public void setText(CharSequence s) {
		this.tvContent.setText(s);
	}

	public void show(String msg){
		setText(msg);
		// Resets to centered, undoing a bottom position left by show(msg, posY).
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		instance.show();
	}

	public void show(String msg, int posY){
		setText(msg);
		// posY is the vertical offset measured from the bottom edge.
		setGravity(Gravity.BOTTOM, 0, posY);
		instance.show();
	}
}
