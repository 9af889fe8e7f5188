package connectyourinbox

/**
 * Steps of an inbox challenge; stored by name.
 */
enum class ConnectYourInboxChallengeStatus {
    Waiting,
    Parsed,
    Success,
    AccessDenied,
    Error,
}
