/*
 * Opens the navigation screen for the map type passed in the launching intent, and chooses between
 * building a MapFragmentView and showing a blocking dialog. The choice rests on that type, the
 * network state, the runtime permissions and a stored download flag. onCreate builds the dialog
 * before any branch can show it and loads a banner ad unless a purchase flag is stored, then
 * either creates the map view or requests permissions. When the permission result leaves all
 * permissions granted, the activity is recreated so onCreate runs the same checks again. The map
 * view created here is released in onDestroy.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.android.mpa.odml.MapPackage;

import dagger.hilt.android.EntryPointAccessors;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.service.RemoteConfigUtils;

public class NavigationHomeActivity extends AppCompatActivity {
    /**
     * Static, so it is held at class level rather than per instance; onCreate reassigns it on
     * every creation, including after recreate().
     */
    protected static ProgressBar progressBar;
    private MapFragmentView mapFragmentView;
    private Dialog downloadDialog;
    /**
     * Checked as a group: a single missing permission is enough to request the whole set again.
     */
    static protected final String[] RUNTIME_PERMISSIONS = {

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };
    private FrameLayout adaptiveBanner;
    private InterstitialAd interstitialAd;
    private AdView adViewBanner;
    private String bannerAdId;

    /**
     * Asks the interstitial manager, reached through the Hilt entry point on the application, to
     * preload an ad.
     */
    private void requestNewInterstitial() {
        EntryPointAccessors.fromApplication(this, AdsEntryPoint.class).interstitialAdManager().preload();
    }

    /**
     * Preferences file holding the serialized downloaded-map list and the isPurchased and
     * isDownloaded flags read in onCreate.
     */
    private static final String MY_PREF = "mypref";
    private static final String DOWNLOADED_MAPS = "DOWNLOADED_MAPS";
    private static final String MAP_TYPE = "MAP_TYPE";

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private List<MapPackage> downloadedMapsList = new ArrayList<>();
    private String mapTypeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_navigation);
        progressBar = findViewById(R.id.progressBar);
        adaptiveBanner = findViewById(R.id.map_adaptive_banner);
        // The intent must carry this extra, because mapTypeStr is compared below without a null
        // check; a value matching neither ONLINE nor OFFLINE leaves the screen with no map view
        // and no dialog.
        mapTypeStr = getIntent().getStringExtra(MAP_TYPE);
        SharedPreferences sp = getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        bannerAdId = RemoteConfigUtils.getBannerAdId(this);

        loadData();
        Log.d("NavigationHome", "DownloadedMaps: " + loadData().toString());
        // Must run before the branches below, since they call downloadDialog.show() on the dialog
        // built here.
        internetDialog();
        if (!sp.getBoolean("isPurchased", false)) {
            loadBanner(adaptiveBanner);
        }
        // Online mode needs a connection first; without one, the dialog is shown and no
        // permissions are requested.
        if (mapTypeStr.equals(MapType.ONLINE.toString())) {
            if (isConnectingToInternet()) {
                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    setupMapFragmentView();
                } else {
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS,
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } else {
                downloadDialog.show();
            }
        } else if (mapTypeStr.equals(MapType.OFFLINE.toString())) {
            // Offline mode without a connection shows the map only when the permissions are
            // granted and a map download was recorded in preferences.
            if (!isConnectingToInternet()) {
                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    if (sp.getBoolean("isDownloaded", false)) {
                        setupMapFragmentView();
                    } else {
                        downloadDialog.show();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS,
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } else {
                // Offline mode with a connection also asks for the permissions first, then relies
                // only on the stored download flag.
                if (!hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS,
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else if (sp.getBoolean("isDownloaded", false)) {
                    setupMapFragmentView();
                } else {
                    downloadDialog.show();
                }
            }
        }
    }

    /**
     * Reads the JSON list stored under DOWNLOADED_MAPS and decodes it with Gson into MapPackage
     * objects; a missing key gives a null string, which Gson decodes to null, so the method falls
     * back to an empty list and never returns null.
     */
    private List<MapPackage> loadData() {
        SharedPreferences settings = getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = settings.getString(DOWNLOADED_MAPS, null);
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose.
        Type type = new TypeToken<ArrayList<MapPackage>>() {
        }.getType();
        downloadedMapsList = new ArrayList<>();
        downloadedMapsList = gson.fromJson(json, type);
        if (downloadedMapsList == null) {
            downloadedMapsList = new ArrayList<>();
        }
        return downloadedMapsList;
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state; a missing service or an empty network list gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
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

    private void internetDialog() {
        // Builds the dialog; each of its controls dismisses it and then calls AppCompatActivity's
        // back handling rather than the finish() override below, so the screen is left instead of
        // only closing the dialog.
        View v = LayoutInflater.from(this).inflate(R.layout.mapdownloaddialog, null);
        downloadDialog = new Dialog(this, R.style.Theme_Dialog);
        downloadDialog.setContentView(v);
        // Not cancelable, so the back key and outside touches cannot close it; only its own
        // controls can.
        downloadDialog.setCancelable(false);
        AppCompatTextView yesInternet = downloadDialog.findViewById(R.id.yes_internet);
        AppCompatTextView noInternet = downloadDialog.findViewById(R.id.no_internet);
        AppCompatImageView closeAction = downloadDialog.findViewById(R.id.close_action);
        closeAction.setOnClickListener(v1 -> {
            downloadDialog.dismiss();
            super.onBackPressed();
        });
        // Only the yes control stays visible, relabelled with the ok string; the no listener is
        // still attached, but its view is hidden.
        noInternet.setVisibility(View.GONE);
        yesInternet.setText(getResources().getString(R.string.ok));
        yesInternet.setOnClickListener(v1 -> {
            downloadDialog.dismiss();
            super.onBackPressed();
        });
        noInternet.setOnClickListener(v1 -> {
            downloadDialog.dismiss();
            super.onBackPressed();
        });
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so the loop is skipped and true
     * is returned; a null array also gives true, and otherwise the first permission not granted
     * returns false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Shows a toast for each denied permission; when all are granted, the screen starts
                // again, so onCreate builds the map view.
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        // After a denial, a false rationale result means the system will not show
                        // the prompt again, so the message points to the settings screen instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            Toast.makeText(this, "Required permission " + permissions[index]
                                    + " not granted. " + "Please go to settings and turn on for sample app", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(this, "Required permission " + permissions[index]
                                    + " not granted", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    // recreate() reruns onCreate, whose permission checks now pass and lead on to
                    // the map view or the dialog.
                    recreate();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setupMapFragmentView() {
        mapFragmentView = new MapFragmentView(NavigationHomeActivity.this, mapTypeStr);
    }

    @Override
    public void onDestroy() {
        // Null when no branch created the map view, e.g. while permissions were being requested.
        if (mapFragmentView != null) {
            mapFragmentView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly; the dialog's controls go past this by calling the superclass
        // handler.
        finish();
    }

    private void loadBanner(FrameLayout adslayout) {
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(bannerAdId);
        // Clears the container first so that a repeat call leaves a single banner; the padding
        // values are in pixels.
        adslayout.removeAllViews();
        adslayout.setPadding(0, 5, 0, 5);
        adslayout.addView(adViewBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);
        testDevices();
    }

    /**
     * Sets the global ads request configuration with the single test device id read from a string
     * resource.
     */
    private void testDevices() {
        List<String> testDevices = Arrays.asList(getResources().getString(R.string.test_device));
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner,
     * e.g. 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast truncates toward zero, so 1080 px at density 2.625 gives 411 rather than
        // 411.43.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
