package com.pelratra.android.login.email

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * A PKCE pair for an external sign-in: the [verifier] stays in the app until the token exchange,
 * the [challenge] (its SHA-256, URL-safe Base64) goes to the server first.
 */
data class SecurityCode(val challenge: String, val verifier: Int)

class SecurityCodeFactory {

    private val random = SecureRandom()

    fun generate(): SecurityCode {
        val verifier = random.nextInt(Int.MAX_VALUE)
        // The verifier is sent as the URL-safe Base64 of its bytes, and the challenge hashes that text.
        val encodedVerifier = encode(BigInteger.valueOf(verifier.toLong()).toByteArray())
        val challenge = encode(MessageDigest.getInstance("SHA-256").digest(encodedVerifier.toByteArray(Charsets.US_ASCII)))
        return SecurityCode(challenge, verifier)
    }

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
}
