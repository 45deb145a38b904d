package navigation.location.maps.finder.directions.gps.gpsroutefinder;

/**
 * Element type of an older screen's list that is declared and never filled (WeatherActivity.dataModelList); it holds
 * nothing.
 */
public class DataModelClass {
}
