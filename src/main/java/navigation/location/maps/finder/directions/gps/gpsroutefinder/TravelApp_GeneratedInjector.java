/*
 * Declares an entry point in Hilt's singleton component, used to inject members into the TravelApp
 * application object.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TravelApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface TravelApp_GeneratedInjector {
  /**
   * Takes the application instance whose injected fields are to be set.
   */
  void injectTravelApp(TravelApp travelApp);
}
