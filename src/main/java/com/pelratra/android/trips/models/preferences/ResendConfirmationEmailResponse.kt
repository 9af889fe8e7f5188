package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The answer to a request to resend the confirmation email.
 */
class ResendConfirmationEmailResponse : TripsResponse()
