/*
 * Holds a provider's score text and its message, and carries both across a Parcel as two strings,
 * message first.
 */
package com.pelratra.android.search.cars.streamingsearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A provider's score for the rental, as text ("8.1"), and the message that goes with it ("Great").
 */
public class VehicleScore implements Parcelable {
    private final String message;
    private final String score;

    public VehicleScore(String message, String score) {
        this.message = message;
        this.score = score;
    }

    public String getMessage() {
        return message;
    }

    public String getScore() {
        return score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VehicleScore> CREATOR = new Parcelable.Creator<VehicleScore>() {
        @Override
        public VehicleScore createFromParcel(Parcel src) {
            // Java evaluates arguments left to right, so the first string read becomes the message
            // and the second the score, matching the write order; changing the order on either
            // side would swap the two fields.
            return new VehicleScore(src.readString(), src.readString());
        }

        @Override
        public VehicleScore[] newArray(int size) {
            return new VehicleScore[size];
        }
    };
}
