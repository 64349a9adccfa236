/*
 * Fetches the parameter config and caches its JSON text, handing it to callers through callbacks.
 * The first caller while no fetch is running starts it on the thread pool, and callers that arrive
 * during the fetch are queued and served from the same result. After the fetch, the resource
 * section goes to the update helper and the callbacks run; then the outcome is reported and the
 * param object is kept for optParam. An empty result is not cached, so the next call fetches
 * again.
 */
package com.games.gp.sdks.net;

import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.update.UnityUpdateUtil;
import com.games.gp.sdks.utils.BasicParams;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ParamUtils {
	private static String mPackListData = "";
	private static JSONObject mParams = null;
	private static final AtomicBoolean mIsRequestParam = new AtomicBoolean(false);
	private static List<Action<String>> callbacks = new ArrayList<>();
	/**
	 * Returns the default until a fetch has stored a param object; the callbacks run before that
	 * store, so during the first fetch they still see the default.
	 */
	public  static String optParam(String key,String defValue){
		return  mParams==null?defValue:mParams.optString(key,defValue);
    }

    private static void reportGetParamStep(String status) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("type", "getParam");
            payload.put("status", status);
            AppLog.reportSysLog("GameStep", payload.toString());
        } catch (Exception ignore) {
        }
	}
	public static void requestParamConfig(final Action<String> callback){
		// A cached reply answers at once on the caller's thread; otherwise callbacks run on the
		// pool thread.
		if(!TextUtils.isEmpty(mPackListData)){
			if(callback!=null) callback.onResult(mPackListData);
			return;
		}else {
            reportGetParamStep("start");
            ChannelPlatManager.sendEvent("getParamStart","","fireabase");
			// getAndSet lets only one caller start a fetch; the reset in finally allows a new
			// fetch after this one, for example after an empty reply.
			if(!mIsRequestParam.getAndSet(true)){
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
						try {
							mPackListData = GlobalHelper.getUserImpl().getParamConfig();
							// taken before the callbacks run: the launcher's callback checks for an update at once
							try {
								JSONObject mUpdateJson = new JSONObject(mPackListData).getJSONObject("param").optJSONObject("resource");
								if (mUpdateJson != null) {
									UnityUpdateUtil.getInstance().onUpdateData(mUpdateJson);
									Logger.i("mUpdateJson=" + mUpdateJson + "");
								}
							} catch (Exception ignore) {
							}
							if (callback != null)
								callback.onResult(mPackListData);
							// Each queued callback is taken out as it is called, so it runs only once and
							// one queued meanwhile is not cleared away uncalled. The queue is also added
							// to from other threads without locking.
							while (!callbacks.isEmpty()) {
								try {
									callbacks.remove(0).onResult(mPackListData);
								} catch (Exception ignore) {
								}
							}
							if (TextUtils.isEmpty(mPackListData)) {
                                reportGetParamStep("fail");
                                ChannelPlatManager.sendEvent("getParamFail","","fireabase");
							} else {
								try {
                                    reportGetParamStep("success");
                                    ChannelPlatManager.sendEvent("getParamSuc","","fireabase");
									JSONObject paramJson = new JSONObject(mPackListData).optJSONObject("param");
									if (paramJson != null) {
										mParams = paramJson;

										Logger.e("requestParamConfig off");
										String ping = paramJson.optString("pingUri");
										if (!TextUtils.isEmpty(ping))
											GPHttp.postJava(ping, BasicParams.getBasicParams());
									}
								} catch (Exception ignore) {

								}
							}
                        }finally {
							mIsRequestParam.set(false);
						}
                    }
                });
			}
			else{
				// A null callback queued here throws when the queue is drained, and the catch
				// there skips it.
				callbacks.add(callback);
			}
		}

	}
}
