package tracing

import com.pelratra.android.core.util.Logger

private class Trace(val name: String, val startNanos: Long)

/** Starts timing [name]; hand the result to [endTrace]. */
fun startTrace(name: String): Any = Trace(name, System.nanoTime())

/** Ends a trace started by [startTrace] and logs how long it took. */
fun endTrace(trace: Any) {
    trace as Trace
    Logger.debug("Trace", "${trace.name}: ${(System.nanoTime() - trace.startNanos) / 1_000_000} ms")
}
