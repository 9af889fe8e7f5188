package app.perf.di;

import com.google.firebase.perf.FirebasePerformance;

/**
 * Exposes the performance monitor; DaggerPerfComponent is the implementation built from FirebasePerformanceModule.
 */
public interface PerfComponent {
  FirebasePerformance getPerformanceMonitor();
}
