package com.pelratra.android.trips.savetotrips

import actions.FragmentActionHandler

/**
 * An action of the Save to Trips flow that the screen runs, such as opening the select-trip sheet.
 */
interface SaveToTripsAction : FragmentActionHandler
