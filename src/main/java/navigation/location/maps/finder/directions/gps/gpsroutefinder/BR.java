/*
 * Declares one int constant, _all, whose value is zero.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

public class BR {
  public static final int _all = 0;
}
