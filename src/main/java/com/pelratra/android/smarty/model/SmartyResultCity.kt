package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a city.
 */
class SmartyResultCity : SmartyLocationResult()
