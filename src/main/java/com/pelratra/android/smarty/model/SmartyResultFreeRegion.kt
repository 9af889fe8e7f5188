package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a free-form region.
 */
class SmartyResultFreeRegion : SmartyResultBase()
