/*
 * Declares an empty final class with no members.
 */
package com.pelratra.android.streamingsearch.service.car;

public final class CarSearchPlaceholder {
}
