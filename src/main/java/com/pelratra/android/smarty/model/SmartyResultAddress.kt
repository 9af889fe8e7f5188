package com.pelratra.android.smarty.model

/**
 * A Smarty result that is an address.
 */
class SmartyResultAddress : SmartyLocationResult()
