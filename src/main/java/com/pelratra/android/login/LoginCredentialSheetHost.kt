package com.pelratra.android.login

/**
 * Offers the system's credentials sheet (passkeys, saved passwords, Google accounts) on the login
 * screen.
 */
interface LoginCredentialSheetHost {
    fun showCredentialsSheetIfPossible()
}
