package com.pelratra.android.preferences.currency

/** Formats amounts in a currency for the device's language (the stay rows' price models hold it). */
class CurrencyFormatter
