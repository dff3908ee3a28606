/*
 * Bundles a user's profile, app config, points, vouchers and popups, each created up front so the
 * getters never start out returning null. setUserProfile ignores a null argument and keeps the
 * current profile, while setUserAppConfig stores whatever it is given.
 */
package za.co.cyvivik.loyalty.model.users;

public class User {

    private UserProfile userProfile = new UserProfile();
    private UserAppConfig userAppConfig = new UserAppConfig();
    private Points points = new Points();
    private UserVouchers vouchers = new UserVouchers();
    private Popups popups = new Popups();
    /**
     * Public and false by default; nothing in this class changes it.
     */
    public boolean completeProfileRewardAvailable = false;

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        if (userProfile != null) {
            this.userProfile = userProfile;
        }

    }

    public UserAppConfig getUserAppConfig() {
        return userAppConfig;
    }

    public void setUserAppConfig(UserAppConfig userAppConfig) {
        this.userAppConfig = userAppConfig;
    }

    public UserVouchers getVouchers() {
        return vouchers;
    }

    public Points getPoints() {
        return points;
    }



}
