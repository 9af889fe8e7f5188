package com.pelratra.android.core.net.client

import retrofit2.Converter

/**
 * How a service's bodies are converted: the default Gson, a Gson of the service's own, or another
 * converter factory.
 */
sealed interface ConverterSpec {
    data object Default : ConverterSpec
    data class Gson(val gson: com.google.gson.Gson) : ConverterSpec
    data class Factory(val factory: Converter.Factory) : ConverterSpec
}
