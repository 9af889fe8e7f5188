/*
 * Gson maps the login endpoint's JSON into the annotated constructor fields, defaulting to 0 or
 * null when a key is absent. Lazy properties then derive values that callers read: a status enum,
 * a plain-text message, a redirect message and a user id. Each is computed on first access and
 * cached after that.
 */
package com.pelratra.android.core.user.login

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.StringUtils

class LoginResponse(
    @SerializedName("status")
    val statusCode: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("formToken")
    val formToken: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("encodedUid")
    val encodedUid: String? = null,
    @SerializedName("businessRedirectUrl")
    val businessRedirectUrl: String? = null,
    @SerializedName("errorField")
    val errorField: String? = null,
    @SerializedName("errorAction")
    val errorAction: String? = null,
    @SerializedName("userInfo")
    val userInfo: LoginResponseUserInfo? = null,
) {
    val status: UserInfoStatus by lazy {
        UserInfoStatus.fromStatusCode(statusCode)
    }

    /**
     * Converts HTML in the message to plain text; stays null when message is null.
     */
    val formattedMessage: String? by lazy {
        message?.let { StringUtils.fromHtml(it).toString() }
    }

    /**
     * The raw message is used as the lookup key, but only when status resolves to REDIRECT; any
     * other status gives null.
     */
    val redirectMessage: LoginRedirectMessage? by lazy {
        if (status == UserInfoStatus.REDIRECT) {
            LoginRedirectMessage.fromMessageKey(message)
        } else {
            null
        }
    }

    /**
     * Elvis falls back only on null, so uid = "" with userInfo.uid = "42" yields "" and then null,
     * not "42".
     */
    val userId: String? by lazy {
        (uid ?: userInfo?.uid)?.takeIf { it.isNotEmpty() }
    }
}
