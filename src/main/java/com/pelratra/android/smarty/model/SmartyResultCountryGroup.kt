package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a group of countries.
 */
class SmartyResultCountryGroup : SmartyResultBase()
