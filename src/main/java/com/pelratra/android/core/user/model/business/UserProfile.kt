package com.pelratra.android.core.user.model.business

/**
 * The signed-in user's profile: name, picture (a path on the app's server) and, for business
 * travellers, their company.
 */
data class UserProfile(
    val firstName: String? = null,
    val profilePicturePath: String? = null,
    val company: Company? = null,
    val isBusinessMode: Boolean = false,
)
