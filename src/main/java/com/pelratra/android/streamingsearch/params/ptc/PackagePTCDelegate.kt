package com.pelratra.android.streamingsearch.params.ptc

/**
 * The travelers of a package search: adults, up to three child slots (an age, 0 for an empty
 * slot) and infants.
 */
class PackagePTCDelegate(
    val adults: Int,
    private val child1: Int,
    private val child2: Int,
    private val child3: Int,
    val infants: Int,
) {
    /** The child slots that hold an age. */
    val childrenCount: Int
        get() = listOf(child1, child2, child3).count { it > 0 }
}
