package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a country.
 */
class SmartyResultCountry : SmartyResultBase()
