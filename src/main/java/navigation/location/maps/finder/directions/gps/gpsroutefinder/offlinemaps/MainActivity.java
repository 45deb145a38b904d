package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Host of MapListView: one level of the map package tree, named by the extra COUNTRY
 * ("continent", "country", "state" or "region"). Started without it, it shows the continents.
 */
public class MainActivity extends AppCompatActivity {
    private MapListView mapListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_maps);
        // The default goes into the activity's own intent before MapListView is built, so a later
        // read of COUNTRY sees "continent".
        if (getIntent().getStringExtra("COUNTRY") == null) {
            getIntent().putExtra("COUNTRY", "continent");
        }
        mapListView = new MapListView(this);
    }

    @Override
    protected void onDestroy() {
        mapListView.removeListener();
        super.onDestroy();
    }
}
