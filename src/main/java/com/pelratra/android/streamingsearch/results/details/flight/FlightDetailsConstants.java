/*
 * Empty final class that declares no members and holds no constants.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

public final class FlightDetailsConstants {
}
