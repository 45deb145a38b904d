// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.odml.MapLoader (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.odml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.MapEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline map packages: a small catalogue tree (World, continents, countries, states, regions) whose installation
 * states change on install and uninstall. Every answer reaches the listeners on the main thread. An install reports
 * its size, then progress 0, 25, 50, 75 and 100, one step every {@link #STEP_MS} ms, then its result; an uninstall
 * reports progress 0 and 50, then its result. While one of these (or a data update) runs, another is refused
 * (false); reading the catalogue and checking for updates are always answered. A new application (a new process on
 * a device) starts from the shipped catalogue with nothing installed.
 */
public class MapLoader {

    /** Time between two steps of an install or uninstall. */
    public static final long STEP_MS = 100;
    private static final String MAP_VERSION = "1.0";

    private static MapLoader instance;

    public interface Listener {
        void onProgress(int progressPercentage);

        void onInstallationSize(long diskSize, long networkSize);

        void onGetMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newestMapVersion,
                                      ResultCode resultCode);

        void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onInstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onUninstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);
    }

    /**
     * This stub has only these three codes, so none of its operations reports a failure. The SDK's
     * enum also has failure codes, such as one for no connectivity.
     */
    public enum ResultCode { OPERATION_SUCCESSFUL, OPERATION_BUSY, OPERATION_CANCELLED }

    private final Context app;
    private final MapPackage root = catalogue();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Steps of the running operation not yet run; empty when idle. */
    private final List<Runnable> pending = new ArrayList<>();
    private Runnable onCancel;

    private MapLoader(Context app) {
        this.app = app;
    }

    public static synchronized MapLoader getInstance() {
        Context current = MapEngine.getAppContext();
        if (instance == null || instance.app != current) {
            instance = new MapLoader(current);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean getMapPackages() {
        main.post(() -> {
            for (Listener l : listeners) {
                l.onGetMapPackagesComplete(root, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return true;
    }

    public boolean installMapPackages(List<Integer> packageIds) {
        List<MapPackage> chosen = find(packageIds);
        if (!pending.isEmpty() || chosen.isEmpty()) {
            return false;
        }
        long missing = 0;
        for (MapPackage p : chosen) {
            missing += p.missingSize();
        }
        final long kb = missing;
        List<Runnable> steps = new ArrayList<>();
        steps.add(() -> {
            for (Listener l : listeners) {
                // The network size is always half the disk size in this stub (262144 KB on disk
                // gives 131072). The SDK reports the sizes its map data gives.
                l.onInstallationSize(kb, kb / 2);
            }
            progress(0);
        });
        steps.add(() -> progress(25));
        steps.add(() -> progress(50));
        steps.add(() -> progress(75));
        steps.add(() -> {
            for (MapPackage p : chosen) {
                p.setInstalled(true);
            }
            root.settle();
            progress(100);
            for (Listener l : listeners) {
                l.onInstallMapPackagesComplete(root, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return start(steps, () -> {
            for (Listener l : listeners) {
                l.onInstallMapPackagesComplete(root, ResultCode.OPERATION_CANCELLED);
            }
        });
    }

    public boolean uninstallMapPackages(List<Integer> packageIds) {
        List<MapPackage> chosen = find(packageIds);
        if (!pending.isEmpty() || chosen.isEmpty()) {
            return false;
        }
        List<Runnable> steps = new ArrayList<>();
        steps.add(() -> progress(0));
        steps.add(() -> progress(50));
        steps.add(() -> {
            for (MapPackage p : chosen) {
                p.setInstalled(false);
            }
            root.settle();
            for (Listener l : listeners) {
                l.onUninstallMapPackagesComplete(root, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return start(steps, () -> {
            for (Listener l : listeners) {
                l.onUninstallMapPackagesComplete(root, ResultCode.OPERATION_CANCELLED);
            }
        });
    }

    /** The catalogue shipped with the stand-in is the newest there is. */
    public boolean checkForMapDataUpdate() {
        main.post(() -> {
            for (Listener l : listeners) {
                l.onCheckForUpdateComplete(false, MAP_VERSION, MAP_VERSION, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return true;
    }

    /** Nothing newer exists, so the update is done at its first step. */
    public boolean performMapDataUpdate() {
        List<Runnable> steps = new ArrayList<>();
        steps.add(() -> {
            for (Listener l : listeners) {
                l.onPerformMapDataUpdateComplete(root, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return start(steps, () -> {
            for (Listener l : listeners) {
                l.onPerformMapDataUpdateComplete(root, ResultCode.OPERATION_CANCELLED);
            }
        });
    }

    /** Stops the running operation; its listeners hear OPERATION_CANCELLED and nothing changes. */
    public boolean cancelCurrentOperation() {
        if (pending.isEmpty()) {
            return false;
        }
        for (Runnable step : pending) {
            main.removeCallbacks(step);
        }
        pending.clear();
        Runnable cancelled = onCancel;
        onCancel = null;
        main.post(cancelled);
        return true;
    }

    private void progress(int percent) {
        for (Listener l : listeners) {
            l.onProgress(percent);
        }
    }

    private boolean start(List<Runnable> steps, Runnable cancelled) {
        if (!pending.isEmpty()) {
            return false;
        }
        onCancel = cancelled;
        for (int k = 0; k < steps.size(); k++) {
            final Runnable work = steps.get(k);
            Runnable step = new Runnable() {
                @Override
                public void run() {
                    pending.remove(this);
                    work.run();
                }
            };
            pending.add(step);
            main.postDelayed(step, (k + 1) * STEP_MS);
        }
        return true;
    }

    private List<MapPackage> find(List<Integer> ids) {
        List<MapPackage> found = new ArrayList<>();
        if (ids != null) {
            for (Integer id : ids) {
                MapPackage p = id == null ? null : root.find(id);
                if (p != null && !found.contains(p)) {
                    found.add(p);
                }
            }
        }
        return found;
    }

    /** World; continents; countries; states (two of them split into regions). Sizes in KB. */
    private static MapPackage catalogue() {
        return new MapPackage(0, "World", 0,
                new MapPackage(1, "North America", 0,
                        new MapPackage(10, "USA", 0,
                                new MapPackage(100, "California", 0,
                                        new MapPackage(1000, "Northern California", 262144),
                                        new MapPackage(1001, "Southern California", 327680)),
                                new MapPackage(101, "New York", 245760),
                                new MapPackage(102, "Texas", 409600),
                                new MapPackage(103, "Florida", 286720)),
                        new MapPackage(11, "Canada", 0,
                                new MapPackage(110, "Ontario", 307200),
                                new MapPackage(111, "Quebec", 225280),
                                new MapPackage(112, "British Columbia", 194560)),
                        new MapPackage(12, "Mexico", 471040)),
                new MapPackage(2, "Europe", 0,
                        new MapPackage(20, "Germany", 0,
                                new MapPackage(200, "Bavaria", 358400),
                                new MapPackage(201, "Berlin", 61440),
                                new MapPackage(202, "Hamburg", 40960)),
                        new MapPackage(21, "France", 0,
                                new MapPackage(210, "Ile-de-France", 122880),
                                new MapPackage(211, "Provence-Alpes-Cote d'Azur", 174080)),
                        new MapPackage(22, "United Kingdom", 0,
                                new MapPackage(220, "England", 0,
                                        new MapPackage(2200, "Greater London", 81920),
                                        new MapPackage(2201, "North West England", 133120)),
                                new MapPackage(221, "Scotland", 153600),
                                new MapPackage(222, "Wales", 71680)),
                        new MapPackage(23, "Italy", 512000)),
                new MapPackage(3, "Asia", 0,
                        new MapPackage(30, "India", 0,
                                new MapPackage(300, "Karnataka", 215040),
                                new MapPackage(301, "Maharashtra", 266240),
                                new MapPackage(302, "Delhi", 51200),
                                new MapPackage(303, "Tamil Nadu", 204800)),
                        new MapPackage(31, "Japan", 563200)));
    }
}
