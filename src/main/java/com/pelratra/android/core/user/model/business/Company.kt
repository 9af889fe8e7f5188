package com.pelratra.android.core.user.model.business

/**
 * The company a business traveller's profile belongs to.
 */
data class Company(
    val name: String? = null,
)
