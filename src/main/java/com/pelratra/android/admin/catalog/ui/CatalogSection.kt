/*
 * Lists the catalog's sections with their title resources. CatalogFragment turns the section
 * argument back into a constant with valueOf, so renaming a constant changes which argument text
 * is accepted.
 */
package com.pelratra.android.admin.catalog.ui

import androidx.annotation.StringRes
import com.pelratra.android.R

/** The sections of the design catalog's menu, in the menu's order, each with its title. */
enum class CatalogSection(@StringRes private val textRes: Int) {
    Typography(R.string.CATALOG_SECTION_TYPOGRAPHY),
    TextAppearance(R.string.CATALOG_SECTION_TEXT_APPEARANCE),
    Text(R.string.CATALOG_SECTION_TEXT),
    Colors(R.string.CATALOG_SECTION_COLORS),
    Icons(R.string.CATALOG_SECTION_ICONS),
    Images(R.string.CATALOG_SECTION_IMAGES),
    ListItems(R.string.CATALOG_SECTION_LIST_ITEMS),
    ButtonStyle(R.string.CATALOG_SECTION_BUTTONS),
    CardStyle(R.string.CATALOG_SECTION_CARDS),
    TopAppBar(R.string.CATALOG_SECTION_TOP_APP_BAR),
    Messages(R.string.CATALOG_SECTION_MESSAGES),
    TextFields(R.string.CATALOG_SECTION_TEXT_FIELDS),
    Chips(R.string.CATALOG_SECTION_CHIPS),
    BottomSheet(R.string.CATALOG_SECTION_BOTTOM_SHEET),
    Dialog(R.string.CATALOG_SECTION_DIALOG),
    Switch(R.string.CATALOG_SECTION_SWITCH),
    Checkbox(R.string.CATALOG_SECTION_CHECKBOX),
    RadioButtons(R.string.CATALOG_SECTION_RADIO_BUTTONS),
    Tabs(R.string.CATALOG_SECTION_TABS),
    ProgressIndicators(R.string.CATALOG_SECTION_PROGRESS_INDICATORS),
    /**
     * The semicolon closes the list of constants so the class can declare members after it.
     */
    RecyclerViewLazyList(R.string.CATALOG_SECTION_RECYCLER_VIEW_LAZY_LIST);

    /**
     * Exposes the private title resource, which CatalogFragment uses as the screen title.
     */
    @StringRes
    fun getTextRes(): Int = textRes
}
