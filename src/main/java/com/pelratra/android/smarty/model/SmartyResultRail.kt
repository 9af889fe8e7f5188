package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a rail station.
 */
class SmartyResultRail : SmartyResultBase()
