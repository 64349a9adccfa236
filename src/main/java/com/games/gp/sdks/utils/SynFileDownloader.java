package com.games.gp.sdks.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches a URL into dirPath/fileName on the calling thread; a failed fetch leaves no file.
 */
public class SynFileDownloader {
    private final String fileName;
    private final String url;
    private final String dirPath;

    public SynFileDownloader(String fileName, String url, String dirPath) {
        this.fileName = fileName;
        this.url = url;
        this.dirPath = dirPath;
    }

    public void download() {
        FileUtil.sureDirExists(dirPath);
        File file = new File(dirPath, fileName);
        // As the transport does, the setting gpsdk.server (the start and tests) sends the fetch to that base, keeping the path.
        String base = System.getProperty("gpsdk.server");
        try (InputStream in = new URL(base == null ? url : base + new URL(url).getFile()).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
            file.delete();
        }
    }
}
