/*
 * Supplies the shared Json configuration from SerializationModule. The factory takes no
 * dependencies, and get() delegates to the static method, which throws rather than hand out null.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

/**
 * Dagger factory for SerializationModule.provideJson, as dagger-compiler writes it for a module it processes.
 */
public final class SerializationModule_ProvideJsonFactory implements Factory<Json> {
  private SerializationModule_ProvideJsonFactory() {
  }

  @Override
  public Json get() {
    return provideJson();
  }

  public static SerializationModule_ProvideJsonFactory create() {
    return new SerializationModule_ProvideJsonFactory();
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(SerializationModule.INSTANCE.provideJson());
  }
}
