package com.pelratra.android.search.filters.iris

/**
 * A filter whose choices ([items]) each hold a bucket of result indexes: [buckets] is parallel to
 * [items]. A result passes when a selected choice's bucket holds it; a result in no bucket passes.
 */
class BucketFilter(
    override val id: String?,
    val items: List<Item>,
    val buckets: List<Set<Int>>,
) : FilterItem {

    /** One choice: selected when its results are shown. */
    class Item(val id: String?, val label: String?, var isSelected: Boolean, val isSelectedByDefault: Boolean = true)

    override val isActive: Boolean
        get() = items.any { it.isSelected != it.isSelectedByDefault }

    override fun isShowing(index: Int): Boolean = passes(index) { it.isSelected }

    override fun isShowingByDefault(index: Int): Boolean = passes(index) { it.isSelectedByDefault }

    override fun reset() {
        items.forEach { it.isSelected = it.isSelectedByDefault }
    }

    private fun passes(index: Int, selected: (Item) -> Boolean): Boolean {
        val holding = items.indices.filter { index in buckets.getOrNull(it).orEmpty() }
        return holding.isEmpty() || holding.any { selected(items[it]) }
    }
}
