package com.pelratra.android.frontdoor.searchforms.packages.parameters

/**
 * A child's row of a guests picker: the child's number (from 1), its label, the age shown, the
 * divider's visibility, and what a tap asks for (picking that child's age).
 */
class ChildAgeItem(
    val childNumber: Int,
    val label: String,
    val ageText: String,
    val dividerVisibility: Int,
    private val onSelectAge: (Int) -> Unit,
) {
    fun onClicked() = onSelectAge(childNumber)
}
