package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.here.android.mpa.routing.Maneuver;

import java.util.Locale;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/** Manoeuvre pictures and the duration and length texts of the route sheets. */
public class Utils {

    /** The picture of a manoeuvre, drawn with the map screen's activity (MapFragmentView.mActivity). */
    public static Drawable getIcon(Maneuver.Icon icon) {
        int id;
        // icon must not be null, since a switch on a null enum throws.
        switch (icon) {
            // Light, quite and heavy turns share one arrow per side. END shows arrival and every
            // other manoeuvre shows straight.
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                id = R.drawable.ic_turn_left;
                break;
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                id = R.drawable.ic_turn_right;
                break;
            case END:
                id = R.drawable.ic_arrive;
                break;
            default:
                id = R.drawable.ic_go_straight;
        }
        // Needs MapFragmentView.mActivity to be set when this runs.
        return ContextCompat.getDrawable(MapFragmentView.mActivity, id);
    }

    /** 4500 s gives "1 h 15 min", 600 s gives "10 min". */
    public static String formatTime(int seconds) {
        // Rounds to the nearest minute: 4470 s gives 75 min, which is "1 h 15 min", and 29 s gives
        // "0 min".
        int minutes = (seconds + 30) / 60;
        return minutes >= 60 ? String.format(Locale.US, "%d h %d min", minutes / 60, minutes % 60) : minutes + " min";
    }

    /** 850 m gives "850 m", 12345 m gives "12.3 km". */
    public static String formatLength(int metres) {
        // Locale.US keeps the decimal point. 999 gives "999 m" and 1000 gives "1.0 km".
        return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000f);
    }
}
