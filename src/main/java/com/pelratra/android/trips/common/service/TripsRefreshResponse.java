package com.pelratra.android.trips.common.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a trips refresh as broadcast by TripsRefreshBroadcasts. The text is the error
 * message of a failure or the trip id of a trip's success, and null otherwise.
 */
public class TripsRefreshResponse implements Parcelable {

    private final String text;
    private final boolean success;

    public TripsRefreshResponse(boolean success) {
        this(null, success);
    }

    public TripsRefreshResponse(String text, boolean success) {
        this.text = text;
        this.success = success;
    }

    protected TripsRefreshResponse(Parcel in) {
        text = in.readString();
        success = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(success ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TripsRefreshResponse> CREATOR = new Creator<TripsRefreshResponse>() {
        @Override
        public TripsRefreshResponse createFromParcel(Parcel in) {
            return new TripsRefreshResponse(in);
        }

        @Override
        public TripsRefreshResponse[] newArray(int size) {
            return new TripsRefreshResponse[size];
        }
    };
}
