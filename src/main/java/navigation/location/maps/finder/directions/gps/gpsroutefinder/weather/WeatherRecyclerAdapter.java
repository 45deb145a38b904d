/*
 * Adapter that shows a forecast list as cards, each with date, local time, temperature in the unit
 * chosen in WeatherActivity, and description, taken from a list of WeatherModelClass entries.
 * Tapping a card opens WeatherHourlyData with the whole list and the tapped position. On every
 * fifth tap across the app (counted in MainActivity.ad_count), a user who has not purchased first
 * gets an interstitial ad, loaded by loadInterAd, shown by showInterstitial and followed up by the
 * callback from interstitialClosed. The load and close callbacks open the hourly screen
 * themselves, using clickedPos, which must be set before any ad is requested. Ad steps are
 * reported to Firebase Analytics through sendCustomEvent.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.AdCloseListener;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.InterstitialPreloaded;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.service.RemoteConfigUtils;

/**
 * Holds the list given to the constructor, not a copy, so changes to that list show up on the next
 * bind or count.
 */
public class WeatherRecyclerAdapter extends RecyclerView.Adapter<WeatherRecyclerAdapter.ViewHolder> {
    Context context;
    Activity activity;
    LayoutInflater inflater;
    StringBuffer weatherImageUrl;
    List<WeatherModelClass> weatherModelClassList = new ArrayList<>();
    /**
     * Caches the views of one weather_item card so binding does not repeat the lookups.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
       CardView weatherCard;
       TextView weatherTemperature, weatherDateTime, weatherTime, description;
       public ViewHolder(@NonNull View itemView) {
           super(itemView);
           weatherTemperature = itemView.findViewById(R.id.weather_temperature);
           description = itemView.findViewById(R.id.weather_description);
           weatherDateTime = itemView.findViewById(R.id.weather_date_time);
           weatherCard = itemView.findViewById(R.id.weather_card);
           weatherTime = itemView.findViewById(R.id.weather_time);
       }
    }

    /**
     * The context is cast to Activity, so it must be an Activity or the constructor throws
     * ClassCastException; the activity is needed to show the progress dialog and the interstitial.
     */
    public WeatherRecyclerAdapter(Context context, List<WeatherModelClass>weatherModelClassList, boolean purchased){
        this.weatherModelClassList = weatherModelClassList;
        this.purchased = purchased;
        this.context = context;
        this.activity = (Activity)context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never recycles a holder from one
        // position into another.
        return position;
    }

    @NonNull
    @Override
    public WeatherRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.weather_item,parent,false);
        return new ViewHolder(view);
    }

    int clickedPos;
    @Override
    public void onBindViewHolder(@NonNull WeatherRecyclerAdapter.ViewHolder holder, int position) {
        // Every text is set inside one try block, so a bad time or temperature stops the rest of
        // this card's binding and leaves those views blank or stale; the click listener below is
        // still attached.
        WeatherModelClass wmc = weatherModelClassList.get(position);
        weatherImageUrl = new StringBuffer();
        weatherImageUrl.append("http://openweathermap.org/img/w/");

        Integer kelvin;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nextDate = null;
        try {
            // Times are read as "yyyy-MM-dd HH:mm"; the next entry's day is worked out only when a
            // following row exists.
            Date currentDate = simpleDateFormat.parse(weatherModelClassList.get(position).getWeatherTime());
            // The last row has no following entry
            Date date = position + 1 < weatherModelClassList.size()
                    ? simpleDateFormat.parse(weatherModelClassList.get(position+1).getWeatherTime()) : null;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Shows a 12-hour clock with an AM/PM marker, for example 15:00 becomes "03:00 PM".
            SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm a");
            String currentDay = dateFormat.format(currentDate);
            nextDate = date != null ? dateFormat.format(date) : null;
            String currentTimeOnly = dateFormatTime.format(currentDate);

            holder.weatherDateTime.setText(currentDay);
            holder.weatherTime.setText(currentTimeOnly);

            // The temperature is read as an integer in kelvin; a value whose text is not a whole
            // number throws NumberFormatException and is caught below.
            kelvin = Integer.valueOf(String.valueOf(weatherModelClassList.get(position).getTemperature()));
            double celcius;
            int fahrenheit;
            // Both results are cut to whole numbers: for 300 K, 300 - 273.15 = 26.85, which
            // becomes 26; then 26 * 9 / 5 = 46.8, which becomes 46, and 46 + 32 = 78 °F.
            celcius = (int) (kelvin - 273.15);
            fahrenheit = (int) ((celcius * 9) / 5) + 32;

            final String units = WeatherActivity.weatherunits;

            // Only "C" and "F" set the temperature text; any other unit leaves that view
            // unchanged.
            if(units.equals("C")){
                holder.weatherTemperature.setText(Integer.toString((int) celcius) + "\u00B0 C");
            }else if(units.equals("F")){
                holder.weatherTemperature.setText(Integer.toString(fahrenheit) + "\u00B0 F");
            }
            holder.description.setText(String.valueOf(weatherModelClassList.get(position).getWeatherDescription()));
            String weatherImage = weatherModelClassList.get(position).getWeatherImage();
            // The icon URL is the OpenWeatherMap image base plus the entry's icon code plus
            // ".png".
            weatherImageUrl.append(weatherImage+".png");
            Log.i("imageUrl",weatherImageUrl.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        // A final copy is needed because the lambda can capture only effectively final locals.
        String finalNextDate = nextDate;
        holder.weatherCard.setOnClickListener(v -> {
            if(weatherModelClassList.contains(finalNextDate));
            // Recorded before any ad work, because the close callback in interstitialClosed reads
            // clickedPos to pick the row to open.
            this.clickedPos=position;
            MainActivity.ad_count++;
            ProgressDialog progressDialog = ProgressDialog.show(activity,null,activity.getResources().getString(R.string.loading));
            // The counter is shared and static, so for example the 5th and 10th taps anywhere that
            // use it land here; other taps open the hourly screen at once.
            if (MainActivity.ad_count % 5 == 0) {
                progressDialog.dismiss();
                if (!purchased){
                    Intent intent = new Intent(context, WeatherHourlyData.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("weatherList", (Serializable) weatherModelClassList);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    // Without a purchase, the intent is handed to loadInterAd, which starts it if
                    // the load fails or no ad is held.
                    loadInterAd(progressDialog,intent);
                }else {
                    Intent intent = new Intent(context, WeatherHourlyData.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("weatherList", (Serializable) weatherModelClassList);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } else {
                progressDialog.dismiss();
                Intent intent = new Intent(context, WeatherHourlyData.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherList",(Serializable)weatherModelClassList);
                intent.putExtra("position",position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        return weatherModelClassList.size();
    }





    /**
     * Set once in the constructor; when true, the fifth-tap branch skips the ad and opens the
     * hourly screen directly.
     */
    private boolean purchased;
    private String data;
    /**
     * Goes up once per ad request and again on each successful load, so it counts both events
     * together.
     */
    private int reqCount;
    /**
     * The last loaded interstitial; it is cleared when the ad shows, fails to show or is
     * dismissed, so one ad is not shown twice.
     */
    private InterstitialAd interstitialAd;
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Asks for an interstitial with the ad unit id from remote config and reports the request
     * before the load starts.
     */
    private void loadInterAd(ProgressDialog progressDialog, Intent intent) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String interAd_id = RemoteConfigUtils.getInterAllScreenAdId(context);

        reqCount++;

        Log.d("MainActivity", "Requests: " + reqCount);
        sendCustomEvent("INTERSTITIAL_AD_REQ");

        InterstitialAd.load(context, interAd_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interAd) {
                        super.onAdLoaded(interAd);
                        progressDialog.dismiss();
                        sendCustomEvent("INTERSTITIAL_AD_LOADED");
                        // The ad is stored on the adapter, which showInterstitial and
                        // interstitialClosed then read.
                        WeatherRecyclerAdapter.this.interstitialAd = interAd;
                        Log.d("MainActivity", "onAdSuccess: " + interAd.getResponseInfo().getMediationAdapterClassName().toString());

                        reqCount++;

                        Log.d("MainActivity", "RequestsLoaded: " + reqCount);
                        showInterstitial(intent);
                        interstitialClosed(interstitialAd);
                        testDevices();
                    }
                    // Registers the test device id from resources with MobileAds; this applies to
                    // requests made after this call.
                    private void testDevices() {
                        String deviceId = context.getResources().getString(R.string.test_device);
                        List<String> testDeviceIds = Arrays.asList(deviceId);
                        RequestConfiguration configuration =
                                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                        MobileAds.setRequestConfiguration(configuration);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The error code is added to the event name, so each failure code is
                        // logged as its own event.
                        sendCustomEvent("INTERSTITIAL_AD_FAILED_" + loadAdError.getCode());

                        Log.d("MainActivity", "onAdFailedToLoad: " + loadAdError.getMessage());

                        interstitialAd = null;
                        progressDialog.dismiss();
                        // On failure the hourly screen still opens, so the tap is not lost.
                        context.startActivity(intent);

                    }
                });
    }
    /**
     * Works on the stored interstitialAd field, so it must run after onAdLoaded has set that
     * field.
     */
    private void interstitialClosed(InterstitialAd ad) {
        interstitialAd.setFullScreenContentCallback(new

                FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Called when fullscreen content failed to show.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        super.onAdShowedFullScreenContent();
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The hourly screen is rebuilt from clickedPos, not from the intent passed
                        // to loadInterAd, so it opens for the last tapped card.
                        Intent intent = new Intent(context, WeatherHourlyData.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("weatherList",(Serializable)weatherModelClassList);
                        intent.putExtra("position",clickedPos);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();


                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.

                        super.onAdImpression();
                    }
                });

    }
    private AdCloseListener adCloseListener;

    /**
     * Shows the stored ad over the activity; with no ad held it starts the given intent right
     * away.
     */
    private void showInterstitial(Intent intent) {
        if (interstitialAd != null) {

            // The impression event is sent only while InterstitialPreloaded.adImprInterstitial is
            // false.
            if (!InterstitialPreloaded.adImprInterstitial)
                sendCustomEvent("AD_IMPRESSION_INTERSTITIAL");

            interstitialAd.show(activity);

        } else {

            Log.d("MainActivity", "onAdFailedToLoad: loadAdError.getMessage()");
            context.startActivity(intent);
        }
    }

    /**
     * Logs an event named "GPS_App_" plus the given activity, for example
     * "GPS_App_INTERSTITIAL_AD_REQ", and puts the same text under "User_Activity".
     */
    public void sendCustomEvent(String user_activity) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "String");
        bundle.putString("User_Activity", user_activity);
        mFirebaseAnalytics.logEvent("GPS_App_" + user_activity, bundle);
    }
}
