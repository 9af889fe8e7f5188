package com.pelratra.android.appbase

/** A credential sent as a request header: its header [name] and [value]. */
data class CredentialsHeader(val name: String?, val value: String?)
