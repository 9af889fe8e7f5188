package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a group of hotel brands.
 */
class SmartyResultHotelBrandGroup : SmartyResultBase()
