/*
 * Gson-mapped user profile nested inside a login response.
 */
package com.pelratra.android.core.user.login

import com.google.gson.annotations.SerializedName

/**
 * If the JSON omits uid or userEmail, they default to empty strings rather than null.
 * LoginResponse.userId treats an empty uid as absent.
 */
data class LoginResponseUserInfo(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("userEmail")
    val userEmail: String = "",
    @SerializedName("profilePictureUrl")
    val profilePictureUrl: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("accountName")
    val accountName: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("accountInitial")
    val accountInitial: String? = null,
)
