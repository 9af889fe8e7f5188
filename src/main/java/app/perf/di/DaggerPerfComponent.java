package app.perf.di;

import A5.f_2;

import V3.j_2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import g6.e_2;

import p6.d_2;

import r6.a_2;
import r6.g_2;
import r6.h_2;

/**
 * Dagger component whose only output is the performance monitor. Every dependency comes from the
 * single a_2 module.
 */
public final class DaggerPerfComponent implements PerfComponent {
  private pg.a_2<f_2> configProvider;

  private pg.a_2<f6.b_2<c_2>> remoteConfigProvider;

  private pg.a_2<e_2> configResolverProvider;

  private pg.a_2<f6.b_2<j_2>> settingsProvider;

  private pg.a_2<RemoteConfigManager> remoteConfigManagerProvider;

  private pg.a_2<com.google.firebase.perf.config.a_2> perfConfigProvider;

  private pg.a_2<SessionManager> sessionManagerProvider;

  private pg.a_2<d_2> performanceMonitorProvider;

  /**
   * The constructor is private, so instances come only from builder().build().
   */
  private DaggerPerfComponent(a_2 appModule) {

    initialize(appModule);
  }

  public static DaggerPerfComponentBuilder builder() {
    return new DaggerPerfComponentBuilder();
  }

  /**
   * The seven module providers are assigned first because the last assignment passes them by
   * value. Moving it earlier would hand it null fields.
   */
  private void initialize(final a_2 appModule) {
    this.configProvider = r6.c_2.a(appModule);
    this.remoteConfigProvider = r6.e_2.a(appModule);
    this.configResolverProvider = r6.d_2.a(appModule);
    this.settingsProvider = h_2.a(appModule);
    this.remoteConfigManagerProvider = r6.f_2.a(appModule);
    this.perfConfigProvider = r6.b_2.a(appModule);
    this.sessionManagerProvider = g_2.a(appModule);
    this.performanceMonitorProvider = If.a_2.a(p6.f_2.a(this.configProvider, this.remoteConfigProvider, this.configResolverProvider, this.settingsProvider, this.remoteConfigManagerProvider, this.perfConfigProvider, this.sessionManagerProvider));
  }

  @Override
  public d_2 getPerformanceMonitor() {
    return performanceMonitorProvider.get();
  }

  public static final class DaggerPerfComponentBuilder {
    private a_2 appModule;

    private DaggerPerfComponentBuilder() {
    }

    public PerfComponent build() {
      If.b_2.a(appModule, a_2.class);
      return new DaggerPerfComponent(appModule);
    }

    public DaggerPerfComponentBuilder setAppModule(a_2 appModule) {
      this.appModule = If.b_2.b(appModule);
      return this;
    }
  }
}
