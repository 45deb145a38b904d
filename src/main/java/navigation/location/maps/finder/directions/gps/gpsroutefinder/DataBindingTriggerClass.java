package navigation.location.maps.finder.directions.gps.gpsroutefinder;

/*
    This class is only here to trigger Data Binding generation.
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass { }
