package com.pelratra.android.pricealerts

/**
 * Koin module class of the price alerts part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class PriceAlertsModule
