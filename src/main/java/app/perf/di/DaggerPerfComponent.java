/*
 * Builds the object graph that yields one FirebasePerformance instance. A caller gets a builder,
 * supplies the module through setAppModule, then calls build, and the constructor wires seven
 * module-backed providers into the FirebasePerformance factory. That factory is wrapped in
 * DoubleCheck, so getPerformanceMonitor hands back the same instance on every call to one
 * component.
 */
package app.perf.di;

import com.google.android.datatransport.TransportFactory;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.firebase.installations.FirebaseInstallationsApi;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.FirebasePerformance_Factory;
import com.google.firebase.perf.config.ConfigResolver;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesConfigResolverFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseAppFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesSessionManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component whose only output is the performance monitor. Every dependency comes from the
 * single FirebasePerformanceModule module.
 */
public final class DaggerPerfComponent implements PerfComponent {
  /**
   * Provider of the FirebaseApp; it is the first argument passed to the FirebasePerformance
   * factory.
   */
  private Provider<FirebaseApp> configProvider;

  /**
   * Yields a lazy Firebase provider of the remote config component, not the component itself.
   */
  private Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfigProvider;

  /**
   * Provider of the installations API, the third factory argument.
   */
  private Provider<FirebaseInstallationsApi> configResolverProvider;

  /**
   * Yields a lazy Firebase provider of the transport factory.
   */
  private Provider<com.google.firebase.inject.Provider<TransportFactory>> settingsProvider;

  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<ConfigResolver> perfConfigProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<FirebasePerformance> performanceMonitorProvider;

  private DaggerPerfComponent(FirebasePerformanceModule appModule) {

    initialize(appModule);
  }

  public static DaggerPerfComponentBuilder builder() {
    return new DaggerPerfComponentBuilder();
  }

  /**
   * Each field is assigned before the last line reads them, so this order must hold if fields are
   * added.
   */
  private void initialize(final FirebasePerformanceModule appModule) {
    this.configProvider = FirebasePerformanceModule_ProvidesFirebaseAppFactory.create(appModule);
    this.remoteConfigProvider = FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory.create(appModule);
    this.configResolverProvider = FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory.create(appModule);
    this.settingsProvider = FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory.create(appModule);
    this.remoteConfigManagerProvider = FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory.create(appModule);
    this.perfConfigProvider = FirebasePerformanceModule_ProvidesConfigResolverFactory.create(appModule);
    this.sessionManagerProvider = FirebasePerformanceModule_ProvidesSessionManagerFactory.create(appModule);
    // The arguments must follow the order of the factory's parameters. DoubleCheck memoizes the
    // first result under a lock, so a component builds only one monitor even with concurrent
    // callers.
    this.performanceMonitorProvider = DoubleCheck.provider(FirebasePerformance_Factory.create(this.configProvider, this.remoteConfigProvider, this.configResolverProvider, this.settingsProvider, this.remoteConfigManagerProvider, this.perfConfigProvider, this.sessionManagerProvider));
  }

  @Override
  public FirebasePerformance getPerformanceMonitor() {
    // Goes through the DoubleCheck wrapper, so repeated calls return the instance created on the
    // first call.
    return performanceMonitorProvider.get();
  }

  public static final class DaggerPerfComponentBuilder {
    private FirebasePerformanceModule appModule;

    private DaggerPerfComponentBuilder() {
    }

    public PerfComponent build() {
      // Throws IllegalStateException when setAppModule was never called, because the module is the
      // sole source of every dependency.
      Preconditions.checkBuilderRequirement(appModule, FirebasePerformanceModule.class);
      return new DaggerPerfComponent(appModule);
    }

    public DaggerPerfComponentBuilder setAppModule(FirebasePerformanceModule appModule) {
      // A null module is rejected here with NullPointerException, not later at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
