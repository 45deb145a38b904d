/*
 * Entry screen for places near me. It reads the MAP_TYPE extra and checks connectivity, runtime
 * permissions and the "isDownloaded" preference. It then either creates a MapFragmentView, which
 * builds the map, or shows a dialog whose every button leaves the screen. A permission grant
 * reruns these checks through recreate, and onDestroy releases the MapFragmentView listeners. The
 * static interstitialAd is read by MapFragmentView when it decides whether to show an ad.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.here.android.mpa.odml.MapLoader;

import dagger.hilt.android.EntryPointAccessors;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.MapType;

public class PlacesNearmeHomeActivity extends AppCompatActivity {
    protected static final String MAP_TYPE = "MAP_TYPE";
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * hasPermissions requires every entry; one missing grant sends the flow into a permission
     * request.
     */
    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };
    /**
     * Read by MapFragmentView.showOnMap; while it is null, searches run without an ad.
     */
    public static InterstitialAd interstitialAd;
    private MapFragmentView mapFragmentView;
    private String mapType;
    private Dialog downloadDialog;

    private MapLoader mMapLoader;
    private int admob_ad_id;


    /**
     * Asks the ad manager, obtained through a Hilt entry point on the application, to preload an
     * interstitial.
     */
    private void requestNewInterstitial() {
        EntryPointAccessors.fromApplication(this, AdsEntryPoint.class).interstitialAdManager().preload();
    }


    /**
     * True when any network reports CONNECTED, the same test MapFragmentView uses.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_nearme);


        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Defaults to false, so the offline map type shows the dialog until this flag has been
        // saved as true.
        boolean isDownloaded = sharedPreferences.getBoolean("isDownloaded", false);


        // The caller must supply MAP_TYPE, because the equals calls below dereference the value.
        mapType = getIntent().getStringExtra(MAP_TYPE);


        internetDialog();
        // Online mode needs a connection; offline mode does not. Both ask for the permissions
        // first.
        if (mapType.equals(MapType.ONLINE.toString())) {
            if (isConnectingToInternet()) {

                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {

                    setupMapFragmentView(mapType);

                } else {
                    // Once they are granted, onRequestPermissionsResult runs these checks again.
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
                }

            } else {
                downloadDialog.show();
            }
        } else if (mapType.equals(MapType.OFFLINE.toString())) {

            // Connectivity does not change the offline outcome: both branches check permissions
            // first, and then isDownloaded decides between the map and the dialog.
            if (!isConnectingToInternet()) {

                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {

                    if (isDownloaded) {
                        setupMapFragmentView(mapType);
                    } else {
                        downloadDialog.show();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);

                }
            } else {
                if (!hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
                } else if (isDownloaded) {
                    setupMapFragmentView(mapType);
                } else {

                    downloadDialog.show();
                }
            }
        }

    }


    /**
     * super.onBackPressed in these lambdas calls the superclass method directly and skips this
     * class's override, which also calls finish.
     */
    private void internetDialog() {
        View dialogView = LayoutInflater.from(PlacesNearmeHomeActivity.this).inflate(R.layout.mapdownloaddialog, null);

        downloadDialog = new Dialog(PlacesNearmeHomeActivity.this, R.style.Theme_Dialog);
        downloadDialog.setContentView(dialogView);
        downloadDialog.setCancelable(false);

        AppCompatTextView yes = downloadDialog.findViewById(R.id.yes_internet);
        AppCompatTextView no = downloadDialog.findViewById(R.id.no_internet);
        AppCompatImageView cancel_action = downloadDialog.findViewById(R.id.close_action);


        cancel_action.setOnClickListener(v -> {
            downloadDialog.dismiss();
            super.onBackPressed();
        });

        no.setVisibility(View.GONE);

        yes.setText(getResources().getString(R.string.ok));

        yes.setOnClickListener(v -> {
            downloadDialog.dismiss();
            super.onBackPressed();

        });
        no.setOnClickListener(v -> {
            downloadDialog.dismiss();
            super.onBackPressed();
        });
    }


    private static boolean hasPermissions(Context context, String... permissions) {

        // Below API 23 permissions are granted at install, so the method returns true; a null
        // array also returns true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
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
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {

                        // A false rationale flag after a denial usually means the user chose not
                        // to be asked again, so the message points to settings.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {

                            Toast.makeText(this, "Required permission " + permissions[index] + " not granted. " +
                                    "Please go to settings and turn on for sample app", Toast.LENGTH_LONG).show();

                        } else {

                            Toast.makeText(this, "Required permission " + permissions[index] + " not granted", Toast.LENGTH_LONG).show();
                        }


                    }
                }
                // With everything granted, onCreate's checks run again and build the map.
                if (hasPermissions(this, RUNTIME_PERMISSIONS)) {
                    recreate();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The MapFragmentView constructor does all the setup for the given map type.
     */
    private void setupMapFragmentView(String mapType) {
        mapFragmentView = new MapFragmentView(this, mapType);

    }

    @Override
    public void onBackPressed() {
        // finish is called after the superclass handling to make sure the activity closes.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate showed the dialog or requested permissions instead of building the
        // map.
        if (mapFragmentView != null) {
            mapFragmentView.destroyMap();
        }
        super.onDestroy();
    }
}
