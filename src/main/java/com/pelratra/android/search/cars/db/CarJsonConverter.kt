package com.pelratra.android.search.cars.db

import androidx.room.TypeConverter
import app.search.ad.CarAd
import app.search.ad.InlineCarouselAd
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CarJsonConverter {

    /**
     * The inline ad adapter is registered so InlineCarouselAd values inside stored entities
     * round-trip as nested JSON strings.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(InlineCarouselAd::class.java, InlineAdResultAdapter())
        .create()

    /**
     * Converter to transform CarSearchResultEntity model into JSon String and vise versa
     */
    @TypeConverter
    fun convertJSONStringToCarTrackingUrlEntityList(jsonString: String): CarSearchResultEntity {
        return gson.fromJson(jsonString, CarSearchResultEntity::class.java)
    }

    /**
     * Writing and reading must share this gson so nested ads keep the same string form.
     */
    @TypeConverter
    fun convertCarSearchResultJSONString(carSearchResult: CarSearchResultEntity): String {
        return gson.toJson(carSearchResult)
    }

    /**
     * Converter to transform InlineAd model into JSon String and vise versa
     */
    @TypeConverter
    fun convertJSONStringToInlineAd(jsonString: String): CarAd {
        return gson.fromJson(jsonString, CarAd::class.java)
    }

    @TypeConverter
    fun convertCarInlineAdJSONString(inlineAd: CarAd): String {
        return gson.toJson(inlineAd)
    }
}
