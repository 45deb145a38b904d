package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding.ActivityNavLanguagesBindingImpl;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding.ActivityPurchaseBindingImpl;

/**
 * Maps the app's data-binding layouts to their bindings, in the form data binding's processor gives it (written by
 * hand: the processor does not run here). A layout's root carries the tag "layout/NAME_0". Another layout adds a
 * LAYOUT_ constant, its two lookup entries and a case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an unknown key, which the > 0
   * check below treats as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYPURCHASE = 1;

  private static final int LAYOUT_ACTIVITYNAVLANGUAGES = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase, LAYOUT_ACTIVITYPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav_languages, LAYOUT_ACTIVITYNAVLANGUAGES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts it does not own give null, so the merged mapper can ask its other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag was not inflated from a data-binding layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPURCHASE: {
          // Only the tag ending in _0 is accepted; any other tag on this layout throws.
          if ("layout/activity_purchase_0".equals(tag)) {
            return new ActivityPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVLANGUAGES: {
          if ("layout/activity_nav_languages_0".equals(tag)) {
            return new ActivityNavLanguagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nav_languages is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /** Only merge layouts bind several root views; the app has none. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: a root tag gives its R.layout id, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for an id with no entry.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** Variable ids as the binding classes use them (BR holds only _all). */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      // These numbers must stay equal to the ids the binding classes use, or name lookups return
      // the wrong variable.
      sKeys.put(2, "purchase");
      sKeys.put(3, "voiceLanguages");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_purchase_0", R.layout.activity_purchase);
      sKeys.put("layout/activity_nav_languages_0", R.layout.activity_nav_languages);
    }
  }
}
