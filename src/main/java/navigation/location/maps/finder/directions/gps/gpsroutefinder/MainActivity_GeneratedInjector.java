/*
 * Declares an entry point in Hilt's activity component, through which a MainActivity instance
 * receives its injected members.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  /**
   * Takes the activity whose injected fields are to be filled.
   */
  void injectMainActivity(MainActivity mainActivity);
}
