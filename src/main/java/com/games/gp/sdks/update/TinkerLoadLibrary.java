package com.games.gp.sdks.update;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a folder first on the app class loader's native library path, so System.loadLibrary finds
 * a downloaded .so there before the installed one. Any failure leaves the path unchanged.
 */
public class TinkerLoadLibrary {

    public static void installNavitveLibraryABI(Context context, File folder, String abi) {
        try {
            Object pathList = field(Class.forName("dalvik.system.BaseDexClassLoader"), "pathList").get(context.getClassLoader());
            Field dirsField = field(pathList.getClass(), "nativeLibraryDirectories");
            List<File> dirs = new ArrayList<>((List<File>) dirsField.get(pathList));
            dirs.remove(folder);
            dirs.add(0, folder);
            dirsField.set(pathList, dirs);
            List<File> all = new ArrayList<>(dirs);
            all.addAll((List<File>) field(pathList.getClass(), "systemNativeLibraryDirectories").get(pathList));
            Method make = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
            make.setAccessible(true);
            field(pathList.getClass(), "nativeLibraryPathElements").set(pathList, make.invoke(null, all));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
