package com.pelratra.android.preferences.currency

import android.content.Context
import android.content.SharedPreferences
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The currency the user sees prices in, kept in the shared preferences [PREFERENCES]; without a
 * choice it is the device locale's currency. Each request asks for prices in it.
 */
class CurrencyRepository(private val context: Lazy<Context>) : Interceptor {

    val selectedCurrencyCode: String
        get() = context.value.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_SELECTED_CURRENCY_CODE, null)
            ?: Currency.getInstance(Locale.getDefault()).currencyCode

    /**
     * Emits the new currency code each time the selected currency changes, while collected.
     */
    val currencyUpdateEventFlow: Flow<String>
        get() = callbackFlow {
            val preferences = context.value.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == KEY_SELECTED_CURRENCY_CODE) {
                    trySend(selectedCurrencyCode)
                }
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .setQueryParameter(PARAMETER, selectedCurrencyCode)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PREFERENCES = "currency"
        const val KEY_SELECTED_CURRENCY_CODE = "selected_currency_code"
        const val PARAMETER = "currency"
    }
}
