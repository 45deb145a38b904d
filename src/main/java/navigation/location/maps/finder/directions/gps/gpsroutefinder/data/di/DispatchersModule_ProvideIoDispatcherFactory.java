/*
 * Supplies the module's coroutine dispatcher. The module method needs no inputs, so the factory
 * has no fields and a private no-argument constructor. get() and the static provideIoDispatcher
 * both return the module's value after a null check.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for DispatchersModule.provideIoDispatcher, as dagger-compiler writes it for a module it processes.
 */
public final class DispatchersModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DispatchersModule_ProvideIoDispatcherFactory() {
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static DispatchersModule_ProvideIoDispatcherFactory create() {
    return new DispatchersModule_ProvideIoDispatcherFactory();
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideIoDispatcher());
  }
}
