/*
 * Server-backed ICloudArchive: each method builds a JSON body keyed by open_id, posts it with
 * JoymHttp.postString to the matching URLConfig endpoint and returns the reply text unchanged for
 * CloudArchiveAPI to forward. Nothing here parses replies or retries requests.
 */
package com.games.gp.sdks.cloudArchive;

import com.games.gp.sdks.inf.ICloudArchive;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.FileUtil;

import java.io.File;

import org.json.JSONObject;

public class CloudArchiveImplATM implements ICloudArchive {

    /**
     * 上传
     */
    @Override
    public String upload(int vipLv, String filePath, String open_id){
        // The whole save file is read into memory and sent in the "content" field, so the file
        // size is bounded by available memory.
        String content = FileUtil.readFile(new File(filePath));
        JSONObject param = new JSONObject();
        try {
            param.put("open_id", open_id);
            param.put("content", content);
            param.put("vip", vipLv);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveUploadUrl(), param);
    }

    /**
     * 下载
     */
    @Override
    public String download(String open_id) {
        JSONObject param = new JSONObject();
        try {
            param.put("open_id", open_id);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveDownloadUrl(), param);
    }

    /**
     * 结果通知
     */
    @Override
    public String notifyDownloadResult(String open_id) {
        JSONObject param = new JSONObject();
        try {
            param.put("open_id", open_id);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveNotifyUrl(), param);
    }

    /**
     * 查询状态
     */
    @Override
    public String getStatus(int type, String open_id) {
        JSONObject param = new JSONObject();
        try {
            // type is sent as a string, e.g. 2 becomes "2", while vip in upload is sent as a
            // number.
            param.put("type", "" + type);
            param.put("open_id", open_id);
        }catch (Exception e){

        }
        return JoymHttp.postString(URLConfig.getCloudArchiveCheckUrl(), param);
    }

}
