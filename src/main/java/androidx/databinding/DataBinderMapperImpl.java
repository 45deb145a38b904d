package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; data binding's processor would generate it. It holds the app's
 * mapper (written by hand, as the processor does not run here).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app's own mapper; bindings for its layouts are found only through it.
   */
  DataBinderMapperImpl() {
    addMapper(new navigation.location.maps.finder.directions.gps.gpsroutefinder.DataBinderMapperImpl());
  }
}
