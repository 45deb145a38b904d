package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runs doInBackground on a new thread, then onPostExecute on the activity's UI thread (what the older
 * screens used in place of AsyncTask).
 */
public abstract class BackgroundTask {
    private final AppCompatActivity activity;

    public BackgroundTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Every call starts a new thread, so calling execute twice runs the work twice.
     */
    public void execute() {
        new Thread(() -> {
            doInBackground();
            // Posted to the UI thread so onPostExecute may touch views; never reached if
            // doInBackground throws.
            activity.runOnUiThread(this::onPostExecute);
        }).start();
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();
}
