/*
 * Sends cloud-save requests for a tourist account. Every method builds a small JSON body keyed by
 * open_id and posts it to the matching URLConfig endpoint through JoymHttp.postString, with an
 * empty second argument. The raw response string is returned for the caller to parse.
 */
package com.games.gp.sdks.account.impl;

import com.games.gp.sdks.FileUtil;
import com.games.gp.sdks.account.JoymHttp;
import com.games.gp.sdks.inf.ICloudArchive;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;

import java.io.File;

import org.json.JSONObject;

public class CloudArchiveImpl implements ICloudArchive {

    @Override
    public String upload(int vip, String  filePath, String touristID) {
        // The whole save file is read into memory and sent as a single string field, alongside the
        // VIP level.
        String content = FileUtil.readFile(new File(filePath));
        JSONObject data = new JSONObject();
        // A failure in put is swallowed, so the request still goes out with whatever fields were
        // added before it.
        try {
            data.put("open_id",touristID);
            data.put("content",content);
            data.put("vip",vip);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveUploadUrl(),"", data);
    }

    @Override
    public String download(String touristID) {
        JSONObject data = new JSONObject();
        try {
            data.put("open_id",touristID);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveDownloadUrl(),"", data);
    }

    @Override
    public String notifyDownloadResult(String touristID) {
        JSONObject data = new JSONObject();
        try {
            data.put("open_id",touristID);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveNotifyUrl(),"", data);
    }

    @Override
    public String getStatus(int archiveType,String touristID) {
        JSONObject data = new JSONObject();
        try {
            // The archive type is sent as a string, e.g. 2 becomes "2".
            data.put("type",""+archiveType);
            data.put("open_id",touristID);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveCheckUrl(),"", data);
    }
}
