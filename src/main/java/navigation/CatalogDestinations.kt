package navigation

/**
 * Where the design catalog's view model sends the screen: a section's screen, a sheet, the theme
 * settings.
 */
sealed interface CatalogDestinations : NavigationAction {

    enum class Screen : CatalogDestinations {
        Typography, TextAppearance, Text, Colors, Icons, Images, ListItems, ButtonStyle, CardStyle, TopAppBar, Messages,
        TextFields, Chips, BottomSheet, Dialog, Switch, Checkbox, RadioButtons, Tabs, ProgressIndicators, RecyclerViewLazyList,
    }

    enum class Sheet : CatalogDestinations { DialogBottomSheet }

    enum class Theme : CatalogDestinations { ThemeSettings }
}
