package app.perf.di;

import p6.d_2;

/**
 * Exposes the performance monitor; DaggerPerfComponent is the implementation built from a_2.
 */
public interface PerfComponent {
  d_2 getPerformanceMonitor();
}
