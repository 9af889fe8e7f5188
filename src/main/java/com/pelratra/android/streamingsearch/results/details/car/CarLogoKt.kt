/*
 * Looks up the logo stored under the result's agency code in the poll response's agencyLogos,
 * giving null when either the response or the result is null.
 */
package com.pelratra.android.streamingsearch.results.details.car

import app.search.status.PollResponseDetails
import com.pelratra.android.search.cars.data.model.CarSearchResult

fun PollResponseDetails?.getLogoByResult(result: CarSearchResult?): String? {
    if (result != null && this != null) {
        return this.agencyLogos[result.agency.agencyCode]
    }
    return null
}
