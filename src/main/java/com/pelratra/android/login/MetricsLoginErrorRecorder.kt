/*
 * Counts a metric for expected login errors, but only while the Iris metric recorder feature flag
 * in AppConfig is on. Each nullable argument becomes a metric parameter only when present, and
 * enum names are lowercased first. The Boolean result is the flag value, so false means nothing
 * was recorded. If the count call throws, the exception reaches the caller.
 */
package com.pelratra.android.login

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.logging.metrics.LoggingMetric
import com.pelratra.android.core.logging.metrics.MetricParam.ErrorCodeMetricParam
import com.pelratra.android.core.logging.metrics.MetricParam.InvokerMetricParam
import com.pelratra.android.core.logging.metrics.MetricParam.LoginMethodMetricParam
import com.pelratra.android.core.logging.metrics.MetricParam.LoginStateMetricParam
import com.pelratra.android.core.logging.metrics.MetricRecorder
import com.pelratra.android.core.user.login.LoginErrorRecorder
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginType
import java.util.Locale

internal class MetricsLoginErrorRecorder(
    private val metricRecorder: MetricRecorder,
    private val appConfig: AppConfig,
) : LoginErrorRecorder {
    override fun recordExpectedLoginError(
        errorCode: String?,
        invoker: String?,
        loginMethod: LoginType?,
        loginState: LoginState.State?,
    ): Boolean =
        ifEnabled {
            val errorCode = errorCode?.let { ErrorCodeMetricParam(it) }
            val invoker = invoker?.let { InvokerMetricParam(it) }
            // Lowercasing with Locale.ROOT keeps the value the same on every device locale, so
            // LoginType.GOOGLE always becomes "google".
            val loginMethod = loginMethod?.name?.lowercase(Locale.ROOT)?.let { LoginMethodMetricParam(it) }
            val loginState = loginState?.name?.lowercase(Locale.ROOT)?.let { LoginStateMetricParam(it) }
            // Null arguments are dropped here, so a call with all four null still counts the
            // metric, with an empty parameter set.
            val params = setOfNotNull(errorCode, invoker, loginMethod, loginState)
            metricRecorder.count(LoggingMetric.AUTH_LOGIN_ERROR_EXPECTED, params)
        }

    /**
     * Returns the flag itself, not anything from the block, and runs the block only when the flag
     * is true.
     */
    private fun ifEnabled(block: () -> Unit): Boolean =
        appConfig
            .Feature_Iris_Metric_Recorder()
            .also { enabled ->
                if (enabled) {
                    block()
                }
            }
}
