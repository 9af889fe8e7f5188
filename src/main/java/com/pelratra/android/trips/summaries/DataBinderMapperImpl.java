/*
 * Maps layout ids and view tags to data-binding classes for this module's single bound layout, the
 * trips empty banner. getDataBinder translates the platform layout id to a local constant, checks
 * the root view's tag, and builds a TripsAdapterEmptyBannerBinding. collectDependencies names the
 * mappers of other modules so their layouts can be resolved there. getLayoutId and
 * convertBrIdToString are reverse tables: tag to layout id, and binding variable id to name.
 */
package com.pelratra.android.trips.summaries;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.trips.summaries.databinding.TripsAdapterEmptyBannerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because 0 is what the sparse lookup returns for an id it does
   * not hold.
   */
  private static final int LAYOUT_TRIPSADAPTEREMPTYBANNER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(SummariesResourceIds.LayoutResources.trips_adapter_empty_banner, LAYOUT_TRIPSADAPTEREMPTYBANNER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unmapped id. So a layout from another module fails the >
    // 0 test and this mapper returns null for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a root tag is an error rather than a null result, because the tag
      // decides which binding to build.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TRIPSADAPTEREMPTYBANNER: {
          // The tag must match exactly, including the _0 suffix. Any other tag on this layout
          // throws instead of returning null.
          if ("layout/trips_adapter_empty_banner_0".equals(tag)) {
            return new TripsAdapterEmptyBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for trips_adapter_empty_banner is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null. For a known layout, only the first view's tag is
    // checked, and the method returns null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    result.add(new com.pelratra.android.core.ui.tooling.DataBinderMapperImpl());
    result.add(new com.pelratra.android.tripsbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in the table gives null. Id 0 maps to "_all".
    String tmpBrId = BrIdLookup.brIdNames.get(localId);
    return tmpBrId;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from layoutIdMap give 0, the same not-found value used by
    // the sparse lookups.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(1);

    static {
      layoutIdMap.put("layout/trips_adapter_empty_banner_0", SummariesResourceIds.LayoutResources.trips_adapter_empty_banner);
    }
  }

  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "card");
      brIdNames.put(2, "model");
      brIdNames.put(3, "viewModel");
    }
  }
}
