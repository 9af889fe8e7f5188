/*
 * Declares an empty car search class with no members or state.
 */
package com.pelratra.android.streamingsearch.results.list.car

class CarSearchStabilityHolder
