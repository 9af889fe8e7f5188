package search

import com.pelratra.android.core.util.I18NUtils
import locale.LocaleSettingsInterface

/** The front door search's configuration (FrontDoorModule), from the app's locale settings. */
class SearchConfig(
    private val i18NUtils: I18NUtils,
    private val localeSettings: LocaleSettingsInterface,
)
