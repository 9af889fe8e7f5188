/*
 * Empty final class with no members; nothing in this code uses it.
 */
package com.pelratra.android.streamingsearch.service.car;

public final class CarSearchStateMarker {
}
