/*
 * Carries a provider's rated policy groups across a Parcel. The outer class writes each group's
 * fields itself, because Group is not Parcelable. writeToParcel puts a count first, then each
 * group's score, display text, description and policy indexes. The CREATOR reads them back in the
 * same order, so a new field must be written and read at the same point in both.
 */
package com.pelratra.android.search.cars.streamingsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider's rental policies in rated groups: each group has a score, the text shown for it, a
 * title and the indexes of its policies in the details response's policy list.
 */
public class CarPolicyOverview implements Parcelable {
    /**
     * Gson fills this from the "groups" key; it is null when the response has none, and the parcel
     * keeps that apart from an empty list.
     */
    @SerializedName("groups")
    private final List<Group> groups;

    public CarPolicyOverview(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Holds one rated group; the outer class's parcel code reads its private fields directly,
     * which Java allows for a nested class.
     */
    public static class Group {
        @SerializedName("score")
        private final Double score;
        @SerializedName("displayScore")
        private final String displayScore;
        @SerializedName("description")
        private final String description;
        @SerializedName("policies")
        private final List<Integer> policies;

        public Group(Double score, String displayScore, String description, List<Integer> policies) {
            this.score = score;
            this.displayScore = displayScore;
            this.description = description;
            this.policies = policies;
        }

        public Double getScore() {
            return score;
        }

        public String getDisplayScore() {
            return displayScore;
        }

        public String getDescription() {
            return description;
        }

        public List<Integer> getPolicies() {
            return policies;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null list, so 0 still means an empty one; for example, two groups write 2,
        // followed by two runs of the four fields.
        dest.writeInt(groups == null ? -1 : groups.size());
        if (groups != null) {
            for (Group group : groups) {
                dest.writeValue(group.score);
                dest.writeString(group.displayScore);
                dest.writeString(group.description);
                dest.writeList(group.policies);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CarPolicyOverview> CREATOR = new Parcelable.Creator<CarPolicyOverview>() {
        @Override
        public CarPolicyOverview createFromParcel(Parcel src) {
            int size = src.readInt();
            // The -1 from writeToParcel brings back a null list, not an empty one.
            if (size < 0) {
                return new CarPolicyOverview(null);
            }
            List<Group> groups = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // readValue pairs with writeValue, which also records a null score.
                Double score = (Double) src.readValue(Double.class.getClassLoader());
                String displayScore = src.readString();
                String description = src.readString();
                List<Integer> policies = new ArrayList<>();
                src.readList(policies, Integer.class.getClassLoader());
                groups.add(new Group(score, displayScore, description, policies));
            }
            return new CarPolicyOverview(groups);
        }

        @Override
        public CarPolicyOverview[] newArray(int size) {
            return new CarPolicyOverview[size];
        }
    };
}
