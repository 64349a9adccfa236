/*
 * Builds the cloud save endpoint URLs by appending fixed version paths to one root, so changing
 * getNetRoot moves all four endpoints together. The root ends with a slash, so the appended paths
 * must not start with one.
 */
package com.games.gp.sdks.cloudArchive;

public class URLConfig {

    private static String getNetRoot(){
        return "https://archive.gameapi.example/";
    }

    /**
     * 上传
     */
    public static String getCloudArchiveUploadUrl(){
        return getNetRoot() + "v1/oss.ul";
    }

    /**
     * 下载
     */
    public static String getCloudArchiveDownloadUrl(){
        return getNetRoot() + "v1/oss.dl";
    }

    /**
     * 查询状态
     */
    public static String getCloudArchiveCheckUrl(){
        return getNetRoot() + "v1/oss.ck";
    }

    /**
     * 告诉服务器，下载结果
     */
    public static String getCloudArchiveNotifyUrl(){
        return getNetRoot() + "v1/oss.dln";
    }

}
