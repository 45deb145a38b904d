/*
 * Holds one favourite place as it is saved into and read back from the Gson list under FAV_PLACES.
 * It stores a two-line display name, an optional state name and one coordinate.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import java.io.Serializable;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng;

public class FavPlaceModel implements Serializable {

    private String placeName;
    /**
     * Holds a single LatLng; Gson uses field names as JSON keys by default, so renaming any field
     * here stops favourites that are already stored from loading into it.
     */
    private LatLng latLngModelList;
    /**
     * May be null when the place's detail request had not returned or had failed when the place
     * was saved.
     */
    private String stateName;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public LatLng getLatLngModelList() {
        return latLngModelList;
    }

    public void setLatLngModelList(LatLng latLngModelList) {
        this.latLngModelList = latLngModelList;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        // Used only for readable output such as logs, not for storage.
        return "FavPlaceModel{" +
                "placeName='" + placeName + '\'' +
                ", latLngModelList=" + latLngModelList +
                ", stateName='" + stateName + '\'' +
                '}';
    }
}
