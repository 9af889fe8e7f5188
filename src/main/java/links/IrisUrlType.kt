package links

/**
 * How an [com.pelratra.android.core.iris.IrisUrl] is written: a path on the app's server, or a
 * full address.
 */
enum class IrisUrlType {
    RELATIVE,
    ABSOLUTE,
}
