package com.pelratra.android.login

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.core.user.login.LoginMethod

/**
 * Which social logins the login screen offers. In a re-login only the method used before is
 * offered.
 */
class SocialMediaConfig(private val context: Context) {

    fun isGoogleEnabled(activity: LoginSignupActivity, isReLogin: Boolean, reLoginMethod: LoginMethod?): Boolean =
        activity.isGoogleLoginEnabled() && (!isReLogin || reLoginMethod == LoginMethod.GOOGLE)

    fun isNaverEnabled(isReLogin: Boolean, reLoginMethod: LoginMethod?): Boolean =
        context.resources.getBoolean(R.bool.ENABLE_NAVER_LOGIN) && (!isReLogin || reLoginMethod == LoginMethod.NAVER)
}
