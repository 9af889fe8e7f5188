/*
 * Gson model of the URL-shortener expansion reply. The no-arg constructor presets false and null,
 * and Gson then sets the success and fullUrl fields from the JSON when they are present.
 */
package com.pelratra.android.linking;

import com.google.gson.annotations.SerializedName;

public class FullUrlResponse {

    @SerializedName("fullUrl")
    private final String fullUrl;

    @SerializedName("success")
    private final boolean success;

    public FullUrlResponse() {
        this.success = false;
        this.fullUrl = null;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public boolean isSuccess() {
        return success;
    }

}
