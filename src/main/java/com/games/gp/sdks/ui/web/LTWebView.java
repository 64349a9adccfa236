/*
 * Wraps a JavaScript-enabled WebView and a large spinner centred above it in one full-size
 * RelativeLayout, with a bridge object exposed to page scripts as "jsi". The WebViewClient shows
 * the spinner when a page starts and hides it when it finishes, and handles every link itself:
 * market links and links to another host go to Utils.callWebBrowser, while same-host links load
 * here. The last URL that failed to load is kept so that reloadFailedUrl can retry it with its
 * query rebuilt. onPageClose passes a close request to the listener given at construction, if
 * there is one.
 */
package com.games.gp.sdks.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

public class LTWebView extends RelativeLayout
{
	/**
	 * Holds only the most recent failing URL reported by onReceivedError, and stays null until a
	 * load fails.
	 */
	private String failedUrl = null;
    private Context mContext = null;
    private WebView ltWebView   = null;
    /**
     * Built in init with this layout and registered as the page's "jsi" object; getCaller returns
     * this same instance.
     */
    public JavaScriptInterface caller = null;
    private ProgressBar pbLoading = null;
    private CookieManager manager = null;
    /**
     * Optional; onPageClose checks it for null before calling it.
     */
    private onPageClose listener;
    
    private static final String PREFIX_MARKET 	= "market://";
    
    private static final int MSG_SHOW_LOAD   	= 1;
    private static final int MSG_HIDE_LOAD    	= 2;
    
    public WebView getWebView() {
        return ltWebView;
    }
    public JavaScriptInterface getCaller() {
        return caller;
    }
    public interface onPageClose
    {
    	void onClose(boolean tellGame);
    }
    
	/**
	 * No callbacks are overridden, so page chrome events get WebChromeClient's default handling.
	 */
	private WebChromeClient ltWebChromeClient = new WebChromeClient()
	{
		
	};
	
	private WebViewClient ltWebViewClient = new WebViewClient()
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pbLoading.setVisibility(VISIBLE);
			// Raising the spinner keeps it drawn above the WebView until onPageFinished hides it
			// again.
			pbLoading.bringToFront();
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (isMarketUrl(url)) {
				pbLoading.setVisibility(VISIBLE);
				pbLoading.bringToFront();
				
                openWithMarket(url);
                
                pbLoading.setVisibility(GONE);
                
                return true;
            }
			else if (url.indexOf("tel:") < 0)
            {
				// Only pages of the current page's host stay in this view, whose JavaScript reaches
				// the jsi bridge; a link to another host opens in the browser.
				if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
					Utils.callWebBrowser(mContext, url);
					return true;
				}
				pbLoading.setVisibility(VISIBLE);
				pbLoading.bringToFront();
				
                // Loading the URL here and returning true below means the WebView never follows a
                // link on its own.
                view.loadUrl(url);
            }

            // Every branch returns true, and a URL containing "tel:" skips both branches, so it is
            // neither loaded here nor handed on.
            return true; 
		}
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Overwritten on each error, so reloadFailedUrl retries only the latest failure.
            failedUrl = failingUrl;
        }
		@Override
		public void onPageFinished(WebView view, String url)
		{
			pbLoading.setVisibility(GONE);
		}
	};
	private boolean isMarketUrl(String url)
	{
        return (url.toLowerCase().indexOf(PREFIX_MARKET) != -1);
    }
	private void openWithMarket(String url)
	{
		Utils.callWebBrowser(mContext, url);
    }
	  
    /**
     * Bound to the looper of the thread that constructs the view; what 1 shows the spinner, 2
     * hides it, and any other value is ignored.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            switch (what)
            {
                case MSG_SHOW_LOAD:
                    pbLoading.setVisibility(VISIBLE);
                    break;
                case MSG_HIDE_LOAD:
                    pbLoading.setVisibility(GONE);
                    break;
            }
        }
    };
   public LTWebView(Context context,onPageClose _listener)
   {	   
	   super(context);
       mContext = context;
       listener = _listener;
       // The cookie sync manager is created and cookies are accepted before init builds the
       // WebView.
       CookieSyncManager.createInstance(context);  
       manager = CookieManager.getInstance();  
       manager.setAcceptCookie(true);
	   init();
   }
   
   private void init()
   {
	   pbLoading = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge); 
       LayoutParams loadingLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,  
               LayoutParams.WRAP_CONTENT);
       pbLoading.setLayoutParams(loadingLayoutParams);
       // The rule is added after setLayoutParams but on the same object, so the spinner is still
       // centred.
       loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
	   
	   ltWebView = new WebView(mContext);
	   ltWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	   WebSettings webSettings = ltWebView.getSettings();
	   webSettings.setUseWideViewPort(true);
	   webSettings.setLoadWithOverviewMode(true);
	   webSettings.setBuiltInZoomControls(false);
	   webSettings.setSupportZoom(false);
	   webSettings.setDomStorageEnabled(true);
	   webSettings.setJavaScriptEnabled(true);
	   // This second scroll bar style call replaces the outside-overlay style set above.
	   ltWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	   ltWebView.setWebChromeClient(ltWebChromeClient);
	   ltWebView.setWebViewClient(ltWebViewClient);
	   caller = new JavaScriptInterface(mContext,this);
	   ltWebView.addJavascriptInterface(caller, "jsi");
	   LayoutParams webviewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	   ltWebView.setLayoutParams(webviewLayoutParams);
	   LayoutParams ltWebViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	   this.setLayoutParams(ltWebViewLayoutParams);
	   this.addView(ltWebView);
	   // Added after the WebView, so the spinner is drawn on top of it.
	   this.addView(pbLoading);
	   ltWebView.requestFocus();
   }
 
   public void reloadFailedUrl()
   {
	   String[][] argus = null;
	   // when false, a failed url with parameters is rebuilt but not reloaded
	   boolean isLoad = true;
	   
	   try {
		   String[] data = failedUrl.split("[?]");
		   if (data.length > 1) {
			   String param = data[1];
			   if (param.startsWith("&"))
				   param = param.substring(1);
			   if (param.endsWith("&"))
				   param = param.substring(0, param.length() - 1);
			   String[] params = param.split("[&]");
			   argus = new String[params.length][2];
			   if (params != null && params.length > 0) {
				   for (int i = 0; i < params.length; i++) {
					   String[] argu = params[i].split("[=]");
					   argus[i][0] = argu[0];
					   argus[i][1] = argu.length > 1 ? argu[1] : "";
				   }
				   String newUrl = formatUrl(data[0], argus);
				   if (newUrl != null) {
					   if (isLoad)
						   ltWebView.loadUrl(newUrl);
				   	return;
				   }
			   }
		   }
	   } catch (Exception ex) {
		   Logger.printStackTrace(ex);
	   }
	   ltWebView.loadUrl(failedUrl);
   }
   /**
    * Appends each key=value pair to url, adding "?" when url has none and adding "&" before a pair
    * unless url already ends in "?" or "&". A pair with one element gets an empty value. With null
    * or empty params, url is returned unchanged.
    */
   public String formatUrl(String url, String[][] params)
	{
		String result = "";
		if (params != null && params.length > 0) {
			String value = "";
			String key = "";
			String[] param = null;
			if (!url.contains("?"))
				url += "?";
			for (int i = 0; i < params.length; i++) {
				param = params[i];
				value = "";
				key = param[0];
				if (param.length > 1)
					value = param[1];
				if (!url.endsWith("?") && !url.endsWith("&"))
					url += "&";
				result = key + "=" + value;
				url += result;
			}
		 }
		return url;
	}
   /**
    * Returns the last query segment that contains name anywhere, so name "id" also matches
    * "uid=3". The url must contain "?", or indexing the split result throws.
    */
   private String getUrlParam(String url,String name)
   {
	   String result = null;
	   String[] args = null;
	   String domain = null;

	   domain = url.split("[?]")[1];
       args = domain.split("[&]");
       for (int i=0;i<args.length;i++)
	   {
    	   String s1 = args[i];
    	   String s2 = name;
    	   if (s1.contains(s2))
    	   {
    		   result = args[i];
    	   }
       }
	   return result;
   }
   /**
    * Picks the segment the same way getUrlParam does, then returns the second "="-separated part,
    * or null if there is no "=". Example: url "a?uid=3&x" with name "id" yields "3". The url needs
    * a query and a segment containing name.
    */
   private String getUrlParamValue(String url,String name)
   {
	   String result = null;
	   String[] args = null;
	   String domain = null;

	   domain = url.split("[?]")[1];
       args = domain.split("[&]");
       for (int i=0;i<args.length;i++)
	   {
    	   String s1 = args[i];
    	   String s2 = name;
    	   if (s1.contains(s2))
    	   {
    		   result = args[i];
    	   }
       }
       
       String[] p = result.split("[=]");
       if (p.length > 1)
    	   result = p[1];
       else
    	   result = null;
	   return result;
   }
   /**
    * Passes tellGame to the listener when one was given; otherwise the call does nothing.
    */
   public void onPageClose(boolean tellGame)
   {
	   if (listener != null)
		   listener.onClose(tellGame);
   }
}
