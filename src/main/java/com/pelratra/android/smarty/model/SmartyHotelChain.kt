package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a hotel chain.
 */
class SmartyHotelChain : SmartyResultBase()
