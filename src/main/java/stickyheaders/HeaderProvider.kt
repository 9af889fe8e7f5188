package stickyheaders

/** Gives a sticky-headers layout manager the items of its list, to find the header items among them. */
interface HeaderProvider {
    /** The list's items in adapter order; null before there are any. */
    val adapterData: List<Any>?
}
