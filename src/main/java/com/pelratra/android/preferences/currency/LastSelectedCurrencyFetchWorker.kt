package com.pelratra.android.preferences.currency

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelratra.android.core.util.Logger
import kotlinx.coroutines.rx3.await
import org.koin.java.KoinJavaComponent

/**
 * Fetches the currency the user (the signed-in account, else the session) last chose, as the server
 * keeps it, and makes it the app's selected currency when it differs; without one the selection stays.
 */
class LastSelectedCurrencyFetchWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = try {
        val code = KoinJavaComponent.get<CurrencyApi>(CurrencyApi::class.java).getLastSelectedCurrency().await().currencyCode
        // Only a different currency is stored: a change of currency clears the trips (prices in the old one).
        if (code != null && code != KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java).selectedCurrencyCode) {
            applicationContext.getSharedPreferences(CurrencyRepository.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(CurrencyRepository.KEY_SELECTED_CURRENCY_CODE, code).apply()
        }
        Result.success()
    } catch (e: Exception) {
        Logger.error(TAG, "Last selected currency not fetched", e)
        Result.retry()
    }

    companion object {
        private const val TAG = "LastSelectedCurrencyFetchWorker"

        /** Runs the fetch (a failed one is retried later); a fetch still pending is replaced. */
        @JvmStatic
        fun execute(context: Context) {
            val request = OneTimeWorkRequestBuilder<LastSelectedCurrencyFetchWorker>().build()
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
