package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoiceGuidanceOptions;
import com.here.android.mpa.guidance.VoiceSkin;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.customization.CustomizableScheme;
import com.here.android.mpa.mapping.customization.ZoomRange;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.AutoSuggest;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.Place;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.PlaceRequest;
import com.here.android.mpa.search.Request;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.SearchRequest;
import com.here.android.mpa.search.TextAutoSuggestionRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.addressfinder.AddressFinderActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps.MapListViewDownloaded;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme.ResultListActivity;

/**
 * Acts as an auto-suggest result listener and a favourite-added callback. Each instance binds the
 * views it finds in the activity it is given, and its constructor chooses between the online and
 * offline start paths.
 */
public class MapFragmentView implements ResultListener<List<AutoSuggest>>, FavAdded {
    private static final String TAG = "MapFragView";

    /**
     * Must be the exact name of a RouteOptions.TransportMode constant, because createRoute passes
     * it to valueOf. The mode buttons set it to CAR, PUBLIC_TRANSPORT, BICYCLE, SCOOTER or
     * PEDESTRIAN. Being static, the last choice carries over to instances built later.
     */
    protected static String mode = "CAR";
    /**
     * Compared against the ONLINE and OFFLINE MapType strings in the constructor, createRoute, the
     * destination search and the adapter's tap handlers to choose connectivity and whether the
     * offline package check runs.
     */
    protected static String mapType;
    public static boolean showManuver;
    /**
     * Assigned only inside the engine-init callback in initMapFragment, so it stays null until the
     * engine is ready. Being static, a later instance's map replaces it for every instance.
     */
    public static Map mMap;
    /**
     * After each successful calculation it holds the maneuvers of the last route in the result
     * list, the same route kept in mRoute.
     */
    public static List<Maneuver> maneuverList = new ArrayList<>();
    /**
     * Each constructor call overwrites this, so the static helpers isConnectingToInternet and
     * networkConnectionDialog always use the most recently passed activity.
     */
    protected static AppCompatActivity mActivity;

    private TextAutoSuggestionRequest request;
    private final List<MapMarker> mapMarkerList = new ArrayList<>();
    /**
     * clearRoute empties the geometry of each polyline in this list and then empties the list, as
     * part of clearMap.
     */
    private final List<MapPolyline> mapPolylines = new ArrayList<>();
    /**
     * Replaced wholesale by the full result list of each successful route calculation, so its
     * index i matches the route drawn in routeColorsList[i].
     */
    protected static List<RouteResult> routesList = new ArrayList<>();

    /**
     * ori* and desti* are the two ends that createRoute routes between. The swap* copies hold the
     * last origin and destination picked through the marker methods or engine init, which lets the
     * swap button exchange the ends and later restore them. All of them default to 0 until set.
     */
    private double oriLat, oriLon, swapOriLat, swapOriLong, destiLat, destiLon, swapDestLat, swapDestLong;
    /**
     * Filled from the voice picker's result extra, or -1 when that extra is missing.
     * startNavigation and getRouteSimulation apply a local voice skin only when this is not 0.
     */
    private long voiceId;
    /**
     * The origin search sets this to 10 and the destination search sets it to 20. It is passed
     * into each new adapter, which uses it to decide whether a tapped search row fills the origin
     * or the destination.
     */
    private int touchedId;
    private ProgressDialog progressDialog;
    /**
     * stateName is read from preferences in getMapPackages and compared with package titles.
     * placeState holds whichever state a place-details request wrote last.
     */
    private String placeState, stateName;

    private LocationManager locationManager;
    /**
     * swapped records which way the swap button last moved the two fields, so the next press
     * reverses it.
     */
    private boolean gpsEnabled, swapped;

    /**
     * Set and cleared only on the UI thread by startForegroundService and stopForegroundService. A
     * repeated start therefore sends one start intent, and a stop sends an intent only after a
     * start.
     */
    private boolean mForegroundServiceStarted;

    private AppCompatTextView turnByTurnText;
    private ImageView turnNavAction;
    private LinearLayout turnNavHeadLayout;


    /**
     * Coordinates of the list last given to an adapter, rebuilt by each search and by getFavList.
     * Index i lines up with the names list given to the same adapter.
     */
    private List<LatLng> latLongList;
    /**
     * Created when the engine becomes ready and cleared at the start of each origin search.
     */
    private List<String> latLangList;

    private CustomizableScheme scheme;

    /**
     * Saved favourites as parsed by getList, or null when nothing was ever saved. removeAt relies
     * on its index matching the favourites adapter's row position.
     */
    protected List<FavPlaceModel> favPlaceModelList = new ArrayList<>();

    private SearchRequest searchRequest;
    private float lat, longi;
    private String originStr;
    private String destStr;
    private TextView navDistance;
    private String diskCacheRoot;
    private String diskCacheNew;

    /**
     * Installed map packages that getMapPackages collects. Every scan appends to it. In offline
     * mode the adapter searches these titles for a place's state before it accepts a pick.
     */
    private List<MapPackage> downloadList = new ArrayList<>();

    private MapPackage rootMapPackage;
    private String urldata;
    private static final String FAV_PLACES = "FAV_PLACES";
    private GeoCoordinate coordinate;
    private Dialog downloadDialog;
    /**
     * Registered in the constructor. registerForActivityResult must run before the activity
     * reaches the STARTED state, so a MapFragmentView has to be built early in the activity's
     * lifecycle.
     */
    ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The five transport-mode buttons. In each click handler the tapped one gets the highlight
     * background and the other four are made transparent.
     */
    ImageView buttonCar, buttonBus, buttonScooter, buttonCycle, buttonWalk;
    ImageView addFavPlace;
    private ImageView mapHybrid;
    EditText editTextOri, edittextDest;
    private ImageView swapOriDest;
    private RelativeLayout navBottomLayout;
    private FragmentContainerView bottomSheetLayout;

    private FloatingActionButton mNaviControlButton;
    private FloatingActionButton stopNavigationBtn;

    //map
    private AndroidXMapFragment mMapFragment;
    private MapLoader mMapLoader;
    /**
     * Kept in a field so onDestroy can remove it from the loader in offline mode.
     */
    private MapLoader.Listener packageListener;
    ResultListActivity resultListActivity;
    private RecyclerView placesRecyclerView;
    private RecyclerView favRecyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * Names under which a custom scheme is created the first time a day or night button is
     * pressed. Later presses look the scheme up by the same name.
     */
    private static final String DAY_MAP_SCHEME = "DAY_MAP_SCHEME";
    private static final String NIGHT_MAP_SCHEME = "NIGHT_MAP_SCHEME";

    private FavPlaceBottomSheetFrag favPlaceFragment;

    private ProgressDialog pd;

    //navigation
    private NavigationManager mNavigationManager;

    //route
    private Route mRoute;
    private RouteBottomSheetFrag directionFragment;
    private GeoBoundingBox mGeoBoundingBox;

    /**
     * One colour per route index. createRoute asks for at most four routes, and the route loop
     * reads routeColorsList[i] for the i-th result.
     */
    static int[] routeColorsList = {
            R.color.green,
            R.color.black,
            R.color.traffic_theme,
            R.color.address_theme,
    };

    //layout_views
    private TextView navRoutes;
    private RelativeLayout navTopLayout;
    private ImageView nightMode;
    private ImageView dayMode;
    private ImageView voiceNavigation;
    private ImageView voiceOff;
    private TextView simulation;
    private TextView stopSimulation;
    private MapMarker mapMarkerorigin;
    private MapMarker mapMarkerdestination;
    /**
     * Latest position that the navigation position listener received.
     */
    private GeoPosition mgeoPosition;


    /**
     * Online: the map and controls are set up immediately. Offline: the map engine starts first,
     * the loader is asked for its package tree, and getMapPackages decides later whether to set up
     * the map or show the download dialog. A type matching neither string only registers the voice
     * launcher and opens preferences.
     */
    public MapFragmentView(AppCompatActivity activity, String type) {
        mActivity = activity;
        mapType = type;

        //get voice id
        resultLauncher = mActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only result code 134 carries a voice id. Any other result leaves voiceId
                // unchanged.
                if(result.getResultCode() == 134){
                    Intent intent = result.getData();
                    voiceId = intent.getLongExtra("result", -1);
                }
            }
        });

        //preferences
        sharedPreferences = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // The type string is compared with MapType's toString output, so the caller must pass
        // exactly that text.
        if (type.equals(MapType.ONLINE.toString())) {
            initMapFragment();
            initNaviControlButton();
        } else if (type.equals(MapType.OFFLINE.toString())) {
            final String privateDir = MainActivity.getDiskCachePath(mActivity);
            try {
                ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                String id = bundle.getString("INTENT_NAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The package request made here is asynchronous. Its result comes back through
            // onGetMapPackagesComplete on the listener that mapListenerList adds just after.
            MapEngine.getInstance().init(new ApplicationContext(mActivity), new OnEngineInitListener() {
                @Override
                 public void onEngineInitializationCompleted(Error error) {
                    if (error == Error.NONE) {
                        mMapLoader = MapLoader.getInstance();
                        mMapLoader.getMapPackages();
                        mapListenerList();
                    }

                }
            });

        }
    }

    /**
     * Scans the package tree up to three levels below the root and collects installed packages. An
     * installed child is taken and its subtree is not searched; otherwise its children, and then
     * their children, are checked the same way. For example, root > country (not installed) >
     * state (installed) adds only the state. It then checks whether the stored state matches any
     * collected package.
     */
    private void getMapPackages() {
        List<MapPackage> childList = rootMapPackage.getChildren();
        for (MapPackage mp : childList) {
            if (mp.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                downloadList.add(mp);
            } else {
                List<MapPackage> childList1 = mp.getChildren();
                for (MapPackage mp1 : childList1) {
                    if (mp1.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                        downloadList.add(mp1);
                    } else {
                        List<MapPackage> childList2 = mp1.getChildren();
                        for (MapPackage mp2 : childList2) {
                            if (mp2.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                                downloadList.add(mp2);
                            }
                        }
                    }
                }
            }
        }
        // A title matches only if it is exactly equal to the stored name, case included, because
        // Objects.equals is used. The offline checks in the adapter use a looser lowercase
        // contains test instead.
        stateName = sharedPreferences.getString("stateName", "");
        if (downloadList.size() > 0) {
            // Each package in the list is checked separately. A match starts the map; the download
            // dialog opens once, only when no package matches.
            boolean matched = false;
            for (MapPackage mp : downloadList) {
                if (Objects.equals(mp.getTitle(), stateName)) {
                    matched = true;
                    //same state
                    if (mp.getInstallationState().toString().equals(MapPackage.InstallationState.INSTALLED.toString())) {
                        //already downloaded
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        initMapFragment();
                                        initNaviControlButton();

                                    }
                                });
                            }
                        }).start();

                    } else {
                        //data not available
                        internetDialog();
                    }
                }
            }
            if (!matched) {
                //data not available
                internetDialog();
            }
        } else {
            internetDialog();
        }
    }

    /**
     * Returns null when the activity's layout has no fragment with this id. initMapFragment then
     * skips engine init and the handlers that need the map.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
    }

    /**
     * Builds the loader listener. A successful initial query, install or uninstall stores the
     * returned root and reruns getMapPackages, so every success appends that root's installed
     * packages. Failed result codes are ignored and the previous root stays.
     */
    private void mapListenerList() {
        packageListener = new MapLoader.Listener() {
            @Override
            public void onGetMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }

            @Override
            public void onInstallMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {
                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }

            @Override
            public void onPerformMapDataUpdateComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {

            }

            @Override
            public void onUninstallMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
                if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL) {

                    rootMapPackage = mapPackage;
                    getMapPackages();
                }
            }

            @Override
            public void onProgress(int progressPercentage) {

            }

            @Override
            public void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newestMapVersion, MapLoader.ResultCode resultCode) {

            }

            @Override
            public void onInstallationSize(long diskSize, long networkSize) {

            }
        };
        mMapLoader.addListener(packageListener);
    }

    /**
     * Binds the screen's views, then starts the map fragment's engine. Everything that needs the
     * Map object waits inside the engine callback, while the click handlers are attached right
     * away and touch mMap only when clicked. It ends by loading saved favourites into the
     * horizontal list.
     */
    private void initMapFragment() {
        //components
        editTextOri = mActivity.findViewById(R.id.origin_edittext);
        edittextDest = mActivity.findViewById(R.id.desination_edittext);
        placesRecyclerView = mActivity.findViewById(R.id.places_recycler_view);
        favRecyclerView = mActivity.findViewById(R.id.fav_place_rv);
        //layout_views
        nightMode = mActivity.findViewById(R.id.night_mode);
        dayMode = mActivity.findViewById(R.id.day_mode);
        mapHybrid = mActivity.findViewById(R.id.map_type_hybrid);
        voiceNavigation = mActivity.findViewById(R.id.voice_instruction);
        voiceOff = mActivity.findViewById(R.id.voice_off);
        navBottomLayout = mActivity.findViewById(R.id.nav_bottom_layout);
        bottomSheetLayout = mActivity.findViewById(R.id.bottom_sheet_layout);
        navTopLayout = mActivity.findViewById(R.id.top_layout);
        simulation = mActivity.findViewById(R.id.nav_simulation);
        stopSimulation = mActivity.findViewById(R.id.nav_simulation_stop);
        navRoutes = mActivity.findViewById(R.id.nav_routes);
        swapOriDest = mActivity.findViewById(R.id.swap_ori_dest);
        navDistance = mActivity.findViewById(R.id.map_nav_dist);
        addFavPlace = mActivity.findViewById(R.id.add_place_fav);
        turnByTurnText = mActivity.findViewById(R.id.route_turn_by_turn);
        turnNavHeadLayout = mActivity.findViewById(R.id.turn_nav_heading);
        turnNavAction = mActivity.findViewById(R.id.turn_nav_action);

        // Only one icon of each on/off pair is visible at a time, and the click handlers below
        // switch them.
        voiceOff.setVisibility(View.GONE);
        dayMode.setVisibility(View.GONE);

        // The search key handlers show this dialog, and their callbacks dismiss it on both success
        // and error.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(mActivity.getResources().getString(R.string.loading));

        mMapFragment = getMapFragment();

        // Without the fragment, the swap, day/night and voice handlers are never attached. The
        // map-type, routes and favourite handlers below are attached either way.
        if (mMapFragment != null) {
            mMapFragment.init(new OnEngineInitListener() {
                @Override
                public void onEngineInitializationCompleted(Error error) {
                    if (error == Error.NONE) {

                        latLangList = new ArrayList<>();

                        cityTitlesList = new ArrayList<>();


                        mMap = mMapFragment.getMap();

                        mMap.setCartoMarkersVisible(true);
                        mMap.setFadingAnimations(true);
                        mMap.setLandmarksVisible(true);
                        mMap.setTrafficInfoVisible(true);
                        mMap.getPositionIndicator().setVisible(true);


                        // The last saved position, stored as floats, becomes the map centre, the
                        // initial origin and the origin's swap copy. If none was saved the
                        // coordinates are 0,0.
                        lat = sharedPreferences.getFloat("latitude", 0);
                        longi = sharedPreferences.getFloat("longitude", 0);

                        swapOriLat = lat;
                        swapOriLong = longi;

                        mMap.setCenter(new GeoCoordinate(lat, longi), Map.Animation.BOW);

                        mMap.setZoomLevel(13.2);

                        mNavigationManager = NavigationManager.getInstance();

                        editTextOri.setText(mActivity.getResources().getString(R.string.your_location));
                        oriLat = lat;
                        oriLon = longi;

                        //intent from near me places
                        if (ResultListActivity.destLat != 0) {

                            destiLat = ResultListActivity.destLat;
                            destiLon = ResultListActivity.destLong;
                            swapDestLat = destiLat;
                            swapDestLong = destiLon;

                            edittextDest.setText(ResultListActivity.placeName);

                            MapMarker mapMarker = new MapMarker();
                            mMap.setCenter(new GeoCoordinate(destiLat, destiLon), Map.Animation.BOW);
                            mapMarker.setCoordinate(new GeoCoordinate(destiLat, destiLon));
                            mMap.addMapObject(mapMarker);
                            mMap.setZoomLevel(13.2);
                            showDialog();
                        }

                        ArrayList<MapPackage> downloadedlist = new ArrayList<>();
                        downloadedlist = MapListViewDownloaded.downloadedlist;

                    }
                }


            });

            // Needs both fields filled. Example: origin A at (1,2) and destination B at (3,4). The
            // first press moves B's name and coordinates to the origin and sets the destination to
            // (1,2), labelled as your location. The second press puts the origin field's text into
            // the destination, restores (3,4) there, and returns the origin to (1,2).
            swapOriDest.setOnClickListener(v -> {
                if (!editTextOri.getText().toString().equals("") && !edittextDest.getText().toString().equals("")) {
                    if (!swapped) {
                        editTextOri.setText(edittextDest.getText().toString().trim());
                        edittextDest.setText(mActivity.getResources().getString(R.string.your_location));
                        destiLat = swapOriLat;
                        destiLon = swapOriLong;

                        oriLat = swapDestLat;
                        oriLon = swapDestLong;

                        swapped = true;
                    } else {
                        edittextDest.setText(editTextOri.getText().toString().trim());
                        editTextOri.setText(mActivity.getResources().getString(R.string.your_location));

                        destiLat = swapDestLat;
                        destiLon = swapDestLong;

                        oriLat = swapOriLat;
                        oriLon = swapOriLong;

                        swapped = false;
                    }
                } else {

                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.enter_origin), Toast.LENGTH_SHORT).show();
                }
            });


            //night mode
            nightMode.setOnClickListener(v -> {
                dayMode.setVisibility(View.VISIBLE);
                nightMode.setVisibility(View.GONE);
                // Reuses the named night scheme if the map already has it, or creates it from the
                // built-in night scheme. Either way it becomes the map's current scheme.
                scheme = mMap.getCustomizableScheme(NIGHT_MAP_SCHEME);
                if (scheme != null) {
                    ZoomRange zoomRange = new ZoomRange(0, 20.0);
                    mMap.setMapScheme(scheme);
                } else {
                    scheme = mMap.createCustomizableScheme(NIGHT_MAP_SCHEME, "normal.night");
                    ZoomRange zoomRange = new ZoomRange(0, 20.0);
                    mMap.setMapScheme(scheme);
                }

            });


            //day mode
            dayMode.setOnClickListener(v -> {
                dayMode.setVisibility(View.GONE);
                nightMode.setVisibility(View.VISIBLE);
                // Same lookup-or-create as night mode, based on the built-in day scheme.
                scheme = mMap.getCustomizableScheme(DAY_MAP_SCHEME);
                if (scheme == null) {
                    scheme = mMap.createCustomizableScheme(DAY_MAP_SCHEME, "normal.day");
                }

                ZoomRange zoomRange = new ZoomRange(0, 20.0);
                mMap.setMapScheme(scheme);


            });

            //Voice Navigation
            voiceNavigation.setOnClickListener(v -> {
                // The icon changes to voice-off before the voice list opens. The picked id arrives
                // later through resultLauncher.
                voiceNavigation.setVisibility(View.GONE);
                voiceOff.setVisibility(View.VISIBLE);
                Intent intent = new Intent(mActivity, DownloadedVoicesActivity.class);
                resultLauncher.launch(intent);
            });

            //Voice off
            voiceOff.setOnClickListener(v -> {
                voiceNavigation.setVisibility(View.VISIBLE);
                voiceOff.setVisibility(View.GONE);
            });
        }

        //map type
        mapHybrid.setOnClickListener(v -> {

            // Each option switches mMap to a built-in scheme by name. Picking one leaves the sheet
            // open.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.BaseBottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_maptype);

            //elements
            AppCompatTextView defMapType = bottomSheetDialog.findViewById(R.id.default_maptype);
            AppCompatTextView satMapType = bottomSheetDialog.findViewById(R.id.satellite_maptype);
            AppCompatTextView hybMapType = bottomSheetDialog.findViewById(R.id.hybrid_maptype);


            bottomSheetDialog.show();

            defMapType.setOnClickListener(v1 -> {
                mMap.setMapScheme("normal.day");
            });

            satMapType.setOnClickListener(v1 -> {
                mMap.setMapScheme("satellite.day");
            });

            hybMapType.setOnClickListener(v1 -> {
                mMap.setMapScheme("carnav.hybrid.day");
            });


        });


        //navigation_route
        navRoutes.setOnClickListener(v -> {
            // Cleared each time, just before the route sheet is shown.
            showManuver = false;

            directionFragment = new RouteBottomSheetFrag();
            directionFragment.show(mActivity.getSupportFragmentManager(), "RouteDirectionFragment");

        });

        //add fav place
        addFavPlace.setOnClickListener(v -> {
            favPlaceFragment = new FavPlaceBottomSheetFrag();

            // The favourites sheet receives an empty argument bundle.
            Bundle args = new Bundle();

            favPlaceFragment.setArguments(args);
            favPlaceFragment.show(mActivity.getSupportFragmentManager(), "FavPlaceFragment");

        });
        // Runs after the views are bound, because it needs favRecyclerView.
        getFavList();

    }

    /**
     * A field, so it is null until the engine callback assigns it. The search key handlers treat
     * that null as "engine not ready".
     */
    private List<String> cityTitlesList;

    //get stored fav places from shared
    private void getFavList() {
        // Splits saved favourites into parallel name, state and coordinate lists, so index i in
        // each belongs to favourite i. removeAt depends on that. When getList returns null, the
        // favourites list is left as it was. The adapter gets whatever touchedId the last search
        // set, but favourite rows go by field focus instead.
        List<String> favPlaceNames = new ArrayList<>();
        List<String> favPlaceStates = new ArrayList<>();
        latLongList = new ArrayList<>();

        favPlaceModelList = getList();
        if (favPlaceModelList != null) {
            Log.d(TAG, "FavPlacesList: " + favPlaceModelList.size());
            for (FavPlaceModel favPlace : favPlaceModelList) {
                favPlaceNames.add(favPlace.getPlaceName());
                favPlaceStates.add(favPlace.getStateName());
                latLongList.add(favPlace.getLatLngModelList());
            }

            PlacesNamesAdapter placesNamesAdapter = new PlacesNamesAdapter(mActivity, favPlaceNames, favPlaceStates, latLongList, touchedId, SearchType.FAVOURITE);
            favRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            favRecyclerView.setVisibility(View.VISIBLE);
            favRecyclerView.setAdapter(placesNamesAdapter);

        }
    }

    /**
     * Parses the JSON array stored under FAV_PLACES with Gson. The TypeToken gives the element
     * type, so entries become FavPlaceModel objects and not generic maps. Returns null when the
     * key is absent.
     */
    public List<FavPlaceModel> getList() {
        String jsonText = sharedPreferences.getString(FAV_PLACES, null);
        return jsonText != null ? new Gson().fromJson(jsonText, new TypeToken<List<FavPlaceModel>>() {
        }.getType()) : null;
    }

    //check internet
    protected static boolean isConnectingToInternet() {
        // Returns true as soon as any network reports CONNECTED, and false when the service or
        // network list is missing or none is connected. It checks connection state only, not
        // whether a server can be reached.
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    //ui dialog for network connection of Tools
    protected static void networkConnectionDialog() {
        // For information only: OK just closes the dialog, and createRoute goes on after showing
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getResources().getString(R.string.network_connection));
        builder.setMessage(mActivity.getResources().getString(R.string.network_tools_msg));
        builder.setPositiveButton(mActivity.getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //downloadDialog

    private void internetDialog() {
        // The download-region dialog. It cannot be cancelled with back, so only the close icon or
        // OK dismiss it, and both only dismiss. Each call builds a new dialog and replaces
        // downloadDialog.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.mapdownloaddialog, null);
        downloadDialog = new Dialog(mActivity, R.style.Theme_Dialog);
        downloadDialog.setContentView(view);
        downloadDialog.setCancelable(false);

        AppCompatTextView mNo, mYes;
        AppCompatTextView mCity;
        AppCompatImageView mClose;

        mCity = downloadDialog.findViewById(R.id.countryname);

        mYes = downloadDialog.findViewById(R.id.yes_internet);
        mNo = downloadDialog.findViewById(R.id.no_internet);
        mClose = downloadDialog.findViewById(R.id.close_action);
        mCity.setText(mActivity.getResources().getString(R.string.download_your_region));

        mYes.setText(mActivity.getResources().getString(R.string.ok));

        mClose.setOnClickListener(v -> {
            downloadDialog.dismiss();
        });

        mNo.setVisibility(View.GONE);

        mYes.setOnClickListener(v -> {
            downloadDialog.dismiss();
        });
        downloadDialog.show();

    }


    /**
     * Routes from the ori* to the desti* coordinates in the current mode and marks both ends
     * before the asynchronous calculation. On success every returned route is drawn in its own
     * colour. The last route becomes mRoute and supplies the bounding box and maneuvers, and the
     * navigation, stop and simulation buttons are wired. The options and two waypoints are added
     * to the plan passed in, so callers pass a new RoutePlan each time.
     */
    protected void createRoute(RoutePlan routePlan) {
        //show loading indicator until the route is calculated
        final ProgressDialog loadRouteDlg = ProgressDialog.show(mActivity, null,
                mActivity.getString(R.string.loading_route));

        //create routing manager
        final CoreRouter coreRouter = new CoreRouter();

        // Online maps need a network connection. Without one the user is told, the router's
        // connectivity is left unset, and calculation still goes ahead.
        if (mapType.equals(MapType.ONLINE.toString())) {
            if (isConnectingToInternet()) {
                coreRouter.setConnectivity(CoreRouter.Connectivity.ONLINE);
            } else {
                networkConnectionDialog();
            }
        } else if (mapType.equals(MapType.OFFLINE.toString())) {
            coreRouter.setConnectivity(CoreRouter.Connectivity.OFFLINE);
        }


        //configure route options
        final RouteOptions routeOptions = new RouteOptions();
        //transport mode
        routeOptions.setTransportMode(RouteOptions.TransportMode.valueOf(mode));
        routeOptions.setHighwaysAllowed(false); //allow/disallow highways use

        routeOptions.setRouteType(RouteOptions.Type.FASTEST);

        // Asks for up to four alternatives, which matches the four entries in routeColorsList.
        routeOptions.setRouteCount(4);

        //finalize route options
        routePlan.setRouteOptions(routeOptions);

        //route waypoints
        final RouteWaypoint originWaypoint = new RouteWaypoint(new GeoCoordinate(oriLat, oriLon));
        final RouteWaypoint destinationWaypoint = new RouteWaypoint(new GeoCoordinate(destiLat, destiLon));

        // The origin is added before the destination, and this order sets the direction of travel.
        routePlan.addWaypoint(originWaypoint);
        routePlan.addWaypoint(destinationWaypoint);


        // The markers are added before calculation, so they stay on the map even when routing
        // fails. Only clearMap removes them.
        MapMarker destinationMarker = new MapMarker();
        destinationMarker.setCoordinate(new GeoCoordinate(destiLat, destiLon));
        destinationMarker.getTitle();
        mMap.addMapObject(destinationMarker);

        MapMarker originMarker = new MapMarker();
        originMarker.setCoordinate(new GeoCoordinate(oriLat, oriLon));
        originMarker.setDescription("Android");
        mMap.addMapObject(originMarker);


        //trigger the route calculation,
        //results will be called back via the listener
        coreRouter.calculateRoute(routePlan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError routingError) {
                //if route was calculated successfully find route with maneuvers and draw it on the map

                if (routingError == RoutingError.NONE) {
                    if (routeResults.size() != 0) {

                        // mRoute and mGeoBoundingBox are overwritten on every pass. With three
                        // results, all three are drawn, but after the loop the route at index 2 is
                        // the one navigated, simulated and zoomed to.
                        for (int i = 0; i < routeResults.size(); i++) {

                            mRoute = routeResults.get(i).getRoute();

                            MapRoute mapRoute = new MapRoute(routeResults.get(i).getRoute());
                            mapRoute.setManeuverNumberVisible(true);

                            mapRoute.setRenderType(MapRoute.RenderType.USER_DEFINED);

                            mapRoute.setColor(ContextCompat.getColor(mActivity, routeColorsList[i]));

                            mapRoute.setTrafficEnabled(true);

                            //add to map
                            mMap.addMapObject(mapRoute);

                            Route route = mapRoute.getRoute();
                            Objects.requireNonNull(route).getLength();

                            mGeoBoundingBox = routeResults.get(i).getRoute().getBoundingBox();

                        }

                        loadRouteDlg.dismiss();

                        // Read only after the loop, so the maneuvers come from that last route.
                        maneuverList = mRoute.getManeuvers();

                        //store all routes
                        routesList = routeResults;

                        //zoom to route
                        mMap.zoomTo(mGeoBoundingBox, Map.Animation.NONE, 0f);

                        //bottom layouts
                        navBottomLayout.setAlpha(0f);
                        // The bottom panel starts 50 px below its place and fully transparent,
                        // then slides up 50 px and fades in over 1.5 seconds.
                        navBottomLayout.setTranslationY(50);
                        navBottomLayout.animate().alpha(1f).translationYBy(-50).setDuration(1500);
                        navBottomLayout.setVisibility(View.VISIBLE);

                        //navigation button
                        mNaviControlButton.setAlpha(0f);
                        mNaviControlButton.animate().alpha(1f).setDuration(1500);
                        mNaviControlButton.setVisibility(View.VISIBLE);


                        // Captured by the click handlers below and passed to startNavigation and
                        // getRouteSimulation to look up the picked voice skin.
                        final VoiceCatalog voiceCatalog = VoiceCatalog.getInstance();

                        //click on navigation button
                        mNaviControlButton.setOnClickListener(v -> {
                            //check location service state and ask to input origin and destination
                            if (CheckGpsStatus()) {

                                //set ui visibility layouts
                                navTopLayout.setVisibility(View.GONE);
                                bottomSheetLayout.setVisibility(View.GONE);

                                // A route is required before navigating. Without one, the map is
                                // cleared and the route is recalculated on a new plan.
                                if (!editTextOri.getText().toString().equals("") && !edittextDest.getText().toString().equals("")) {
                                    if (mRoute == null) {

                                        clearMap();
                                        createRoute(new RoutePlan()); //show route
                                    } else {
                                        // The button takes the active colour, the view moves to
                                        // the origin and the route box, and the map zooms to 18.2
                                        // before guidance starts.
                                        mNaviControlButton.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.home_main_color)));
                                        mNaviControlButton.setImageResource(R.drawable.ic_navigation);
                                        mMap.setCenter(new GeoCoordinate(oriLat, oriLon), Map.Animation.BOW);
                                        mMap.zoomTo(mGeoBoundingBox, Map.Animation.NONE, 0f);
                                        mMap.setZoomLevel(18.2);

                                        turnNavHeadLayout.setVisibility(View.VISIBLE);
                                        startNavigation(voiceCatalog);
                                    }
                                } else {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.enter_place_name), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // With GPS off, this offers the system location settings, and
                                // cancel does nothing.
                                new AlertDialog.Builder(mActivity)
                                        .setMessage(R.string.permission_rationale_location)
                                        .setPositiveButton(R.string.action_settings, (dialog, which) -> mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                                        .setNegativeButton(R.string.cancel, null)
                                        .show();
                            }
                        });


                        // Calls onDestroy to stop guidance and the foreground service; in offline
                        // mode that also removes the package listener. It then brings back the
                        // start button and top layout and hides the turn banner.
                        stopNavigationBtn.setOnClickListener(v -> {
                            onDestroy();
                            mNaviControlButton.setAlpha(0f);
                            mNaviControlButton.animate().alpha(1f).setDuration(1500);
                            mNaviControlButton.setVisibility(View.VISIBLE);
                            stopNavigationBtn.setVisibility(View.GONE);
                            turnNavHeadLayout.setVisibility(View.GONE);
                            navTopLayout.setVisibility(View.VISIBLE);
                        });


                        //simulation button
                        simulation.setOnClickListener(v -> {
                            // Hides the planning UI, shows the stop control and the turn banner,
                            // then hands over to getRouteSimulation.
                            mMap.setCenter(new GeoCoordinate(oriLat, oriLon), Map.Animation.BOW);
                            mMap.setZoomLevel(18.2);
                            mMap.zoomTo(mGeoBoundingBox, Map.Animation.NONE, -1f);
                            bottomSheetLayout.setVisibility(View.GONE);

                            stopSimulation.setVisibility(View.VISIBLE);
                            stopSimulation.setAlpha(0f);
                            navTopLayout.setVisibility(View.GONE);
                            turnNavHeadLayout.setVisibility(View.VISIBLE);
                            stopSimulation.animate().alpha(1f).setDuration(1500);

                            simulation.setVisibility(View.GONE);
                            getRouteSimulation(voiceCatalog);
                        });


                        //stop simulation button
                        stopSimulation.setOnClickListener(v -> {
                            // Stops guidance through the manager directly and brings back the
                            // simulation control and top layout.
                            simulation.setAlpha(0f);
                            turnNavHeadLayout.setVisibility(View.GONE);
                            simulation.animate().alpha(1f).setDuration(1500);
                            stopSimulation.setVisibility(View.GONE);

                            simulation.setVisibility(View.VISIBLE);
                            navTopLayout.setVisibility(View.VISIBLE);
                            mNavigationManager.stop();

                        });


                    } else {
                        // A successful call with an empty list shows the name of the cancelled
                        // routing error.
                        loadRouteDlg.dismiss();
                        Toast.makeText(mActivity, RoutingError.ROUTING_CANCELLED.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    //if the route calculation was not successful show error
                    loadRouteDlg.dismiss();
                    // A failed calculation shows the localized error prefix followed by the
                    // error's name.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.route_calc_error) + RoutingError.valueOf(routingError.toString()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onProgress(int percentage) {

            }
        });

    }

    /**
     * Reports only whether the GPS provider is enabled in settings. It does not check location
     * permission or whether a fix exists. The result is also kept in gpsEnabled.
     */
    public boolean CheckGpsStatus() {
        locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsEnabled;
    }

    /**
     * Removes every map object, including markers and routes not tracked in the lists below, then
     * empties those lists. The route goes with its drawing, so a mode picked next calculates anew.
     */
    public void clearMap() {
        mMap.removeAllMapObjects();
        mRoute = null;
        clearWaypointMapMarker();
        clearRoute();
    }

    /**
     * Empties the tracked marker list. clearMap's removeAllMapObjects takes the markers themselves
     * off the map.
     */
    private void clearWaypointMapMarker() {
        for (MapMarker mapMarker : mapMarkerList) {
        }

        mapMarkerList.clear();
    }

    /**
     * Empties each tracked polyline's geometry before dropping the list.
     */
    private void clearRoute() {
        for (MapPolyline mapPolyline : mapPolylines) {
            GeoPolyline geoPolyline = mapPolyline.getGeoPolyline();
            geoPolyline.clear();
        }

        mapPolylines.clear();
    }

    /**
     * Runs after initMapFragment. It binds the text fields again and the navigation buttons, then
     * attaches the search-key handlers, the five transport-mode buttons and the refresh button.
     * Each search builds a new adapter for placesRecyclerView. Both navigation buttons start in
     * the inactive colour.
     */
    private void initNaviControlButton() {
        editTextOri = mActivity.findViewById(R.id.origin_edittext);
        edittextDest = mActivity.findViewById(R.id.desination_edittext);
        placesRecyclerView = mActivity.findViewById(R.id.places_recycler_view);
        mapMarkerorigin = new MapMarker();
        mapMarkerdestination = new MapMarker();

        mNaviControlButton = mActivity.findViewById(R.id.naviCtrlButton);
        stopNavigationBtn = mActivity.findViewById(R.id.stop_navigation);

        mNaviControlButton.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.permissions_card_bg)));
        mNaviControlButton.setImageResource(R.drawable.ic_navigation);

        // Select-all on focus lets a new search term replace the current label in one go.
        edittextDest.setSelectAllOnFocus(true);
        editTextOri.setSelectAllOnFocus(true);

        editTextOri.setOnEditorActionListener((v, actionId, event) -> {
            // cityTitlesList and latLangList exist only after the engine is ready, so a search
            // key pressed earlier is left to the keyboard.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && cityTitlesList != null) {
                // touchedId 10 tells the adapter that a tapped result fills the origin.
                progressDialog.show();
                touchedId = 10;
                cityTitlesList.clear();
                latLangList.clear();
                originStr = editTextOri.getText().toString().trim();
                AddressFinderActivity.hideSoftKeyboard(mActivity);

                // The origin search keeps the request's default connectivity and searches around
                // the current map centre.
                searchRequest = new SearchRequest(originStr);
                searchRequest.setSearchCenter(mMap.getCenter());


                searchRequest.execute((discoveryResultPage, errorCode) -> {
                    if (errorCode == ErrorCode.NONE) {
                        final List<String> placeNames = new ArrayList<>();
                        final List<String> placeStates = new ArrayList<>();
                        latLongList = new ArrayList<>();

                        List<DiscoveryResult> discoveryResults = discoveryResultPage.getItems();

                        // Only PLACE results are listed, so names, states and coordinates at the
                        // same index belong to the same place.
                        for (int p = 0; p < discoveryResultPage.getItems().size(); p++) {
                            if (discoveryResults.get(p).getResultType() == DiscoveryResult.ResultType.PLACE) {
                                placeNames.add(discoveryResults.get(p).getTitle() + "\n" + discoveryResults.get(p).getVicinity());

                                PlaceLink placeLink = (PlaceLink) discoveryResults.get(p);
                                PlaceRequest placeRequest = placeLink.getDetailsRequest();

                                // The state arrives asynchronously into its row's slot. The adapter
                                // is built before these calls finish, so a slot stays null until
                                // its state arrives, or for good when the request fails.
                                final int row = placeStates.size();
                                placeStates.add(null);
                                placeRequest.execute((place, detailsError) -> {
                                    if (detailsError != ErrorCode.NONE) {
                                        return;
                                    }
                                    // These asserts run only with assertions enabled.
                                    assert place != null;
                                    Location location = place.getLocation();
                                    assert location != null;
                                    Address address = location.getAddress();
                                    assert address != null;
                                    placeStates.set(row, placeState = address.getState());
                                });

                                // Coordinates come from the link's own position, not from the
                                // details request. They are therefore added at once and stay
                                // aligned with placeNames.
                                latLongList.add(new LatLng(placeLink.getPosition().getLatitude(), placeLink.getPosition().getLongitude()));
                            }
                        }
                        // The dialog closes and the adapter is built before any details request
                        // finishes.
                        progressDialog.dismiss();

                        PlacesNamesAdapter placesNamesAdapter = new PlacesNamesAdapter(mActivity, placeNames, placeStates, latLongList, touchedId, SearchType.SEARCH);
                        placesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        placesRecyclerView.setVisibility(View.VISIBLE);
                        placesRecyclerView.setAdapter(placesNamesAdapter);

                    } else {
                        progressDialog.dismiss();
                    }
                });
            }

            // Returning false leaves the action unconsumed, so the editor's default handling also
            // runs.
            return false;
        });

        edittextDest.setOnEditorActionListener((v, actionId, event) -> {
            // Like the origin search, this waits for the engine and its map.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && cityTitlesList != null) {
                progressDialog.show();
                touchedId = 20;
                destStr = edittextDest.getText().toString().trim();
                AddressFinderActivity.hideSoftKeyboard(mActivity);
                // The destination search sets its connectivity from mapType, so offline maps
                // search only local data.
                if (mapType.equals(MapType.ONLINE.toString())) {
                    searchRequest = new SearchRequest(destStr);
                    searchRequest.setConnectivity(Request.Connectivity.ONLINE);

                } else if (mapType.equals(MapType.OFFLINE.toString())) {
                    searchRequest = new SearchRequest(destStr);
                    searchRequest.setConnectivity(Request.Connectivity.OFFLINE);

                }
                searchRequest.setSearchCenter(mMap.getCenter());

                searchRequest.execute((discoveryResultPage, errorCode) -> {
                    if (errorCode == ErrorCode.NONE) {
                        final List<String> placeNames = new ArrayList<>();
                        final List<String> placeStates = new ArrayList<>();
                        latLongList = new ArrayList<>();

                        List<DiscoveryResult> discoveryResults = discoveryResultPage.getItems();

                        for (int p = 0; p < discoveryResultPage.getItems().size(); p++) {
                            if (discoveryResults.get(p).getResultType() == DiscoveryResult.ResultType.PLACE) {
                                placeNames.add(discoveryResults.get(p).getTitle() + "\n" + discoveryResults.get(p).getVicinity());

                                final PlaceLink placeLink = (PlaceLink) discoveryResults.get(p);
                                // Each state lands in its row's slot, null until it arrives.
                                final int row = placeStates.size();
                                placeStates.add(null);
                                // The details request is posted to the UI thread from a
                                // short-lived thread. It runs asynchronously, after this loop.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PlaceRequest placeRequest = placeLink.getDetailsRequest();
                                                placeRequest.execute(new ResultListener<Place>() {
                                                    @Override
                                                    public void onCompleted(Place place, ErrorCode detailsError) {
                                                        if (detailsError != ErrorCode.NONE) {
                                                            return;
                                                        }
                                                        assert place != null;
                                                        Location location = place.getLocation();
                                                        Address address = location.getAddress();
                                                        // The state code is lowercased so that offline mode
                                                        // can find it with contains in lowercased package
                                                        // titles. A place without one keeps a null state.
                                                        if (address.getStateCode() != null) {
                                                            placeState = address.getStateCode().toLowerCase();
                                                            placeStates.set(row, placeState);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }).start();

                                latLongList.add(new LatLng(placeLink.getPosition().getLatitude(), placeLink.getPosition().getLongitude()));
                            }
                        }
                        progressDialog.dismiss();

                        PlacesNamesAdapter placesNamesAdapter = new PlacesNamesAdapter(mActivity, placeNames, placeStates, latLongList, touchedId, SearchType.SEARCH);
                        placesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        placesRecyclerView.setVisibility(View.VISIBLE);
                        placesRecyclerView.setAdapter(placesNamesAdapter);

                    } else {
                        // Search failures are logged, and the progress dialog closes.
                        Log.d(TAG, "onSearchError: " + errorCode.name());
                        progressDialog.dismiss();
                    }
                });


                // Returning true consumes the search action, unlike the origin handler.
                return true;
            }
            return false;
        });

        //transport mode
        buttonBus = mActivity.findViewById(R.id.bus);
        buttonCar = mActivity.findViewById(R.id.car);
        buttonCycle = mActivity.findViewById(R.id.bicycle);
        buttonScooter = mActivity.findViewById(R.id.scooter);
        buttonWalk = mActivity.findViewById(R.id.truck);

        pd = new ProgressDialog(mActivity);

        // Each mode handler highlights its own button, makes the other four transparent and sets
        // mode, then calls clearMap and changeMode. clearMap sets mRoute to null, so changeMode
        // always takes its recalculation branch from these buttons.
        buttonBus.setOnClickListener(v -> {
            buttonBus.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.navigation_mode_change_bg));
            // Only the bus button sets 5-pixel margins on all four sides.
            setMargins(buttonBus, 5, 5, 5, 5);
            buttonCar.setBackgroundColor(Color.TRANSPARENT);
            buttonScooter.setBackgroundColor(Color.TRANSPARENT);
            buttonCycle.setBackgroundColor(Color.TRANSPARENT);
            buttonWalk.setBackgroundColor(Color.TRANSPARENT);

            mode = "PUBLIC_TRANSPORT";
            clearMap();
            changeMode();
        });

        buttonCar.setOnClickListener(v -> {

            buttonCar.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.navigation_mode_change_bg));
            buttonBus.setBackgroundColor(Color.TRANSPARENT);
            buttonScooter.setBackgroundColor(Color.TRANSPARENT);
            buttonCycle.setBackgroundColor(Color.TRANSPARENT);
            buttonWalk.setBackgroundColor(Color.TRANSPARENT);

            mode = "CAR";
            clearMap();
            changeMode();
        });

        buttonCycle.setOnClickListener(v -> {

            buttonCycle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.navigation_mode_change_bg));
            buttonBus.setBackgroundColor(Color.TRANSPARENT);
            buttonScooter.setBackgroundColor(Color.TRANSPARENT);
            buttonCar.setBackgroundColor(Color.TRANSPARENT);
            buttonWalk.setBackgroundColor(Color.TRANSPARENT);

            mode = "BICYCLE";
            clearMap();
            changeMode();
        });

        buttonScooter.setOnClickListener(v -> {
            buttonScooter.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.navigation_mode_change_bg));
            buttonBus.setBackgroundColor(Color.TRANSPARENT);
            buttonCar.setBackgroundColor(Color.TRANSPARENT);
            buttonCycle.setBackgroundColor(Color.TRANSPARENT);
            buttonWalk.setBackgroundColor(Color.TRANSPARENT);

            mode = "SCOOTER";
            clearMap();
            changeMode();
        });

        buttonWalk.setOnClickListener(v -> {
            buttonWalk.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.navigation_mode_change_bg));
            buttonBus.setBackgroundColor(Color.TRANSPARENT);
            buttonScooter.setBackgroundColor(Color.TRANSPARENT);
            buttonCycle.setBackgroundColor(Color.TRANSPARENT);
            buttonCar.setBackgroundColor(Color.TRANSPARENT);

            mode = "PEDESTRIAN";
            clearMap();
            changeMode();
        });

        ImageView refresh = mActivity.findViewById(R.id.refresh_but);
        // Re-reads the saved position, centres on it and makes it the origin again. The swap
        // copies keep their earlier values.
        refresh.setOnClickListener(v -> {
            SharedPreferences prefs = mActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            float savedLat = prefs.getFloat("latitude", 0);
            float savedLong = prefs.getFloat("longitude", 0);
            mMap.setCenter(new GeoCoordinate(savedLat, savedLong), Map.Animation.BOW);
            mMap.setZoomLevel(13.2);

            editTextOri.setText("Your location");
            oriLat = savedLat;
            oriLon = savedLong;
        });
    }

    //add to favourite:FavAdded
    @Override
    public void addFavourite(int position) {
        // Refreshes the search list's rows and then reloads favourites from preferences into a new
        // favourites adapter.
        RecyclerView.Adapter recyclerAdapter = Objects.requireNonNull(placesRecyclerView.getAdapter());
        recyclerAdapter.notifyItemRangeChanged(position, favPlaceModelList.size());
        placesRecyclerView.getAdapter().notifyDataSetChanged();

        getFavList();
    }


    /**
     * Margins are in pixels as given. A view whose layout params do not support margins is left
     * unchanged.
     */
    private void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }


    /**
     * The flag is checked and set on the UI thread. Two calls made close together are handled in
     * posting order, so only one start intent is sent.
     */
    private void startForegroundService() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!mForegroundServiceStarted) {
                            mForegroundServiceStarted = true;
                            Intent startIntent = new Intent(mActivity, ForegroundService.class);
                            startIntent.setAction(ForegroundService.START_ACTION);
                            mActivity.getApplicationContext().startService(startIntent);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the stop action to the same service through startService, then resets the navigation
     * button's icon and colour. Does nothing if no start was recorded.
     */
    private void stopForegroundService() {
        if (mForegroundServiceStarted) {
            mForegroundServiceStarted = false;
            Intent stopIntent = new Intent(mActivity, ForegroundService.class);
            stopIntent.setAction(ForegroundService.STOP_ACTION);
            mActivity.getApplicationContext().startService(stopIntent);
            mNaviControlButton.setImageResource(R.drawable.ic_navigation);
            mNaviControlButton.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.permissions_card_bg)));
        }
    }

    /**
     * With a route, it applies the picked voice skin if there is one, starts guidance, tilts the
     * map, starts the service and swaps the start button for stop. The road-view update mode and
     * the listeners are set even without a route, and the listeners are added again on each call.
     */
    private void startNavigation(VoiceCatalog voiceCatalog) {
        mNavigationManager.setMap(mMap);
        if (mRoute != null) {
            final ProgressDialog loadRouteDlg = ProgressDialog.show(mActivity, null,
                    mActivity.getString(R.string.starting_route));

            // requireNonNull throws if the picked id has no locally stored voice skin.
            if (voiceId != 0) {
                final VoiceGuidanceOptions options = mNavigationManager.getVoiceGuidanceOptions();
                VoiceSkin voiceSkin = voiceCatalog.getLocalVoiceSkin(voiceId);
                Objects.requireNonNull(voiceSkin);
                options.setVoiceSkin(voiceSkin);
                mNavigationManager.startNavigation(mRoute);
                mMap.setTilt(60.0F);
                startForegroundService();
                loadRouteDlg.dismiss();
            } else {
                mNavigationManager.startNavigation(mRoute);
                mMap.setTilt(60.0F);
                startForegroundService();
                loadRouteDlg.dismiss();
            }
            stopNavigationBtn.setVisibility(View.VISIBLE);
            mNaviControlButton.setVisibility(View.GONE);
            stopNavigationBtn.setImageResource(R.drawable.ic_stop_navigation);
            stopNavigationBtn.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.black)));
        }


        mNavigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);

        addNavigationListeners();
    }

    /**
     * Simulates mRoute at speed 60 with the picked voice, if any, tilts the map and starts the
     * foreground service. Does nothing when no route exists.
     */
    private void getRouteSimulation(VoiceCatalog voiceCatalog) {

        if (mRoute != null) {
            final ProgressDialog loadRouteDlg = ProgressDialog.show(mActivity, null,
                    mActivity.getString(R.string.loading));

            // The simulation itself runs only on Android N and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (voiceId != 0) {
                    final VoiceGuidanceOptions options = mNavigationManager.getVoiceGuidanceOptions();
                    VoiceSkin voiceSkin = voiceCatalog.getLocalVoiceSkin(voiceId);
                    Objects.requireNonNull(voiceSkin);
                    options.setVoiceSkin(voiceSkin);
                    mNavigationManager.simulate(mRoute, 60);
                    mMap.setTilt(60.0F);
                    loadRouteDlg.dismiss();
                } else {
                    mNavigationManager.simulate(mRoute, 60);
                    mMap.setTilt(60.0F);
                    loadRouteDlg.dismiss();
                }
            }
            startForegroundService();
            pd.dismiss();
        }


    }

    /**
     * The manager receives the listeners only through WeakReferences. The two fields below keep
     * them alive for as long as this object lives.
     */
    private void addNavigationListeners() {
        mNavigationManager.addNavigationManagerEventListener(new WeakReference<>(m_navigationManagerEventListener));
        mNavigationManager.addPositionListener(new WeakReference<>(m_positionListener));
    }

    /**
     * Stores each position and updates the turn banner with the next maneuver's road name and
     * icon.
     */
    private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition) {
            mgeoPosition = geoPosition;
            // The banner updates only while a maneuver exists after the next one. Near the end of
            // the route it keeps its last text.
            if (mNavigationManager.getAfterNextManeuver() != null) {
                Maneuver maneuver = Objects.requireNonNull(mNavigationManager.getNextManeuver());
                turnByTurnText.setText(maneuver.getRoadName());

                Maneuver.Icon icon = mNavigationManager.getNextManeuver().getIcon();
                turnNavAction.setImageDrawable(Utils.getIcon(icon));
                Log.d(TAG, "NextRoad : " + mNavigationManager.getNextManeuver().getRoadName());
            }
        }
    };


    /**
     * When guidance ends, the foreground service stops. A change in map update mode starts the
     * service, which sends nothing if the flag is already set. A route update redraws the route.
     */
    private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener = new NavigationManager.NavigationManagerEventListener() {
        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            stopForegroundService();
        }

        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode) {
            startForegroundService();
        }

        @Override
        public void onRouteUpdated(Route route) {
            // Clears the map and recalculates from the stored ori* and desti* coordinates, using
            // the current mode on a new plan.
            clearMap();
            RoutePlan routePlan = new RoutePlan();

            createRoute(routePlan);

        }

        @Override
        public void onCountryInfo(String currentCountry, String nextCountry) {
        }

        @Override
        public void onNavigationModeChanged() {
        }

        @Override
        public void onRunningStateChanged() {
        }

    };

    /**
     * Stops guidance and the service once the navigation manager exists. In offline mode it also
     * detaches the package listener from the loader.
     */
    public void onDestroy() {
        if (mNavigationManager != null) {
            stopForegroundService();
            mNavigationManager.stop();
        }
        if (mapType.equals(MapType.OFFLINE.toString())) {
            mMapLoader.removeListener(packageListener);
        }
        if (mActivity.isFinishing()) {

        }
    }

    /**
     * Needs both fields filled. With no route, it clears the map and recalculates. With a route,
     * it restarts guidance on that route, fits the route box, resets the button and sets mRoute to
     * null, so the next call recalculates. The progress dialog is shown only briefly around these
     * steps.
     */
    public void changeMode() {
        if (!editTextOri.getText().toString().equals("") && !edittextDest.getText().toString().equals("")) {
            final ProgressDialog progressDialog = ProgressDialog.show(mActivity, null,
                    mActivity.getString(R.string.loading_route));
            if (mRoute == null) {

                clearMap();

                RoutePlan routePlan = new RoutePlan();

                progressDialog.dismiss();

                createRoute(routePlan);
            } else {
                mNavigationManager.startNavigation(mRoute);
                mMap.zoomTo(mGeoBoundingBox, Map.Animation.NONE, 0f);
                mNaviControlButton.setImageResource(R.drawable.ic_navigation);
                mNaviControlButton.setBackgroundColor(mActivity.getResources().getColor(R.color.permissions_card_bg));
                mRoute = null;
                progressDialog.dismiss();
            }
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.set_ori_dest), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCompleted(List<AutoSuggest> list, ErrorCode errorCode) {

        for (AutoSuggest result : list) {
            new TextAutoSuggestionRequest("sample").setSearchCenter(mMap.getCenter())
                    .execute(new MapFragmentView(mActivity, MapFragmentView.mapType));
        }

    }

    /**
     * Shows the transport mode prompt at its content size, fading it in and sliding it up 50 px
     * over 1.5 seconds. OK only dismisses it.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.transport_mode_dialog, null);
        Dialog dialog = new Dialog(mActivity, R.style.Weather_Dialog);

        dialog.setContentView(view);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView ok = dialog.findViewById(R.id.okay_choose_mode);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
        });

        view.setAlpha(0f);
        view.setTranslationY(50);
        view.animate().alpha(1f).translationYBy(-50).setDuration(1500);
        dialog.show();
    }

    /**
     * Serves both search results (vertical cards) and favourites (horizontal items). The type is
     * fixed per adapter instance, so every row in one adapter has the same view type. The four
     * lists come in by reference and must stay the same length and index-aligned.
     */
    public class PlacesNamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavAdded {

        private static final int TYPE_SEARCH = 2;


        private static final int TYPE_FAV = 4;

        Activity activity;

        List<String> placesNamesList = new ArrayList<>();
        List<String> placesStatesList = new ArrayList<>();
        List<LatLng> geoCoordinateList = new ArrayList<>();
        LayoutInflater inflater;
        int touchId;
        SearchType searchType;

        /**
         * The lists are stored by reference, so state details written into placesStatesList later
         * are visible at tap time.
         */
        public PlacesNamesAdapter(AppCompatActivity activity, List<String> placesNamesList, List<String> placesStatesList, List<LatLng> geoCoordinateList, int touchId, SearchType searchType) {
            this.activity = activity;
            this.touchId = touchId;
            this.searchType = searchType;
            this.geoCoordinateList = geoCoordinateList;
            this.placesNamesList = placesNamesList;
            this.placesStatesList = placesStatesList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SEARCH) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_cardview_layout, parent, false);
                return new ViewHolder(view);
            }
            View viewFav = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fav_place_item, parent, false);
            return new FavViewHolder(viewFav);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_SEARCH) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.placeName.setText(placesNamesList.get(position));
                // Search rows alternate between two card colours, even positions first.
                if (position % 2 == 0) {
                    viewHolder.searchCard.setCardBackgroundColor(mActivity.getResources().getColor(R.color.permissions_card_bg));
                } else {
                    viewHolder.searchCard.setCardBackgroundColor(mActivity.getResources().getColor(R.color.alternate_color));
                }
            } else {
                FavViewHolder viewHolder = (FavViewHolder) holder;
                viewHolder.favPlaceName.setText(placesNamesList.get(position));

                viewHolder.favPlaceName.setOnClickListener(v -> {
                    // A favourite fills whichever field has focus. If neither field is focused,
                    // the tap does nothing.
                    if (editTextOri.hasFocus()) {
                        double lat = geoCoordinateList.get(position).getLatitude();
                        double lon = geoCoordinateList.get(position).getLongitude();
                        if (mapType.equals(MapType.ONLINE.toString())) {
                            pointOriginMarker(lat, lon, position);
                            showDialog();
                        } else if (mapType.equals(MapType.OFFLINE.toString())) {
                            // In offline mode the first downloaded package whose lowercased title
                            // contains the place's state, in any case, places the marker. With no
                            // such package, or no state yet, the download dialog opens once.
                            boolean found = false;
                            for (MapPackage mp : downloadList) {
                                String packageTitle = mp.getTitle().toLowerCase();
                                assert packageTitle != null;
                                String state = placesStatesList.get(position);
                                if (!found && state != null && packageTitle.contains(state.toLowerCase())) {
                                    found = true;
                                    pointOriginMarker(lat, lon, position);
                                    showDialog();
                                }
                            }
                            if (!found) {
                                internetDialog();
                            }
                        }


                    } else if (edittextDest.hasFocus()) {
                        double lat = geoCoordinateList.get(position).getLatitude();
                        double lon = geoCoordinateList.get(position).getLongitude();
                        if (mapType.equals(MapType.ONLINE.toString())) {
                            pointDestMarker(lat, lon, position);
                            showDialog();
                        } else if (mapType.equals(MapType.OFFLINE.toString())) {
                            boolean found = false;
                            for (MapPackage mp : downloadList) {
                                String packageTitle = mp.getTitle().toLowerCase();
                                assert packageTitle != null;
                                String state = placesStatesList.get(position);
                                if (!found && state != null && packageTitle.contains(state.toLowerCase())) {
                                    found = true;
                                    pointDestMarker(lat, lon, position);
                                    showDialog();
                                }
                            }
                            if (!found) {
                                internetDialog();
                            }
                        }

                    }
                });

                viewHolder.cancelFav.setOnClickListener(v -> {
                    // position is the value captured at bind time. removeAt's range notification
                    // rebinds the rows that follow, so their captured indices are updated.
                    removeAt(position);

                });
            }

            // Every row shows the shared progress bar and hides it again within the same click.
            // Only search rows act here: they hide the results list and use touchId from
            // construction, 10 for origin and 20 for destination, to pick the field.
            holder.itemView.setOnClickListener(v -> {
                NavigationHomeActivity.progressBar.setVisibility(View.VISIBLE);
                if (holder.getItemViewType() == TYPE_SEARCH) {
                    placesRecyclerView.setVisibility(View.GONE);
                    double lat = geoCoordinateList.get(position).getLatitude();
                    double lon = geoCoordinateList.get(position).getLongitude();
                    if (touchId == 10) {

                        if (mapType.equals(MapType.ONLINE.toString())) {
                            pointOriginMarker(lat, lon, position);
                            showDialog();

                        } else if (mapType.equals(MapType.OFFLINE.toString())) {
                            boolean found = false;
                            for (MapPackage mp : downloadList) {
                                String packageTitle = mp.getTitle().toLowerCase();
                                assert packageTitle != null;
                                String state = placesStatesList.get(position);
                                if (!found && state != null && packageTitle.contains(state.toLowerCase())) {
                                    found = true;
                                    pointOriginMarker(lat, lon, position);
                                    showDialog();
                                }
                            }
                            if (!found) {
                                internetDialog();
                            }
                        }

                    } else if (touchId == 20) {

                        if (mapType.equals(MapType.ONLINE.toString())) {
                            pointDestMarker(lat, lon, position);
                            showDialog();
                        } else if (mapType.equals(MapType.OFFLINE.toString())) {
                            boolean found = false;
                            for (MapPackage mp : downloadList) {
                                String packageTitle = mp.getTitle().toLowerCase();
                                assert packageTitle != null;
                                String state = placesStatesList.get(position);
                                if (!found && state != null && packageTitle.contains(state.toLowerCase())) {
                                    found = true;
                                    pointDestMarker(lat, lon, position);
                                    showDialog();
                                }
                            }
                            if (!found) {
                                internetDialog();
                            }
                        }

                    }

                }
                NavigationHomeActivity.progressBar.setVisibility(View.GONE);
            });
        }

        /**
         * Sets the origin text and both origin coordinate pairs, so a later swap or route uses
         * this pick, then centres the map on it and marks it. Earlier markers stay until clearMap.
         */
        private void pointOriginMarker(double lat, double lon, int position) {
            editTextOri.setText(placesNamesList.get(position));
            oriLat = lat;
            oriLon = lon;
            swapOriLat = lat;
            swapOriLong = lon;
            MapMarker mapMarker = new MapMarker();
            mMap.setCenter(new GeoCoordinate(lat, lon), Map.Animation.BOW);
            mapMarker.setCoordinate(new GeoCoordinate(lat, lon));
            mMap.addMapObject(mapMarker);
            mMap.setZoomLevel(13.2);
        }

        /**
         * Mirror of pointOriginMarker for the destination, which updates desti* and the swap
         * copies of the destination.
         */
        private void pointDestMarker(double lat, double lon, int position) {

            edittextDest.setText(placesNamesList.get(position));
            destiLat = lat;
            destiLon = lon;
            swapDestLat = lat;
            swapDestLong = lon;
            MapMarker mapMarker = new MapMarker();
            mMap.setCenter(new GeoCoordinate(lat, lon), Map.Animation.BOW);
            mapMarker.setCoordinate(new GeoCoordinate(lat, lon));
            mMap.addMapObject(mapMarker);
            mMap.setZoomLevel(13.2);
        }

        @Override
        public int getItemCount() {
            // Counted from the names list, so the state and coordinate lists must be at least this
            // long.
            return placesNamesList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any SearchType other than SEARCH gets the favourite layout.
            if (searchType == SearchType.SEARCH) {
                return TYPE_SEARCH;
            }
            return TYPE_FAV;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView placeName;
            CardView searchCard;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                placeName = itemView.findViewById(R.id.info_text);
                searchCard = itemView.findViewById(R.id.search_card);
            }
        }

        public class FavViewHolder extends RecyclerView.ViewHolder {
            TextView favPlaceName;
            AppCompatImageView cancelFav;

            public FavViewHolder(@NonNull View itemView) {
                super(itemView);
                favPlaceName = itemView.findViewById(R.id.fav_place_name);
                cancelFav = itemView.findViewById(R.id.fav_place_remove);

            }
        }

        /**
         * Row position must equal the index in favPlaceModelList, which holds for the favourites
         * adapter built in getFavList. The row's state and coordinates go with it, and the shortened
         * list is then saved back to preferences.
         */
        public void removeAt(int position) {
            placesNamesList.remove(position);
            placesStatesList.remove(position);
            geoCoordinateList.remove(position);
            favPlaceModelList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, placesNamesList.size());
            notifyItemRangeChanged(position, favPlaceModelList.size());

            FavPlaceBottomSheetFrag.saveData(favPlaceModelList);
        }

        /**
         * Signals an insertion at position and then refreshes every row. The backing lists are not
         * changed here.
         */
        @Override
        public void addFavourite(int position) {
            notifyItemInserted(position);
            notifyItemRangeChanged(position, favPlaceModelList.size());

            notifyDataSetChanged();

        }
    }

    class PlaceListener implements ResultListener<Place> {

        @Override
        public void onCompleted(Place place, ErrorCode errorCode) {
            if (errorCode == ErrorCode.NONE) {
                Location location = place.getLocation();
                Address address = location.getAddress();
                address.getState();
            }
        }
    }

}
