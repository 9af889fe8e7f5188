package experiments

/**
 * Experiment variant groups the app understands; the feed request lists them.
 */
enum class ExperimentVariantGroup {
    DEFAULT,
}
