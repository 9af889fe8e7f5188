package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a sub-region.
 */
class SmartyResultSubRegion : SmartyResultBase()
