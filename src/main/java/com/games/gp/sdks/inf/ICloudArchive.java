package com.games.gp.sdks.inf;

/**
 * Cloud save operations; every method returns its result as a String.
 */
public interface ICloudArchive {
    /**
     * 获取云存档状态
     *
     * @param fileName 如果是上传下载，需要文件名称
     */
    String getStatus(int iCode, String fileName);

    /**
     * 下载云存档
     */
    public String download(String fileName);

    /**
     * 上传云存档
     *
     * @param flag     1:直接文本上传 0:文件增量上传
     * @param fileName 上传文件名称
     * @param filePath 上传文本串 或者 文件路径
     */
    String upload(int flag, String fileName, String filePath);

    /**
     * 通知外部最后操作结果
     */
    String notifyDownloadResult(String result);
}
