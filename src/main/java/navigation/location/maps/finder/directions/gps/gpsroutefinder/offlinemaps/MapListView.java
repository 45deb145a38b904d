/*
 * Runs an offline-map download screen on top of the HERE SDK's MapLoader. It starts the MapEngine
 * in the background, requests the package tree, and shows one level of it in a RecyclerView,
 * chosen by the "COUNTRY" extra of the launching Intent. Tapping a package with children stores
 * those children in a static list and starts MainActivity again with the next level, so the static
 * lists carry data from one screen instance to the next. Leaf packages are installed or
 * uninstalled by id, and unless "isPurchased" is set a rewarded ad must pay out first.
 * MapLoader.Listener callbacks drive the progress dialog, the "isDownloaded" preference and list
 * refreshes.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.BackgroundTask;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.service.RemoteConfigUtils;

public class MapListView {

    private static final String TAG = "MapListViewsample";
    protected static ArrayList<MapPackage> downloadStaticList;
    private Dialog downloadMapDialog;
    private MapLoader mMapLoader;
    /**
     * Filled by the adapter on the previous screen just before it starts the next MainActivity.
     * They are static so the new instance can show them in onGetMapPackagesComplete: statesList
     * for level "state", countryStatesList for "country" and regionsList for "region".
     */
    protected static List<MapPackage> statesList = new ArrayList<>();
    protected static List<MapPackage> countryStatesList = new ArrayList<>();
    protected static List<MapPackage> regionsList = new ArrayList<>();
    /**
     * Ids handed to installMapPackages. Each selection replaces it with a one-element list, and
     * the rewarded-ad callback reads it later, so it must still hold the tapped id when the reward
     * arrives.
     */
    private List<Integer> idList;
    private MapPackage clickedMapPackage;
    /**
     * Ids the uninstall dialog's yes button passes to uninstallMapPackages. It is set to the same
     * list as idList on every selection.
     */
    private List<Integer> clickedIdList;
    /**
     * List that click positions index. It is the same object the adapter shows, set on the first
     * refresh and again by filterList.
     */
    private List<MapPackage> m_currentMapPackageList;
    protected static boolean isCountry, isState;
    /**
     * Children of the root package, shown when level is "continent".
     */
    private List<MapPackage> totalCountryList;
    private NumberProgressBar progreesBar;
    private MapLoader.Listener mListener;
    private RecyclerView packageListView;
    private SearchView searchCountry;
    private boolean countrySelected;
    private MapListAdapter mapListAdapter;
    private TextView downloading;
    private Dialog mainDialoguninstall;
    private AppCompatActivity mActivity;
    /**
     * One of "continent", "country", "state" or "region". Any other value leaves the list empty
     * and the search inert.
     */
    private String level;
    private MapListAdapter m_listAdapter;
    /**
     * Becomes true once a rewarded ad is shown on this instance. Until then every tap on "watch"
     * logs the impression event.
     */
    private boolean rewardAdImp;
    private RewardedAd mRewardedVideoAd;
    /**
     * The "mypref" file holds "isPurchased", read before each install, and "isDownloaded", written
     * when a package finishes or a row shows an installed package.
     */
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;
    private final FirebaseAnalytics mFirebaseAnalytics;


    MapListView(AppCompatActivity mActivity) {
        this.mActivity = mActivity;

        // level is read first because the listener and search code switch on it once the engine is
        // ready.
        level = mActivity.getIntent().getStringExtra("COUNTRY");
        initMapEngine();
        sharedPreferences = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
    }

    /**
     * Shows a blocking progress dialog, then starts MapEngine initialisation from a
     * BackgroundTask. On success the engine callback continues into getMapPackages, which builds
     * the listener and UI. On failure the error is only logged and the screen stays empty.
     */
    private void initMapEngine() {
        // The app's MainActivity (this package's MainActivity is the host of this list).
        navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity.getDiskCachePath(mActivity);
        try {
            ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            applicationInfo.metaData.getString("INTENT_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only logs here; engine startup still goes ahead.
            Log.e(getClass().toString(), "Failed to find intent name, NameNotFound: " + e.getMessage());
        }
        // The dialog is dismissed in both branches of the init callback, so it never outlives a
        // failed start.
        final ProgressDialog progDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.loading_countries));
        new BackgroundTask(mActivity) {
            public void doInBackground() {
                // Initialize SDK
                MapEngine.getInstance().init(new ApplicationContext(mActivity), new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(final Error error) {
                        if (error == Error.NONE) {
                            getMapPackages();

                            progDialog.dismiss();

                        } else {
                            Log.e("MapListViewsample", "Failed to initialize MapEngine: " + String.valueOf(error));
                            progDialog.dismiss();
                        }
                    }
                });
            }

            public void onPostExecute() {
            }
        }.execute();

    }

    /**
     * Retrieves list of map packages
     */
    private void getMapPackages() {
        // The call to getMapPackages only starts the request. The tree arrives later in
        // onGetMapPackagesComplete, which needs the listener registered by offlineMapListenerList
        // and the views found by initUIElements.
        Log.d(TAG, "getMapPackages()");
        mMapLoader = MapLoader.getInstance();
        mMapLoader.getMapPackages();
        offlineMapListenerList();
        initUIElements();
    }

    /**
     * One listener serves every MapLoader operation this screen starts. It is registered with
     * addListener and stays attached until removeListener is called.
     */
    private void offlineMapListenerList() {
        mListener = new MapLoader.Listener() {
            @Override
            public void onInstallationSize(long diskSize, long networkSize) {

            }

            @Override
            public void onProgress(int progressPercentage) {
                // Values under 100 move the bar: for example, 42 shows 42 on the
                // NumberProgressBar. Exactly 100 closes the dialog and marks "isDownloaded".
                // Anything above 100 is ignored.
                if (progressPercentage < 100) {
                    progreesBar.setProgress(progressPercentage);
                } else if (progressPercentage == 100) {
                    // Any exception from dismiss is printed and swallowed, so the "isDownloaded"
                    // flag below is still written.
                    try {
                        downloadMapDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editor.putBoolean("isDownloaded", true);
                    editor.commit();
                }
            }

            @Override
            public void onGetMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode errorCode) {
                Log.d(TAG, "onGetMapPackagesComplete()");
                if (errorCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {


                    rootMapPackage.getChildren();
                    totalCountryList = rootMapPackage.getChildren();

                    // Picks the list for this screen's level. For "region", "state" and "country"
                    // it is the static list the previous screen stored. For "continent" it is the
                    // root's children. An unknown level shows nothing.
                    switch (level) {
                        case "region":
                            refreshListView(regionsList);

                            break;
                        case "state":
                            refreshListView(statesList);

                            break;
                        case "country":
                            refreshListView(countryStatesList);

                            break;
                        case "continent":
                            refreshListView(totalCountryList);


                            break;
                    }

                } else if (errorCode == MapLoader.ResultCode.OPERATION_BUSY) {
                    // A busy loader is asked again. The result comes back through this same
                    // callback, so the request repeats until it is not busy. Other failure codes
                    // are ignored.
                    mMapLoader.getMapPackages();
                }
            }

            @Override
            public void onCheckForUpdateComplete(boolean updateAvailable, final String currentVersion, final String latestVersion, MapLoader.ResultCode errorCode) {
                Log.d(TAG, "onCheckForUpdateComplete()");
                // On success the update is started if one exists, and a toast reports the versions
                // either way. A false return from performMapDataUpdate is reported as the loader
                // being busy, and a busy result here retries the check.
                if (errorCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    if (updateAvailable) {

                        if (!mMapLoader.performMapDataUpdate()) {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.starting_map_update)
                                    + currentVersion + " to " + latestVersion, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_current_version)
                                + currentVersion + " is the latest", Toast.LENGTH_SHORT).show();
                    }
                } else if (errorCode == MapLoader.ResultCode.OPERATION_BUSY) {
                    mMapLoader.checkForMapDataUpdate();
                }
            }

            @Override
            public void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, MapLoader.ResultCode errorCode) {
                if (errorCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_update_complete), Toast.LENGTH_SHORT).show();
                    // Once the adapter exists, refreshListView only redraws the current rows with
                    // their new states.
                    refreshListView(new ArrayList<>(rootMapPackage.getChildren()));
                }
            }

            @Override
            public void onInstallMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode errorCode) {
                // A completed install marks "isDownloaded", refreshes the rows and leaves the
                // screen with onBackPressed. A cancelled install, for example after the progress
                // dialog's cancel button, only shows a toast.
                if (errorCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    final List<MapPackage> children = rootMapPackage.getChildren();
                    refreshListView(new ArrayList<>(children));
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_install_complete), Toast.LENGTH_SHORT).show();
                    editor.putBoolean("isDownloaded", true);
                    editor.commit();
                    mActivity.onBackPressed();

                } else if (errorCode == MapLoader.ResultCode.OPERATION_CANCELLED) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_install_cancel), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUninstallMapPackagesComplete(MapPackage rootMapPackage, MapLoader.ResultCode errorCode) {
                // After an uninstall the dialog closes and the activity is finished and restarted
                // with its own Intent, so the same level is rebuilt from a fresh package request.
                if (errorCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_uninstall_complete), Toast.LENGTH_SHORT).show();
                    mainDialoguninstall.dismiss();
                    mActivity.finish();
                    mActivity.startActivity(mActivity.getIntent());

                    final List<MapPackage> children = rootMapPackage.getChildren();
                    refreshListView(new ArrayList<>(children));
                } else if (errorCode == MapLoader.ResultCode.OPERATION_CANCELLED) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.map_uninstall_cancel), Toast.LENGTH_SHORT).show();
                }
            }
        };
        mMapLoader.addListener(mListener);
    }

    /**
     * Called by the host when it is destroyed, so a closed screen no longer hears the loader.
     */
    void removeListener() {
        if (mMapLoader != null) {
            mMapLoader.removeListener(mListener);
        }
    }

    /**
     * Finds the list and search views, builds the download and uninstall dialogs once for reuse,
     * and wires the search box. It must run before any click or progress callback, since those use
     * these fields.
     */
    private void initUIElements() {
        sharedPreferences.getBoolean("isPurchased", false);

        packageListView = mActivity.findViewById(R.id.package_listview);
        searchCountry = mActivity.findViewById(R.id.country_searchview);
        downloadingDialog();
        uninstallDialog();
        // Clears any text and collapses the search view, so each screen starts unfiltered.
        searchCountry.setQuery("", false);
        searchCountry.setIconified(true);
        searchCountry.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            //adding the new inputted key & calling search method
            @Override
            public boolean onQueryTextSubmit(String newText) {
                try {
                    // Only the "country" and "state" levels are searchable; other levels ignore
                    // the text. A null level makes the switch throw NullPointerException, which is
                    // caught and printed here, as are the ones filter can raise.
                    switch (level) {
                        case "country":
                            filter(newText, countryStatesList);
                            break;
                        case "state":
                            filter(newText, statesList);
                            break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filters on every keystroke, with the same rules as a submitted query.
                    switch (level) {
                        case "country":
                            filter(newText, countryStatesList);
                            break;
                        case "state":
                            filter(newText, statesList);
                            break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
        sharedPreferences.getBoolean("isPurchased", false);
    }


    /**
     * Matches titles by case-insensitive substring against the full static list, not the rows
     * currently shown, so each query starts from scratch. For example, "ger" keeps "Germany" and
     * "Nigeria" but drops "France". An empty query keeps every item. With no match the adapter
     * keeps its previous rows and only a toast appears.
     */
    private void filter(String text, List<MapPackage> countryStatesList) {

        // creating a new array list to filter our data.
        List<MapPackage> filteredlist = new ArrayList<>();

        // running a for loop to compare elements.
        for (MapPackage item : countryStatesList) {
            // checking if the entered string matched with any item of our recycler view.
            String title = item.getTitle();
            // A null title throws NullPointerException here, which the search listener catches, so
            // that keystroke changes nothing.
            Objects.requireNonNull(title);
            if (title.toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredlist.add(item);
            }
        }
        if (filteredlist.isEmpty()) {

            // if no item is added in filtered list we are
            // displaying a toast message as no data found.
            Toast.makeText(mActivity, "No Data Found..", Toast.LENGTH_SHORT).show();
        } else {
            // at last we are passing that filtered
            // list to our adapter class.
            mapListAdapter.filterList(filteredlist);
        }
    }

    /**
     * Builds the confirm dialog once. It stays open after "yes" until
     * onUninstallMapPackagesComplete dismisses it, and "no" just closes it.
     */
    private void uninstallDialog() {
        LayoutInflater inflate = LayoutInflater.from(mActivity);
        View alertView;
        alertView = inflate.inflate(R.layout.uninstalldialog, null);
        mainDialoguninstall = new Dialog(mActivity, R.style.Theme_Dialog);

        mainDialoguninstall.setContentView(alertView);
        mainDialoguninstall.setCanceledOnTouchOutside(false);

        Button yes = mainDialoguninstall.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uninstalls whatever clickedIdList holds at the time of the click. That is the id list
                // set by the most recent package selection.
                if (!mMapLoader.uninstallMapPackages(clickedIdList)) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.uninstalling), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button no = mainDialoguninstall.findViewById(R.id.no);
        no.setOnClickListener(v -> mainDialoguninstall.dismiss());
    }

    /**
     * Builds the progress dialog once. Its progress bar is updated by onProgress and it is shown
     * by showDialog.
     */
    private void downloadingDialog() {
        LayoutInflater inflate = LayoutInflater.from(mActivity);
        View alertView;
        alertView = inflate.inflate(R.layout.downloadprogress, null);
        downloadMapDialog = new Dialog(mActivity, R.style.Theme_Dialog);

        downloadMapDialog.setContentView(alertView);
        downloadMapDialog.setCanceledOnTouchOutside(false);

        progreesBar = downloadMapDialog.findViewById(R.id.numberbar1);
        downloading = downloadMapDialog.findViewById(R.id.downloading);

        // The button with id yes acts as cancel here. It hides the dialog and cancels whatever
        // MapLoader is doing. If the loader reports OPERATION_CANCELLED,
        // onInstallMapPackagesComplete shows a toast.
        Button no = downloadMapDialog.findViewById(R.id.yes);
        no.setOnClickListener(v -> {
            downloadMapDialog.dismiss();
            mMapLoader.cancelCurrentOperation();
        });

    }

    /**
     * Resets the search, then looks up the tapped package by position in m_currentMapPackageList.
     * The position must therefore refer to the rows the adapter currently shows.
     */
    void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        searchCountry.setQuery("", false);
        countrySelected = true;

        searchCountry.setIconified(true);
        clickedMapPackage = m_currentMapPackageList.get(position);
        final List<MapPackage> children = clickedMapPackage.getChildren();
        // A package with children is a container, so tapping it only refreshes the list (the
        // adapter keeps its rows). Only leaf packages can be installed or uninstalled.
        if (children.size() > 0) {
            refreshListView(new ArrayList<>(children));
        } else {
            // Here the list is started fresh with the single clicked id, as in the adapter's
            // downloadMap.
            idList = new ArrayList<>();
            idList.add(clickedMapPackage.getId());
            clickedIdList = idList;
            // An installed leaf opens the uninstall confirmation, which uninstalls clickedIdList.
            if (clickedMapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED) {

                mainDialoguninstall.show();
            } else {
                // Without a purchase the install waits for the rewarded ad: showRewardVideo
                // installs idList once the reward is granted.
                boolean premium = sharedPreferences.getBoolean("isPurchased", false);
                if (!premium) {
                    showRewardVideoDialog("");


                } else {
                    // A false return means the request was not accepted and is shown as "busy".
                    // Otherwise the progress dialog opens and onProgress takes over.
                    if (!mMapLoader.installMapPackages(idList)) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy), Toast.LENGTH_SHORT).show();
                    } else {
                        showDialog(true);
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.downloading) + clickedMapPackage.getTitle(), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }

    /**
     * Only the first call creates the adapter and binds it to the given list. Later calls just
     * notify the existing adapter, which keeps its own list, and so does m_currentMapPackageList.
     */
    private void refreshListView(final List<MapPackage> list) {

        // Callers run on SDK callback threads. The work is posted back with runOnUiThread, so the
        // adapter and RecyclerView are only touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mapListAdapter != null)
                            mapListAdapter.notifyDataSetChanged();
                        else {
                            mapListAdapter = new MapListAdapter(mActivity, list, level);
                            packageListView.setLayoutManager(new LinearLayoutManager(mActivity));
                            packageListView.setAdapter(mapListAdapter);
                            // Set with the adapter, so click positions index the rows it shows
                            // (filterList changes both); later calls only show new states.
                            m_currentMapPackageList = list;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * An inner class, so it reads and writes the outer idList, clickedIdList, clickedMapPackage,
     * m_currentMapPackageList and dialogs directly. Its own mMapLoader, sharedPreferences and
     * editor are separate fields, and install calls in downloadMap go through the adapter's
     * mMapLoader.
     */
    public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.ViewHolder> {
        LayoutInflater inflater;
        private List<MapPackage> mapPackageList;
        private boolean rewardAdImp;
        private MapLoader mMapLoader;
        private Context context;
        private MapPackage.InstallationState installationState;
        private RewardedAd mRewardedVideoAd;
        private String level;
        private final SharedPreferences sharedPreferences;
        private final SharedPreferences.Editor editor;

        public MapListAdapter(Context context, List<MapPackage> mapPackageList, String level) {

            this.context = context;
            this.level = level;
            this.mapPackageList = mapPackageList;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            mMapLoader = MapLoader.getInstance();
            // Assigns the outer idList, which downloadMap replaces again on every tap.
            idList = new ArrayList<>();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Alternates row backgrounds: positions 0, 2, 4 get the alternate card, and 1, 3, 5
            // the plain one.
            if (position % 2 == 0) {
                holder.totalLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.maps_download_alternate_card));

            } else {
                holder.totalLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.maps_download_card));

            }
            holder.name.setText((mapPackageList.get(position).getTitle()));
            // Integer division drops the remainder, so 524288 becomes 512 and shows "512 mb", and
            // any size under 1024 shows "0 mb".
            long sizes = mapPackageList.get(position).getSize() / 1024;
            holder.size.setText(String.valueOf((int) sizes) + " mb");
            // Compares the enum name as text. Every state other than NOT_INSTALLED gets the delete
            // icon, and binding such a row also marks "isDownloaded".
            if (mapPackageList.get(position).getInstallationState().toString().equals("NOT_INSTALLED")) {
                holder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_downlaod_new));

            } else {
                Log.d("downloaded_maps", "getView: " + mapPackageList.get(position).getTitle());
                holder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_voice));
                editor.putBoolean("isDownloaded", true);
                editor.commit();

            }
            // The lambda captures the position at bind time, and downloadMap indexes both lists
            // with it.
            holder.downloadImage.setOnClickListener(v -> {
                downloadMap(position);
            });

            holder.layout.setOnClickListener(v -> {
                // Steps down one level per tap: continent to country, country to state, state to
                // region. The children are stored in the static list before MainActivity starts,
                // so the new screen finds them. A leaf at any level, and every row at "region",
                // goes to downloadMap instead.
                switch (level) {
                    case "continent":

                        if (mapPackageList.get(position).getChildren().size() > 0) {
                            countryStatesList = mapPackageList.get(position).getChildren();

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("COUNTRY", "country");
                            context.startActivity(intent);

                        } else {
                            downloadMap(position);
                        }
                        break;
                    case "country":

                        if (mapPackageList.get(position).getChildren().size() > 0) {
                            statesList = mapPackageList.get(position).getChildren();
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("COUNTRY", "state");
                            context.startActivity(intent);

                        } else {
                            downloadMap(position);

                        }
                        break;
                    case "state":

                        if (mapPackageList.get(position).getChildren().size() > 0) {
                            regionsList = mapPackageList.get(position).getChildren();
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("COUNTRY", "region");
                            context.startActivity(intent);

                        } else {
                            downloadMap(position);
                        }
                        break;
                    case "region":

                        downloadMap(position);

                        break;


                }


            });

        }

        /**
         * Replaces the rows and m_currentMapPackageList with the same list, so click positions and
         * shown rows keep matching.
         */
        public void filterList(List<MapPackage> filteredList) {
            mapPackageList = filteredList;
            m_currentMapPackageList = filteredList;
            notifyDataSetChanged();
        }

        /**
         * Same decision as onListItemClicked for a leaf: installed packages open the uninstall
         * dialog, and others are installed directly or after a rewarded ad.
         */
        private void downloadMap(int position) {
            clickedMapPackage = m_currentMapPackageList.get(position);

            // idList is started fresh with the tapped id, as in onListItemClicked, so the install or
            // uninstall call covers this package alone.
            idList = new ArrayList<>();
            idList.add(mapPackageList.get(position).getId());
            clickedIdList = idList;
            if (mapPackageList.get(position).getInstallationState() == MapPackage.InstallationState.INSTALLED) {

                //   Show dialog for Unistall Maps
                mainDialoguninstall.show();

            } else {
                boolean premium = sharedPreferences.getBoolean("isPurchased", false);
                if (!premium) {
                    String title = mapPackageList.get(position).getTitle();

                    showRewardVideoDialog(title);

                } else {
                    if (!mMapLoader.installMapPackages(idList)) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy), Toast.LENGTH_SHORT).show();
                    } else {
                        showDialog(true);

                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.downloading) + clickedMapPackage.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return mapPackageList == null ? 0 : mapPackageList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView downloadImage;
            TextView size;
            LinearLayout layout, totalLayout;

            /**
             * Looks up the row views once per inflated row; onBindViewHolder then only fills them.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.mapPackageName);
                size = itemView.findViewById(R.id.mapPackageSize);
                layout = itemView.findViewById(R.id.item_relative);
                totalLayout = itemView.findViewById(R.id.total_layout);
                downloadImage = itemView.findViewById(R.id.mapPackageState);

            }
        }
    }

    /**
     * Shows or hides the single download dialog built by downloadingDialog.
     */
    private void showDialog(boolean show) {
        if (show) {

            downloadMapDialog.show();

        } else {

            downloadMapDialog.dismiss();
        }
    }

    /**
     * Offline, only the network dialog appears. Online, "watch" starts an ad load. The impression
     * event is sent right after the load starts, before any ad appears, and only while no ad has
     * yet been shown on this instance.
     */
    private void showRewardVideoDialog(String title) {
        if (isConnectingToInternet()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(mActivity.getResources().getString(R.string.watch_video));
            builder.setPositiveButton(mActivity.getResources().getString(R.string.watch), (dialog, id) -> {
                loadRewardVideoAd();

                if (!rewardAdImp) {
                    sendCustomEvent("REWARD_AD_IMPRESSION");
                }
            });
            builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel), (dialog, id) -> dialog.dismiss());
            builder.show();
        } else {
            networkConnectionDialog();
        }
    }

    /**
     * The progress dialog covers the load, and the ad unit id comes from RemoteConfigUtils. A
     * loaded ad is shown at once. A failed load only logs its code, so nothing is installed for
     * that tap.
     */
    private void loadRewardVideoAd() {
        final ProgressDialog progDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.loading));
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(mActivity, RemoteConfigUtils.getRewardAdId(mActivity), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                progDialog.dismiss();
                mRewardedVideoAd = rewardedAd;
                showRewardVideo(mRewardedVideoAd);
                super.onAdLoaded(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                progDialog.dismiss();
                Log.d(TAG, "AdError: " + loadAdError.getCode());

            }
        });
    }

    /**
     * The reward callback installs whatever idList holds when the reward is granted, with the same
     * busy and progress handling as the premium path.
     */
    private void showRewardVideo(RewardedAd mRewardedVideoAd) {
        if (mRewardedVideoAd != null) {
            rewardAdImp = true;
            mRewardedVideoAd.show(mActivity, rewardItem -> {
                if (!mMapLoader.installMapPackages(idList)) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.maploader_busy), Toast.LENGTH_SHORT).show();
                } else {
                    showDialog(true);
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.downloading) + clickedMapPackage.getTitle(), Toast.LENGTH_SHORT).show();
                }
            });
            // Attaches the full-screen callback to the ad held in mRewardedVideoAd.
            onRewardClosed();


        } else {
            // With no ad, a new load starts; on success it calls back into this method.
            loadRewardVideoAd();
        }
    }

    /**
     * A failure to show starts another load, which shows the next ad. A dismissal clears the
     * field, so the next tap loads a fresh ad instead of reusing a shown one.
     */
    private void onRewardClosed() {
        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError e) {
                super.onAdFailedToShowFullScreenContent(e);
                loadRewardVideoAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                mRewardedVideoAd = null;

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Logs an event named "GPS_App_" plus the given text. For example, "REWARD_AD_IMPRESSION"
     * becomes "GPS_App_REWARD_AD_IMPRESSION", with the text also stored under "User_Activity".
     */
    public void sendCustomEvent(String impression) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "String");
        bundle.putString("User_Activity", impression);

        mFirebaseAnalytics.logEvent("GPS_App_" + impression, bundle);
    }

    /**
     * True as soon as any network reports CONNECTED. A missing ConnectivityManager, a null array
     * or no connected entry gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows a notice only. "OK" closes it, and the user must tap the package again to retry.
     */
    protected void networkConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getResources().getString(R.string.network_connection));
        builder.setMessage(mActivity.getResources().getString(R.string.network_tools_msg));
        builder.setPositiveButton(mActivity.getResources().getString(R.string.ok),
                (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }


}
