/*
 * Wraps an inflated fragment_payment_options view tree. The constructor calls mapBindings once to
 * collect the root and three views into fixed slots, then marks the binding dirty and asks for a
 * rebind. The inflate overloads without a parent inflate the layout detached and hand the view to
 * bind, which checks the root's layout tag before constructing. mDirtyFlags is the only mutable
 * state, and it is read and written under the instance lock.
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

/**
 * Binding for the fragment_payment_options layout. It only looks up views and exposes each one
 * that has an id; it declares no variables, so nothing is ever bound into the views.
 */
public class FragmentPaymentOptionsBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot number here must match the bindings[] index read in the constructor; slot 0
     * belongs to the root, which has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.blurView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }
    // views
    public final eightbitlab.com.blurview.BlurView blurView;
    public final android.widget.Button cancel;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.FrameLayout rootLayout;

    public FragmentPaymentOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of slots: the root plus the 3 views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.blurView = (eightbitlab.com.blurview.BlurView) bindings[1];
        this.cancel = (android.widget.Button) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        // The root is slot 0 because mapBindings found it by its layout tag, not by an id.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root after mapBindings has read it.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value means a pending rebind; bit 0x1 is the only flag, since there
                // are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset under the lock, so an invalidateAll on another thread can't be wiped
            // out between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentPaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPaymentOptionsBinding>inflate(inflater, R.layout.fragment_payment_options, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentPaymentOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPaymentOptionsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then checked in bind, like any other view
        // passed in.
        return bind(inflater.inflate(R.layout.fragment_payment_options, null, false), bindingComponent);
    }

    public static FragmentPaymentOptionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPaymentOptionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that was already bound fails here, because the constructor set its tag to null,
        // and null does not equal the layout tag.
        if (!"layout/fragment_payment_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPaymentOptionsBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
