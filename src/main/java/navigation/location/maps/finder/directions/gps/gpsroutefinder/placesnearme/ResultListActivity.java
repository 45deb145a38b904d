/*
 * Builds a list of the place results from the shared discovery results, keeping only entries of
 * type PLACE. A pick copies that place's coordinates and title into static fields and opens the
 * navigation home screen, passing on the map type it was started with. The static fields outlive
 * this activity, so they hold the last pick until another is made.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.PlaceLink;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.NavigationHomeActivity;

/**
 * Lists the places of the last places-near-me search (MapFragmentView.discoveryResultList). A pick
 * stores the destination that the navigation screen reads and opens that screen in the same map
 * type (extra MAP_TYPE).
 */
public class ResultListActivity extends AppCompatActivity {
    /**
     * Read by navigation.MapFragmentView to prefill the destination; 0 means nothing was picked.
     */
    public static double destLat, destLong;
    /**
     * The title of the picked place, set together with destLat and destLong.
     */
    public static String placeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        // This may be null; it is passed on unchanged.
        String mapType = getIntent().getStringExtra("MAP_TYPE");

        List<PlaceLink> places = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // With no search run yet, the list is empty.
        if (MapFragmentView.discoveryResultList != null) {
            for (DiscoveryResult result : MapFragmentView.discoveryResultList) {
                // places and titles are added together, so a list position indexes both.
                if (result.getResultType() == DiscoveryResult.ResultType.PLACE) {
                    places.add((PlaceLink) result);
                    titles.add(result.getTitle());
                }
            }
        }

        ListView resultList = findViewById(R.id.result_list);
        resultList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The position is that of the titles adapter, which matches places because both lists were
        // filled in the same order.
        resultList.setOnItemClickListener((parent, view, position, id) -> {
            PlaceLink place = places.get(position);
            destLat = place.getPosition().getLatitude();
            destLong = place.getPosition().getLongitude();
            placeName = place.getTitle();

            // The picked values are stored before the start, so the next screen can read them when
            // it is created.
            Intent intent = new Intent(this, NavigationHomeActivity.class);
            intent.putExtra("MAP_TYPE", mapType);
            startActivity(intent);
        });
    }
}
