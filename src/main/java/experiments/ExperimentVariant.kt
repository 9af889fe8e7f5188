package experiments

/**
 * Experiment variants the app understands; the feed request lists them.
 */
enum class ExperimentVariant {
    CONTROL,
    TREATMENT,
}
