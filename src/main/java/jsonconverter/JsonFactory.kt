package jsonconverter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A converter factory that reads response bodies as org.json objects and arrays, in place of Gson.
 */
object JsonFactory {

    fun create(): Converter.Factory = object : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            when (type) {
                JSONObject::class.java -> Converter<ResponseBody, JSONObject> { JSONObject(it.string()) }
                JSONArray::class.java -> Converter<ResponseBody, JSONArray> { JSONArray(it.string()) }
                else -> null
            }
    }
}
