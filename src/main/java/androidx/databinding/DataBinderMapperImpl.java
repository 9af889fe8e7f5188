package androidx.databinding;

/**
 * Generated root mapper that DataBindingUtil instantiates by this name: merges the app module's
 * mapper and the trips summaries module's, which bring in their dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelratra.android.DataBinderMapperImpl());
    addMapper(new com.pelratra.android.trips.summaries.DataBinderMapperImpl());
  }
}
