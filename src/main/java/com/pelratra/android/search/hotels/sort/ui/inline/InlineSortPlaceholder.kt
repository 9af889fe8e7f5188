/*
 * An empty class with no members, constructor parameters or behaviour.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

class InlineSortPlaceholder
