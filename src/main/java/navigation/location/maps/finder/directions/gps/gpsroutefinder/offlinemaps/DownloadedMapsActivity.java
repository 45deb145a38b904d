package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Host of MapListViewDownloaded: the installed map packages.
 */
public class DownloadedMapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_maps);
        new MapListViewDownloaded(this);
    }
}
