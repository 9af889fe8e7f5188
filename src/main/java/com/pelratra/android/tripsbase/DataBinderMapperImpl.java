package com.pelratra.android.tripsbase;

/**
 * The data-binding mapper of the tripsbase module, which the trips summaries mapper depends on. The app is built
 * as one module, so this module's bound layouts are mapped by the app's mapper
 * (com.pelratra.android.DataBinderMapperImpl); like appbase's, this one maps none.
 */
public class DataBinderMapperImpl extends com.pelratra.android.appbase.DataBinderMapperImpl {
}
