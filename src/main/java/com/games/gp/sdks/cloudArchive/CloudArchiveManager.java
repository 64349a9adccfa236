/*
 * Lazily picks the cloud save implementation and caches it in a static field; getCloudArchive is
 * synchronized, so pool threads calling it at the same time create at most one instance.
 */
package com.games.gp.sdks.cloudArchive;

import com.games.gp.sdks.inf.ICloudArchive;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

public class CloudArchiveManager {

    private static ICloudArchive mImpl = null;

    public static synchronized ICloudArchive getCloudArchive(){
        if (mImpl == null){
            try{
                // Only app ids 100100 and 160197 get CloudArchiveImplATM; for any other id mImpl
                // stays null, each call repeats the check, and callers receive null.
                if (Utils.getAppId(GlobalHelper.getmCurrentActivity()) == 100100 || Utils.getAppId(GlobalHelper.getmCurrentActivity()) == 160197){
                    mImpl = new CloudArchiveImplATM();
                }
            }catch (Exception e){

            }
        }
        return mImpl;
    }

}
