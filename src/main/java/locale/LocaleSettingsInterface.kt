package locale

/** The app's locale settings, as the search configuration takes them; [settings.ApplicationSettings] holds them. */
interface LocaleSettingsInterface
