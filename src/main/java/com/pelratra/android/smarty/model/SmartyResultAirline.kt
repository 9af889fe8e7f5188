package com.pelratra.android.smarty.model

/**
 * A Smarty result that is an airline.
 */
class SmartyResultAirline(val airlineCode: String? = null) : SmartyResultBase()
