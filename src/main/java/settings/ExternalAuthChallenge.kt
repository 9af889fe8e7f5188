package settings

import java.time.LocalDateTime

/**
 * An external (company SSO) sign-in in progress: who signs in, who started it, the PKCE code
 * verifier kept for the token exchange, until when its return link counts, and whether onboarding
 * started it.
 */
data class ExternalAuthChallenge(
    val email: String,
    val eventInvoker: String,
    val codeVerifier: Int,
    val timeout: LocalDateTime,
    val isLaunchedFromOnboarding: Boolean,
)
