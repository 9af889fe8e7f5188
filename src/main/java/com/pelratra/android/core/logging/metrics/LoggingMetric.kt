package com.pelratra.android.core.logging.metrics

/**
 * Metrics that count expected errors; [metricName] is the name a count is recorded under.
 */
enum class LoggingMetric(val metricName: String) {
    NET_DNS_ERROR_EXPECTED("net.dns.error.expected"),
    NET_PICASSO_ERROR_EXPECTED("net.picasso.error.expected"),
    NET_SESSION_ERROR_EXPECTED("net.session.error.expected"),
    AUTH_LOGIN_ERROR_EXPECTED("auth.login.error.expected")
}
