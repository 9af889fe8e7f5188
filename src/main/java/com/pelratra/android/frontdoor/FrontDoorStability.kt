/*
 * Declares an empty class with no members, state or behavior.
 */
package com.pelratra.android.frontdoor

class FrontDoorStability
