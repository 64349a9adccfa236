/*
 * Static helpers for reading, writing, copying, moving, deleting and finding files by name
 * pattern, with failures reported as printed stack traces plus a null, empty or false result
 * instead of thrown exceptions. Text reads go through readbyte or read, which drain a stream into
 * memory and close it; readToString can also unwrap content that starts with a "DATA$" marker
 * through FileUtil.readEncrypt. xcopy and delete walk directory trees by calling copy or
 * themselves for each entry. The getFile* finders build a regular expression and let
 * getFileWithPattern test every direct child name of one directory against it.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.games.gp.sdks.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class FJFile {
    /**
     * Used by every overload that takes no charset, for both reading and writing.
     */
    private static final String CHARSET = "UTF-8"; //默认 编码方式

    public static String readToString(String filePath) {
        return readToString(filePath, CHARSET);
    }

    public static String readToString(String filePath, String charset) {
        return readToString(filePath, charset, true);
    }

    /**
     * A null or empty charset falls back to the platform default in new String(data). A missing
     * file makes readbyte return null, the String constructor then throws, and the catch turns
     * that into a null result.
     */
    public static String readToString(String filePath, String charset, boolean decodedata) {
        try {
            byte[] data = readbyte(filePath);
            String tmp;
            if (charset == null || charset.equals("")) {
                tmp = new String(data);
            } else {
                tmp = new String(data, charset);
            }

            if (decodedata) {
                // Only text that begins with the five-character "DATA$" marker is unwrapped; the
                // rest after the marker goes to FileUtil.readEncrypt with a fixed numeric
                // argument, and other text comes back unchanged.
                if (tmp.startsWith("DATA$")) {
                    tmp = FileUtil.readEncrypt(tmp.substring(5), -65537);
                }
            }

            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readbyte(String filePath) {
        byte[] rval = null;
        try {
            FileInputStream in = new FileInputStream(filePath);
            rval = readbyte(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rval;
    }

    /**
     * Reads in 1024-byte chunks until end of stream and closes the given stream afterwards, so
     * callers must not reuse it; any read error yields null.
     */
    public static byte[] readbyte(InputStream in) {
        byte[] rval = null;
        try {
            ByteArrayOutputStream byteArr = new ByteArrayOutputStream();
            byte[] cache = new byte[1024];
            int len;
            while ((len = in.read(cache)) != -1)
                byteArr.write(cache, 0, len);
            rval = byteArr.toByteArray();
            byteArr.flush();
            byteArr.close();
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rval;
    }

    public static String read(String filePath) {
        return read(filePath, CHARSET);
    }

    public static String read(InputStream inputStream) {
        return read(inputStream, CHARSET);
    }

    /**
     * Returns "" rather than null when the file cannot be opened, unlike readbyte and
     * readToString.
     */
    public static String read(String filePath, String charset) {
        String rval = "";
        try {
            FileInputStream fis = new FileInputStream(filePath);
            rval = read(fis, charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rval;
    }

    public static String read(InputStream inputStream, String charset) {
        StringBuffer sb = new StringBuffer();
        try {
            InputStreamReader in = new InputStreamReader(inputStream, charset);
            char[] buf = new char[1024];
            int len;
            while ((len = in.read(buf)) != -1)
                sb.append(buf, 0, len);
            in.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Leading and trailing whitespace is trimmed, so a file holding "abc\n" reads back as
        // "abc"; an encoding or I/O error returns whatever was read before it, also trimmed.
        return sb.toString().trim();
    }

    public static boolean write(String filepath, String content) {
        return write(filepath, content, CHARSET);
    }

    public static boolean write(String filepath, String content, String charset) {
        return write(filepath, content, charset, false);
    }

    /**
     * With append false the existing file is truncated, so the result holds only content; with
     * true, content is added after the current bytes.
     */
    public static boolean write(String filepath, String content, String charset, boolean append) {
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                // Missing parent directories are created first so the stream below can open the
                // path.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filepath, append), charset);
            writer.write(content);
            writer.flush();
            writer.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean copy(String source, String target) {
        File fileSrc = new File(source);
        if (!fileSrc.exists() && !fileSrc.isFile()) {
            return false;
        }

        File fileTar = new File(target);
        // Creates the target's parent directories; an existing target file is overwritten because
        // the output stream opens without append.
        fileTar.getParentFile().mkdirs();

        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileSrc.getAbsolutePath()));
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileTar.getAbsolutePath()));
            byte[] b = new byte[1024];
            int len;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件夹到另一个文件夹，如果文件夹存在，则覆盖后面同名文件，不删除前面文件。
     *
     * @param srcDir 源文件夹
     * @param tarDir 目标文件夹
     */
    public static boolean xcopy(String srcDir, String tarDir) {
        File fileSrc = new File(srcDir);
        File fileTar = new File(tarDir);
        if (!fileSrc.exists() || !fileSrc.isDirectory()) {
            return false;
        }
        // Target directories are created up front, so even an empty source yields an empty target
        // directory.
        fileTar.mkdirs();
        String tmp;
        boolean flag = true;
        File[] list = fileSrc.listFiles();
        if (list != null) {
            for (File file : list) {
                // Each entry keeps its name under the target; for source a/ holding x.txt and
                // sub/, x.txt goes to tarDir/x.txt and sub is copied recursively into tarDir/sub.
                tmp = fileTar.getAbsolutePath() + "/" + file.getName();
                if (file.isDirectory()) {
                    flag = xcopy(file.getAbsolutePath(), tmp);
                } else if (file.isFile()) {
                    flag = copy(file.getAbsolutePath(), tmp);
                }

                // The first failed copy stops the walk and returns false, leaving entries already
                // copied in place; entries that are neither file nor directory keep the previous
                // result.
                if (flag == false) {
                    return false;
                }
            }
        }
        return flag;
    }

    public static boolean rename(String source, String target) {
        File fileSrc = new File(source);
        File fileTar = new File(target);
        if (!fileSrc.exists()) {
            return false;
        }
        // An existing target is deleted first, so the rename replaces it; if renameTo then fails,
        // that old target is already gone.
        if (fileTar.exists()) {
            fileTar.delete();
        }

        fileTar.getParentFile().mkdirs();
        return fileSrc.renameTo(fileTar);
    }

    /**
     * Deletes depth first, since a directory must be empty before File.delete succeeds on it.
     */
    public static boolean delete(String path) {
        boolean flag = true;
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] list = file.listFiles();
                if (list != null) {
                    for (File f : list) {
                        // A failed child marks the result false but the loop goes on deleting the
                        // remaining entries.
                        if (!delete(f.getAbsolutePath())) {
                            flag = false;
                        }
                    }
                }
            }

            if (!file.delete()) {
                flag = false;
            }
        } else {
            // A path that does not exist counts as a failure, so deleting twice returns false the
            // second time.
            flag = false;
        }

        return flag;
    }

    public static File getFileStartsWith(String baseDir, String startName) {
        return getFileStartsWith(baseDir, startName, "_");
    }

    public static File getFileStartsWith(String baseDir, String startName, String split) {
        // Matches the exact name or the name followed by the separator; for "level" with "_" it
        // finds "level" or "level_2.dat" but not "levels". Pattern.quote keeps dots or other regex
        // characters in the names literal.
        String pattern = "^(" + Pattern.quote(startName) + "|" + Pattern.quote(startName + split) + ".*)";
        return getFileWithPattern(baseDir, pattern);
    }

    public static File getFileEndsWith(String baseDir, String startName) {
        // Matches any name ending in the given text, for example ".json" finds "save.json" but not
        // "save.json.bak".
        String pattern = ".*?" + Pattern.quote(startName) + "$";
        return getFileWithPattern(baseDir, pattern);
    }

    public static File getFileWithPattern(String baseDir, String pattern) {
        File file = new File(baseDir);
        if (file.exists()) {
            File[] list = file.listFiles();
            if (list != null) {
                for (File f : list) {
                    // String.matches must cover the whole name, and the first match in listFiles
                    // order wins, an order File.listFiles does not guarantee; null comes back when
                    // the directory is missing or nothing matches.
                    if (f.getName().matches(pattern)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

}
