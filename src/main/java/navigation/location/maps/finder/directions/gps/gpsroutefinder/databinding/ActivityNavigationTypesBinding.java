/*
 * Declares the typed view handle for the navigation-type screen layout. It holds eleven public
 * final view fields, covering the online and offline map cards, ad containers and an ad-free
 * button, plus one bindable NavigationTypesActivity reference. Callers get an instance through the
 * inflate overloads, which inflate R.layout.activity_navigation_types through inflateInternal, or
 * through bind, which wraps a view already inflated from that layout. Overloads without an
 * explicit component substitute DataBindingUtil.getDefaultComponent(). The subclass implements
 * setNavTypes and finds the views.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.NavigationTypesActivity;

public abstract class ActivityNavigationTypesBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor and never reassigned, so they are valid
   * for the binding's whole life.
   */
  @NonNull
  public final LinearLayout adFreeBtn;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final FrameLayout adcontainerAdaptiveBanner;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final LinearLayout linearLayout1111;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final LinearLayout navTypesLayout;

  @NonNull
  public final TextView offlineDown;

  @NonNull
  public final CardView offlineMapsCard;

  @NonNull
  public final CardView onlineMapsCard;

  /**
   * Set through setNavTypes and read back by getNavTypes; it is null until set.
   */
  @Bindable
  protected NavigationTypesActivity mNavTypes;

  /**
   * The view parameters come in the same order as the fields are declared; the subclass must pass
   * each array slot in exactly this position, or a view lands in the wrong field or fails its
   * cast.
   */
  protected ActivityNavigationTypesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adFreeBtn, RelativeLayout adLayout,
      FrameLayout adcontainerAdaptiveBanner, TextView cloud, FrameLayout flAdplaceholder,
      LinearLayout linearLayout1111, LinearLayout nativeAdContainer, LinearLayout navTypesLayout,
      TextView offlineDown, CardView offlineMapsCard, CardView onlineMapsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adFreeBtn = adFreeBtn;
    this.adLayout = adLayout;
    this.adcontainerAdaptiveBanner = adcontainerAdaptiveBanner;
    this.cloud = cloud;
    this.flAdplaceholder = flAdplaceholder;
    this.linearLayout1111 = linearLayout1111;
    this.nativeAdContainer = nativeAdContainer;
    this.navTypesLayout = navTypesLayout;
    this.offlineDown = offlineDown;
    this.offlineMapsCard = offlineMapsCard;
    this.onlineMapsCard = onlineMapsCard;
  }

  /**
   * The subclass implements this and controls whether assignment triggers any view update.
   */
  public abstract void setNavTypes(@Nullable NavigationTypesActivity navTypes);

  @Nullable
  public NavigationTypesActivity getNavTypes() {
    return mNavTypes;
  }

  @NonNull
  public static ActivityNavigationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root also supplies layout
    // parameters.
    return ViewDataBinding.<ActivityNavigationTypesBinding>inflateInternal(inflater, R.layout.activity_navigation_types, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavigationTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityNavigationTypesBinding>inflateInternal(inflater, R.layout.activity_navigation_types, null, false, component);
  }

  public static ActivityNavigationTypesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNavigationTypesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_navigation_types.
    return (ActivityNavigationTypesBinding)bind(component, view, R.layout.activity_navigation_types);
  }
}
