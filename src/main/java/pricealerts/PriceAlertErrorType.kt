package pricealerts

import androidx.annotation.StringRes
import com.pelratra.android.R
import retrofit2.HttpException

/** What went wrong on the price alerts list: the action that failed, or why any action failed. */
enum class PriceAlertErrorType(@StringRes val messageId: Int) {
    FETCH(R.string.PRICE_ALERTS_ERROR_FETCH),
    DELETE(R.string.PRICE_ALERTS_ERROR_DELETE),
    PAUSE(R.string.PRICE_ALERTS_ERROR_PAUSE),
    UNPAUSE(R.string.PRICE_ALERTS_ERROR_UNPAUSE),
    RENEW(R.string.PRICE_ALERTS_ERROR_RENEW),
    OFFLINE(R.string.PRICE_ALERTS_ERROR_FETCH),
    INVALID_LOGIN(R.string.PRICE_ALERTS_ERROR_FETCH);

    companion object {
        /** Offline wins; the server refusing the session is an invalid login; else it is [errorType]. */
        fun fromThrowable(isOffline: Boolean, throwable: Throwable, errorType: PriceAlertErrorType): PriceAlertErrorType = when {
            isOffline -> OFFLINE
            throwable is HttpException && (throwable.code() == 401 || throwable.code() == 403) -> INVALID_LOGIN
            else -> errorType
        }
    }
}
