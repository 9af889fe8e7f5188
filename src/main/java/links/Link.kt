package links

import com.pelratra.android.core.iris.IrisUrl

/**
 * A link of a server-driven unit: where it leads and, optionally, what following it does.
 */
data class Link(
    val url: IrisUrl? = null,
    val linkAction: LinkAction? = null,
)
