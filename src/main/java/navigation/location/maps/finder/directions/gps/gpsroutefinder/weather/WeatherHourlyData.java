/*
 * Shows the hourly rows for the day picked on the forecast list. The starting intent must carry an
 * int under "position" and a serializable list under "weatherList". Both are passed unchanged to
 * HourlyWeatherRecyclerAdapter, which fills only the rows that share the picked item's day.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

public class WeatherHourlyData extends AppCompatActivity {

    RecyclerView hourlyRecyclerView;
    HourlyWeatherRecyclerAdapter hourlyWeatherRecyclerAdapter;
    List<WeatherModelClass> weatherModelClassList = new ArrayList<>();
    int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_hourly_data);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing "position" extra gives 0, so the first item's day is used.
        position=intent.getExtras().getInt("position");
        // The cast is unchecked; the extra has to hold WeatherModelClass items or binding fails
        // later.
        weatherModelClassList=(List<WeatherModelClass>) extras.getSerializable("weatherList");

        // Each pass replaces the adapter; all are built for the tapped row's day.
        for (int i = 0; i < weatherModelClassList.size(); i++) {
            // With an empty list this body never runs, so no adapter is attached and the view
            // stays empty.
            hourlyWeatherRecyclerAdapter = new HourlyWeatherRecyclerAdapter(this, weatherModelClassList,position);
            hourlyRecyclerView = findViewById(R.id.recycler_hourly_view);
            hourlyRecyclerView.setLayoutManager(new LinearLayoutManager(WeatherHourlyData.this));
            hourlyRecyclerView.setHasFixedSize(true);
            // Stable ids are turned on before the adapter is attached, because RecyclerView
            // rejects the change once observers are registered.
            hourlyWeatherRecyclerAdapter.setHasStableIds(true);
            hourlyWeatherRecyclerAdapter.notifyDataSetChanged();
            hourlyRecyclerView.setAdapter(hourlyWeatherRecyclerAdapter);
        }

    }
}
