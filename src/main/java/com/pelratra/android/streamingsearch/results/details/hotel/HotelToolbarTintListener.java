package com.pelratra.android.streamingsearch.results.details.hotel;

/**
 * A single-method callback; the caller decides when the tint needs refreshing.
 */
public interface HotelToolbarTintListener {

    /**
     * Tells the listener to go update its toolbar icons.
     */
    void updateToolbarIconsTint();
}
