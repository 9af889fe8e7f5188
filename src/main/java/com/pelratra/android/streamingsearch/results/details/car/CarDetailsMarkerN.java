/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.pelratra.android.streamingsearch.results.details.car;

public final class CarDetailsMarkerN {
}
