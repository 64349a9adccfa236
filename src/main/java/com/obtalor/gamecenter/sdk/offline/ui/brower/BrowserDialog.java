package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.games.gp.sdks.ui.BaseDialog;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.ui.web.LTWebView;
import com.games.gp.sdks.user.ultrmanHero.AccountUtils;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.SDKDrawableUtil;

import java.util.ArrayList;
import java.util.Locale;

public class BrowserDialog extends BaseDialog
{
	/**
	 * Set at the end of each constructor and reset to null in dismiss, so it refers to the most
	 * recently built dialog until that dialog is dismissed.
	 */
	public static Dialog instance = null;
	public static final String HOME_PAGE_TITLE="home_page_title";
	public static final String HOME_PAGE_URL="home_page_url";
	/**
	 * Both extras are read with getStringArrayList and paired by index in formatUrl.
	 */
	public static final String PARAM_KEYS = "param_key";
	public static final String PARAM_VALUES = "param_values";
	private RelativeLayout rlTop = null;
	private RelativeLayout rlCenter = null;
	private RelativeLayout rlRoot = null;
	private LTWebView mWebView = null;
	private ImageView ivBack = null;
	private ImageView ivRefresh = null;
	private SDKDrawableUtil util = null;
	private TextView tvTitle = null;
	private String strPageUrl = null;
	private String strPageTitle=null;
	private Context mContext;
	private Intent intent;
	private CookieManager manager = null;
	/**
	 * When false, ivBack is never added to the layout, although init still attaches its listeners.
	 */
	private boolean isNeedExitButton = false;

	/**
	 * The order is required: setupWidgets reads util and strPageTitle, which loadResource sets;
	 * init uses mWebView and ivBack, which setupWidgets creates.
	 */
	public BrowserDialog(Context context, Intent intent) {
		super(context, android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = context;
		this.intent = intent;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		instance = this;
		init();
	}

	/**
	 * Same sequence as the two-argument constructor, but the flag is stored before setupWidgets
	 * because setupWidgets reads it to decide whether to add the close button.
	 */
	public BrowserDialog(Context context, Intent intent, boolean isNeedExitButton) {
		super(context, android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = context;
		this.intent = intent;
		this.isNeedExitButton = isNeedExitButton;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		instance = this;
		init();
	}
	
	protected void init() {
		util = SDKDrawableUtil.getInstance(mContext);
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance(); // 获取cookie管理者
		// 参数为true的话webview就可以接收WEB网页的set-cookie的请求了。
		manager.setAcceptCookie(true);
		// The whole extras bundle is passed on, so formatUrl can find the PARAM_KEYS and
		// PARAM_VALUES lists; if there are no extras the bundle is null and only the fixed
		// parameters are added.
		Bundle bundle = intent.getExtras();
		mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
		setFunction();
	}
	/**
	 * Returns at once while strPageTitle is non-empty. reFreshTop blanks the title after showing
	 * it, so later calls are no longer blocked by it. A URL containing "weibo" shows the top bar;
	 * any other URL removes it.
	 */
	public void setUrl(String url){
		if (checkValidate(strPageTitle)){
			return;
		}
		boolean open=false;
		if (url.contains("weibo")){
			open=true;
		}
		if (open){
			reFreshTop();
		}else{
			// Removing a view that is not a child of rlRoot changes nothing, so this is harmless
			// when the top bar was never shown.
			if (rlRoot==null)	return;
			rlRoot.removeView(rlTop);
		}
	}
	private void reFreshTop(){
		if (rlRoot==null)	return;
		// The bar is removed before it is added again, so repeated calls do not try to add rlTop
		// to rlRoot while it already has that parent.
		rlRoot.removeView(rlTop);
		strPageTitle = Res.getString(mContext, "lab_hot_weibo");
		tvTitle.setText(strPageTitle);
		rlRoot.addView(rlTop);
		ivBack.setImageDrawable(util.getDrawable("assets/pic/iv_home.png"));
		// The title text has already been copied into tvTitle, so clearing the field only affects
		// the checkValidate test in setUrl.
		strPageTitle="";
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Builds the hierarchy rlRoot > rlCenter > (mWebView, plus ivBack when isNeedExitButton is
	 * set). rlTop is created here, but only reFreshTop attaches it to rlRoot.
	 */
	public void setupWidgets() {
		/*
		 * title style
		 */
		tvTitle = new TextView(mContext);
		tvTitle.setText(strPageTitle);
		tvTitle.setTextSize(20);
		tvTitle.setTextColor(Color.WHITE);
		LayoutParams tvTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(tvTitleParams);
		/*
		 * Root style
		 */
		rlRoot = new RelativeLayout(mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		LayoutParams rlRootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlRoot.setLayoutParams(rlRootParams);
		/*
		 * top style
		 */
		rlTop = new RelativeLayout(mContext);
		rlTop.setPadding(0, 0, 0, 0);
		// rlCenter uses this id in its BELOW rule, so the content sits under the top bar whenever
		// the bar is attached.
		rlTop.setId(0x1017);
		LayoutParams rlTopParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTopParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlTopParams.setMargins(0, 0, 0, 0);
		rlTop.setLayoutParams(rlTopParams);
		/*
		 * content style
		 */
		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(0, 0, 0, 0);
		rlCenter.setId(0x400C);
		LayoutParams rlContentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlContentParams.addRule(RelativeLayout.BELOW, 0x1017);
		rlContentParams.addRule(RelativeLayout.ABOVE, 0x4009);
		rlContentParams.setMargins(0, 0, 0, 0);
		rlCenter.setLayoutParams(rlContentParams);
		/*
		 * ivBack
		 */
		ivBack = new ImageView(mContext);
		// The landscape close image is chosen when width exceeds height; otherwise the portrait
		// image is used.
		if (width > height){
			ivBack.setImageDrawable(util.getDrawable("assets/adImg/ad_close_landscape.png"));
		}else{
			ivBack.setImageDrawable(util.getDrawable("assets/adImg/chacha.png"));
		}
		LayoutParams ivBackParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivBackParams.setMargins(getWidth(20), getWidth(20), getWidth(20), getWidth(20));
		ivBackParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ivBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivBack.setLayoutParams(ivBackParams);
		/*
		 * ivRefresh
		 */
		ivRefresh = new ImageView(mContext);
		// set ivRefresh params
		LayoutParams ivRefreshParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivRefreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivRefresh.setLayoutParams(ivRefreshParams);
		/*
		 * create webview
		 */
		// set webview
		if (mWebView != null) {
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}
		// Any close request coming from the page dismisses the dialog, whatever the value of
		// tellGame.
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {

			@Override
			public void onClose(boolean tellGame) {
				dismiss();
			}
		});
		RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(mWebViewParams);
		// add webview and ivBack into center View, center into root View
		rlCenter.addView(mWebView);
		if (isNeedExitButton)
			rlCenter.addView(ivBack);
		rlRoot.addView(rlCenter);
		// show view content
		this.setContentView(rlRoot);
		Window window = getWindow();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams param = window.getAttributes();
		
		// The window attributes are sized to the full display in pixels, for example 1080 by 1920
		// on such a screen.
		param.width = dm.widthPixels;
		param.height = dm.heightPixels;
	}

	public void loadResource() {
		util = SDKDrawableUtil.getInstance(mContext);
		strPageTitle = intent.getStringExtra(HOME_PAGE_TITLE);
		strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
	}

	/**
	 * Runs from init once the widgets exist, since it dereferences ivBack, ivRefresh and mWebView.
	 */
	private void setFunction() {
		// add click function
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// add touch function
		ivBack.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pressed background stays on during the gesture and is removed when the
				// finger lifts, the gesture is cancelled or the pointer leaves.
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivBack.setBackgroundDrawable(null);
				} else {
					ivBack.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires and dismisses the dialog.
				return false;
			}
		});

		// add click function
		ivRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				mWebView.getWebView().reload();
			}
		});

		// add touch function
		ivRefresh.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivRefresh.setBackgroundDrawable(null);
				} else {
					ivRefresh.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}
				return false;
			}
		});
	}

	private String formatUrl(String url, Bundle bundle) {
		if (!url.contains("?")) {
			url += "?";
		}
		if (bundle != null) {
			if (bundle.containsKey(PARAM_KEYS) && bundle.containsKey(PARAM_VALUES)) {
				ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
				ArrayList<String> values = bundle.getStringArrayList(PARAM_VALUES);
				// Pairs are matched by index up to the shorter list. With three keys and two
				// values, only the first two pairs are appended and the third key is dropped.
				int len = 0;
				if(keys.size() > values.size()){
					len = values.size();
				}else{
					len = keys.size();
				}
				for(int i = 0; i < len; i++){
					String key = keys.get(i);
					String value = values.get(i);
					url = addParam(url, key, value);
				}
			}
		}
		/* 追加渠道号和版本号和当前屏幕宽高信息*/
		url = addParam(url, "appid", String.valueOf(Utils.getAppId(mContext)));
		url = addParam(url, "language", Locale.getDefault().getLanguage());
		url = addParam(url, "country", Locale.getDefault().getCountry());
		url = addParam(url, "channel_id", Utils.getChannelId(mContext));
		url = addParam(url, "version", Utils.getVersion(mContext));
		url = addParam(url, "versionCode", String.valueOf(Utils.getVersionCode(mContext)));
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		url = addParam(url, "width", String.valueOf(dm.widthPixels));
		url = addParam(url, "height", String.valueOf(dm.heightPixels));
		url = addParam(url, "densityDpi", String.valueOf(dm.densityDpi));
		url = addParam(url, "density", String.valueOf(dm.density));
		// The token string is appended as given.
		String token =  AccountUtils.getToken();
		url = addParam(url, "token", token);
		
		
		return url;
	}
	
	/**
	 * Inserts "&" only when the URL does not already end in "?" or "&". Example: "u?a=1" plus (b,
	 * 2) gives "u?a=1&b=2", while "u?" plus (b, 2) gives "u?b=2".
	 */
	private String addParam(String url, String key, String value){
		if(!url.endsWith("&") && !url.endsWith("?")){
			url += "&";
		}
		url += (key + "=" + value);
		return url;
	}
	
	/**
	 * Returns true only for a non-null, non-empty string.
	 */
	private boolean checkValidate(String msg){
		if (msg != null && !"".equals(msg)){
			return true;
		}
		return false;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the key-down of Back is handled here; other keys and the key-up go to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
				int cur_index = list.getCurrentIndex();
				WebHistoryItem item;
				int should_go_back_step = -1;
				try {
					if (list != null && list.getSize() != 0 && list.getCurrentItem() != null
							&& list.getCurrentItem().getUrl() != null) {
						// On a local file page with two or fewer history entries, the key goes to
						// the default handling instead of navigating back.
						if (list.getCurrentItem().getUrl().contains("file:///")) {
							if (list.getSize() <= 2) {
								return super.onKeyDown(keyCode, event);
							} else {
								should_go_back_step = findStepShouldBack();
							}
						} else {
							if (cur_index >= 1) {
								item = list.getItemAtIndex(cur_index - 1);
								if (item.getUrl().contains("file:///")) {
									should_go_back_step = -2;
								} else {
									should_go_back_step = -1;
								}
							}
						}
						if (should_go_back_step < 0) {
							// If the web view cannot move by that offset, the key falls back to
							// the default handling.
							if (mWebView.getWebView().canGoBack() && mWebView.getWebView().canGoBackOrForward(should_go_back_step)) {
								mWebView.getWebView().goBackOrForward(should_go_back_step);
							} else {
								return super.onKeyDown(keyCode, event);
							}
							return true;
						}
						if (mWebView.getWebView().canGoBack()) {
							mWebView.getWebView().goBack();
							return true;
						}
					}
				} catch (Exception e) {
					// Any failure while reading the history is logged, and the key then gets the
					// default handling.
					Logger.printStackTrace(e);
					return super.onKeyDown(keyCode, event);
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Steps back two entries at a time while the history item is a local file page.
	 *
	 * @return the negative number of history steps to go back
	 */
	private int findStepShouldBack() {
		// Example: with the current index at 5, where entries 5 and 3 are file pages and entry 1
		// is not, the loop stops at 1 and the method returns -4. Only every second entry is
		// examined.
		int step = 0; 
		WebHistoryItem item;
		WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
		int cur_index = list.getCurrentIndex();
		for(int i=cur_index;i>=0;i-=2){
			item = list.getItemAtIndex(i);
			if (item.getUrl().contains("file:///")){
				step-=2;
			}else{
				break;
			}
		}
		return step;
	}

	/**
	 * Stops any page still loading and clears the static instance before the base dialog closes.
	 */
	@Override
	public void dismiss()
	{
		if(mWebView.getWebView()!=null){
			mWebView.getWebView().stopLoading();
		}
		BrowserDialog.instance = null;
		super.dismiss();
	}
}
