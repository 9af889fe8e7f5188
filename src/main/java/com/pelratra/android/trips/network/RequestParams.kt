package com.pelratra.android.trips.network

/**
 * Form parameters of a trips request, put one at a time; a null value leaves its key out, as a
 * form can't send it.
 */
object RequestParams {

    @JvmStatic
    fun fromStringHashMap(): Builder<String, String, HashMap<String, String>> = Builder(HashMap())

    class Builder<K, V : Any, M : MutableMap<K, V>>(private val map: M) {

        fun put(key: K, value: V?): Builder<K, V, M> = apply {
            if (value != null) map[key] = value
        }

        fun toMap(): M = map
    }
}
