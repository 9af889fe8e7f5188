/*
 * Holds five rate flags for one stay result. They are set once through the constructor and read
 * back through one getter each, and no method changes them afterwards.
 */
package com.pelratra.android.search.hotels.model;

/**
 * The kinds of rate a stay result offers, as the debug result filters pick results by them.
 */
public final class HotelResultDebugFilterInfo {

    private final boolean hackerStay;
    private final boolean memberRate;
    private final boolean mobileRate;
    private final boolean privateRate;
    private final boolean underPriced;

    /**
     * Arguments follow the field order. StayResult passes five false values, so its results carry
     * none of these rate kinds.
     */
    public HotelResultDebugFilterInfo(boolean hackerStay, boolean memberRate, boolean mobileRate, boolean privateRate, boolean underPriced) {
        this.hackerStay = hackerStay;
        this.memberRate = memberRate;
        this.mobileRate = mobileRate;
        this.privateRate = privateRate;
        this.underPriced = underPriced;
    }

    public boolean isHackerStay() {
        return hackerStay;
    }

    public boolean isMemberRate() {
        return memberRate;
    }

    public boolean isMobileRate() {
        return mobileRate;
    }

    public boolean isPrivateRate() {
        return privateRate;
    }

    public boolean isUnderPriced() {
        return underPriced;
    }
}
