/*
 * Concrete binding for the navigation-type layout. A static table gives eleven view ids the slots
 * 1 to 11, and mapBindings collects the root and those views into one array. The private
 * constructor casts each slot and passes it to the matching parent field. A synchronized long of
 * dirty bits is set by invalidateAll, tested by hasPendingBindings and cleared by executeBindings.
 * No layout expression reads the bound activity, so a rebind only resets the flags.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.NavigationTypesActivity;

public class ActivityNavigationTypesBindingImpl extends ActivityNavigationTypesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eleven ids take slots 1 to 11; mapBindings fills a twelve-entry array with the root at
        // slot 0.
        sViewsWithIds.put(R.id.adcontainer_adaptive_banner, 1);
        sViewsWithIds.put(R.id.nav_types_layout, 2);
        sViewsWithIds.put(R.id.online_maps_card, 3);
        sViewsWithIds.put(R.id.offline_down, 4);
        sViewsWithIds.put(R.id.offline_maps_card, 5);
        sViewsWithIds.put(R.id.cloud, 6);
        sViewsWithIds.put(R.id.ad_layout, 7);
        sViewsWithIds.put(R.id.fl_adplaceholder, 8);
        sViewsWithIds.put(R.id.native_ad_container, 9);
        sViewsWithIds.put(R.id.linearLayout1111, 10);
        sViewsWithIds.put(R.id.ad_free_btn, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNavigationTypesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven mapped ids; adding an id to the table means changing this
        // count and the constructor's casts too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNavigationTypesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot recorded for that view. For example, adFreeBtn comes from slot
        // 11 because R.id.ad_free_btn was put at 11, and onlineMapsCard from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the single bit 0x2, discarding whatever bits were set before.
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
        // Only id 1 maps to setNavTypes, with a cast that throws ClassCastException for another
        // type; other ids return false.
        if (1 == variableId) {
            setNavTypes((NavigationTypesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavTypes(@Nullable NavigationTypesActivity NavTypes) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mNavTypes = NavTypes;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
