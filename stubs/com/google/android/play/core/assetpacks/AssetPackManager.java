// Stand-in for Play Core asset delivery (not the vendor's code): a fetch reports pending, downloading and completed to the listeners, and the
// pack (the app's assets under assetpacks/<pack>/) then lies in <files dir>/assetpacks/<pack>/, where getAssetLocation finds its files.
// A fetch that names a pack the app does not hold fails.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    private static final long SIZE = 1024;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Map<String, Integer> status = new HashMap<>();

    AssetPackManager(Context context) { this.context = context; }

    private File dir(String pack) { return new File(context.getFilesDir(), "assetpacks/" + pack); }

    private synchronized int statusOf(String pack) {
        Integer s = status.get(pack);
        return s != null ? s : dir(pack).isDirectory() ? AssetPackStatus.COMPLETED : AssetPackStatus.NOT_INSTALLED;
    }

    private void report(String pack, int st, long bytes) {
        main.post(() -> {
            int cur = statusOf(pack);
            if (cur == AssetPackStatus.CANCELED || cur == AssetPackStatus.NOT_INSTALLED) return;
            if (st == AssetPackStatus.COMPLETED) copy("assetpacks/" + pack, dir(pack));
            synchronized (this) { status.put(pack, st); }
            for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(new AssetPackState(pack, st, bytes, SIZE));
        });
    }

    public Task<AssetPackStates> fetch(List<String> packs) {
        for (String pack : packs) if (!held(pack)) return Tasks.forException(new Exception("pack not available: " + pack));
        Map<String, AssetPackState> states = new HashMap<>();
        for (String pack : packs) {
            if (statusOf(pack) != AssetPackStatus.COMPLETED) {
                synchronized (this) { status.put(pack, AssetPackStatus.PENDING); }
                report(pack, AssetPackStatus.PENDING, 0);
                report(pack, AssetPackStatus.DOWNLOADING, SIZE / 2);
            }
            report(pack, AssetPackStatus.COMPLETED, SIZE);
            states.put(pack, new AssetPackState(pack, statusOf(pack), 0, SIZE));
        }
        return Tasks.forResult(new AssetPackStates(states));
    }

    public AssetPackStates cancel(List<String> packs) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String pack : packs) {
            synchronized (this) { if (statusOf(pack) != AssetPackStatus.COMPLETED) status.put(pack, AssetPackStatus.CANCELED); }
            AssetPackState s = new AssetPackState(pack, statusOf(pack), 0, SIZE);
            states.put(pack, s);
            if (s.status() == AssetPackStatus.CANCELED) main.post(() -> { for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(s); });
        }
        return new AssetPackStates(states);
    }

    public Task<Void> removePack(String pack) {
        synchronized (this) { status.put(pack, AssetPackStatus.NOT_INSTALLED); }
        delete(dir(pack));
        return Tasks.forResult(null);
    }

    /** The store holds the packs the app carries under assetpacks/. */
    private boolean held(String pack) {
        try {
            String[] names = context.getAssets().list("assetpacks/" + pack);
            return names != null && names.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** The store's copy of a pack: the app's assets under assetpacks/<pack>/. */
    private void copy(String asset, File to) {
        try {
            String[] names = context.getAssets().list(asset);
            if (names == null || names.length == 0) {
                try (InputStream in = context.getAssets().open(asset)) {
                    to.getParentFile().mkdirs();
                    Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException notAFile) {
                    to.mkdirs();
                }
                return;
            }
            to.mkdirs();
            for (String name : names) copy(asset + "/" + name, new File(to, name));
        } catch (IOException e) {
            to.mkdirs();
        }
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) for (File c : files) delete(c);
        f.delete();
    }

    public AssetLocation getAssetLocation(String pack, String assetPath) {
        File f = new File(dir(pack), assetPath);
        return statusOf(pack) == AssetPackStatus.COMPLETED && f.isFile() ? new AssetLocation(f.getPath(), 0, f.length()) : null;
    }

    public void registerListener(AssetPackStateUpdateListener l) { main.post(() -> listeners.add(l)); }

    public void unregisterListener(AssetPackStateUpdateListener l) { main.post(() -> listeners.remove(l)); }

    public Task<Integer> showCellularDataConfirmation(Activity activity) { return Tasks.forResult(Activity.RESULT_OK); }
}
