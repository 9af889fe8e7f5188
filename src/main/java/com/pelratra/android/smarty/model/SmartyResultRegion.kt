package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a region.
 */
class SmartyResultRegion : SmartyResultBase()
