/*
 * Holds the app's configuration: menu entries and styling, payment options, loyalty program and
 * reward types, feature toggles, list backgrounds and profile defaults. Most of it is
 * Jackson-mapped through JsonProperty. Every field starts with a non-null default, so readers get
 * empty lists, empty strings or fixed defaults before any configuration is loaded. Menu links this
 * config to the user returned by FirebaseManager through the Injector. It keeps the full item list
 * but answers position and size queries from a filtered view built from that user's UserAppConfig.
 * Getters return the live objects, so changes made through them alter this config.
 */
package za.co.cyvivik.loyalty.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.model.users.UserAppConfig;

public class AppConfig {
    private Menu menu = new Menu();
    private boolean enhanced_store_locator = false;
    /**
     * Starts empty, and this class never adds to it; entries arrive through the list returned by
     * the getter.
     */
    private List<LoyaltyProgramType> loyaltyProgramTypes = new ArrayList<>();
    private List<RewardType> rewardTypes = new ArrayList<>();
    private FeatureToggle featureToggle = new FeatureToggle();
    private RewardsList rewardsList = new RewardsList();
    private LoyaltyList loyaltyList = new LoyaltyList();

    private Profile profile = new Profile();
    private PaymentOptions paymentOptions = new PaymentOptions();

    public Menu getMenu() {
        return menu;
    }

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    /**
     * Returns the list itself rather than a copy, so a caller that adds to it changes this
     * configuration.
     */
    public List<LoyaltyProgramType> getLoyaltyProgramTypes() {
        return loyaltyProgramTypes;
    }

    public List<RewardType> getRewardTypes() {
        return rewardTypes;
    }

    public FeatureToggle getFeatureToggle() {
        return featureToggle;
    }

    public RewardsList getRewardsList() {
        return rewardsList;
    }

    public LoyaltyList getLoyaltyList() {
        return loyaltyList;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setFeatureToggle(FeatureToggle featureToggle) {
        this.featureToggle = featureToggle;
    }

    public boolean isEnhancedStoreLocator() {
        return enhanced_store_locator;
    }

    public void setEnhancedStoreLocator(boolean enhanced_store_locator) {
        this.enhanced_store_locator = enhanced_store_locator;
    }

    /**
     * Scans in list order and returns the first reward type whose type is infoCard. It returns
     * null when none matches, so callers must check.
     */
    public RewardType getInfoCardRewardType() {
        for (RewardType rewardType: rewardTypes){
            if (rewardType.isInfoCard())
                return rewardType;
        }
        return null;
    }

    public void setRewardsList(RewardsList rewardsList) {
        this.rewardsList = rewardsList;
    }

    public void setLoyaltyList(LoyaltyList loyaltyList) {
        this.loyaltyList = loyaltyList;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * barcodeType defaults to QR. is1DBarcodeType is true only for the exact text 1D, so any other
     * value, including lower-case 1d, counts as not one-dimensional.
     */
    public static class FeatureToggle extends Base {
        @JsonProperty
        String barcodeType = "QR";

        public boolean is1DBarcodeType(){
            return "1D".equals(barcodeType);
        }
    }

    /**
     * Options stay in insertion order until sort is called; enabled starts false.
     */
    public static class PaymentOptions {
        boolean enabled = false;
        List<PaymentOption> options = new ArrayList<PaymentOption>();

        public void clear(){
            options.clear();
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
         * into the primitive field.
         */
        public void setEnabled(Boolean enabled){
            this.enabled = enabled;
        }

        public boolean isEnabled(){
            return enabled;
        }
        public void add(PaymentOption paymentOption) {
            options.add(paymentOption);
        }

        /**
         * Sorts options in place by PaymentOption.compareTo, which is ascending order value.
         */
        public void sort() {
            Collections.sort(options);
        }

        public List<PaymentOption> getOptions() {
            return options;
        }

        @Override
        public String toString() {
            return "PaymentOptions{" +
                    "enabled=" + enabled +
                    ", options=" + options +
                    '}';
        }
    }

    public static class PaymentOption extends Base implements Comparable<PaymentOption> {
        /**
         * id has no JsonProperty annotation and is filled through setId.
         */
        String id;
        @JsonProperty
        String title = "";
        /**
         * Defaults to -1, so an option with no order sorts ahead of any option whose order is 0 or
         * more.
         */
        @JsonProperty
        int order = -1;
        @JsonProperty
        String icon = "";
        @JsonProperty
        String description = "";
        @JsonProperty
        PaymentOptionAction action = new PaymentOptionAction();
        @JsonProperty
        String prefix = "";

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public int getOrder() {
            return order;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public PaymentOptionAction getAction() {
            return action;
        }

        @Override
        public int compareTo(@NonNull PaymentOption another) {
            // Subtracts the order values: orders 2 and 5 give -3, so the option with order 2 sorts
            // first.
            return order - another.order;
        }

        @Override
        public String toString() {
            return "PaymentOption{" +
                    "title='" + title + '\'' +
                    ", order=" + order +
                    ", icon='" + icon + '\'' +
                    ", description='" + description + '\'' +
                    ", action=" + action +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    public static class PaymentOptionAction {
        @JsonProperty
        String codePath = "";

        @JsonProperty
        String header = "";

        public String getHeader() {
            return header;
        }

        @Override
        public String toString() {
            return "PaymentOptionAction{" +
                    "codePath='" + codePath + '\'' +
                    ", header='" + header + '\'' +
                    '}';
        }
    }

    /**
     * RewardsList and LoyaltyList share one shape, a background image name that defaults to an
     * empty string instead of null.
     */
    public static class RewardsList extends Base {
        @JsonProperty
        String backgroundImage = "";

        public String getBackgroundImage(){
            return backgroundImage;
        }
    }

    public static class LoyaltyList extends Base {
        @JsonProperty
        String backgroundImage = "";

        public String getBackgroundImage(){
            return backgroundImage;
        }
    }

    /**
     * defaultAvatarImage defaults to an empty string, so callers get a non-null value even when
     * the JSON omits it.
     */
    public static class Profile {
        @JsonProperty
        String defaultAvatarImage = "";

        public String getDefaultAvatarImage(){
            return defaultAvatarImage;
        }
    }
    /**
     * Sorted by ascending order. The colour fields default to #000000, and the other strings
     * default to empty.
     */
    public static class MenuItem  extends Base implements Comparable<MenuItem> {
        @JsonProperty
        String asset = "";

        @JsonProperty
        String id = "";

        @JsonProperty
        long order = 0;
        @JsonProperty
        String target = "";
        @JsonProperty
        String title = "";
        @JsonProperty
        String header = "";

        /**
         * -1 marks an item that is shown unless disabled. Any other value also requires the item's
         * id to be in the user's available list (see Menu.getAvailableItems).
         */
        @JsonProperty
        long optional = -1;

        @JsonProperty
        String headerTextColor = "#000000";
        @JsonProperty
        String titleTextColor = "#000000";
        @JsonProperty
        String targetBackgroundImg = "";

        @Override
        public int compareTo(@NonNull MenuItem another) {
            // Compares through Long instead of subtracting, so values far apart still compare
            // correctly. For example, order 0 against Long.MAX_VALUE gives a negative result.
            return Long.valueOf(order).compareTo(another.order);
        }

        public String getHeaderTextColor() {
            return headerTextColor;
        }

        public String getTitle() {
            return title;
        }

        public String getTarget() {
            return target;
        }

        public String getAsset() {
            return asset;
        }

        public String getId() {
            return id;
        }

        public String getHeader(){
            return header;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public String getTargetBackgroundImg() {
            return targetBackgroundImg;
        }
    }

    /**
     * Image names for the menu's background, footer and header, as public fields that are empty by
     * default.
     */
    public static class Style {
        @JsonProperty
        public String backgroundImg = "";
        @JsonProperty
        public String footerImg = "";
        @JsonProperty
        public String headerImg = "";

        @Override
        public String toString() {
            return "Style{" +
                    "backgroundImg='" + backgroundImg + '\'' +
                    ", footerImg='" + footerImg + '\'' +
                    ", headerImg='" + headerImg + '\'' +
                    '}';
        }
    }

    /**
     * Keeps every configured item in content. getItem, getSize and getRewardsTarget, however, work
     * on the filtered list from getAvailableItems, which is rebuilt on each call.
     */
    public static class Menu {
        public void addItem(MenuItem item) {
            content.add(item);

        }

        /**
         * Sorts content in place. The filtered list keeps content's order, so sort must run before
         * positions reflect the order values.
         */
        public void sort() {
            Collections.sort(content);
        }

        List<MenuItem> content = new ArrayList<>();
        Style style = new Style();

        public Style getStyle() {
            return style;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        /**
         * Returns rewardsList when an available item targets it, otherwise the literal rewards. A
         * disabled or unavailable rewardsList item therefore also falls back to rewards.
         */
        public String getRewardsTarget(){
            List<MenuItem> availableItems = getAvailableItems();
            for (MenuItem menuItem: availableItems){
                if(menuItem.getTarget().equals("rewardsList")){
                    return menuItem.getTarget();
                }
            }
            return "rewards";
        }

        /**
         * Rebuilds the list from content on every call and reads the user's configuration through
         * the Injector each time, so the result follows the current user config.
         */
        private List<MenuItem> getAvailableItems(){
            List<MenuItem> ret = new ArrayList<>();
            UserAppConfig userAppConfig = Injector.get().getFirebaseManager().getUser().getUserAppConfig();
            for(MenuItem menuItem: content){
                //not disabled and (either available or not optional)
                if(!userAppConfig.getMenu().getDisabled().contains(menuItem.getId()) &&
                        (menuItem.optional==-1 ||
                                userAppConfig.getMenu().getAvailable().contains(menuItem.id))){
                    // Example: an item with id shop and optional 1 is added only if shop is in the
                    // available list and not in the disabled list. With optional -1, only the
                    // disabled check applies.
                    ret.add(menuItem);
                }
            }

            return ret;
        }

        /**
         * position indexes the filtered list, so it can differ from the item's index in content. A
         * position at or past getSize throws IndexOutOfBoundsException.
         */
        public MenuItem getItem(int position){
            return getAvailableItems().get(position);
        }

        /**
         * Counts only available items, which matches the positions getItem accepts.
         */
        public int getSize() {
           return getAvailableItems().size();
        }

        public void clearItems() {
            content.clear();
        }

        /**
         * Searches all of content, disabled or unavailable items included, and returns the first
         * match or null. target must not be null, because equals is called on it.
         */
        public MenuItem findWithTarget(String target) {
            for(MenuItem menuItem: content){
                if (target.equals(menuItem.getTarget())){
                    return menuItem;
                }
            }
            return null;
        }
    }
}
