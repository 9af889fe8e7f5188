package app.stays.rates

// The parts of a stays rates response that StaysIrisRatesResponse holds. Nothing in the app reads
// their fields, so they hold none; Gson skips the fields a response brings for them.

/** The booking option selected for the stay. */
class SelectedBookingOption

/** A group of rates of the stay. */
class RateGroup

/** How the stay's providers are shown. */
class ProviderDisplays
