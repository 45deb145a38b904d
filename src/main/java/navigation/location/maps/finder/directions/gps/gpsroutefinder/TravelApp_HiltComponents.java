/*
 * Declares the Dagger component tree for the app. A singleton root sits at the top, and nested
 * subcomponents cover retained activity state, activities, view models, fragments, views, views
 * inside fragments and services. Each parent reaches a child through a builder module: its
 * subcomponents attribute adds the child to the parent's graph, and its @Binds exposes the child's
 * Builder under the generic builder interface that Hilt's component managers ask for. A child sees
 * its own bindings plus everything its ancestors bind. A parent must exist before any child, since
 * each child's builder is obtained from the parent's graph.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.DataStoreModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.DatabaseModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.DispatchersModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.RepositoryModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant.AssistantViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover.DiscoverViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.ExploreViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps.OfflineMapsViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding.OnboardingViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile.ProfileViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash.SplashViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.CurrencyViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.TranslatorViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.WorldClockViewModel_HiltModules;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather.WeatherViewModel_HiltModules;

public final class TravelApp_HiltComponents {
  /**
   * The private constructor keeps the outer class from being instantiated elsewhere; it only
   * groups the nested declarations.
   */
  private TravelApp_HiltComponents() {
  }

  /**
   * Naming ServiceC in subcomponents makes it a child of whichever component installs this module,
   * which here is SingletonC; every builder module below follows the same pattern.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps the concrete ServiceC.Builder to ServiceComponentBuilder, so a request for the generic
     * type from the singleton graph, through the entry point SingletonC implements, gets a builder
     * for ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * ActivityRetainedC's builder is exposed under the generic type requested through the
     * retained-component builder entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This module is installed in ActivityRetainedC, so each activity component is built from a
   * retained component and sees its bindings. ActivityRetainedC also implements the entry point
   * through which ActivityComponentManager gets this builder.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * This module is also installed in ActivityRetainedC, so view model components have the retained
   * component as parent rather than any single activity component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC along with the fragment builder module, so plain views and fragments
   * are both children of their host activity's component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC can only be built inside a fragment's
   * graph, whereas ViewC hangs directly off ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Besides the fragment component contract, implements the entry points through which fragment
   * code fetches the default view model factories and the builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Lists the BindsModule of the same twelve view models, MainViewModel included, whose KeyModule
   * is installed in ActivityRetainedC. Adding a view model means adding it to both lists.
   */
  @Subcomponent(
      modules = {
          AssistantViewModel_HiltModules.BindsModule.class,
          CurrencyViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          OfflineMapsViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          TranslatorViewModel_HiltModules.BindsModule.class,
          WeatherViewModel_HiltModules.BindsModule.class,
          WorldClockViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Brings in the activity and default view model factory modules and installs the fragment and
   * view builder modules. Implementing MainActivity_GeneratedInjector makes this the component
   * that injects MainActivity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The retained component outlives individual activity instances, so the view model key modules,
   * saved-state handle module and lifecycle module live here. It is the parent of both ActivityC
   * and ViewModelC.
   */
  @Subcomponent(
      modules = {
          AssistantViewModel_HiltModules.KeyModule.class,
          CurrencyViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          OfflineMapsViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          TranslatorViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          WeatherViewModel_HiltModules.KeyModule.class,
          WorldClockViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The data store, database, dispatcher, network, repository and serialization modules are
   * installed here with the application context module, so every subcomponent can see their
   * bindings. Carrying both the jakarta and javax Singleton annotations lets bindings scoped with
   * either one be held once here. AdsEntryPoint and TravelApp_GeneratedInjector let code outside
   * constructor injection pull ad objects from this graph and inject the application.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          DispatchersModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          SerializationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent, TravelApp_GeneratedInjector, AdsEntryPoint {
  }
}
