/*
 * Shows a full-screen dialog that cannot be cancelled. Its layout hosts an LTWebView that loads
 * the home_page_url extra after UrlUtils.formatUrl has combined it with the intent's extras. The
 * dialog closes from the page's own close callback or from the optional back-to-game button, and
 * either path can first send a JSON status message to a Unity object and method. The constructor
 * must set the content view and the URL before init runs, because init looks up views in that
 * layout and loads the URL. The remaining helpers read the app's signing certificate serial
 * number, convert pixels to dips and append a query parameter.
 */
package com.games.gp.sdks.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.games.gp.sdks.base.R;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.ui.web.LTWebView;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

public class LtWebviewDialog extends BaseDialog {

    private JSONObject mobj;
    private LTWebView mWebView = null;
    private int LOGIN_TYPE = -1;
    private boolean ischangeLogin = false;
    private boolean misNeedExitButton = true; // 是否显示关闭界面按钮
    public static final String HOME_PAGE_URL = "home_page_url";
    public static final String PARAM_KEYS = "param_key";
    public static final String PARAM_VALUES = "param_values";
    public static final String PARAM_FRAME_BG_BOOL = "param_frame_bg";
    private Context mContext;
    private Intent mintent;
    private String mObjectName;
    private String mMethodName;

    private String mloadUrl;

    /**
     * Both names must be non-empty for any Unity message; if either is empty the dialog still
     * closes but sends nothing.
     */
    public LtWebviewDialog(Context context, Intent intent, boolean isNeedExitButton, String ObjectName, String MethodName) {
        super(context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.gp_webview_dialog);

        mContext = context;
        mintent = intent;

        mObjectName = ObjectName;
        mMethodName = MethodName;
        misNeedExitButton = isNeedExitButton;
        setCancelable(false);
        // Read before init, which passes it to formatUrl; a missing extra gives null here.
        mloadUrl = intent.getStringExtra(HOME_PAGE_URL);
        setCanceledOnTouchOutside(false);
        init();


        // Hides the bottom system UI on the dialog's window, deferred through
        // GlobalHelper.waitForMillIs with an argument of 1 instead of running inline.
        GlobalHelper.waitForMillIs(new Runnable() {
            @Override
            public void run() {
                Logger.i("延迟一秒拉全屏");
                Utils.hideBottomUIMenu(getWindow());
            }
        }, 1L);
    }


    private void init() {
        // 初始化WEBVIEW
        mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {
            @Override
            public void onClose(boolean notifyGame) {
                Logger.i("11111");
                if (notifyGame && !TextUtils.isEmpty(mMethodName) && !TextUtils.isEmpty(mObjectName)) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("status", "0");
                        UnityHelper.UnitySendMessage(mObjectName, mMethodName, obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LtWebviewDialog.this.dismiss();
            }
        });


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);


        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The whole extras bundle, URL included, goes to UrlUtils; when the intent has no extras a
        // null bundle is passed on.
        Bundle bundle = mintent.getExtras();
        // 装载页面
        mWebView.getWebView().loadUrl(formatUrl(mloadUrl, bundle));

        RelativeLayout relativeLayout = findViewById(Utils.getId(mContext, "gsdk_webview_context"));

        RelativeLayout relativeLayout1 = findViewById(Utils.getId(mContext, "gsdk_webview_but"));

        // The WebView is created in code and inserted into the gsdk_webview_context container of
        // the layout.
        relativeLayout.addView(mWebView);


        // Without an exit button the whole gsdk_webview_but container is hidden, and because back
        // and outside touches are disabled, closing is left to the page's close callback.
        if (misNeedExitButton == false) {
            Logger.i("wqwqwqwq");
            relativeLayout1.setVisibility(View.GONE);
        } else {
            Button backgame = findViewById(Utils.getId(mContext, "gsdk_webview_id_backgame"));

            backgame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the page callback, this button notifies Unity whenever both names are
                    // set, with no notifyGame check.
                    if (!TextUtils.isEmpty(mMethodName) && !TextUtils.isEmpty(mObjectName)) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("status", "0");
                            UnityHelper.UnitySendMessage(mObjectName, mMethodName, obj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    dismiss();
                }
            });
        }

    }


    /**
     * Divides by display density and adds 0.5 before truncating to round to the nearest dip; 300
     * px at density 2.0 gives 150.5, which becomes 150.
     */
    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private String formatUrl(String url, Bundle bundle) {
        return UrlUtils.getInstance(mContext).formatUrl(url, bundle);
    }


    private String getSinging() {
        return getSingInfo(mContext);
    }

    /**
     * Takes the first signature of the app's own package and returns its certificate serial
     * number; any exception, such as a missing package or signature, yields an empty string.
     */
    public String getSingInfo(Context act) {
        try {
            PackageInfo packageInfo = act.getPackageManager()
                    .getPackageInfo(act.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];

            return parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Parses the bytes as an X.509 certificate and returns its serial number in decimal; a
     * CertificateException is logged and gives an empty string.
     */
    public String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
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
     * Adds "&" unless the URL already ends with "&" or "?": "a?x=1" with key k and value v gives
     * "a?x=1&k=v", and "a?" gives "a?k=v".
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
}
