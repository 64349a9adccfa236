/*
 * Builds a framed SDK alert dialog in code, with a separate progress dialog for waits. The frame
 * is a container 80% of the screen width holding a title bar, a center area and a bottom area,
 * stacked by view ids. The constructor sets the window style, loads the drawable helper and then
 * builds the views. Every layout field and the wait dialog therefore exist once construction ends.
 * The layouts are public, so other code can fill rlCenter and rlBottom and set tvTitle, and
 * needBackKey decides whether the back button is shown.
 */
package com.games.gp.sdks.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Sysgetter;

/**
 * sdk提示弹出框的父类
 * sdk
 */
public class BaseAlertDialog extends Dialog {
	/**
	 * context
	 */
	public Context mContext = null;
	
	/**
	 * 最外层的container
	 */
	public RelativeLayout rlContainer = null;
	
	/**
	 * 顶部布局
	 */
	public RelativeLayout rlTop = null;
	
	/**
	 * 中间布局
	 */
	public RelativeLayout rlCenter = null;
	
	/**
	 * 底部布局
	 */
	public RelativeLayout rlBottom = null;
	
	/**
	 * 返回按钮
	 */
	private ImageView imgBtnBack = null;
	
	/**
	 * 标题栏文字
	 */
	public TextView tvTitle = null;
	
	/**
	 * 等待进度条
	 */
	private SDKProgressBarDialog pbWait = null;
	
	/**
	 * RL_WRAP_PARENT
	 */
	private static final RelativeLayout.LayoutParams RL_WRAP_PARENT = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * util
	 */
	protected SDKDrawableUtil util = null;
	
	/**
	 * 回退键背景
	 */
	protected View.OnTouchListener onTouchListener = new View.OnTouchListener(){

		// Shows the pressed background while a touch is in progress and clears it when the touch
		// ends, is cancelled, hovers out or lands outside. Returning false leaves the event
		// unconsumed, so the view's click listener still fires.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_CANCEL ||
					event.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
					event.getAction() == MotionEvent.ACTION_UP ||
					event.getAction() == MotionEvent.ACTION_OUTSIDE){
				v.setBackgroundDrawable(null);
			}else{
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
			}
			return false;
		}
		
	};
	
	/**
	 * 构造方法 
	 * @param context context
	 */
	public BaseAlertDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		// requestFeature must run before any content is set, which is why it comes first in the
		// constructor.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		
		mContext = context;
		// util must be set before setWidget runs, because setWidget loads the title bar background
		// through it.
		util = SDKDrawableUtil.getInstance(context);
		
		loadResource();
		
		// needBackKey is called from here during construction, so an override runs before any
		// subclass field initialisers and must not depend on them.
		setWidget();
	}
	
	/**
	 * 加载背景图片
	 */
	private void loadResource(){
	}
	
	/**
	 * 设置界面样式
	 * @return view
	 */
	private View setWidget(){
		// One wait dialog is created per alert and reused by every showWaitDialog and
		// hideWaitDialog call.
		pbWait = new SDKProgressBarDialog(mContext);
		
		DisplayMetrics dm = Sysgetter.getDisplayMetrics();
		
		//最外层容器
		rlContainer = new RelativeLayout(mContext);
		rlContainer.setBackgroundColor(0xfff7f3e7);
		// The width is 80% of the screen width, truncated: a 1080-pixel-wide screen gives 864.
		RelativeLayout.LayoutParams rlContainerParam = 
				new RelativeLayout.LayoutParams((int)(dm.widthPixels * 0.8), 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContainer.setLayoutParams(rlContainerParam);
		
		//顶部的布局
		rlTop = new RelativeLayout(mContext);
		// The ids 4108, 4111 and 4114 let the BELOW rules stack the top, center and bottom layouts
		// in that order.
		rlTop.setId(4108);
		rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/draw_top_bg.png"));
		RelativeLayout.LayoutParams rlTopParam = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlTopParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTop.setLayoutParams(rlTopParam);
		
		//返回按钮
		imgBtnBack = new ImageView(mContext);
		imgBtnBack.setPadding(0, 0, 0, 0);
		imgBtnBack.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams imgBtnBackParam = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgBtnBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgBtnBackParam.addRule(RelativeLayout.CENTER_VERTICAL);
		imgBtnBackParam.setMargins(10, 0, 0, 0);
		imgBtnBack.setLayoutParams(imgBtnBackParam);
		imgBtnBack.setOnTouchListener(onTouchListener);
		imgBtnBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				BaseAlertDialog.this.dismiss();
			}
			
		});
		
		//标题文字
		tvTitle = new TextView(mContext);
		tvTitle.setTextColor(0xffffffff);
		tvTitle.setTextSize(20);
		RelativeLayout.LayoutParams tvTitleParam = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(tvTitleParam);
		
		//加载顶部布局
		if(needBackKey()){
			rlTop.addView(imgBtnBack);
		}
		rlTop.addView(tvTitle);
		
		//中间布局
		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(8, 8, 8, 8);
		rlCenter.setId(4111);
		RelativeLayout.LayoutParams rlCenterParam = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlCenterParam.addRule(RelativeLayout.BELOW, 4108);
		rlCenterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlCenter.setLayoutParams(rlCenterParam);
		
		//底部布局
		rlBottom = new RelativeLayout(mContext);
		rlBottom.setId(4114);
		RelativeLayout.LayoutParams rlBottomParam = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlBottomParam.addRule(RelativeLayout.BELOW, 4111);
		rlBottom.setLayoutParams(rlBottomParam);
		
		//最外层容器加载顶部布局，中间布局，底部布局
		rlContainer.addView(rlTop);
		rlContainer.addView(rlCenter);
		rlContainer.addView(rlBottom);
		
		return rlContainer;
	}
	
	/**
	 * 显示等待框
	 * @param msg msg
	 * @param cancelListener cancelListener
	 */
	public void showWaitDialog(String msg, DialogInterface.OnCancelListener cancelListener){
		pbWait.setMessage(msg);
		// The cancel listener stays on the shared wait dialog, so later showWaitDialog calls made
		// without one keep using it.
		pbWait.setOnCancelListener(cancelListener);
		pbWait.show();
	}
	
	/**
	 * 显示等待框
	 * @param msg msg
	 */
	public void showWaitDialog(String msg){
		pbWait.setMessage(msg);
		pbWait.show();
	}
	
	/**
	 * 显示等待框
	 */
	public void showWaitDialog(){
		pbWait.show();
	}
	
	/**
	 * 取消等待
	 */
	public void hideWaitDialog(){
		pbWait.dismiss();
	}
	
	/**
	 * 弹出吐司
	 * @param msg 吐司信息
	 */
	protected void showToast(String msg){
		SDKGameboxToast toast = SDKGameboxToast.getInstance(mContext);
		toast.show(msg, 100);
	}
	
	/**
	 * 是否需要显示back按钮
	 * @return true表示显示back按钮，false表示不显示
	 */
	protected boolean needBackKey(){
		// By default the back button is kept; an override that returns false leaves the title bar
		// holding only the title.
		return true;
	}
	
}
