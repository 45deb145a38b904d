/*
 * Concrete binding for the purchase layout. A static table assigns seventeen view ids to slots 1
 * to 17, and mapBindings gathers the root and those views into an eighteen-entry array. The
 * private constructor casts every slot into its parent field and keeps the root ConstraintLayout
 * itself. A long of dirty bits, read and written only inside synchronized(this), is set by
 * invalidateAll, tested by hasPendingBindings and cleared by executeBindings. No layout expression
 * reads the bound activity, so each rebind only resets the flags.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.iap.PurchaseNewActivity;

public class ActivityPurchaseBindingImpl extends ActivityPurchaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers given here are the indices the private constructor casts from; the two
        // lists must stay in step.
        sViewsWithIds.put(R.id.close_purchase, 1);
        sViewsWithIds.put(R.id.app_icon, 2);
        sViewsWithIds.put(R.id.app_name, 3);
        sViewsWithIds.put(R.id.first_line, 4);
        sViewsWithIds.put(R.id.second_line, 5);
        sViewsWithIds.put(R.id.third_line, 6);
        sViewsWithIds.put(R.id.privacy_policy, 7);
        sViewsWithIds.put(R.id.purchase_layout, 8);
        sViewsWithIds.put(R.id.price_actual, 9);
        sViewsWithIds.put(R.id.price, 10);
        sViewsWithIds.put(R.id.buy_now_layout, 11);
        sViewsWithIds.put(R.id.restore_purchase, 12);
        sViewsWithIds.put(R.id.buy_now, 13);
        sViewsWithIds.put(R.id.buy_later, 14);
        sViewsWithIds.put(R.id.star_layout, 15);
        sViewsWithIds.put(R.id.leaf_price, 16);
        sViewsWithIds.put(R.id.discount, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root at slot 0 plus the seventeen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument comes from the slot recorded for its id. For example, closePurchase is
        // slot 1, buyNow is slot 13 and discount is slot 17, while appIcon, first in field order,
        // is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root, distinct from purchaseLayout at slot 8 even though both are
        // ConstraintLayouts.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's own tag is cleared, setRootTag tags the root with this binding.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, so earlier bits do not survive.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 reaches setPurchase; the cast throws ClassCastException for another type, and
        // unknown ids return false.
        if (2 == variableId) {
            setPurchase((PurchaseNewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPurchase(@Nullable PurchaseNewActivity Purchase) {
        // Stores the reference only; no dirty bit or rebind follows.
        this.mPurchase = Purchase;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (field count 0), so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind; the views keep their inflated state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
