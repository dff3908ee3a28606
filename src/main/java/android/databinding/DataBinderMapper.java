package android.databinding;

/**
 * The app's registry of data-binding layouts, created once by DataBindingUtil. It maps each layout
 * id, and the tag the layout puts on its root view, to the binding class of that layout.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion. ViewDataBinding reads it to decide that view tags are keyed by id.
     */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case za.co.cyvivik.loyalty.R.layout.view_reward_loyalty_item:
                    return za.co.cyvivik.loyalty.databinding.ViewRewardLoyaltyItemBinding.bind(view, bindingComponent);
                case za.co.cyvivik.loyalty.R.layout.fragment_payment_options:
                    return za.co.cyvivik.loyalty.databinding.FragmentPaymentOptionsBinding.bind(view, bindingComponent);
                case za.co.cyvivik.loyalty.R.layout.view_payment_option:
                    return za.co.cyvivik.loyalty.databinding.ViewPaymentOptionBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Used for layouts with a merge root, which bind several views at once. None of the app's
     * layouts has one.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }

    /**
     * Returns the layout id for a root tag such as "layout/view_payment_option_0", or 0 when the
     * tag belongs to no data-binding layout. The cases are the tags' hash codes.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case 900544280: {
                if(tag.equals("layout/view_reward_loyalty_item_0")) {
                    return za.co.cyvivik.loyalty.R.layout.view_reward_loyalty_item;
                }
                break;
            }
            case -1698724436: {
                if(tag.equals("layout/fragment_payment_options_0")) {
                    return za.co.cyvivik.loyalty.R.layout.fragment_payment_options;
                }
                break;
            }
            case 36010548: {
                if(tag.equals("layout/view_payment_option_0")) {
                    return za.co.cyvivik.loyalty.R.layout.view_payment_option;
                }
                break;
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The names of the binding variables by BR id. No layout declares a variable, so only "_all"
     * (id 0) exists.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
