package com.pelratra.android.login

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import java.util.Locale

/**
 * What the login screen was opened for, one constant per login challenge type (same names): its
 * heading, its optional subtitle, who may dismiss it and its analytics label.
 */
enum class LoginSignupType(
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int? = null,
    internal val dismissalBehavior: ContentDismissMode = ContentDismissMode.CLOSE_FROM_ACTIVITY,
) {
    ONBOARDING(R.string.LOGIN_SIGNUP_TITLE_ONBOARDING, dismissalBehavior = ContentDismissMode.SKIP_FROM_ACTIVITY),
    HOTEL_PRIVATE_DEALS(R.string.LOGIN_SIGNUP_TITLE_PRIVATE_DEALS),
    CAR_PRIVATE_DEALS(R.string.LOGIN_SIGNUP_TITLE_PRIVATE_DEALS),
    WATCH_LIST(R.string.LOGIN_SIGNUP_TITLE_WATCH_LIST),
    LOG_IN(R.string.LOGIN_SIGNUP_TITLE_LOG_IN),
    MAIN_LOG_IN(R.string.LOGIN_SIGNUP_TITLE_LOG_IN),
    SWITCH_ACCOUNTS(R.string.LOGIN_SIGNUP_TITLE_SWITCH_ACCOUNTS),
    CONNECT_RESERVATION(R.string.LOGIN_SIGNUP_TITLE_CONNECT_RESERVATION),
    SIGN_UP(R.string.LOGIN_SIGNUP_TITLE_SIGN_UP),
    CASHBACK(R.string.LOGIN_SIGNUP_TITLE_CASHBACK),
    TRIPS(R.string.LOGIN_SIGNUP_TITLE_TRIPS),
    ON_LAUNCH(R.string.LOGIN_SIGNUP_TITLE_LOG_IN),
    NOTIFICATIONS(R.string.LOGIN_SIGNUP_TITLE_NOTIFICATIONS),
    LOGIN_TYPE_DISABLED(
        R.string.LOGIN_SIGNUP_TITLE_LOGIN_TYPE_DISABLED,
        subtitleRes = R.string.LOGIN_SIGNUP_SUBTITLE_LOGIN_TYPE_DISABLED,
        dismissalBehavior = ContentDismissMode.HIDDEN,
    ),
    CONTEXTUAL_PRICE_ALERT(R.string.LOGIN_SIGNUP_TITLE_PRICE_ALERT);

    /** The content shown inside the login screen for this type. */
    fun contentFragment(bundle: Bundle): LoginSignupContentFragment =
        LoginSignupOptionsFragment().apply { arguments = bundle }

    /** The skip button, shown only where the activity offers skipping, sits on the start side. */
    fun isSkipOnStartSide(): Boolean = dismissalBehavior == ContentDismissMode.SKIP_FROM_ACTIVITY

    fun isSubtitleAvailable(appConfig: AppConfig): Boolean = subtitleRes != null

    fun getTitleString(context: Context, appConfig: AppConfig): CharSequence = context.getString(titleRes)

    @DrawableRes
    fun getImageResId(appConfig: AppConfig): Int = R.drawable.ic_login_signup

    /** The subtitle, which names the account's email where the type has one; empty without one. */
    fun getSubtitleString(context: Context, appConfig: AppConfig, email: String?): CharSequence =
        subtitleRes?.let { context.getString(it, email.orEmpty()) }.orEmpty()

    fun getTrackingLabel(): String = name.lowercase(Locale.ROOT).replace('_', '-')
}
