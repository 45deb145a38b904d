/*
 * Shows the offline map packages installed on the device in a RecyclerView. The user can confirm
 * removal of an installed package in a dialog, or tap a package that is not installed to request
 * its install. Construction shows a progress dialog and, after a delay, initializes the map
 * engine. On success it registers m_listener with the MapLoader singleton, asks for the package
 * tree and wires the views and dialog. The listener's completion callbacks walk that tree, collect
 * installed packages into the static downloadedlist and hand it to refreshListView, which builds
 * the adapter on its first call and only notifies it afterwards. The host calls removeListener
 * when it is destroyed.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Lists the installed offline map packages via the MapLoader and lets the
 * user uninstall (or install) them.
 */
public class MapListViewDownloaded {
    private static final String TAG = "MapListViewsample";
    /**
     * Preferences file name, shared by the purchase-flag read in initMapEngine and by saveData, so
     * both use the same store.
     */
    private final static String MY_PREF = "mypref";
    /**
     * Key under which saveData writes the JSON form of a package list.
     */
    private final static String DOWNLOADED_MAPS = "DOWNLOADED_MAPS";
    /**
     * Set in initUIElements and written by the listener callbacks, which show progress, an
     * installing message, an empty-list message or nothing in it.
     */
    private TextView mProgressTextView;
    private String diskCacheRoot;
    private String diskCacheNew;
    /**
     * Always a one-element list holding the id of the last clicked package, rebuilt on each click;
     * the uninstall dialog's confirm button passes it to the loader.
     */
    private List<Integer> clickedIdList;
    private DownloadListAdapter mapListAdapter;
    private MapLoader mMapLoader;
    /**
     * Rows of the adapter; click positions from both click paths index into it, so it must be set
     * in the same branch that creates the adapter.
     */
    private List<MapPackage> mCurrentMapPackageList;
    /**
     * Root of the last package tree the loader returned, stored whatever the result code was.
     */
    private MapPackage rootPackage;
    SharedPreferences sharedPreferences;
    private RecyclerView downloadedMapListView;
    private AppCompatActivity mActivity;
    private Dialog mainDialoguninstall;
    private MapPackage clickedMapPackage;
    /**
     * Static and public, so it outlives this object; each successful tree walk assigns a new list
     * rather than clearing the old one, so references taken earlier keep the earlier contents.
     */
    public static ArrayList<MapPackage> downloadedlist = new ArrayList<>();
    /*
    Constructor
     */
    MapListViewDownloaded(AppCompatActivity mActivity) {
        // The activity must be stored before initMapEngine, which uses it for the dialog, the
        // handler callback and the preferences.
        this.mActivity = mActivity;
        initMapEngine();
    }

    /*
    Initialize the MapEngine. Without the initialization of the
    Map engine you can not access any Map Data
 */
    private void initMapEngine() {
        // The returned path is not kept here.
        MainActivity.getDiskCachePath(mActivity) ;
        try {
            // Reads the INTENT_NAME meta-data entry; the value is not kept, and a missing package
            // name only logs an error and lets setup go on.
            ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            info.metaData.getString("INTENT_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().toString(), "Failed to find intent name, NameNotFound: " + e.getMessage());
        }
        // Shown at once and dismissed by the engine init callback, so it stays up for at least the
        // 3000 ms delay plus the init time.
        ProgressDialog dialog = ProgressDialog.show(mActivity, null,
                mActivity.getString(R.string.loading_downloaded));

        // Engine init is posted 3000 ms after the progress dialog appears. The dialog is dismissed
        // in both branches of the callback. The package list, and with it the UI wiring, is set up
        // only when init reports NONE, and nothing is once the screen is destroyed (its dialog's
        // window is gone, and the loader would keep a listener no one removes).
        new Handler().postDelayed(() -> MapEngine.getInstance().init(new ApplicationContext(mActivity),
                initError -> {
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    // Only a NONE result reaches getMapPackages, so on any init error mMapLoader
                    // stays null, the views are never wired and the list stays empty.
                    if (initError == OnEngineInitListener.Error.NONE) {
                        getMapPackages();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }), 3000);
        // Runs right away, before the delayed engine init starts.
        sharedPreferences = mActivity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        sharedPreferences.getBoolean("isPurchased", false);
    }

    /**
     * Helper function to create all GUI elements.
     */
    private void initUIElements() {
        // These views are looked up in the activity's layout, so the activity must have set its
        // content view before engine init succeeds.
        mProgressTextView = mActivity.findViewById(R.id.progressTextView);
        downloadedMapListView = mActivity.findViewById(R.id.downloaded_map_listview);
        LayoutInflater factory = LayoutInflater.from(mActivity);
        // No parent is passed, so the dialog layout's root layout parameters are not applied until
        // setContentView.
        final View textEntryView = factory.inflate(R.layout.uninstalldialog, null);
        mainDialoguninstall = new Dialog(mActivity, R.style.Theme_Dialog);
        mainDialoguninstall.setContentView(textEntryView);

        // Touches outside do not close the dialog, so it is closed only by the No button or by the
        // uninstall completion callback.
        mainDialoguninstall.setCanceledOnTouchOutside(false);
        Button ok_button = mainDialoguninstall.findViewById(R.id.yes);
        // A false return means the loader is busy; the dialog stays open, so the user can press
        // again.
        ok_button.setOnClickListener(v -> {
            // clickedIdList holds the single id set by the last item click. The dialog is shown only
            // after that assignment. The dialog stays open until the uninstall completion callback
            // dismisses it.
            if (!mMapLoader.uninstallMapPackages(clickedIdList)) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.uninstalling),
                        Toast.LENGTH_SHORT).show();
            }
        });
        Button dismis_button = mainDialoguninstall.findViewById(R.id.no);

        // Closes the dialog without touching the loader; clickedIdList keeps the id until the next
        // click replaces it.
        dismis_button.setOnClickListener(v -> mainDialoguninstall.dismiss());
        // Item clicks are read from touches, so taps land here from the first touch on, whether or
        // not the adapter has been created yet.
        downloadedMapListView.addOnItemTouchListener(
                new RecyclerItemClickListener(mActivity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes mCurrentMapPackageList, the list the adapter was
                        // created with.
                        clickedMapPackage = mCurrentMapPackageList.get(position);
                        // A fresh list each click, so the uninstall request never holds more than
                        // one id.
                        List<Integer> list = new ArrayList<>();
                        list.add(clickedMapPackage.getId());
                        clickedIdList = list;
                        // Installed packages only open the confirm dialog; the uninstall starts
                        // from its Yes button.
                        if (clickedMapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED) {
                            mainDialoguninstall.show();
                            return;
                        }
                        // Any other state requests an install at once; a false return means the
                        // loader is busy and nothing is queued.
                        if (!mMapLoader.installMapPackages(list)) {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity,
                                    mActivity.getResources().getString(R.string.downloading) + clickedMapPackage.getTitle(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }));
    }

    private void getMapPackages() {
        Log.d(TAG, "getMapPackages()");
        // start downloading map package information for
        // available packages
        mMapLoader = MapLoader.getInstance();
        // The listener is added before the request so the onGetMapPackagesComplete reply is not
        // missed.
        mMapLoader.addListener(m_listener);
        // Asynchronous; its result arrives in m_listener.onGetMapPackagesComplete, which fills and
        // shows the list.
        mMapLoader.getMapPackages();
        // Sets the views and dialog that the listener callbacks and click handlers use, so it must
        // run before any of them needs those fields.
        initUIElements();
    }

    /**
     * Called by the host when it is destroyed, so a closed screen no longer hears the loader.
     */
    void removeListener() {
        // mMapLoader is set only once engine init succeeded, so on a failed or still-pending init
        // there is nothing to remove.
        if (mMapLoader != null) {
            mMapLoader.removeListener(m_listener);
        }
    }

    /**
     * Follows the same install or uninstall rules as the RecyclerView item click, but also handles
     * group packages that have children.
     */
    void onListItemClicked(AdapterView parent, View v, int position, long id) {
        clickedMapPackage = mCurrentMapPackageList.get(position);
        List<MapPackage> children = clickedMapPackage.getChildren();

        // Packages with children only refresh the list (the adapter keeps its rows). Only packages
        // without children are installed or uninstalled.
        if (children.size() > 0) {
            refreshListView2(new ArrayList<>(children), "onListItemClicked");
        } else {
            List<Integer> list = new ArrayList<>();
            list.add(clickedMapPackage.getId());
            clickedIdList = list;
            // For an installed leaf this only opens the confirm dialog; mainDialoguninstall exists
            // only after initUIElements has run.
            if (clickedMapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED) {
                mainDialoguninstall.show();
                return;
            }
            // Not installed: the install is requested directly, and a busy loader gives a toast
            // instead.
            if (!mMapLoader.installMapPackages(list)) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity,
                        mActivity.getResources().getString(R.string.downloading) + clickedMapPackage.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The caller tag is not read here. On the first call the adapter is built from the given list;
     * on later calls the list argument is not used.
     */
    private void refreshListView(ArrayList<MapPackage> mapPackageList, String caller) {
        if (mapListAdapter != null) {
            mapListAdapter.notifyDataSetChanged();
        } else {
            mapListAdapter = new DownloadListAdapter(mActivity, mapPackageList);
            // The layout manager is set only on this first path; refreshListView2 never sets one.
            downloadedMapListView.setLayoutManager(new LinearLayoutManager(mActivity));
            downloadedMapListView.setAdapter(mapListAdapter);
            // Set with the adapter, so click positions index the rows it shows: later calls only
            // notify it, and its rows show the packages' new states.
            mCurrentMapPackageList = mapPackageList;
        }
    }

    /**
     * Same as refreshListView except that no layout manager is set when the adapter is first
     * created.
     */
    private void refreshListView2(ArrayList<MapPackage> mapPackageList, String caller) {
        if (mapListAdapter != null) {
            mapListAdapter.notifyDataSetChanged();
        } else {
            mapListAdapter = new DownloadListAdapter(mActivity, mapPackageList);

            downloadedMapListView.setAdapter(mapListAdapter);

            mCurrentMapPackageList = mapPackageList;
        }
    }

    /**
     * One listener instance, added in getMapPackages and removed in removeListener; every callback
     * below uses the views and dialog set in initUIElements.
     */
    private MapLoader.Listener m_listener = new MapLoader.Listener() {
        /*
        The callback that is called when the installation status changes.
         */
        @Override
        public void onProgress(int percentage) {
            // Below 100 the label is the progress text plus the number, for example 42 gives the
            // progress string followed by 42; at 100 or more it shows the installing text.
            if (percentage < 100) {
                mProgressTextView.setText(mActivity.getResources().getString(R.string.progress) + percentage);
            } else {
                mProgressTextView.setText(mActivity.getResources().getString(R.string.installing));
            }


        }

        /*
        The callback that is called when getting the available list of map packages.
         */
        @Override
        public void onGetMapPackagesComplete(final MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
            // Check if getting map packages was successful.

            rootPackage = rootMapPackage;
            // Only a successful result rebuilds the list; any other code apart from busy leaves
            // the screen as it was.
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                // The root's direct children are only containers for the walk; their own
                // installation state is never checked.
                List<MapPackage> list = rootMapPackage.getChildren();

                // A new list per walk. Packages at the j, k and l levels are added when their
                // state name is INSTALLED, so one installed country and two installed regions
                // under it give three entries.
                downloadedlist = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Log.d(TAG, "onGetMapPackagesComplete: i " + list.get(i).getTitle() + ", " + i);

                    // Each getChildren call in these loops is repeated on every access rather than
                    // kept in a local variable.
                    for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                        Log.d(TAG, "onGetMapPackagesComplete: j " + list.get(i).getChildren().get(j).getTitle() + ", " + j);
                        if (list.get(i).getChildren().get(j).getInstallationState().toString().equals("INSTALLED")) {
                            downloadedlist.add(list.get(i).getChildren().get(j));
                        }
                        // Checked after its parent, so an installed parent comes before its
                        // installed children in the list.
                        for (int k = 0; k < list.get(i).getChildren().get(j).getChildren().size(); k++) {
                            Log.d(TAG, "onGetMapPackagesComplete: k " + list.get(i).getChildren().get(j).getChildren().get(k).getTitle() + " , " + k);

                            if (list.get(i).getChildren().get(j).getChildren().get(k).getInstallationState().toString().equals("INSTALLED")) {
                                downloadedlist.add(list.get(i).getChildren().get(j).getChildren().get(k));
                            }
                            // The deepest level walked; packages below l are never checked.
                            for (int l = 0; l < list.get(i).getChildren().get(j).getChildren().get(k).getChildren().size(); l++) {
                                Log.d(TAG, "onGetMapPackagesComplete: k " + list.get(i).getChildren().get(j).getChildren().get(k).getChildren().get(l).getTitle() + " , " + k);

                                if (list.get(i).getChildren().get(j).getChildren().get(k).getChildren().get(l).getInstallationState().toString().equals("INSTALLED")) {
                                    downloadedlist.add(list.get(i).getChildren().get(j).getChildren().get(k).getChildren().get(l));
                                }

                            }

                        }
                    }

                }

                // With no installed packages the progress label stays visible, as an empty-list
                // message, while the list is still refreshed.
                if (downloadedlist.size() == 0) {
                    mProgressTextView.setVisibility(View.VISIBLE);
                } else {
                    mProgressTextView.setVisibility(View.GONE);

                }
                // The caller tag is not read by refreshListView.
                refreshListView(downloadedlist, "shiva");
            } else if (resultCode == MapLoader.ResultCode.OPERATION_BUSY) {
                // A busy loader triggers an immediate new request, which repeats for as long as
                // each reply reports busy.
                mMapLoader.getMapPackages();
            }
        }

        // Serializes the given list with Gson and stores the JSON string in the preferences under
        // DOWNLOADED_MAPS.
        private void saveData(final ArrayList<MapPackage> downloadedList) {

            SharedPreferences sharedPref = mActivity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = sharedPref.edit();
            Gson gson = new Gson();
            String json = gson.toJson(downloadedList);
            prefsEditor.putString(DOWNLOADED_MAPS, json);
            // apply writes to disk in the background and reports no failure.
            prefsEditor.apply();
        }

        /**
         * The callback that is called when check for an update was completed.
         */
        @Override
        public void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion,
                                             String updateVersion, MapLoader.ResultCode resultCode) {
            Log.d(TAG, "onCheckForUpdateComplete()");
            // Success either starts an update or reports the current version; busy asks again;
            // other codes show nothing.
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                if (updateAvailable) {
                    // A false return means the loader is busy; the update result arrives in
                    // onPerformMapDataUpdateComplete.
                    Boolean res = mMapLoader.performMapDataUpdate();
                    if (res == false) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The message names both versions, for example the starting text followed
                        // by the current version, then " to " and the new one.
                        Toast.makeText(mActivity,
                                mActivity.getResources().getString(R.string.starting_map_update) + currentMapVersion
                                        + " to " + updateVersion, Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.map_current_version) + currentMapVersion
                                    + " is the latest",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == MapLoader.ResultCode.OPERATION_BUSY) {
                // Retried at once on each busy reply, like the package request.
                mMapLoader.checkForMapDataUpdate();
            }
        }

        /**
         * The callback that is called when update was completed.
         */
        @Override
        public void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
            // Non-successful results show nothing and leave the list as it was.
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_update_complete),
                        Toast.LENGTH_SHORT).show();

                // The adapter keeps its rows, so the list only shows the packages' new states.
                refreshListView(new ArrayList<>(rootMapPackage.getChildren()),
                        "onPerformMapDataUpdateComplete");
            }
        }

        /**
         * The callback that is called when installation of map packages was completed.
         */
        @Override
        public void onInstallMapPackagesComplete(final MapPackage rootMapPackage, MapLoader.ResultCode resultCode) {
            // The progress text is cleared for every result code, before the code is checked.
            mProgressTextView.setText("");
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                // The root's direct children are passed, but with an adapter already present
                // refreshListView ignores the list and only notifies.
                List<MapPackage> children = rootMapPackage.getChildren();

                refreshListView(new ArrayList<>(children), "onInstallMapPackagesComplete");

                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_install_complete),
                        Toast.LENGTH_SHORT).show();



            } else if (resultCode == MapLoader.ResultCode.OPERATION_CANCELLED) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_install_cancel),
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The callback that is called when uninstallation of map packages was completed.
         */
        @Override
        public void onUninstallMapPackagesComplete(final MapPackage rootMapPackage,
                                                   MapLoader.ResultCode resultCode) {
            // This toast and the dialog dismissal run for every result code, before the code is
            // checked.
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_uninstall_complete), Toast.LENGTH_SHORT).show();

            mainDialoguninstall.dismiss();
            // Unlike onGetMapPackagesComplete, this path does not change the progress label's
            // visibility when the rebuilt list is empty.
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                List<MapPackage> list = rootMapPackage.getChildren();

                // The same walk as onGetMapPackagesComplete: installed packages from the three
                // levels below the root's children (j, k and l).
                downloadedlist = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Log.d(TAG, "onGetMapPackagesComplete: i " + list.get(i).getTitle() + ", " + i);
                    for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                        Log.d(TAG, "onGetMapPackagesComplete: j " + list.get(i).getChildren().get(j).getTitle() + ", " + j);
                        if (list.get(i).getChildren().get(j).getInstallationState().toString().equals("INSTALLED")) {
                            downloadedlist.add(list.get(i).getChildren().get(j));
                        }
                        for (int k = 0; k < list.get(i).getChildren().get(j).getChildren().size(); k++) {
                            Log.d(TAG, "onGetMapPackagesComplete: k " + list.get(i).getChildren().get(j).getChildren().get(k).getTitle() + " , " + k);

                            if (list.get(i).getChildren().get(j).getChildren().get(k).getInstallationState().toString().equals("INSTALLED")) {
                                downloadedlist.add(list.get(i).getChildren().get(j).getChildren().get(k));
                            }
                            for (int l = 0; l < list.get(i).getChildren().get(j).getChildren().get(k).getChildren().size(); l++) {
                                if (list.get(i).getChildren().get(j).getChildren().get(k).getChildren().get(l).getInstallationState().toString().equals("INSTALLED")) {
                                    downloadedlist.add(list.get(i).getChildren().get(j).getChildren().get(k).getChildren().get(l));
                                }
                            }
                        }
                    }

                }



                // The caller tag is not read by refreshListView.
                refreshListView(downloadedlist, "shiva");

            } else if (resultCode == MapLoader.ResultCode.OPERATION_CANCELLED) {
                // Result codes other than success and cancelled give no message.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_uninstall_cancel),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Size estimates are reported here but not shown.
        @Override
        public void onInstallationSize(long diskSize, long networkSize) {
        }
    };


}
