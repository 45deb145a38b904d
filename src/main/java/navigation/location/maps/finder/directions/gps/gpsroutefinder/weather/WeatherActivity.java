/*
 * Shows current conditions and a searchable multi-day forecast. On start, if a network is up, it
 * shows values cached in shared preferences, asks for network location fixes, and wires unit
 * toggles that re-query the forecast library for the stored coordinates and write the first slot
 * into the summary views. The first usable location fix runs that same query, but only when no
 * temperature is cached. Typing a place and pressing Go builds a forecast URL, shows a progress
 * dialog and sends a Volley request; its JSON reply is parsed into WeatherModelClass items for the
 * list adapter. Banner ads load only when the purchase flag is unset.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.implementation.callbacks.ThreeHourForecastCallback;
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.AdCloseListener;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.DataModelClass;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.service.RemoteConfigUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity implements LocationListener {

    EditText searchLocation;
    Button goButton;
    /**
     * Built by the Go handler for each search and read by jsonData, so it is null until the first
     * search.
     */
    StringBuffer weatherUrl;
    RecyclerView weatherRecyclerView;
    WeatherRecyclerAdapter weatherRecyclerAdapter;
    /**
     * Replaced with a new list on each successful reply; the adapter gets a deduplicated copy, not
     * this list.
     */
    List<WeatherModelClass> weatherModelClassList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Strings read from shared preferences at start, each "0" when nothing is stored.
     */
    String temp, desc, wind, pressure, humidity;

    TextView textViewTemp, textViewHumi, textViewPressure, textViewWind, textViewDesc, imperialTV, metricTV;

    RelativeLayout relativeLayout;
    SharedPreferences sharedPreferences;


    private Typeface typeface;
    private boolean purchased;
    /**
     * Instantiate Ads
     */
    private InterstitialAd interstitialAd;
    private int admob_id;
    /**
     * initialize helper
     *
     */
    private OpenWeatherMapHelper helper;
    /**
     * Ad Close Listener
     */
    private AdCloseListener adCloseListener;
    /**
     * ......................................................CONSTANT VARIABLES............................................................
     */
    private String TAG = "actiweather";


    private Dialog downloadDialog;

    private int tem;
    /**
     * .........................................................TRACKING SECTION.........................................................
     */
    private LocationManager locationManager;
    /**
     * Set once the first fix with non-zero coordinates arrives; later fixes are then ignored.
     */
    private boolean islocation;
    private SharedPreferences.Editor editor;
    /**
     * Read from preferences at start, 0 when absent, and used by the unit toggles; live fixes do
     * not update them.
     */
    private float latitude_cur, longitude_cur;
    private List<DataModelClass> dataModelList = new ArrayList<>();
    double lat = 0, lon = 0;

    private FrameLayout adContainerView;
    private AdView adView;
    private String bannerAdId;
    /**
     * Static, so every instance shares the last chosen unit label while the process lives;
     * weatherData appends it to the temperature text.
     */
    public static String  weatherunits = "C";
    private int temper;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_layout);
        progressDialog = new ProgressDialog(this);
        // Without a network none of the views or listeners below are set up; the else branch only
        // shows an alert.
        if (isConnectingToInternet()){
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A 1 ms minimum interval and a 1 m minimum distance let fixes arrive as often as
                // the provider gives them; without fine location permission nothing is requested
                // and onLocationChanged is never called.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1f, this);
            }
            sharedPreferences = this.getSharedPreferences("mypref",MODE_PRIVATE);
            latitude_cur = sharedPreferences.getFloat("latitude", 0.0f);
            longitude_cur = sharedPreferences.getFloat("longitude", 0.0f);
            // The helper starts in metric units, matching the default "C" label.
            helper = new OpenWeatherMapHelper(getString(R.string.weather_key));
            helper.setLang("en");//If you wanna change the language
            helper.setUnits("metric");
            bannerAdId = RemoteConfigUtils.getBannerAdId(this);

            View view = LayoutInflater.from(this).inflate(R.layout.weather_dialog, null);
            Dialog dialog = new Dialog(this , R.style.Weather_Dialog);
            dialog.setContentView(view);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView metric = dialog.findViewById(R.id.weather_metric);
            TextView imperial = dialog.findViewById(R.id.imperial_weather);
            // Metric only closes the dialog and sets the label, because the helper starts in
            // metric; imperial has to switch units and fetch again.
            metric.setOnClickListener( v -> {

                dialog.dismiss();
                weatherunits = "C";
            });
            imperial.setOnClickListener(v -> {
                helper.setUnits("imperial");
                weatherData(latitude_cur, longitude_cur);
                weatherunits = "F";

                dialog.dismiss();
            });


             // The cached values are shown at once; the description is read but not put into any
             // view here.
             temp = sharedPreferences.getString("teemp", "0");
                desc = sharedPreferences.getString("description", "0");
                wind = sharedPreferences.getString("wind", "0");
                pressure = sharedPreferences.getString("pressure", "0");
                humidity = sharedPreferences.getString("humidity", "0");

            imperialTV = findViewById(R.id.imperial);
            metricTV = findViewById(R.id.metric);

            textViewWind = findViewById(R.id.wind_speed);
            textViewTemp = findViewById(R.id.cloud);
            textViewPressure = findViewById(R.id.pressure);
            textViewHumi = findViewById(R.id.humidity);
            relativeLayout = findViewById(R.id.bottom_Rel);

            textViewTemp.setText(temp);
            textViewHumi.setText(humidity);
            textViewPressure.setText(pressure);
            textViewWind.setText(wind);

            EntryPointAccessors.fromApplication(this, AdsEntryPoint.class).interstitialAdManager().preload();
            // Each toggle highlights itself, clears the other, switches the helper's units and
            // refetches for the stored coordinates; the label is assigned after the request starts
            // and is read when onSuccess builds the text.
            imperialTV.setOnClickListener( v -> {

                imperialTV.setBackground(ContextCompat.getDrawable(WeatherActivity.this,R.drawable.start_navigate));
                metricTV.setBackground(null);
                helper.setUnits("imperial");
                weatherData(latitude_cur, longitude_cur);
                weatherunits = "F";


            });

            metricTV.setOnClickListener( v -> {
                metricTV.setBackground(ContextCompat.getDrawable(WeatherActivity.this,R.drawable.start_navigate));
                imperialTV.setBackground(null);
                helper.setUnits("metric");
                weatherData(latitude_cur, longitude_cur);
                weatherunits = "C";


            });
            // The purchase flag decides whether the banner loads, and it is also passed to the
            // list adapter on each reply.
            purchased = sharedPreferences.getBoolean("isPurchased", false);


            if (!sharedPreferences.getBoolean("isPurchased", false)) {
                adContainerView = findViewById(R.id.adcontainer_adaptive_banner);
                loadBanner();
                adCloseListener = new AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                        progressDialog.dismiss();
                    }
                };
            }

            searchLocation = findViewById(R.id.search_location);
            goButton = findViewById(R.id.go_location);
            typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Raleway-Black.ttf");
            goButton.setTypeface(typeface);
            weatherRecyclerView = findViewById(R.id.weather_recycler);


                goButton.setOnClickListener(v -> {
                    // Connectivity is checked again on each press, since the network may have
                    // dropped after start.
                    if (isConnectingToInternet()) {
                        String name = searchLocation.getText().toString().trim();
                        // The name comes from trim(), so input made only of whitespace counts as
                        // empty.
                        if ((name == null || name.equals(""))) {
                            searchLocation.setError("Enter location");
                            Toast.makeText(WeatherActivity.this, getResources().getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                        } else {
                            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(searchLocation.getWindowToken(), 0);
                            weatherUrl = new StringBuffer();
                            weatherUrl.append("http://api.openweathermap.org/data/2.5/forecast?q=");
                            // Uri.encode escapes spaces and other reserved characters, so "New
                            // York" goes into the query as New%20York.
                            weatherUrl.append(Uri.encode(name));
                            weatherUrl.append("&appid=");
                            weatherUrl.append(getResources().getString(R.string.weather_key));
                            progressDialog.setMessage(getResources().getString(R.string.loading));
                            progressDialog.show();
                            // weatherUrl is fully built before jsonData reads it.
                            jsonData();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                WeatherActivity.this);
                        builder.setTitle(getResources().getString(R.string.network_connection));
                        builder.setMessage(getResources().getString(R.string.network_tools_msg));
                        builder.setPositiveButton(getResources().getString(R.string.ok),
                                (dialog1, which) -> {
                                    // Being offline at press time closes the whole screen once OK
                                    // is tapped, unlike the start-up alert, which only dismisses
                                    // itself.
                                    finish();
                                });
                        builder.create().show();
                    }
                });


        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    WeatherActivity.this);
            builder.setTitle(getResources().getString(R.string.network_connection));
            builder.setMessage(getResources().getString(R.string.network_tools_msg));
            builder.setPositiveButton(getResources().getString(R.string.ok),
                    (dialog1, which) -> {
                        dialog1.dismiss();
                    });
            builder.create().show();

        }
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a missing service or
     * a null network array gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Creates a fresh AdView on each call and clears the container first, so the container holds
     * only this banner; the size is set before loadAd, as the ads library requires.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(bannerAdId);
        adContainerView.removeAllViews();
        adContainerView.setPadding(0, 0, 0, 10);
        adContainerView.addView(adView);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        testDevices();

    }

    /**
     * Registers the single device id from resources as a test device in the global ads request
     * configuration.
     */
    private void testDevices() {
        List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.test_device));
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp: 1080 px at density 2.625 gives 411 after
        // truncation, and the adaptive banner is sized to that width.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sends a GET for weatherUrl (a null body makes Volley use GET) and rebuilds the list from the
     * reply's "list" array.
     */
    private void jsonData() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(weatherUrl.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both branches close the progress dialog; which call is made depends on
                        // whether the shared ad counter is a multiple of 5.
                        if (MainActivity.ad_count % 5 == 0) {
                            progressDialog.dismiss();
                        }else{
                            progressDialog.cancel();
                        }
                        if (response != null) {
                            weatherModelClassList = new ArrayList<>();
                            try {
                                // Holds the city name, country and coordinates, but the loop below
                                // reassigns this variable to each forecast item, so after the loop
                                // it points to the last slot.
                                WeatherModelClass weatherModelClassy = new WeatherModelClass();
                                JSONObject city = response.getJSONObject("city");
                                String place = city.getString("name");
                                String country = city.getString("country");
                                weatherModelClassy.setPlaceName(place);
                                weatherModelClassy.setCountryName(country);
                                JSONObject coord = city.getJSONObject("coord");
                                weatherModelClassy.setLatitude(coord.getDouble("lat"));
                                weatherModelClassy.setLongitude(coord.getDouble("lon"));
                                String lat = String.valueOf(coord.getDouble("lat"));
                                String long_ = String.valueOf(coord.getDouble("lon"));
                                // Each entry in "list" is one forecast time slot.
                                JSONArray jsonArray = response.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    WeatherModelClass weatherModelClass = new WeatherModelClass();
                                    weatherModelClassy = weatherModelClass;
                                    JSONObject jsonObject_new = jsonArray.getJSONObject(i);
                                    String date_txt = jsonObject_new.getString("dt_txt");
                                    weatherModelClass.setWeatherTime(jsonObject_new.getString("dt_txt"));
                                    JSONObject jsonObject_main = jsonObject_new.getJSONObject("main");
                                    JSONObject jsonObject_wind = jsonObject_new.getJSONObject("wind");
                                    weatherModelClass.setWindSpeed(jsonObject_wind.getInt("speed"));
                                    // getInt truncates decimals, so a temp of 299.87 is stored as
                                    // 299; wind speed above is cut the same way.
                                    weatherModelClass.setTemperature(jsonObject_main.getInt("temp"));
                                    weatherModelClass.setTemperatureMin(jsonObject_main.getInt("temp_min"));
                                    weatherModelClass.setPressure(jsonObject_main.getDouble("pressure"));
                                    weatherModelClass.setHumidity(jsonObject_main.getDouble("humidity"));
                                    weatherModelClass.setTemperatureMin(jsonObject_main.getInt("temp_min"));
                                    weatherModelClass.setTemperatureMax(jsonObject_main.getInt("temp_max"));

                                    JSONArray jsonArrayWeather = jsonObject_new.getJSONArray("weather");
                                    // Every entry of the slot's "weather" array writes the same
                                    // fields, so the last entry's values are kept.
                                    for (int j = 0; j < jsonArrayWeather.length(); j++) {
                                        JSONObject jsonObject_weather = jsonArrayWeather.getJSONObject(j);
                                        weatherModelClass.setWeatherMain(jsonObject_weather.getString("main"));
                                        weatherModelClass.setWeatherDescription(jsonObject_weather.getString("description"));
                                        weatherModelClass.setWeatherImage(jsonObject_weather.getString("icon"));
                                    }
                                    weatherModelClassList.add(weatherModelClass);
                                    Log.i("weatherList", weatherModelClassList.toString());
                                    // Items that are equal by WeatherModelClass's equality are
                                    // dropped, and arrival order is kept.
                                    LinkedHashSet<WeatherModelClass> hashList = new LinkedHashSet<>(weatherModelClassList);
                                    List<WeatherModelClass> w_list = new ArrayList<>(hashList);
                                    // Each pass builds a new adapter over the items parsed so far,
                                    // so the last pass leaves all of them shown; if parsing fails
                                    // midway, the adapter from the last finished pass stays.
                                    weatherRecyclerAdapter = new WeatherRecyclerAdapter(WeatherActivity.this, w_list, purchased);
                                    weatherRecyclerView.setLayoutManager(new LinearLayoutManager(WeatherActivity.this));
                                    weatherRecyclerAdapter.notifyDataSetChanged();
                                    weatherRecyclerView.setHasFixedSize(true);
                                    weatherRecyclerView.setAdapter(weatherRecyclerAdapter);

                                }
                                // Adds the variable's current item to the field list a second
                                // time, which is the last slot, or the city item when "list" is
                                // empty; the adapter's copy was made earlier, so the screen is
                                // unaffected.
                                weatherModelClassList.add(weatherModelClassy);
                            } catch (JSONException e) {
                                // A missing key or a wrong type stops parsing here; slots parsed
                                // before it stay on screen.
                                e.printStackTrace();
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A place that is not found or a failed request closes the dialog and says so.
                progressDialog.dismiss();
                Toast.makeText(WeatherActivity.this, "No forecast found for this place", Toast.LENGTH_SHORT).show();
            }
        });

        // The request goes onto the shared queue from MySingleTon; Volley delivers replies on the
        // main thread, so the listeners can update views.
        MySingleTon.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Asks the forecast library for three-hour slots at the given point in the helper's current
     * units and writes only the first slot into the summary views; the temperature label comes
     * from weatherunits, while the other suffixes are fixed text.
     */
    public void weatherData(double latitude_cur , double longitude_cur ) {

        Log.d("weatherDatagot", "executing");
        helper.getThreeHourForecastByGeoCoordinates(latitude_cur,longitude_cur , new ThreeHourForecastCallback() {
            @Override
            public void onSuccess(ThreeHourForecast threeHourForecast) {
                Log.d("weatherDatagot","onSuccess: "+"data feather");

                textViewTemp.setText((String.valueOf(threeHourForecast.getList().get(0).getMain().getTemp()))+" "+ weatherunits);
                textViewHumi.setText((String.valueOf(threeHourForecast.getList().get(0).getMain().getHumidity()))+ " %");
                textViewPressure.setText((String.valueOf(threeHourForecast.getList().get(0).getMain().getPressure()))+ " hPa");
                textViewWind.setText( (String.valueOf(threeHourForecast.getList().get(0).getWind().getSpeed()))+ " m/s");
            }

            @Override
            public void onFailure(Throwable throwable) {
                // getMessage may return null, which Log.d does not take on its own.
                Log.d("weatherDatagot","onFailure: "+throwable.getMessage());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only the first fix with both coordinates non-zero is used: a fix at (0, 12.5) is skipped and
     * the next one is awaited. A fetch runs only while the cached temperature is still "0", so a
     * stored value is not refreshed by location.
     */
    @Override
    public void onLocationChanged(Location location) {

        Log.d(TAG, "onLocationChanged: executing");
        if (!islocation) {
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                lat = location.getLatitude();
                lon = location.getLongitude();
                Log.d(TAG, "onLocationChanged: first condition");

                if (sharedPreferences.getString("teemp","0").equals("0")) {

                    weatherData(location.getLatitude() , location.getLongitude());
                    Log.d(TAG, "onLocationChanged: second condition");
                }
                islocation = true;

            } else {
                islocation = false;
            }
        }

    }

    /**
     * Left empty; only onLocationChanged drives this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a progress dialog that is still showing keeps it from outliving the window it
        // belongs to.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // A closed screen hears no more location updates.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
