/*
 * Declares the typed view handle for the purchase screen layout. It holds seventeen public final
 * view fields, from the app icon and three text lines to the price views and the buy-now,
 * buy-later, restore and privacy-policy views, plus one bindable PurchaseNewActivity. Each field
 * is assigned once in the constructor. Instances come from the inflate overloads, which inflate
 * R.layout.activity_purchase through inflateInternal, or from bind, which wraps a view already
 * inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass implements setPurchase and the view lookup.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.iap.PurchaseNewActivity;

public abstract class ActivityPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView buyLater;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final LinearLayout buyNowLayout;

  @NonNull
  public final ImageView closePurchase;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final ImageView leafPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceActual;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * A nested ConstraintLayout found by id, separate from the root ConstraintLayout that the
   * subclass keeps privately.
   */
  @NonNull
  public final ConstraintLayout purchaseLayout;

  @NonNull
  public final TextView restorePurchase;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final RelativeLayout starLayout;

  @NonNull
  public final TextView thirdLine;

  /**
   * Holds the activity passed to setPurchase; getPurchase returns it, and it is null until set.
   */
  @Bindable
  protected PurchaseNewActivity mPurchase;

  /**
   * The view parameters follow the field declaration order; the subclass must pass each cast slot
   * in this exact position, or a view goes into the wrong field or fails its cast.
   */
  protected ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, TextView appName, TextView buyLater, TextView buyNow,
      LinearLayout buyNowLayout, ImageView closePurchase, TextView discount, TextView firstLine,
      ImageView leafPrice, TextView price, TextView priceActual, TextView privacyPolicy,
      ConstraintLayout purchaseLayout, TextView restorePurchase, TextView secondLine,
      RelativeLayout starLayout, TextView thirdLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.buyLater = buyLater;
    this.buyNow = buyNow;
    this.buyNowLayout = buyNowLayout;
    this.closePurchase = closePurchase;
    this.discount = discount;
    this.firstLine = firstLine;
    this.leafPrice = leafPrice;
    this.price = price;
    this.priceActual = priceActual;
    this.privacyPolicy = privacyPolicy;
    this.purchaseLayout = purchaseLayout;
    this.restorePurchase = restorePurchase;
    this.secondLine = secondLine;
    this.starLayout = starLayout;
    this.thirdLine = thirdLine;
  }

  /**
   * The subclass implements this and decides whether assignment schedules a rebind.
   */
  public abstract void setPurchase(@Nullable PurchaseNewActivity purchase);

  @Nullable
  public PurchaseNewActivity getPurchase() {
    return mPurchase;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the resulting view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must place getRoot() in a view
    // tree.
    return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, null, false, component);
  }

  public static ActivityPurchaseBinding bind(@NonNull View view) {
    // Uses the default component; the view must already be inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_purchase.
    return (ActivityPurchaseBinding)bind(component, view, R.layout.activity_purchase);
  }
}
