package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a neighborhood.
 */
class SmartyResultNeighborhood : SmartyResultBase()
