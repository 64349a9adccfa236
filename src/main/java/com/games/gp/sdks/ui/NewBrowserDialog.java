package com.games.gp.sdks.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.ui.web.LTWebView;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.UnityHelper;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

public class NewBrowserDialog extends BaseDialog {

	/**
	 * Set by each constructor and cleared in dismiss, so a non-null value means a dialog has been
	 * built and not yet dismissed.
	 */
	public static Dialog instance = null;//当前显示的实例
	private Context mContext = null;//上下文对象
	private LTWebView mWebView = null;
	private SDKDrawableUtil util = null;//图片工具
	private String strPageUrl = null;//要显示页面的URL
	private android.webkit.CookieManager manager = null;//cookie管理
	private Intent intent;//跳转过来携带的数据
	private boolean isNeedExitButton = false;//是否显示关闭界面按钮

	public static final String HOME_PAGE_URL = "home_page_url";
	public static final String PARAM_KEYS = "param_key";
	public static final String PARAM_VALUES = "param_values";
	public static final String PARAM_FRAME_BG_BOOL = "param_frame_bg";



	private String mObjectName;
	private String mMethodName;

	/**
	 * This form leaves isNeedExitButton false and both Unity names null, so no close image is
	 * drawn and the page's close callback never messages Unity.
	 */
	public NewBrowserDialog(Context context, Intent intent) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
										WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext = context;
		this.intent = intent;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		instance = this;
		init();
	}

	public NewBrowserDialog(Context context, Intent intent,boolean isNeedExitButton,String ObjectName,String MethodName) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
										WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mObjectName = ObjectName;
		mMethodName = MethodName;
		mContext = context;
		this.intent = intent;
		this.isNeedExitButton = isNeedExitButton;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		instance = this;
		init();

		/* 隐藏导航栏，系统栏重新出现时再次隐藏 */
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// The first call hides only the navigation bar; each later visibility change applies the
		// fuller set of fullscreen, layout and IMMERSIVE_STICKY flags.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
				(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
						getWindow().getDecorView().setSystemUiVisibility(uiOptions);
					}
				});

	}



	/**
	 * Needs setupWidgets to have run first, because mWebView is created there; cookies are enabled
	 * before the page is loaded so the first request can use them.
	 */
	protected void init() {

		util = SDKDrawableUtil.getInstance(this.mContext);

		CookieSyncManager.createInstance(this.mContext);

		manager = CookieManager.getInstance();

		manager.setAcceptCookie(true);

		// 装载页面
		boolean useIntentParams = false;
		Bundle bundle = intent.getExtras();
		// A true not_append_params extra loads strPageUrl unchanged; otherwise formatUrl receives
		// the extras, which are null when the intent has none.
		if (bundle != null) {
			useIntentParams = bundle.getBoolean("not_append_params", false);
		}
        if (useIntentParams) {
            mWebView.getWebView().loadUrl(strPageUrl);
        } else {
            mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
        }
		setFunction();

	}

	public void setupWidgets() {

		// Starts from the shared Constants.isNeedFrame and lets the param_frame_bg extra override
		// it for this dialog only; dismiss later sets the shared flag back to true.
		boolean isFrame = Constants.isNeedFrame;

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isFrame = bundle.getBoolean(PARAM_FRAME_BG_BOOL, isFrame);
		}

		RelativeLayout rlRoot = new RelativeLayout(this.mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams rlRootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rlRoot.setLayoutParams(rlRootParams);

		RelativeLayout rlCenter = new RelativeLayout(this.mContext);

		RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		// The framed layout gets a margin of getWidth(40) on every side, the frameless one
		// getWidth(60).
		if (isFrame){
			rlContentParams.setMargins(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
		} else {
			rlContentParams.setMargins(getWidth(60), getWidth(60), getWidth(60), getWidth(60));
		}

		rlCenter.setLayoutParams(rlContentParams);

		RelativeLayout rlBg = new RelativeLayout(this.mContext);
		RelativeLayout.LayoutParams rlBgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rlBg.setLayoutParams(rlBgParams);

		// Only framed mode gets the browser background image; otherwise rlBg stays an empty layer.
		if (isFrame){
			rlBg.setBackgroundDrawable(util
					.getDrawable("assets/adImg/draw_browser_bg.png", scale));
		}


		// Any existing WebView has its loading stopped and its reference dropped before a new one
		// takes its place.
		if (mWebView != null) {
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}

		// Sends {"status":"0"} to Unity only when notifyGame is true and both names are non-empty,
		// then always dismisses.
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {
			@Override
			public void onClose(boolean notifyGame) {
				if (notifyGame && !TextUtils.isEmpty(mMethodName) && !TextUtils.isEmpty(mObjectName)) {
					try {
						JSONObject obj = new JSONObject();
						obj.put("status", "0");
						UnityHelper.UnitySendMessage(mObjectName, mMethodName, obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				NewBrowserDialog.this.dismiss();
			}
		});

		RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(mWebViewParams);


		rlCenter.addView(mWebView);

		// The close image sits at the top right of the content area; tapping it dismisses without
		// messaging Unity.
		if (isNeedExitButton == true) {

			ImageView ivClose = new ImageView(this.mContext);
			RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivCloseParams.setMargins(getWidth(50), getWidth(10), getWidth(80), 0);
			ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivClose.setLayoutParams(ivCloseParams);
			ivClose.setImageDrawable(util.getDrawable(
					"assets/ad/shell_close.png", scale));

			rlCenter.addView(ivClose);

			ivClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NewBrowserDialog.this.dismiss();
				}
			});
		}

		rlRoot.addView(rlCenter);

		// Added after rlCenter, so this full-size background layer is drawn above the WebView
		// area.
		rlRoot.addView(rlBg);

		setContentView(rlRoot);

		Window window = this.getWindow();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams param = window.getAttributes();
		param.width = dm.widthPixels;
		param.height = dm.heightPixels;

	}

	/**
	 * 读取图片工具和要显示页面的URL
	 */
	public void loadResource() {

		util = SDKDrawableUtil.getInstance(this.mContext);
		strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
	}

	private void setFunction() {
	}

  /**
   * Delegates to the UrlUtils instance for this context with the whole extras bundle.
   */
  private String formatUrl(String url, Bundle bundle) {
	return  UrlUtils.getInstance(mContext).formatUrl(url,bundle);
  }


  private String getSinging(){
	return getSingInfo(mContext);
  }

	/**
	 * Returns the serial number of the certificate behind the package's first signature, or an
	 * empty string when any step throws.
	 */
	public String getSingInfo(Context act){
		try {
			PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];

			return parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	/**
	 * Decodes the bytes as X.509 and returns the serial number as a decimal string, or an empty
	 * string on a CertificateException.
	 */
	public String parseSignature(byte[] signature)   {
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			String signNumber = cert.getSerialNumber().toString();
			System.out.println("signNumber:" + signNumber);//签名序列号
			return signNumber;
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Joins with "&" unless the URL already ends with "&" or "?"; for example "p?" with key k and
	 * value v gives "p?k=v".
	 */
	private String addParam(String url, String key, String value) {
		boolean isNeedAnd = true;
		if (url.endsWith("&") || url.endsWith("?")) {
			isNeedAnd = false;
		}
		url = isNeedAnd ? url + "&" : url;
		url = url + key + "=" + value;
		return url;
	}

	/**
	 * Only back-key presses are handled here; other keys, and any back press the history cannot
	 * serve, fall to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
				int cur_index = list.getCurrentIndex();
				// An empty history, or a current entry without a URL, leaves the back key to the
				// default handling.
				if (list == null
						|| list.getSize() == 0
						|| list.getCurrentItem() == null
						|| list.getCurrentItem().getUrl() == null) {
					return super.onKeyDown(keyCode, event);
				}

				try {

					int step = 0;

					if (list.getCurrentItem().getUrl().contains("file:///")) {

						if (list.getSize() <= 2) {
							return super.onKeyDown(keyCode, event);
						}
						step = findStepShouldBack();

					} else {
						if (cur_index >= 1) {
							if (list
									.getItemAtIndex(cur_index - 1)
									.getUrl()
									.contains("file:///")) {
								step = -2;
							} else {
								step = -1;
							}
						} else {
							step = -1;
						}
					}

					// canGoBackOrForward(step) checks the jump stays inside the history; with
					// current index 1, a step of -2 fails and the default back handling runs
					// instead.
					if (step < 0) {

						if(mWebView.getWebView().canGoBack() && mWebView.getWebView().canGoBackOrForward(step)){
							mWebView.getWebView().goBackOrForward(step);
							return true;
						} else {
							return super.onKeyDown(keyCode, event);
						}

					} else {
						
						if(mWebView.getWebView().canGoBack()){
							mWebView.getWebView().goBack(); // goBack()表示返回WebView的上一页面
							return true;
						}

						
					}


				} catch (Exception e) {
					// Any exception while reading the history falls back to the default back
					// handling.
					Logger.printStackTrace(e);
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 找到应该回退多少步来显示H5的内容
	 */
	private int findStepShouldBack() {

		int step = 0;

		WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
		int cur_index = list.getCurrentIndex();
		for (int i = cur_index; i >= 0; i -= 2) {
			if (list.getItemAtIndex(i).getUrl().contains("file:///")) {
				step -= 2;
			} else {
				break;
			}
		}
		return step;
	}

	@Override
	public void dismiss() {
		// Stops any load, clears the static instance and resets Constants.isNeedFrame, so the next
		// dialog starts framed unless its own extras say otherwise.
		if(mWebView.getWebView() != null){
			mWebView.getWebView().stopLoading();
		}

		instance = null;
		Constants.isNeedFrame = true;
		super.dismiss();
	}

}
