package com.pelratra.android.core.logging.metrics

/**
 * A dimension of a metric count, as a key and its value.
 */
sealed class MetricParam(val key: String, val value: String) {

    class ErrorCodeMetricParam(errorCode: String) : MetricParam("error_code", errorCode)

    class InvokerMetricParam(invoker: String) : MetricParam("invoker", invoker)

    class LoginMethodMetricParam(loginMethod: String) : MetricParam("login_method", loginMethod)

    class LoginStateMetricParam(loginState: String) : MetricParam("login_state", loginState)
}
