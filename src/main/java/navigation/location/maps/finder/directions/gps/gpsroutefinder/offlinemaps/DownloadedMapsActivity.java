/*
 * Shows the installed map packages by creating their list view after the layout is set. It removes
 * that list's listener before the activity is destroyed.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Host of MapListViewDownloaded: the installed map packages.
 */
public class DownloadedMapsActivity extends AppCompatActivity {
    private MapListViewDownloaded mapListViewDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_maps);
        mapListViewDownloaded = new MapListViewDownloaded(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no package callback reaches a destroyed screen.
        mapListViewDownloaded.removeListener();
        super.onDestroy();
    }
}
