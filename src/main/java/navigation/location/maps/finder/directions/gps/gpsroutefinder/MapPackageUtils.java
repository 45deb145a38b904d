/*
 * Collects the installed HERE map packages asynchronously. The constructor starts engine
 * initialisation; on success the listener is registered and the package tree is requested, and the
 * completion callback fills the list. Until that callback the list returned by getMapPackages is
 * empty, and it stays empty if initialisation or the request fails.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import androidx.appcompat.app.AppCompatActivity;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed HERE map packages, for the older map screens: starts the map engine, asks the MapLoader for its
 * package tree and adds the installed packages (the highest installed one on each branch) to a list the caller
 * holds and may add to. removeListener stops listening to the loader.
 */
public class MapPackageUtils {
    /**
     * Handed out as it is, so the caller sees packages added later by the callback.
     */
    private final List<MapPackage> mapPackages = new ArrayList<>();
    /**
     * Null until the engine initialises without error; removeListener relies on that.
     */
    private MapLoader mapLoader;
    private final MapLoader.Listener listener = new MapLoader.Listener() {
        @Override
        public void onGetMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
            // On any other result code nothing is added and no error is reported.
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                // Only the root's children are walked; the root package itself is never added.
                for (MapPackage child : rootMapPackage.getChildren()) {
                    addInstalled(child);
                }
            }
        }

        // The remaining callbacks are required by the interface and do nothing here.
        @Override
        public void onProgress(int progressPercentage) {
        }

        @Override
        public void onInstallationSize(long diskSize, long networkSize) {
        }

        @Override
        public void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion,
                                             String newestMapVersion, MapLoader.ResultCode resultCode) {
        }

        @Override
        public void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
        }

        @Override
        public void onInstallMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
        }

        @Override
        public void onUninstallMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
        }
    };

    public MapPackageUtils(AppCompatActivity activity) {
        // Initialisation reports back later; any error other than NONE ends the work here, leaving
        // mapLoader null.
        MapEngine.getInstance().init(new ApplicationContext(activity), error -> {
            if (error == OnEngineInitListener.Error.NONE) {
                mapLoader = MapLoader.getInstance();
                // The listener is added before the request so the completion callback cannot be
                // missed.
                mapLoader.addListener(listener);
                mapLoader.getMapPackages();
            }
        });
    }

    private void addInstalled(MapPackage mapPackage) {
        // Depth-first, stopping at the first installed package on a branch: an installed country
        // is added and its regions are not visited, while an uninstalled continent has its
        // countries checked.
        if (mapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED) {
            mapPackages.add(mapPackage);
        } else {
            for (MapPackage child : mapPackage.getChildren()) {
                addInstalled(child);
            }
        }
    }

    public List<MapPackage> getMapPackages() {
        return mapPackages;
    }

    public void removeListener() {
        // Before successful initialisation no listener was added, so there is nothing to remove.
        if (mapLoader != null) {
            mapLoader.removeListener(listener);
        }
    }
}
