/*
 * Builds the app's object graph with Dagger. The root component creates shared services and caches
 * most of them, and nested subcomponents inject SpeedometerActivity, LinkActivity and the
 * fragments that SpeedometerActivity hosts. The root builder checks its required inputs, then the
 * constructor's initialize call links the providers in dependency order. Injecting the Application
 * installs a dispatching injector keyed by activity class. Each activity then gets a subcomponent
 * from a fresh builder seeded with that activity. SpeedometerActivity's subcomponent hands out
 * fragment injectors that draw on its own scoped view-model factory and on the root's shared
 * instances.
 */
package com.fenteno.hud.di;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.fenteno.hud.Application;
import com.fenteno.hud.ActivityMembersInjector;
import com.fenteno.hud.ApplicationMembersInjector;
import com.fenteno.hud.SpeedometerViewModelFactoryImpl;
import com.fenteno.hud.SpeedometerActivity;
import com.fenteno.hud.about.AboutFragment;
import com.fenteno.hud.about.AboutFragment_MembersInjector;
import com.fenteno.hud.about.AboutViewModel;
import com.fenteno.hud.about.AboutViewModel_Factory;
import com.fenteno.hud.calibration.CockpitCalibrationDialogFragment;
import com.fenteno.hud.calibration.CockpitCalibrationDialogFragment_MembersInjector;
import com.fenteno.hud.cockpit.CockpitFragment;
import com.fenteno.hud.cockpit.CockpitFragment_MembersInjector;
import com.fenteno.hud.cockpit.CockpitViewModel;
import com.fenteno.hud.cockpit.CockpitViewModel_Factory;
import com.fenteno.hud.home.HomeFragment;
import com.fenteno.hud.home.HomeFragment_MembersInjector;
import com.fenteno.hud.home.HomeViewModel;
import com.fenteno.hud.home.HomeViewModel_Factory;
import com.fenteno.hud.hud.HudFragment;
import com.fenteno.hud.hud.HudFragment_MembersInjector;
import com.fenteno.hud.hud.HudViewModel;
import com.fenteno.hud.hud.HudViewModel_Factory;
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.lifecycle.di.LifecycleModule;
import com.fenteno.hud.lifecycle.di.LifecycleModule_CreateLifecycleOwnerFactory;
import com.fenteno.hud.link.LinkActivity;
import com.fenteno.hud.link.LinkActivity_MembersInjector;
import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.SettingsManager_Factory;
import com.fenteno.hud.location.lifecycle.GpsLifecycleController;
import com.fenteno.hud.location.lifecycle.GpsLifecycleController_Factory;
import com.fenteno.hud.managers.location.LocationManager;
import com.fenteno.hud.managers.location.LocationManagerImpl;
import com.fenteno.hud.managers.location.LocationManagerImpl_Factory;
import com.fenteno.hud.viewmodel.PermissionsViewModelProvider;
import com.fenteno.hud.viewmodel.PermissionsViewModelProvider_Factory;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.nmea.factory.NmeaManagerFactory;
import com.fenteno.hud.nmea.NmeaManager_Factory;
import com.fenteno.hud.permissions.PermissionsCheckerImpl;
import com.fenteno.hud.permissions.PermissionsCheckerImpl_Factory;
import com.fenteno.hud.permissions.PermissionsManager;
import com.fenteno.hud.permissions.PermissionsManagerImpl;
import com.fenteno.hud.permissions.PermissionsManagerImpl_Factory;
import com.fenteno.hud.permission.viewmodel.PermissionViewModelProvider;
import com.fenteno.hud.permission.viewmodel.PermissionViewModelProvider_Factory;
import com.fenteno.hud.position.PositionManager;
import com.fenteno.hud.position.PositionManager_Factory;
import com.fenteno.hud.prefs.LocationDialogPrefs;
import com.fenteno.hud.prefs.LocationDialogPrefs_Factory;
import com.fenteno.hud.sensors.MotionSensorHub;
import com.fenteno.hud.sensors.MotionSensors_Factory;
import com.fenteno.hud.managers.stats.StatsManager;
import com.fenteno.hud.managers.stats.StatsManager_Factory;
import com.fenteno.hud.managers.stats.StatsStore;
import com.fenteno.hud.managers.stats.StatsStore_Factory;
import com.fenteno.hud.permissions.LocationPermissionDialogFragment;
import com.fenteno.hud.permissions.LocationPermissionDialogFragment_MembersInjector;
import com.fenteno.hud.permissions.viewmodel.PermissionsViewModel;
import com.fenteno.hud.permissions.viewmodel.PermissionsViewModel_Factory;
import com.fenteno.hud.seltetro.SeltetroConsentManager;
import com.fenteno.hud.seltetro.di.SeltetroModule;
import com.fenteno.hud.seltetro.di.SeltetroModule_ProvideSeltetroConsentManagerFactory;
import com.fenteno.hud.fcd.FcdTrackingManager;
import com.fenteno.hud.fcd.FcdTrackingManager_Factory;
import com.fenteno.hud.fcd.TrafficConfigurationProvider_Factory;
import com.fenteno.hud.fcd.FcdLibraryWrapper;
import com.fenteno.hud.fcd.FcdLibraryWrapper_Factory;
import com.fenteno.hud.triplog.TriplogFragment;
import com.fenteno.hud.triplog.TriplogFragment_MembersInjector;
import com.fenteno.hud.triplog.TriplogViewModel;
import com.fenteno.hud.triplog.TriplogViewModel_Factory;
import com.fenteno.hud.turnoff.TurnOffManager;
import com.fenteno.hud.turnoff.TurnOffManager_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every binding is kept in a field so the nested subcomponent classes can reach the root's
 * providers through ApplicationComponentImpl.this. Fields are assigned only inside initialize, and
 * initialize runs once, from the constructor.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
  /**
   * DoubleCheck-wrapped, so the first get builds one PositionManager from the context and later
   * gets return that same object; stats and GPS lifecycle control both read it.
   */
  private Provider<PositionManager> positionManagerProvider;

  /**
   * One checker shared by the NMEA manager, the GPS lifecycle controller and each activity's
   * PermissionsManagerImpl factory, so all three query the same instance.
   */
  private Provider<PermissionsCheckerImpl> permissionsCheckerProvider;

  /**
   * One NmeaManager, consumed by stats, GPS lifecycle control and the home and cockpit view
   * models.
   */
  private Provider<NmeaManager> nmeaManagerProvider;

  /**
   * Stored as a plain factory with no DoubleCheck caching; its one use is as an input to the
   * FcdLibraryWrapper factory.
   */
  private ApplicationFactory applicationFactory;

  /**
   * Plain factory over the context, passed only into the FcdLibraryWrapper factory.
   */
  private TrafficConfigurationProvider_Factory trafficConfigurationProviderFactory;

  /**
   * Given as a provider to the speedometer view-model factory and the About view model, and
   * resolved to an instance for SpeedometerActivity and AboutFragment; the caching makes all four
   * refer to one wrapper.
   */
  private Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider;

  /**
   * Built from the shared Gson and the stats preferences; StatsManager is its only consumer.
   */
  private Provider<StatsStore> statsStoreProvider;

  /**
   * One StatsManager, injected into the Application and handed to the home, triplog and HUD view
   * models and to the speedometer view-model factory.
   */
  private Provider<StatsManager> statsManagerProvider;

  /**
   * Backed by the default preferences; read by GPS lifecycle control, FCD tracking, four view
   * models and the speedometer view-model factory.
   */
  private Provider<SettingsManager> settingsManagerProvider;

  /**
   * Consumed only when building the lifecycle owner below.
   */
  private Provider<GpsLifecycleController> gpsLifecycleControllerProvider;

  /**
   * Like the GPS controller, its only consumer is the lifecycle owner; both depend on settings.
   */
  private Provider<FcdTrackingManager> fcdTrackingManagerProvider;

  /**
   * Cached, so the Application and every SpeedometerActivity receive the same lifecycle owner
   * object.
   */
  private Provider<SpeedometerLifecycleOwner> lifecycleOwnerProvider;

  /**
   * Not cached: each get returns a new builder, because a builder keeps the single activity it was
   * seeded with. SpeedometerActivity's fragment map reuses this same provider.
   */
  private Provider<SpeedometerActivitySubcomponent.Builder> speedometerActivitySubcomponentBuilderProvider;

  /**
   * Same pattern as the SpeedometerActivity builder provider: one fresh LinkActivity builder per
   * get.
   */
  private Provider<LinkActivitySubcomponent.Builder> linkActivitySubcomponentBuilderProvider;

  /**
   * Plain factory built from the system service module; together with the sensor manager factory
   * it is the input to MotionSensorHub.
   */
  private WindowManagerFactory windowManagerFactory;

  /**
   * One MotionSensorHub, shared by the home and cockpit view models and injected directly into the
   * calibration dialog.
   */
  private Provider<MotionSensorHub> motionSensorsProvider;

  /**
   * Kept as a plain factory and passed, without being resolved, to the speedometer view-model
   * factory and the permissions view model.
   */
  private ActionResultManagerFactory actionResultManagerFactory;

  private Provider<SharedPreferences> applicationSharedPreferencesProvider;

  /**
   * One LocationDialogPrefs, consumed only by the speedometer view-model factory.
   */
  private Provider<LocationDialogPrefs> locationDialogPrefsProvider;

  /**
   * One TurnOffManager built with no inputs and shared by SpeedometerActivity and LinkActivity.
   */
  private Provider<TurnOffManager> turnOffManagerProvider;

  /**
   * Root input for most bindings: position, permission checks, the NMEA location manager, stats
   * preferences, settings, traffic configuration, the sensor and window managers, and each
   * activity's LocationManagerImpl factory.
   */
  private ContextFactory contextFactory;

  /**
   * The system location manager binding, fed only to the NmeaManager; it is separate from the
   * per-activity LocationManager below.
   */
  private LocationManagerFactory locationManagerFactory;

  /**
   * Cached Gson from the application module; StatsStore is its only reader.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Read only by StatsStore.
   */
  private Provider<SharedPreferences> statsSharedPreferencesProvider;

  private Provider<SharedPreferences> defaultSharedPreferencesProvider;

  /**
   * Used only with the window manager factory to build MotionSensorHub.
   */
  private SensorManagerFactory sensorManagerFactory;

  /**
   * Reachable only through builder().build(), which has already rejected a missing module or
   * application and filled in the defaults before this runs.
   */
  private ApplicationComponentImpl(ApplicationComponentBuilder builder) {
    initialize(builder);

  }

  /**
   * Returns an empty builder. Both setModule and setApplication must be called before build, or
   * build throws IllegalStateException.
   */
  public static Builder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Built anew on every call from the current activity map. The string-keyed map is always
   * empty.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
  }

  /**
   * The map has two entries, one per activity class, and each value is a builder provider.
   * Injecting a SpeedometerActivity therefore looks up its class, takes a new builder, seeds it
   * with the activity, builds a subcomponent and calls inject.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(SpeedometerActivity.class, (Provider) speedometerActivitySubcomponentBuilderProvider).put(LinkActivity.class, (Provider) linkActivitySubcomponentBuilderProvider).build();
  }

  /**
   * Fields are assigned in dependency order. Each factory call receives the field's current value,
   * so moving a line above the field it reads would pass null into that factory. DoubleCheck makes
   * a binding build its object on the first get and return it afterwards; the plain factories are
   * stored without that caching.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationComponentBuilder builder) {
    // Context comes first because position, permissions, location, settings, stats preferences and
    // system services are all built from it.
    this.contextFactory = ContextFactory.create(builder.applicationModule);
    this.positionManagerProvider = DoubleCheck.provider((Provider) PositionManager_Factory.create(contextFactory));
    this.locationManagerFactory = LocationManagerFactory.create(builder.systemServiceModule, contextFactory);
    this.permissionsCheckerProvider = DoubleCheck.provider((Provider) PermissionsCheckerImpl_Factory.create(contextFactory));
    // builder.nmeaManagerFactory is non-null here because build() substitutes a new
    // NmeaManagerFactory when none was set.
    this.nmeaManagerProvider = DoubleCheck.provider((Provider) NmeaManager_Factory.create(builder.nmeaManagerFactory, locationManagerFactory, permissionsCheckerProvider));
    this.gsonProvider = DoubleCheck.provider((Provider) GsonFactory.create(builder.applicationModule));
    // Stats preferences are a separate binding from the application and default preferences
    // below. Mixing them up would store stats in the wrong file.
    this.statsSharedPreferencesProvider = DoubleCheck.provider((Provider) StatsSharedPreferencesFactory.create(builder.applicationModule, contextFactory));
    this.statsStoreProvider = DoubleCheck.provider((Provider) StatsStore_Factory.create(gsonProvider, statsSharedPreferencesProvider));
    // Position, NMEA and the stats store must all be assigned above this line, since StatsManager
    // takes all three.
    this.statsManagerProvider = DoubleCheck.provider((Provider) StatsManager_Factory.create(positionManagerProvider, nmeaManagerProvider, statsStoreProvider));
    this.defaultSharedPreferencesProvider = DoubleCheck.provider((Provider) DefaultSharedPreferencesFactory.create(builder.applicationModule));
    this.settingsManagerProvider = DoubleCheck.provider((Provider) SettingsManager_Factory.create(contextFactory, defaultSharedPreferencesProvider));
    // GPS lifecycle control combines settings, position, NMEA and permission checks, all of which
    // are assigned earlier.
    this.gpsLifecycleControllerProvider = DoubleCheck.provider((Provider) GpsLifecycleController_Factory.create(settingsManagerProvider, positionManagerProvider, nmeaManagerProvider, permissionsCheckerProvider));
    this.applicationFactory = ApplicationFactory.create(builder.applicationModule);
    this.trafficConfigurationProviderFactory = TrafficConfigurationProvider_Factory.create(contextFactory);
    // One FcdLibraryWrapper per component. The activity and the about screen both receive this
    // same instance.
    this.fcdLibraryWrapperProvider = DoubleCheck.provider((Provider) FcdLibraryWrapper_Factory.create(applicationFactory, trafficConfigurationProviderFactory));
    this.fcdTrackingManagerProvider = DoubleCheck.provider((Provider) FcdTrackingManager_Factory.create(fcdLibraryWrapperProvider, settingsManagerProvider));
    // builder.lifecycleModule may be the default instance created in build(). The owner is the
    // last root binding that depends on GPS and FCD tracking.
    this.lifecycleOwnerProvider = DoubleCheck.provider((Provider) LifecycleModule_CreateLifecycleOwnerFactory.create(builder.lifecycleModule, gpsLifecycleControllerProvider, fcdTrackingManagerProvider));
    // Anonymous provider instead of DoubleCheck, so no builder is shared between two activities.
    this.speedometerActivitySubcomponentBuilderProvider = new Provider<SpeedometerActivitySubcomponent.Builder>() {
      @Override
      public SpeedometerActivitySubcomponent.Builder get() {
        return new SpeedometerActivitySubcomponentBuilder();
      }
    };
    // Same fresh-builder pattern for LinkActivity.
    this.linkActivitySubcomponentBuilderProvider = new Provider<LinkActivitySubcomponent.Builder>() {
      @Override
      public LinkActivitySubcomponent.Builder get() {
        return new LinkActivitySubcomponentBuilder();
      }
    };
    // Both system service factories use builder.systemServiceModule, which build() defaults when
    // it is unset.
    this.sensorManagerFactory = SensorManagerFactory.create(builder.systemServiceModule, contextFactory);
    this.windowManagerFactory = WindowManagerFactory.create(builder.systemServiceModule, contextFactory);
    this.motionSensorsProvider = DoubleCheck.provider((Provider) MotionSensors_Factory.create(sensorManagerFactory, windowManagerFactory));
    this.actionResultManagerFactory = ActionResultManagerFactory.create(builder.applicationModule);
    // Used only through LocationDialogPrefs. The default preferences above back settings and the
    // activity-level consent manager.
    this.applicationSharedPreferencesProvider = DoubleCheck.provider((Provider) ApplicationSharedPreferencesFactory.create(builder.applicationModule));
    this.locationDialogPrefsProvider = DoubleCheck.provider((Provider) LocationDialogPrefs_Factory.create(applicationSharedPreferencesProvider));
    // TurnOffManager has no dependencies, so its factory takes no arguments.
    this.turnOffManagerProvider = DoubleCheck.provider((Provider) TurnOffManager_Factory.create());
  }

  /**
   * Injects three members in order: the stats manager, then the lifecycle owner, whose first get
   * also builds GPS control, FCD tracking, settings and their inputs, then a newly built activity
   * injector.
   */
  private Application injectApplication(Application instance) {
    ApplicationMembersInjector.injectStatsManager(instance, statsManagerProvider.get());
    ApplicationMembersInjector.injectLifecycleOwner(instance, lifecycleOwnerProvider.get());
    ApplicationMembersInjector.injectActivityInjector(instance, activityInjector());
    return instance;
  }

  /**
   * Entry point for the Application; this is where the activity injector is placed into it.
   */
  @Override
  public void inject(Application application) {
    injectApplication(application);
  }

  /**
   * Mutable state that build() validates. The application module and application are required. The
   * NMEA manager factory, system service module and lifecycle module fall back to new defaults.
   */
  private static final class ApplicationComponentBuilder implements ApplicationComponent.Builder {
    private AppModule applicationModule;

    private NmeaManagerFactory nmeaManagerFactory;

    private SystemServiceModule systemServiceModule;

    private LifecycleModule lifecycleModule;

    private Application application;

    private ApplicationComponentBuilder() {
    }

    /**
     * Checks run in field order, so on an empty builder the error names AppModule before
     * Application. Defaults are written back into this builder, so a second build() reuses the
     * same default modules.
     */
    @Override
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (nmeaManagerFactory == null) {
        this.nmeaManagerFactory = new NmeaManagerFactory();
      }
      if (systemServiceModule == null) {
        this.systemServiceModule = new SystemServiceModule();
      }
      if (lifecycleModule == null) {
        this.lifecycleModule = new LifecycleModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new ApplicationComponentImpl(this);
    }

    /**
     * A null application is rejected here by Preconditions.checkNotNull, not later in build().
     */
    @Override
    public Builder setApplication(Application application) {
      this.setApplicationInternal(application);
      return this;
    }

    /**
     * Same null check for the module. The interface-typed setter delegates to the internal one and
     * returns this for chaining.
     */
    @Override
    public Builder setModule(AppModule appModule) {
      this.setModuleInternal(appModule);
      return this;
    }

    /**
     * Returns the concrete builder type; the interface setters call this and then return
     * themselves.
     */
    public ApplicationComponentBuilder setApplicationInternal(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public ApplicationComponentBuilder setModuleInternal(AppModule appModule) {
      this.applicationModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Created fresh per SpeedometerActivity. The activity must be seeded before build(); the consent
   * module and the two view-model provider modules default to new instances.
   */
  private final class SpeedometerActivitySubcomponentBuilder extends SpeedometerActivitySubcomponent.Builder {
    private SeltetroModule seltetroModule;

    private PermissionViewModelProvider permissionViewModelProvider;

    private PermissionsViewModelProvider permissionsViewModelProvider;

    private SpeedometerActivity speedometerActivity;

    private SpeedometerActivitySubcomponentBuilder() {
    }

    @Override
    public SpeedometerActivitySubcomponent build() {
      // Missing modules are filled in here, so a builder holding only the seeded activity still
      // builds.
      if (seltetroModule == null) {
        this.seltetroModule = new SeltetroModule();
      }
      if (permissionViewModelProvider == null) {
        this.permissionViewModelProvider = new PermissionViewModelProvider();
      }
      if (permissionsViewModelProvider == null) {
        this.permissionsViewModelProvider = new PermissionsViewModelProvider();
      }
      if (speedometerActivity == null) {
        throw new IllegalStateException(SpeedometerActivity.class.getCanonicalName() + " must be set");
      }
      return new SpeedometerActivitySubcomponentImpl(this);
    }

    /**
     * Dagger Android calls this with the activity before build(). A null activity fails
     * immediately.
     */
    @Override
    public void seedInstance(SpeedometerActivity instance) {
      this.speedometerActivity = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * One instance per SpeedometerActivity. Its cached providers (view-model factory, consent
   * manager, permissions manager and location manager) live only as long as this subcomponent, and
   * root bindings are read through ApplicationComponentImpl.this.
   */
  private final class SpeedometerActivitySubcomponentImpl implements SpeedometerActivitySubcomponent {
    private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<CockpitFragmentSubcomponent.Builder> cockpitFragmentSubcomponentBuilderProvider;

    private Provider<TriplogFragmentSubcomponent.Builder> triplogFragmentSubcomponentBuilderProvider;

    private Provider<HudFragmentSubcomponent.Builder> hudFragmentSubcomponentBuilderProvider;

    private Provider<CockpitCalibrationDialogFragmentSubcomponent.Builder> calibrationSubcomponentBuilderProvider;

    private Provider<LocationPermissionDialogFragmentSubcomponent.Builder> locationPermissionSubcomponentBuilderProvider;

    private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private HomeViewModel_Factory homeViewModelFactory;

    private TriplogViewModel_Factory triplogViewModelFactory;

    private CockpitViewModel_Factory cockpitViewModelFactory;

    private LocationManagerImpl_Factory locationManagerImplFactory;

    private PermissionsManagerImpl_Factory permissionsManagerImplFactory;

    private HudViewModel_Factory hudViewModelFactory;

    /**
     * Wraps the seeded activity; build() has already ensured it is non-null.
     */
    private Provider<SpeedometerActivity> activityProvider;

    private Provider<SeltetroConsentManager> seltetroConsentManagerProvider;

    private AboutViewModel_Factory aboutViewModelFactory;

    private PermissionsViewModel_Factory permissionsViewModelFactory;

    /**
     * Cached per activity, so the activity and every fragment it hosts receive the same
     * ViewModelFactory.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Made by the PermissionViewModelProvider module from the activity and the view-model factory,
     * and cached per activity.
     */
    private Provider<PermissionsManager> permissionsManagerProvider;

    /**
     * Made by the PermissionsViewModelProvider module from the same two inputs, and cached per
     * activity.
     */
    private Provider<LocationManager> locationManagerProvider;

    private SpeedometerActivitySubcomponentImpl(SpeedometerActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * Nine entries. The two activity classes map to the root's builder providers and seven
     * fragment classes map to builder providers created in this subcomponent. Example: attaching a
     * HudFragment looks up HudFragment.class and gets a new HudFragmentSubcomponentBuilder, which
     * is seeded and built, then injects the fragment.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMapInit() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9).put(SpeedometerActivity.class, (Provider) ApplicationComponentImpl.this.speedometerActivitySubcomponentBuilderProvider).put(LinkActivity.class, (Provider) ApplicationComponentImpl.this.linkActivitySubcomponentBuilderProvider).put(HomeFragment.class, (Provider) this.homeFragmentSubcomponentBuilderProvider).put(CockpitFragment.class, (Provider) this.cockpitFragmentSubcomponentBuilderProvider).put(TriplogFragment.class, (Provider) this.triplogFragmentSubcomponentBuilderProvider).put(HudFragment.class, (Provider) this.hudFragmentSubcomponentBuilderProvider).put(CockpitCalibrationDialogFragment.class, (Provider) this.calibrationSubcomponentBuilderProvider).put(LocationPermissionDialogFragment.class, (Provider) this.locationPermissionSubcomponentBuilderProvider).put(AboutFragment.class, (Provider) this.aboutFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Builds a new factory on every call. It passes providers rather than instances, and this
     * method calls get on none of them. The actionResultManagerFactory field is passed as it is.
     */
    private SpeedometerViewModelFactoryImpl speedometerViewModelFactory() {
      return new SpeedometerViewModelFactoryImpl(ApplicationComponentImpl.this.settingsManagerProvider, permissionsManagerProvider, locationManagerProvider, ApplicationComponentImpl.this.statsManagerProvider, ApplicationComponentImpl.this.locationDialogPrefsProvider, ApplicationComponentImpl.this.fcdLibraryWrapperProvider, seltetroConsentManagerProvider, ApplicationComponentImpl.this.actionResultManagerFactory);
    }

    /**
     * Rebuilt per injection from the fragment map. The string-keyed map is empty.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(fragmentInjectorMapInit(), Collections.emptyMap());
    }

    /**
     * Fragment builder providers come first, then the view-model factories, the activity wrapper,
     * the consent manager, the map-backed ViewModelFactory and last the two managers. Those two
     * take viewModelFactoryProvider, so moving them above it would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SpeedometerActivitySubcomponentBuilder builder) {
      this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
        @Override
        public HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.cockpitFragmentSubcomponentBuilderProvider = new Provider<CockpitFragmentSubcomponent.Builder>() {
        @Override
        public CockpitFragmentSubcomponent.Builder get() {
          return new CockpitFragmentSubcomponentBuilder();
        }
      };
      this.triplogFragmentSubcomponentBuilderProvider = new Provider<TriplogFragmentSubcomponent.Builder>() {
        @Override
        public TriplogFragmentSubcomponent.Builder get() {
          return new TriplogFragmentSubcomponentBuilder();
        }
      };
      this.hudFragmentSubcomponentBuilderProvider = new Provider<HudFragmentSubcomponent.Builder>() {
        @Override
        public HudFragmentSubcomponent.Builder get() {
          return new HudFragmentSubcomponentBuilder();
        }
      };
      this.calibrationSubcomponentBuilderProvider = new Provider<CockpitCalibrationDialogFragmentSubcomponent.Builder>() {
        @Override
        public CockpitCalibrationDialogFragmentSubcomponent.Builder get() {
          return new CockpitCalibrationDialogFragmentSubcomponentBuilder();
        }
      };
      this.locationPermissionSubcomponentBuilderProvider = new Provider<LocationPermissionDialogFragmentSubcomponent.Builder>() {
        @Override
        public LocationPermissionDialogFragmentSubcomponent.Builder get() {
          return new LocationPermissionDialogFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<AboutFragmentSubcomponent.Builder>() {
        @Override
        public AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      // Home combines settings, motion sensors, NMEA and stats, all from the root.
      this.homeViewModelFactory = HomeViewModel_Factory.create(ApplicationComponentImpl.this.settingsManagerProvider, ApplicationComponentImpl.this.motionSensorsProvider, ApplicationComponentImpl.this.nmeaManagerProvider, ApplicationComponentImpl.this.statsManagerProvider);
      this.triplogViewModelFactory = TriplogViewModel_Factory.create(ApplicationComponentImpl.this.settingsManagerProvider, ApplicationComponentImpl.this.statsManagerProvider);
      this.cockpitViewModelFactory = CockpitViewModel_Factory.create(ApplicationComponentImpl.this.settingsManagerProvider, ApplicationComponentImpl.this.motionSensorsProvider, ApplicationComponentImpl.this.nmeaManagerProvider);
      // Kept as a plain factory and entered into the view-model map under
      // LocationManagerImpl.class.
      this.locationManagerImplFactory = LocationManagerImpl_Factory.create(ApplicationComponentImpl.this.contextFactory);
      // Wraps the root's shared permission checker; it is entered into the map under
      // PermissionsManagerImpl.class.
      this.permissionsManagerImplFactory = PermissionsManagerImpl_Factory.create(ApplicationComponentImpl.this.permissionsCheckerProvider);
      this.hudViewModelFactory = HudViewModel_Factory.create(ApplicationComponentImpl.this.settingsManagerProvider, ApplicationComponentImpl.this.statsManagerProvider);
      this.activityProvider = InstanceFactory.create(builder.speedometerActivity);
      // Scoped to this subcomponent, so each activity instance gets its own consent manager while
      // sharing the app-wide default preferences.
      this.seltetroConsentManagerProvider = DoubleCheck.provider((Provider) SeltetroModule_ProvideSeltetroConsentManagerFactory.create(builder.seltetroModule, activityProvider, ApplicationComponentImpl.this.defaultSharedPreferencesProvider));
      // The About view model pairs the root's FcdLibraryWrapper with this activity's consent
      // manager, which is assigned just above.
      this.aboutViewModelFactory = AboutViewModel_Factory.create(ApplicationComponentImpl.this.fcdLibraryWrapperProvider, seltetroConsentManagerProvider);
      this.permissionsViewModelFactory = PermissionsViewModel_Factory.create(ApplicationComponentImpl.this.actionResultManagerFactory);
      // Eight entries keyed by class. ViewModelFactory.create looks the requested class up in this
      // map, and the map holds factories, not instances, so each create call asks the matching
      // factory.
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) ViewModelFactory_Factory.create(MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(8).put(HomeViewModel.class, (Provider) homeViewModelFactory).put(TriplogViewModel.class, (Provider) triplogViewModelFactory).put(CockpitViewModel.class, (Provider) cockpitViewModelFactory).put(LocationManagerImpl.class, (Provider) locationManagerImplFactory).put(PermissionsManagerImpl.class, (Provider) permissionsManagerImplFactory).put(HudViewModel.class, (Provider) hudViewModelFactory).put(AboutViewModel.class, (Provider) aboutViewModelFactory).put(PermissionsViewModel.class, (Provider) permissionsViewModelFactory).build()));
      // Uses builder.permissionViewModelProvider, which build() defaults when it is unset.
      this.permissionsManagerProvider = DoubleCheck.provider((Provider) PermissionViewModelProvider_Factory.create(builder.permissionViewModelProvider, activityProvider, viewModelFactoryProvider));
      // Uses builder.permissionsViewModelProvider; the result is bound as the activity's
      // LocationManager.
      this.locationManagerProvider = DoubleCheck.provider((Provider) PermissionsViewModelProvider_Factory.create(builder.permissionsViewModelProvider, activityProvider, viewModelFactoryProvider));
    }

    /**
     * Scoped providers hand back the instances this subcomponent or the parent already holds. Only
     * fragmentInjector and speedometerViewModelFactory are new per call.
     */
    private SpeedometerActivity injectSpeedometerActivity(SpeedometerActivity instance) {
      // The fragment injector is built fresh here, so fragments of this activity dispatch through
      // the nine-entry map. The other members come from cached providers or from the per-call
      // view-model factory below.
      ActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
      ActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ActivityMembersInjector.injectPermissionsManager(instance, permissionsManagerProvider.get());
      ActivityMembersInjector.injectLocationManager(instance, locationManagerProvider.get());
      ActivityMembersInjector.injectLifecycleOwner(instance, ApplicationComponentImpl.this.lifecycleOwnerProvider.get());
      ActivityMembersInjector.injectSpeedometerViewModelFactory(instance, speedometerViewModelFactory());
      ActivityMembersInjector.injectFcdLibraryWrapper(instance, ApplicationComponentImpl.this.fcdLibraryWrapperProvider.get());
      ActivityMembersInjector.injectTurnOffManager(instance, ApplicationComponentImpl.this.turnOffManagerProvider.get());
      return instance;
    }

    /**
     * Entry point that the activity's dispatching injector calls after building this subcomponent.
     */
    @Override
    public void inject(SpeedometerActivity activity) {
      injectSpeedometerActivity(activity);
    }

    /**
     * A new builder is made per HomeFragment. build() throws IllegalStateException if seedInstance
     * was not called first.
     */
    private final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
      private HomeFragment homeFragment;

      private HomeFragmentSubcomponentBuilder() {
      }

      @Override
      public HomeFragmentSubcomponent build() {
        if (homeFragment == null) {
          throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeFragment instance) {
        this.homeFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Holds no state of its own; injection reads the activity's cached ViewModelFactory.
     */
    private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(HomeFragment arg0) {
        injectHomeFragment(arg0);
      }

      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // The same ViewModelFactory the activity received, so view models requested here come from
        // the same provider map.
        HomeFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment builder; the cockpit fragment must be seeded before build().
     */
    private final class CockpitFragmentSubcomponentBuilder extends CockpitFragmentSubcomponent.Builder {
      private CockpitFragment cockpitFragment;

      private CockpitFragmentSubcomponentBuilder() {
      }

      @Override
      public CockpitFragmentSubcomponent build() {
        if (cockpitFragment == null) {
          throw new IllegalStateException(CockpitFragment.class.getCanonicalName() + " must be set");
        }
        return new CockpitFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CockpitFragment instance) {
        this.cockpitFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless subcomponent that injects only the activity's shared ViewModelFactory.
     */
    private final class CockpitFragmentSubcomponentImpl implements CockpitFragmentSubcomponent {
      private CockpitFragmentSubcomponentImpl(CockpitFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(CockpitFragment arg0) {
        injectCockpitFragment(arg0);
      }

      private CockpitFragment injectCockpitFragment(CockpitFragment instance) {
        CockpitFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment builder for TriplogFragment, with the same seeded-instance check.
     */
    private final class TriplogFragmentSubcomponentBuilder extends TriplogFragmentSubcomponent.Builder {
      private TriplogFragment triplogFragment;

      private TriplogFragmentSubcomponentBuilder() {
      }

      @Override
      public TriplogFragmentSubcomponent build() {
        if (triplogFragment == null) {
          throw new IllegalStateException(TriplogFragment.class.getCanonicalName() + " must be set");
        }
        return new TriplogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TriplogFragment instance) {
        this.triplogFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless; the triplog fragment gets the activity's ViewModelFactory.
     */
    private final class TriplogFragmentSubcomponentImpl implements TriplogFragmentSubcomponent {
      private TriplogFragmentSubcomponentImpl(TriplogFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(TriplogFragment arg0) {
        injectTriplogFragment(arg0);
      }

      private TriplogFragment injectTriplogFragment(TriplogFragment instance) {
        TriplogFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment builder for HudFragment; an unseeded build throws.
     */
    private final class HudFragmentSubcomponentBuilder extends HudFragmentSubcomponent.Builder {
      private HudFragment hudFragment;

      private HudFragmentSubcomponentBuilder() {
      }

      @Override
      public HudFragmentSubcomponent build() {
        if (hudFragment == null) {
          throw new IllegalStateException(HudFragment.class.getCanonicalName() + " must be set");
        }
        return new HudFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HudFragment instance) {
        this.hudFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless; the HUD fragment also receives only the shared ViewModelFactory.
     */
    private final class HudFragmentSubcomponentImpl implements HudFragmentSubcomponent {
      private HudFragmentSubcomponentImpl(HudFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(HudFragment arg0) {
        injectHudFragment(arg0);
      }

      private HudFragment injectHudFragment(HudFragment instance) {
        HudFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Per-dialog builder; the dialog must be seeded before build().
     */
    private final class CockpitCalibrationDialogFragmentSubcomponentBuilder extends CockpitCalibrationDialogFragmentSubcomponent.Builder {
      private CockpitCalibrationDialogFragment cockpitCalibrationDialogFragment;

      private CockpitCalibrationDialogFragmentSubcomponentBuilder() {
      }

      @Override
      public CockpitCalibrationDialogFragmentSubcomponent build() {
        if (cockpitCalibrationDialogFragment == null) {
          throw new IllegalStateException(CockpitCalibrationDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new CockpitCalibrationDialogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CockpitCalibrationDialogFragment instance) {
        this.cockpitCalibrationDialogFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Unlike the other fragments, it gets no view-model factory here.
     */
    private final class CockpitCalibrationDialogFragmentSubcomponentImpl implements CockpitCalibrationDialogFragmentSubcomponent {
      private CockpitCalibrationDialogFragmentSubcomponentImpl(CockpitCalibrationDialogFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(CockpitCalibrationDialogFragment arg0) {
        injectCockpitCalibrationDialogFragment(arg0);
      }

      private CockpitCalibrationDialogFragment injectCockpitCalibrationDialogFragment(CockpitCalibrationDialogFragment instance) {
        // Injects the root MotionSensorHub directly, the same instance the home and cockpit view
        // models receive.
        CockpitCalibrationDialogFragment_MembersInjector.injectSensorValuesManager(instance, ApplicationComponentImpl.this.motionSensorsProvider.get());
        return instance;
      }
    }

    /**
     * Per-dialog builder for the location permission dialog, with the same seed check.
     */
    private final class LocationPermissionDialogFragmentSubcomponentBuilder extends LocationPermissionDialogFragmentSubcomponent.Builder {
      private LocationPermissionDialogFragment locationPermissionDialogFragment;

      private LocationPermissionDialogFragmentSubcomponentBuilder() {
      }

      @Override
      public LocationPermissionDialogFragmentSubcomponent build() {
        if (locationPermissionDialogFragment == null) {
          throw new IllegalStateException(LocationPermissionDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new LocationPermissionDialogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LocationPermissionDialogFragment instance) {
        this.locationPermissionDialogFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless; the dialog's only injected member is the activity's ViewModelFactory.
     */
    private final class LocationPermissionDialogFragmentSubcomponentImpl implements LocationPermissionDialogFragmentSubcomponent {
      private LocationPermissionDialogFragmentSubcomponentImpl(LocationPermissionDialogFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(LocationPermissionDialogFragment arg0) {
        injectLocationPermissionDialogFragment(arg0);
      }

      private LocationPermissionDialogFragment injectLocationPermissionDialogFragment(LocationPermissionDialogFragment instance) {
        LocationPermissionDialogFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment builder for AboutFragment; build() fails without seedInstance.
     */
    private final class AboutFragmentSubcomponentBuilder extends AboutFragmentSubcomponent.Builder {
      private AboutFragment aboutFragment;

      private AboutFragmentSubcomponentBuilder() {
      }

      @Override
      public AboutFragmentSubcomponent build() {
        if (aboutFragment == null) {
          throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
        }
        return new AboutFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AboutFragment instance) {
        this.aboutFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless subcomponent that injects two members.
     */
    private final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(AboutFragment arg0) {
        injectAboutFragment(arg0);
      }

      /**
       * Sets the activity's ViewModelFactory first and the root FcdLibraryWrapper second.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        AboutFragment_MembersInjector.injectViewModelFactory(instance, SpeedometerActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        AboutFragment_MembersInjector.injectFcdLibraryWrapper(instance, ApplicationComponentImpl.this.fcdLibraryWrapperProvider.get());
        return instance;
      }
    }
  }

  /**
   * Made by the root's fresh-builder provider for each LinkActivity. The activity must be seeded
   * before build().
   */
  private final class LinkActivitySubcomponentBuilder extends LinkActivitySubcomponent.Builder {
    private LinkActivity linkActivity;

    private LinkActivitySubcomponentBuilder() {
    }

    @Override
    public LinkActivitySubcomponent build() {
      if (linkActivity == null) {
        throw new IllegalStateException(LinkActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LinkActivity instance) {
      this.linkActivity = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no providers. LinkActivity reads only root bindings.
   */
  private final class LinkActivitySubcomponentImpl implements LinkActivitySubcomponent {
    private LinkActivitySubcomponentImpl(LinkActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(LinkActivity arg0) {
      injectLinkActivity(arg0);
    }

    private LinkActivity injectLinkActivity(LinkActivity instance) {
      // The root's cached TurnOffManager, the same object SpeedometerActivity receives.
      LinkActivity_MembersInjector.injectTurnOffManager(instance, ApplicationComponentImpl.this.turnOffManagerProvider.get());
      return instance;
    }
  }
}
