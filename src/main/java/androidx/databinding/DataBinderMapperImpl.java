package androidx.databinding;

/**
 * Generated root mapper that DataBindingUtil instantiates by this name: merges the app module's
 * mapper, which brings in its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelratra.android.DataBinderMapperImpl());
  }
}
