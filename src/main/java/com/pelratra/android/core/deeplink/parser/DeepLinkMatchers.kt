@file:JvmName("DeepLinkMatchers")

package com.pelratra.android.core.deeplink.parser

import android.net.Uri
import com.pelratra.android.BuildConfigHelper

/**
 * True when the path's first segments are the segments of [prefix], such as "/trips" for
 * "/trips/ABCDEF"; whole segments are compared, so "/tripsx" does not match "/trips".
 */
fun Uri.firstSegmentsMatching(prefix: String): Boolean {
    val prefixSegments = prefix.split('/').filter { it.isNotEmpty() }
    return prefixSegments.isNotEmpty() && pathSegments.take(prefixSegments.size) == prefixSegments
}

/**
 * True for a link in the app's own scheme whose host is [domain], such as "pelratra://pricecheck".
 */
fun Uri.appSchemeDomainMatching(buildConfigHelper: BuildConfigHelper, domain: String): Boolean =
    scheme == buildConfigHelper.appExpectedScheme && host == domain
