package com.pelratra.android.search.packages.model

/**
 * The packages search model, one shared instance from SearchPackagesModule.
 */
class PackagesModel
