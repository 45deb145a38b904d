/*
 * Drives a HERE map screen that searches for nearby places by category and marks the results on
 * the map. The constructor first builds the region dialog. For the online map type it then sets up
 * the map fragment and its buttons at once. For the offline type it starts the map engine, asks
 * MapLoader for the package tree and waits for the listener callback. That callback runs
 * getMapPackages, which sets up the map only when the region saved under "stateName" is installed,
 * and shows the dialog otherwise. Category taps run a SearchRequest centred on the map, and the
 * result listener replaces the markers tracked in mapObjectList.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.SearchRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.MapPackageUtils;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.MapType;

public class MapFragmentView {
    private static final String TAG = "PlacesNearMeActivity";
    ProgressBar progressBarPlaces;
    // map embedded in the map fragment
    private Map mMap;

    // map fragment embedded in the hosting activity
    private AndroidXMapFragment mMapFragment;

    /**
     * Markers added by addMarkerAtPlace; cleanMap removes exactly these from mMap, so markers from
     * one search never pile up under the next.
     */
    private List<MapObject> mapObjectList = new ArrayList<>();

    /**
     * Items of the latest successful search page. The field is static, so it outlives this
     * instance and is replaced only when a search succeeds.
     */
    public static List<DiscoveryResult> discoveryResultList;

    private AppCompatActivity mActivity;

    private String diskCacheNew;

    /**
     * Built by internetDialog in the constructor, before any path that can show it.
     */
    private Dialog downloadDialog;

    /**
     * The MapType name this view was created with; passed on as the MAP_TYPE extra when the result
     * list opens.
     */
    private String mapTypeStr;

    private final SharedPreferences sharedPreferences;

    /**
     * Starts with the packages from MapPackageUtils. getMapPackages appends installed packages to
     * it without clearing it, so entries from earlier callbacks stay in the list.
     */
    private List<MapPackage> downloadList;
    private MapPackageUtils mapPackageUtils;

    private Button placesListBtn;

    /**
     * Title of the chosen region, read from the "stateName" preference with "" as the default.
     */
    private String stateName;

    /**
     * Root of the package tree from the latest successful MapLoader callback; getMapPackages walks
     * its children.
     */
    private MapPackage rootMapPackage;
    /**
     * Registered in mapListenerList and removed by either dialog button or by destroyMap.
     */
    private MapLoader.Listener packageListener;
    /**
     * Assigned only after engine init succeeds on the offline path, so it stays null for the
     * online type.
     */
    private MapLoader mMapLoader;

    public MapFragmentView(AppCompatActivity activity, String mapType) {
        mActivity = activity;
        this.mapTypeStr = mapType;

        sharedPreferences = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);

        mapPackageUtils = new MapPackageUtils(mActivity);
        downloadList = mapPackageUtils.getMapPackages();

        internetDialog();
        // A map type that is neither online nor offline sets up nothing.
        if (mapType.equals(MapType.ONLINE.toString())) {

            initMapFragment();
            initSearchControlButtons();
            initResultListButton();
        } else if (mapType.equals(MapType.OFFLINE.toString())) {
            MainActivity.getDiskCachePath(mActivity);
            String intentName = "";

            try {
                ApplicationInfo ai = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                intentName = bundle.getString("INTENT_NAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Engine init is asynchronous, so MapLoader is only fetched and used inside the
            // callback, and only when init reports no error.
            MapEngine.getInstance().init(new ApplicationContext(mActivity), error -> {

                if (error == OnEngineInitListener.Error.NONE) {

                    mMapLoader = MapLoader.getInstance();

                    // request to get the information about all the available
                    // map packages
                    mMapLoader.getMapPackages();

                    // Registers the listener through which the package request above reports its
                    // tree.
                    mapListenerList();

                }
            });
        }
    }

    private void mapListenerList() {
        // The get, install and uninstall callbacks all rescan from the new root on success and
        // ignore failure. The update, progress and size callbacks do nothing.
        packageListener = new MapLoader.Listener() {


            @Override
            public void onGetMapPackagesComplete(MapPackage mapPackage,
                                                 MapLoader.ResultCode resultCode) {

                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }


            @Override
            public void onInstallMapPackagesComplete(MapPackage mapPackage,
                                                     MapLoader.ResultCode resultCode) {
                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }

            @Override
            public void onUninstallMapPackagesComplete(MapPackage mapPackage,
                                                       MapLoader.ResultCode resultCode) {
                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }

            @Override
            public void onCheckForUpdateComplete(final boolean updateAvailable, final String currentMapVersion, final String newestMapVersion,
                                                 final MapLoader.ResultCode resultCode) {
            }

            @Override
            public void onPerformMapDataUpdateComplete(MapPackage mapPackage,
                                                       MapLoader.ResultCode resultCode) {

            }

            @Override
            public void onProgress(int progressPercentage) {
            }

            @Override
            public void onInstallationSize(long diskSize, long networkSize) {
            }
        };

        mMapLoader.addListener(packageListener);
    }


    /**
     * Checks at most three levels of the tree. A top-level package that is installed is added
     * without looking at its children. Only when it is not installed are its children checked, and
     * the same rule applies one level further down. For example, an installed country is added on
     * its own and its states are skipped, while under an uninstalled country each installed state
     * is added. Installation states are compared through their toString values.
     */
    private void getMapPackages() {
        for (MapPackage mp : rootMapPackage.getChildren()) {
            Log.d(TAG, "onGetMapPackagesComplete: i " + mp.getTitle() + ", ");

            if (mp.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                downloadList.add(mp);
            } else {
                for (MapPackage mp1 : mp.getChildren()) {

                    Log.d(TAG, "onGetMapPackagesComplete: j " + mp1.getTitle() + ", ");

                    if (mp1.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                        downloadList.add(mp1);
                    } else {

                        for (MapPackage mp2 : mp1.getChildren()) {
                            Log.d(TAG, "onGetMapPackagesComplete: k " + mp2.getTitle() + "- " + mp2.getInstallationState());

                            if (mp2.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                                downloadList.add(mp2);
                            }
                        }
                    }
                }
            }
            Log.d(TAG, "DownloadedList: " + downloadList.toString());
        }

        stateName = sharedPreferences.getString("stateName", "");

        // The dialog is shown when no package has the saved name, or when the one that has it is
        // not installed.
        if (downloadList.size() > 0) {
            boolean matched = false;
            // Every entry whose title matches is handled, so a title present more than once leads
            // to setup, or to the dialog, once per match.
            for (MapPackage mp : downloadList) {
                if (Objects.equals(mp.getTitle(), stateName)) {
                    matched = true;
                    if (mp.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                        // The new thread only posts the setup back to the UI thread, where the
                        // view lookups and listeners in the init methods run.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initMapFragment();
                                        initSearchControlButtons();
                                        initResultListButton();
                                    }
                                });
                            }
                        }).start();

                    } else {
                        downloadDialog.show();
                    }
                }
            }
            if (!matched) {

                downloadDialog.show();
            }

        } else {

            downloadDialog.show();
        }
    }


    /**
     * Looks up the fragment with id mapfragment in the activity layout. A null result makes
     * initMapFragment do nothing.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
    }

    /**
     * Engine init is asynchronous; mMap stays null until the callback reports no error, and the
     * category and recentre taps before that do nothing.
     */
    private void initMapFragment() {

        String diskIntentName = "";
        try {
            ApplicationInfo ai = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            diskIntentName = bundle.getString("INTENT_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MainActivity.getDiskCachePath(mActivity);
        mMapFragment = getMapFragment();

        // With no fragment in the layout, mMap stays null, and showOnMap and the recentre button
        // return early.
        if (mMapFragment != null) {
            mMapFragment.init(error -> {
                if (error == OnEngineInitListener.Error.NONE) {
                    // retrieve a reference of the map from the map fragment
                    mMap = mMapFragment.getMap();

                    SharedPreferences sharedPreferences = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);

                    // With no location saved, both coordinates default to 0, so the map centres on
                    // 0,0.
                    float latitude = sharedPreferences.getFloat("latitude", 0);
                    float longitude = sharedPreferences.getFloat("longitude", 0);

                    mMapFragment.getPositionIndicator().setVisible(true);
                    mMap.getPositionIndicator().setAccuracyIndicatorVisible(true);


                    mMap.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.BOW);

                    // The recentre button uses the same zoom level of 13.2.
                    mMap.setZoomLevel(13.2);


                } else {
                    // The engine error code is appended to the localized message.
                    Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.map_init_error) + String.valueOf(error),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Opens ResultListActivity with the map type. cleanMap hides this button and a successful
     * search shows it again.
     */
    private void initResultListButton() {
        placesListBtn = mActivity.findViewById(R.id.resultListBtn);

        placesListBtn.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ResultListActivity.class);
            intent.putExtra("MAP_TYPE", mapTypeStr);
            mActivity.startActivity(intent);

        });
    }

    private void initSearchControlButtons() {
        // Hidden until a search starts; the result listener hides it again on both success and
        // error.
        progressBarPlaces = mActivity.findViewById(R.id.placeprogress);
        progressBarPlaces.setVisibility(View.GONE);

        AppCompatTextView atmTv = mActivity.findViewById(R.id.searchRequestBtn);
        // Each category view passes a fixed query string to showOnMap, and SearchRequest uses that
        // string unchanged as its search text.
        atmTv.setOnClickListener(v -> {
            showOnMap("Atm");

        });

        AppCompatTextView hospitalTV = mActivity.findViewById(R.id.hospital);
        AppCompatTextView parkingTV = mActivity.findViewById(R.id.parking);
        AppCompatTextView schoolTV = mActivity.findViewById(R.id.school);
        AppCompatTextView bankTV = mActivity.findViewById(R.id.bank);
        AppCompatTextView barTV = mActivity.findViewById(R.id.bar);
        AppCompatTextView restaurantTv = mActivity.findViewById(R.id.restaurant);
        AppCompatTextView busStopTv = mActivity.findViewById(R.id.bustop);
        AppCompatTextView trainstationTv = mActivity.findViewById(R.id.trainstation);
        AppCompatTextView pizzaTv = mActivity.findViewById(R.id.pizza);
        AppCompatTextView petrolTv = mActivity.findViewById(R.id.petrolbunk);
        AppCompatTextView gymTv = mActivity.findViewById(R.id.gym);
        AppCompatTextView spaTv = mActivity.findViewById(R.id.spa);
        AppCompatTextView templeTv = mActivity.findViewById(R.id.temple);
        AppCompatTextView churchTv = mActivity.findViewById(R.id.church);
        AppCompatTextView mosqueTv = mActivity.findViewById(R.id.mosque);
        ImageView resetLocationBtn = mActivity.findViewById(R.id.refresh);

        bankTV.setOnClickListener(v -> {
            showOnMap("bank");
        });
        schoolTV.setOnClickListener(v -> {
            showOnMap("School");

        });
        parkingTV.setOnClickListener(v -> {
            showOnMap("Parking");


        });
        hospitalTV.setOnClickListener(v -> {
            showOnMap("Hospital");

        });
        barTV.setOnClickListener(v -> {
            showOnMap("Bar");

        });

        restaurantTv.setOnClickListener(v -> {
            showOnMap("Restaurant");

        });


        busStopTv.setOnClickListener(v -> {
            showOnMap("Bus_stop");

        });
        trainstationTv.setOnClickListener(v -> {
            showOnMap("Train_station");

        });
        pizzaTv.setOnClickListener(v -> {
            showOnMap("Pizza");

        });
        petrolTv.setOnClickListener(v -> {
            showOnMap("Gas_station");

        });


        gymTv.setOnClickListener(v -> {
            showOnMap("Gym");

        });
        spaTv.setOnClickListener(v -> {
            showOnMap("Spa");

        });
        templeTv.setOnClickListener(v -> {
            showOnMap("temple");

        });
        // This is a second listener set on restaurantTv; it replaces the earlier one with the same
        // query.
        restaurantTv.setOnClickListener(v -> {
            showOnMap("Restaurant");

        });
        churchTv.setOnClickListener(v -> {
            showOnMap("Church");

        });
        mosqueTv.setOnClickListener(v -> {
            showOnMap("Mosque");

        });


        // Recentres on the last saved location rather than on a fresh fix; before the map is
        // ready there is nothing to recentre.
        resetLocationBtn.setOnClickListener(v -> {
            if (mMap == null) {
                return;
            }
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);

            float latitude = sharedPreferences.getFloat("latitude", 0);
            float longitude = sharedPreferences.getFloat("longitude", 0);

            // Re-shows the position indicator and its accuracy circle, as initMapFragment does
            // after init.
            mMap.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.BOW);
            mMapFragment.getPositionIndicator().setVisible(true);
            mMap.getPositionIndicator().setAccuracyIndicatorVisible(true);

            mMap.setZoomLevel(13.2);

        });
    }

    /**
     * @param category this method will add marker of specific searched category on the map
     */
    private void showOnMap(String category) {
        // The search is centred on the map, so a tap before the map is ready does nothing.
        if (mMap == null) {
            return;
        }
        // Stays visible until discoveryResultPageListener reports back.
        progressBarPlaces.setVisibility(View.VISIBLE);
        // The counter is a static on MainActivity, shared across screens. When the incremented
        // value leaves remainder 1 when divided by 5 (for example 1, 6 or 11), the interstitial is
        // shown first if one is loaded.
        MainActivity.ad_count++;
        if (MainActivity.ad_count % 5 == 1) {
            if (PlacesNearmeHomeActivity.interstitialAd != null) {
                PlacesNearmeHomeActivity.interstitialAd.show(mActivity);
                // Each of the three branches runs the same steps: clear the old markers, then
                // search around the current map centre.
                cleanMap();

                SearchRequest markerRequest = new SearchRequest(category);
                markerRequest.setSearchCenter(mMap.getCenter());
                markerRequest.execute(discoveryResultPageListener);

            } else {
                cleanMap();

                SearchRequest markerRequest = new SearchRequest(category);
                markerRequest.setSearchCenter(mMap.getCenter());
                markerRequest.execute(discoveryResultPageListener);
            }
        } else {
            cleanMap();

            SearchRequest markerRequest = new SearchRequest(category);
            markerRequest.setSearchCenter(mMap.getCenter());
            markerRequest.execute(discoveryResultPageListener);
        }

    }


    /**
     * Displays search results as map markers of places found
     */
    private ResultListener<DiscoveryResultPage> discoveryResultPageListener = new ResultListener<DiscoveryResultPage>() {
        @Override
        public void onCompleted(DiscoveryResultPage discoveryResultPage, ErrorCode errorCode) {

            // On success the list button is shown and markers are placed only for PLACE results.
            // Other result types stay in discoveryResultList but get no marker.
            if (errorCode == ErrorCode.NONE) {
                placesListBtn.setVisibility(View.VISIBLE);
                progressBarPlaces.setVisibility(View.GONE);
                discoveryResultList = discoveryResultPage.getItems();
                for (DiscoveryResult discoveryResult : discoveryResultList) {
                    if (discoveryResult.getResultType() == DiscoveryResult.ResultType.PLACE) {
                        PlaceLink place = (PlaceLink) discoveryResult;
                        addMarkerAtPlace(place);
                    }
                }
            } else {
                // The error code is appended to the localized message. Old markers were already
                // removed by cleanMap, so the map is left without markers.
                Toast.makeText(mActivity, mActivity.getResources()
                        .getString(R.string.map_discovery_error) + errorCode, Toast.LENGTH_SHORT).show();

                if (progressBarPlaces != null) {
                    progressBarPlaces.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * @param place this method with latlng will place marker on the map
     */
    private void addMarkerAtPlace(final PlaceLink place) {
        // If loading the drawable throws, the error is only printed and the marker is still added
        // with this Image object.
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.marker);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MapMarker marker = new MapMarker();
        marker.setIcon(image);
        marker.setCoordinate(new GeoCoordinate(place.getPosition()));
        mMap.addMapObject(marker);
        // Tracked so the next cleanMap can remove it.
        mapObjectList.add(marker);
    }

    /**
     * this method will clean map by clearing all previously marked data
     */
    private void cleanMap() {

        // Removes only the markers this view added, then empties the list so that the next search
        // starts from zero.
        if (!mapObjectList.isEmpty()) {
            mMap.removeMapObjects(mapObjectList);
            mapObjectList.clear();
        }

        // Hidden so the list is not opened until a new result page has arrived.
        placesListBtn.setVisibility(View.GONE);
    }


    /**
     * @return true if internet is available otherwise false
     */
    public boolean isConnectingToInternet() {
        // Returns true as soon as any network reports CONNECTED. It returns false when the service
        // or the network array is missing.
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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

    private void networkConnectionDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

        // Setting Dialog Title
        alertDialog.setTitle(mActivity.getResources().getString(R.string.network_connection));

        // Setting Dialog Message
        alertDialog.setMessage(mActivity.getResources().getString(R.string.network_tools_msg));

        // Setting Positive Button
        alertDialog.setPositiveButton(mActivity.getResources().getString(R.string.ok), (dialog, which) -> {

            dialog.dismiss();
        }); // Showing Alert Message
        alertDialog.create().show();
    }


    /**
     * Builds a dialog that cannot be cancelled, with the "no" option hidden. Both the close icon
     * and OK dismiss it and remove the MapLoader listener, so later install callbacks no longer
     * rescan. Only the offline path reaches the code that shows it.
     */
    private void internetDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.mapdownloaddialog, null);

        downloadDialog = new Dialog(mActivity, R.style.Theme_Dialog);
        downloadDialog.setContentView(dialogView);
        downloadDialog.setCancelable(false);

        AppCompatTextView countryName = downloadDialog.findViewById(R.id.countryname);
        AppCompatTextView yes = downloadDialog.findViewById(R.id.yes_internet);
        AppCompatTextView no = downloadDialog.findViewById(R.id.no_internet);
        AppCompatImageView cancel_action = downloadDialog.findViewById(R.id.close_action);

        countryName.setText(mActivity.getResources().getString(R.string.download_your_region));
        yes.setText(mActivity.getResources().getString(R.string.ok));

        cancel_action.setOnClickListener(v -> {

            downloadDialog.dismiss();
            downloadDialog.cancel();
            mMapLoader.removeListener(packageListener);
        });

        no.setVisibility(View.GONE);
        yes.setOnClickListener(v -> {
            downloadDialog.dismiss();
            mMapLoader.removeListener(packageListener);

        });

    }


    /**
     * Releases the MapPackageUtils listener and this view's MapLoader listener (the dialog buttons
     * may have removed it already).
     */
    public void destroyMap() {
        mapPackageUtils.removeListener();
        // mMapLoader is null for the online type or when engine init failed, so the removal is
        // skipped.
        if (mMapLoader != null) {
            mMapLoader.removeListener(packageListener);
        }
    }
}
