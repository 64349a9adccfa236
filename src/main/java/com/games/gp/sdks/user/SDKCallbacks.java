/*
 * Static relay from SDK events to the game's registered SDKCallbackInf. When no listener is
 * registered, each forwarder returns silently.
 */
package com.games.gp.sdks.user;

import com.games.gp.sdks.archive.ArchiveAPI;
import com.games.gp.sdks.inf.SDKCallbackInf;
import com.games.gp.sdks.ui.mail.MailCloseListener;
import com.games.gp.sdks.user.mail.MailBiz;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class SDKCallbacks {
    public static SDKCallbackInf mInf;
    public static MailCloseListener mMailListener;

    public static void synchronizeDataToServer() {


    }


    public static void OnMailCountChanged() {
        if (mInf == null) return;
        mInf.onMailCountChanged(MailBiz.getInstance().getNeverReadMailNum());
    }

    public static void giveUserReward(String msg) {
        if (mInf == null) return;
        mInf.giveUserReward(msg);
    }

    public static void reduceUserItems(String msg) {
        if (mInf == null) return;
        mInf.reduceUserItems(msg);
    }

    public static void commonMethod(String methodName, String msg) {
        if (mInf == null) return;
        mInf.commonMethod(methodName, msg);
    }

    /**
     * Steps run in a fixed order: the connect implementation is notified, the archive is uploaded,
     * the UI mode is chosen, and only then is the listener handed the raw data.
     */
    public static void onGotPackListData(String jsonData) {
        if(GlobalHelper.getConnectImpl()!=null) {
            GlobalHelper.getConnectImpl().onGotPacksList(jsonData);
        }
        ArchiveAPI.uploadArchive(GlobalHelper.getmCurrentActivity(),jsonData);
        // Defaults to 1: {"uitype":2} gives 2, while JSON without the key, or unparsable JSON,
        // leaves 1.
        int uiType = 1;
        try {
            JSONObject obj = new JSONObject(jsonData);
            if(obj.has("uitype")){
                uiType = obj.getInt("uitype");
            }
        } catch (Exception ex) {
        }finally {
            Logger.d("uiType:"+uiType);
            if(mInf!=null) {
                mInf.UseUIMode(uiType);
            }
        }
        if (mInf == null) return;
        mInf.onGotPackListData(jsonData);
    }

    public static void onGotCDKey(String jsonData) {
        if (mInf == null) return;
        mInf.onGotCDKey(jsonData);
    }

    public static void jumpPage(String pageConfig) {
        if (mInf == null) return;
        mInf.jumpPage(pageConfig);
    }


}
