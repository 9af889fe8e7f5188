package assistant

/**
 * Holds the question that the assistant is to answer when its screen opens next, such as one a
 * link asked.
 */
class AssistantRepository {

    @Volatile
    var pendingQuestion: String? = null
}
