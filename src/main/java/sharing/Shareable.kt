package sharing

/**
 * Something that can be shared by a link to the path it is found at.
 */
interface Shareable {
    val sharingPath: String?
}
