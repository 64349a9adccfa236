/*
 * Lazily creates the cloud-archive implementation by reflection from a fixed class name and caches
 * it. A failed load is swallowed and returns null, and the next call tries again.
 */
package com.games.gp.sdks.manager;

import com.games.gp.sdks.inf.ICloudArchive;

public class CloudArchiveManager {
    private static ICloudArchive mImpl = null;

    public static synchronized ICloudArchive getCloudArchive() {
        if(mImpl == null){
            try{
                Class<?> cls = Class.forName("com.games.gp.sdks.account.impl.CloudArchiveImpl");
                mImpl = (ICloudArchive)cls.newInstance();
            }catch (Exception ex){

            }
        }
        return mImpl;
    }
}
