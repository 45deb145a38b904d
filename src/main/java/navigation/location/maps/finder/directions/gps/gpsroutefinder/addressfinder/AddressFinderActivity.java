/*
 * Shows a map centred on a location saved in the "mypref" preferences, lets the user search for
 * places near that point, and lists the matching titles. A search (keyboard search key or button)
 * clears the shared lists and starts MyAsync, which fetches autosuggest JSON over HTTP on a
 * background thread and fills title_city and positions_latlang on the UI thread.
 * AddressFinderAdapter then reads those lists by index, along with the static map, progress bar,
 * text field, list view and address dialog. onCreate must take its connected branch before any of
 * these static fields are set, and m_map is filled in later by an asynchronous engine callback.
 * Ads load only when the stored purchase flag is false.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.addressfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

import dagger.hilt.android.EntryPointAccessors;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.iap.PurchaseNewActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.service.RemoteConfigUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressFinderActivity extends AppCompatActivity {
    /**
     * Static so AddressFinderAdapter can add markers to it; it is assigned only inside the engine
     * init callback, so it is null until that succeeds.
     */
    public static Map m_map;
    private AndroidXMapFragment m_mapFragment;
    private AdView adViewBanner;
    /**
     * Log tag used for the request URL and for each parsed result.
     */
    String TAG = "TrafficDataPlaces";

    private FrameLayout adaptiveBanner;
    private String bannerAdId;


    /**
     * Query text captured from the input field at search time and read later by MyAsync on its
     * background thread.
     */
    String data_entered;


    public static RecyclerView recyclerView_places;
    public static ProgressBar progressBar;
    public static TextView addressText;
    /**
     * Parallel lists: index i of title_city is the title for the "position" string at index i of
     * positions_latlang. onPostExecute adds to both or to neither, and the adapter relies on that
     * to look up coordinates by list position.
     */
    public static ArrayList<String> positions_latlang, title_city;
    private LinearLayoutManager mLayoutManager;
    public static EditText textView_textfield;
    Button findTrafficBtn;
    /**
     * Address dialog with copy and share buttons; built in onCreate and shown by the adapter after
     * a successful reverse geocode.
     */
    public static Dialog main_dialog;

    /**
     * Saved location used as the centre ("at") of each search; 0 when the preference key is
     * absent.
     */
    float lat, lon;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;

    /**
     * Asks the app-wide interstitial manager, reached through a Hilt entry point, to preload an
     * ad.
     */
    private void requestNewInterstitial() {
        EntryPointAccessors.fromApplication(this, AdsEntryPoint.class).interstitialAdManager().preload();
    }

    /**
     * Null when the current layout has no fragment with this id, in which case onCreate skips map
     * initialisation.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapfragment);
    }


    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when there is no
     * connectivity service, no network list, or no connected entry.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
        // The ids looked up below (progress bar, map fragment, input field, button, recycler view,
        // banner frame) must exist in this layout.
        setContentView(R.layout.activity_address_finder_here_sdk);

        adaptiveBanner = findViewById(R.id.map_adaptive_banner);
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bannerAdId = RemoteConfigUtils.getBannerAdId(this);

        // Views, the dialog and the listeners are set up only when a network is connected.
        // Otherwise an alert is shown whose OK button finishes the activity.
        if (isConnectingToInternet()) {

            progressBar = findViewById(R.id.progressBar);
            LayoutInflater inflater=LayoutInflater.from(this);
            View dialog_view= inflater.inflate(R.layout.address_dialog,null);

            // The dialog's own views are looked up through the dialog rather than the activity,
            // because they live in the inflated address_dialog layout.
            main_dialog=new Dialog(this,R.style.Theme_Dialog);
            main_dialog.setContentView(dialog_view);
            addressText=main_dialog.findViewById(R.id.address);
            Button button_copy=main_dialog.findViewById(R.id.copy_button);
            Button button_share=main_dialog.findViewById(R.id.share_button);

            // Copies whatever address the dialog currently shows, closes the dialog and confirms
            // with a toast.
            button_copy.setOnClickListener(v -> {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", addressText.getText().toString());
                clipboard.setPrimaryClip(clip);


                    main_dialog.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.textcopied), Toast.LENGTH_SHORT).show();

            });

            // Closes the dialog first, then offers the address text as plain text through a system
            // chooser.
            button_share.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    main_dialog.dismiss();
                    String shareText = addressText.getText().toString();
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Current Address");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "msg"));
                }
            }));

            SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
            // Defaults to false, so the interstitial and banner load unless the purchase flag has
            // been stored as true.
            boolean isPurchased = prefs.getBoolean("isPurchased", false);
            if (!isPurchased) {
                requestNewInterstitial();
                loadBanner(adaptiveBanner);
            }

            MainActivity.getDiskCachePath(this);


            m_mapFragment = getMapFragment();



            ApplicationInfo info;
            try {
                info = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                bundle.getString("INTENT_NAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (m_mapFragment != null) {
                /* Initialize the AndroidXMapFragment, results will be given via the callback. */
                m_mapFragment.init(new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(final OnEngineInitListener.Error error) {
                        // m_map stays null until this callback succeeds; refreshAddress and list
                        // taps before then, or after a failed init, leave the map alone.
                        if (error == OnEngineInitListener.Error.NONE) {

                            // retrieve a reference of the map from the map fragment
                            m_map = m_mapFragment.getMap();
                            // Missing keys give 0,0, so the map centres and places its marker
                            // there.
                            SharedPreferences sh = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                            float latitude = sh.getFloat("latitude", 0);
                            float longitude = sh.getFloat("longitude", 0);


                            m_map.setCartoMarkersVisible(true);
                            m_map.setFadingAnimations(true);
                            m_map.setLandmarksVisible(true);
                            m_map.getPositionIndicator().setVisible(true);
                            // Centres first, then adds a marker at the same point and sets zoom
                            // 13.2; refreshAddress repeats this sequence.
                            m_map.setCenter(new GeoCoordinate(latitude, longitude),
                                    Map.Animation.BOW);

                            // Mark the saved location on the map
                            MapMarker map_marker = new MapMarker();
                            map_marker.setCoordinate(new GeoCoordinate(latitude, longitude));
                            m_map.addMapObject(map_marker);
                            m_map.setZoomLevel(13.2);

                        } else {
                            // Error occured while initializing the AndroidXMapFragment. Display the error in a Toast message.
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.map_init_error)
                                            + error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            //__________________________  top info data of address ______________________________

            textView_textfield = findViewById(R.id.input_text);
            findTrafficBtn = findViewById(R.id.find_traffic);
            recyclerView_places = findViewById(R.id.places_recycler_view);
            // Tells the RecyclerView that its size does not depend on the adapter's contents.
            recyclerView_places.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            recyclerView_places.setLayoutManager(mLayoutManager);

            // Created here, so a search before onCreate's connected branch has run would have no
            // lists to fill.
            title_city = new ArrayList<>();
            positions_latlang = new ArrayList<>();



            SharedPreferences sh = getSharedPreferences("mypref", Context.MODE_PRIVATE);
            // Copied into fields so the background task can build its URL without touching
            // preferences.
            lat = sh.getFloat("latitude", 0);
            lon = sh.getFloat("longitude", 0);

            textView_textfield.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
                    // The keyboard's search action starts a search; any other action returns false
                    // and is left to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || event != null
                            && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                            && event.getAction() == KeyEvent.KEYCODE_SEARCH) {

                        data_entered = textView_textfield.getText().toString();
                        // Both lists are cleared together before each search so the new results
                        // replace old ones and indices stay aligned.
                        title_city.clear();
                        positions_latlang.clear();
                        executeTask();


                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // Same sequence as the keyboard search: capture text, clear both lists, start the
            // task.
            findTrafficBtn.setOnClickListener(view -> {
                data_entered = textView_textfield.getText().toString();
                title_city.clear();
                positions_latlang.clear();
                executeTask();
            });


        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.network_connection));
            builder.setMessage(getResources().getString(R.string.network_tools_msg));
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> finish());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    public static void hideSoftKeyboard(Activity activity) {
        try {
            // If no view has focus, getCurrentFocus() returns null and the resulting exception is
            // caught and printed, leaving the keyboard as it is.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeTask() {
        try {
            hideSoftKeyboard(this);
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A new MyAsync is created on every search, because an AsyncTask instance can be
            // executed only once.
            if (networkInfo != null && networkInfo.isConnected()) {

                new MyAsync().execute();


            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setMessage(getResources().getString(R.string.network_tools_msg));
                // As in onCreate, choosing OK on the no-network alert finishes the activity.
                builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> finish());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onCreate, this first removes all map objects, so place markers added from the list
     * are cleared. Before the map is ready there is nothing to recentre.
     */
    public void refreshAddress(View view) {
        if (m_map == null) {
            return;
        }
        SharedPreferences sh = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        float latitude = sh.getFloat("latitude", 0);
        float longitude = sh.getFloat("longitude", 0);

        m_map.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.BOW);
        m_map.removeAllMapObjects();
        MapMarker map_marker = new MapMarker();
        map_marker.setCoordinate(new GeoCoordinate(latitude, longitude));
        m_map.addMapObject(map_marker);
        m_map.setZoomLevel(13.2);


    }


    /**
     * Fetches autosuggest results for data_entered around lat,lon and fills the shared lists on
     * the UI thread. It is not tied to the activity lifecycle.
     */
    private class MyAsync extends AsyncTask<Void, Void, String> {
        /**
         * Shown in onPreExecute and dismissed at the start of onPostExecute, so it closes whether
         * or not parsing succeeds.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(AddressFinderActivity.this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait));
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null if building the URL, connecting or reading fails; onPostExecute then gets
            // null.
            String result = null;
            InputStream is = null;

            try {
                //api call
                String api_url = "https://places.cit.api.here.com/places/v1/autosuggest?at=" + lat + "," + lon + "&q=" + URLEncoder.encode(data_entered, "UTF-8") + "&app_id=YOUR_APP_ID&app_code=YOUR_APP_CODE";
                // Log the request without the credentials
                Log.d(TAG, "doInBackground: " + api_url.substring(0, api_url.indexOf("&app_id=")));

                // The app's setting for its web traffic (the local server when set).
                URL url = new URL(LocalServerRedirect.rewrite(api_url));
                // getInputStream throws for HTTP error responses. The catch prints the exception
                // and the method returns null.
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();


                is = new BufferedInputStream(connection.getInputStream());
                result = inputStreamToString(is);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // new JSONObject(null) or a body without "results" throws here; the catch prints it
            // and the lists stay as cleared before the search.
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("results");

                for (int x = 0; x < data.length(); x++) {

                    // Entries without "position" are skipped for both lists. getString on a JSON
                    // array returns its text, for example "[52.5,13.4]", which the adapter strips
                    // of brackets and splits on the comma.
                    if (data.getJSONObject(x).has("position")) {
                        String title = data.getJSONObject(x).getString("title");
                        title_city.add(title);
                        String position = data.getJSONObject(x).getString("position");
                        positions_latlang.add(position);
                        Log.d(TAG, "onPostExecute: " + title + " && " + position);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Runs even after a parse failure, so the list is always replaced, possibly with
                // an empty one, and made visible.
                AddressFinderAdapter adapter = new AddressFinderAdapter(AddressFinderActivity.this, title_city);
                recyclerView_places.setVisibility(View.VISIBLE);
                recyclerView_places.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    /**
     * Joins lines with their line breaks removed; for example "a\nb" becomes "ab". An IOException
     * partway through returns the text read so far. The reader uses the platform default charset.
     */
    private String inputStreamToString(InputStream is) {

        String line = "";
        StringBuilder total = new StringBuilder();

        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        // Read response until the end
        try {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Return full string
        return total.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Loads Banner Ad.
     */
    private void loadBanner(FrameLayout frameAd) {
        // Create a banner ad. The ad size and ad unit ID must be set before calling
        // loadAd.
        adViewBanner = new AdView(this);

        // The ad unit id comes from remote config, read in onCreate before this is called.
        adViewBanner.setAdUnitId(bannerAdId);

        frameAd.removeAllViews();
        // Removes any earlier banner and leaves 5 px of padding above and below the new one.
        frameAd.setPadding(0, 5, 0, 5);


        frameAd.addView(adViewBanner);


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adSize to support orientation
        AdSize adSize = getAdSize();

        // Set the adSize for the ad view.
        adViewBanner.setAdSize(adSize);


        // Start loading the ad in the background.
        adViewBanner.loadAd(adRequest);
        // The test-device configuration is applied after loadAd has already been called for this
        // banner.
        testDevice();
    }

    public void testDevice() {
        // A one-element list built from a single string resource.
        List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.test_device));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.625 gives 411.4,
        // stored as 411.
        int adWidth = (int) (adWidthPixels / density);

        // Asks for an anchored adaptive banner sized for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AddressFinderActivity.this, adWidth);
    }


    public void adFreeAction(View view) {
        // Opens the purchase screen.
        startActivity(new Intent(this, PurchaseNewActivity.class));
    }

}
