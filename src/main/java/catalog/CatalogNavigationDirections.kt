package catalog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pelratra.android.R

/**
 * The actions of the design catalog's graph (`res/xml/catalog_navigation.xml`), in the form Safe
 * Args gives them.
 */
class CatalogNavigationDirections private constructor() {

    private data class Action(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections

    companion object {

        fun actionBSToBottomSheetDialogFragment(): NavDirections = Action(R.id.action_BS_to_bottom_sheet_dialog_fragment)

        fun actionGlobalToThemeSettings(): NavDirections = Action(R.id.action_global_to_theme_settings)

        fun actionToCardView(): NavDirections = Action(R.id.action_catalog_to_card_view)

        /** The screen of a catalog section, named by its [section] argument. */
        fun actionToSection(section: String): NavDirections = Action(R.id.action_catalog_to_section, bundleOf("section" to section))
    }
}
