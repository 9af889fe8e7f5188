package com.pelratra.android.streamingsearch.results.list.flight

/** A flight result the user chose to save to a trip. */
class TripSaveAction(val resultId: String)
