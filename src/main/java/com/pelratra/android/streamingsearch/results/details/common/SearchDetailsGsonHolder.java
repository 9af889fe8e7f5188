/*
 * Enum singleton holding one Retrofit converter factory, built once from a Gson that parses
 * polymorphic ProviderDisplayDataItem objects through a type adapter factory and parses
 * DisplayDataItemType through a custom adapter.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.streamingsearch.model.common.DisplayDataItemType;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;

import converters.GsonConverterFactories;
import retrofit2.Converter;

public enum SearchDetailsGsonHolder {
    INSTANCE;

    private final Converter.Factory gsonConverter = GsonConverterFactories.create(createGsonForSearchDetailsResponse());

    /**
     * Builds a new Gson on each call, so code outside Retrofit can parse with the same adapters.
     */
    public static Gson createGsonForSearchDetailsResponse() {
        return new GsonBuilder().registerTypeAdapterFactory(ProviderDisplayDataItem.generateProviderDisplayDataItemAdapterFactory()).registerTypeAdapter(DisplayDataItemType.class, new ProviderDisplayDataItem.ProviderDisplayDataItemTypeAdapter()).create();
    }

    public Converter.Factory getGsonConverter() {
        return this.gsonConverter;
    }
}
