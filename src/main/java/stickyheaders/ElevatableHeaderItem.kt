package stickyheaders

/** An item of a list that heads a section: it sticks at the list's top while its section is shown. */
interface ElevatableHeaderItem {
    /** Whether its pinned copy is raised by the layout manager's header elevation. */
    val elevateHeader: Boolean
}
