/*
 * Resolves data-binding objects for this module's two permission dialog layouts and tells the
 * framework which other modules' mappers to consult. The framework calls getLayoutId with a root
 * view tag to get a layout resource, then getDataBinder with that layout to build the binding
 * class. getDataBinder checks that the root view carries the tag matching the layout before
 * constructing anything. Three static tables work together: one maps layout resources to local
 * codes, one maps tags to layout resources, and one maps binding-variable ids to names.
 */
package com.lib.base_module;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.base_module.databinding.DialogCommonPermissionTipsBindingImpl;
import com.lib.base_module.databinding.DialogCommonPermisstionRejectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGCOMMONPERMISSIONTIPS = 1;

  private static final int LAYOUT_DIALOGCOMMONPERMISSTIONREJECT = 2;

  /**
   * Maps each layout resource to a local code of 1 or 2; SparseIntArray.get returns 0 for an
   * unknown resource, which is why callers test for a code above zero.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_permission_tips, LAYOUT_DIALOGCOMMONPERMISSIONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_permisstion_reject, LAYOUT_DIALOGCOMMONPERMISSTIONREJECT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each mapper listed here is also searched, so bindings for layouts owned by those libraries
    // resolve through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.lib.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout does not belong to this module, so null is returned and other mappers
    // get a chance.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCOMMONPERMISSIONTIPS: {
          // The tag must match exactly; a foreign layout variant such as a "_1" suffix is rejected
          // with IllegalArgumentException instead of being bound.
          if("layout/dialog_common_permission_tips_0".equals(tag)) {
            return new DialogCommonPermissionTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_permission_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONPERMISSTIONREJECT: {
          if("layout/dialog_common_permisstion_reject_0".equals(tag)) {
            return new DialogCommonPermisstionRejectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_permisstion_reject is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup; for a known layout, a missing tag on
    // the first view still throws, and null is returned otherwise.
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the table yields 0, the same value used for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present; any other id returns null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder, so the two tables must stay in
     * step.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_common_permission_tips_0", com.lib.base_module.R.layout.dialog_common_permission_tips);
      sKeys.put("layout/dialog_common_permisstion_reject_0", com.lib.base_module.R.layout.dialog_common_permisstion_reject);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
