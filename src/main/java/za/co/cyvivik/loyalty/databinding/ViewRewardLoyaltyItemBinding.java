/*
 * Holds direct references to the views of the reward loyalty item layout, so callers reach them as
 * fields instead of by lookups. A view is wrapped either through one of the inflate overloads,
 * which go through the layout inflater, or through bind on an already inflated root. Both paths
 * end in the constructor, which reads every view out of one array and marks the binding pending.
 * The layout carries no variables or observed fields, so setVariable and onFieldChange always
 * return false and a rebind only resets the dirty flag.
 */
package za.co.cyvivik.loyalty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import za.co.cyvivik.loyalty.R;

public class ViewRewardLoyaltyItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root, so for example the stamps grid lands at index 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.header_container, 2);
        sViewsWithIds.put(R.id.header_icon, 3);
        sViewsWithIds.put(R.id.header_title, 4);
        sViewsWithIds.put(R.id.header_desc, 5);
        sViewsWithIds.put(R.id.use_container, 6);
        sViewsWithIds.put(R.id.btn_use_rewards, 7);
        sViewsWithIds.put(R.id.details_container, 8);
        sViewsWithIds.put(R.id.details_title, 9);
        sViewsWithIds.put(R.id.details_desc, 10);
        sViewsWithIds.put(R.id.stamps_container, 11);
        sViewsWithIds.put(R.id.stamps_grid, 12);
        sViewsWithIds.put(R.id.stored_value, 13);
    }
    // views
    public final android.widget.ImageView background;
    public final android.widget.TextView btnUseRewards;
    public final android.widget.LinearLayout detailsContainer;
    public final android.widget.TextView detailsDesc;
    public final android.widget.TextView detailsTitle;
    public final android.widget.LinearLayout headerContainer;
    public final android.widget.TextView headerDesc;
    public final android.widget.ImageView headerIcon;
    public final android.widget.TextView headerTitle;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout stampsContainer;
    public final android.support.v7.widget.RecyclerView stampsGrid;
    public final android.widget.TextView storedValue;
    public final android.widget.LinearLayout useContainer;

    public ViewRewardLoyaltyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots hold the thirteen id views above plus the root at index 0. Each field
        // below is a cast of one slot, so a layout change that alters a view's type fails here
        // with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.background = (android.widget.ImageView) bindings[1];
        this.btnUseRewards = (android.widget.TextView) bindings[7];
        this.detailsContainer = (android.widget.LinearLayout) bindings[8];
        this.detailsDesc = (android.widget.TextView) bindings[10];
        this.detailsTitle = (android.widget.TextView) bindings[9];
        this.headerContainer = (android.widget.LinearLayout) bindings[2];
        this.headerDesc = (android.widget.TextView) bindings[5];
        this.headerIcon = (android.widget.ImageView) bindings[3];
        this.headerTitle = (android.widget.TextView) bindings[4];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag string that bind checked, before setRootTag attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.stampsContainer = (android.widget.LinearLayout) bindings[11];
        this.stampsGrid = (android.support.v7.widget.RecyclerView) bindings[12];
        this.storedValue = (android.widget.TextView) bindings[13];
        this.useContainer = (android.widget.LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough because the layout has no variables; the field starts with all
                // bits set, so bindings count as pending even before this runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means invalidateAll ran and executeBindings has not yet taken the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is rejected.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock as invalidateAll, so hasPendingBindings
        // turns false afterwards; no view updates follow.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewRewardLoyaltyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRewardLoyaltyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewRewardLoyaltyItemBinding>inflate(inflater, R.layout.view_reward_loyalty_item, root,
                attachToRoot, bindingComponent);
    }

    public static ViewRewardLoyaltyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with no parent means the root is not attached and its layout parameters are not
     * resolved against a container.
     */
    public static ViewRewardLoyaltyItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_reward_loyalty_item, null, false), bindingComponent);
    }

    public static ViewRewardLoyaltyItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRewardLoyaltyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view throws here, and so does a
        // root already bound, because the constructor cleared its tag.
        if (!"layout/view_reward_loyalty_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRewardLoyaltyItemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
