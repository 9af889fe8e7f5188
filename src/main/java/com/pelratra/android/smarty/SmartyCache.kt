package com.pelratra.android.smarty

/**
 * The cache of smarty (location autocomplete) lookups, one shared instance from
 * SearchPackagesModule.
 */
class SmartyCache
