/*
 * Groups one instance of each screen-settings object. All of them are created eagerly, so none
 * starts null. Only the voucher styles are private, reachable through getVouchers.
 */
package za.co.cyvivik.loyalty.model.settings;

public class Settings {

    public Feedback feedback = new Feedback();
    public Login login = new Login();
    public LoyaltyPrograms loyaltyPrograms = new LoyaltyPrograms();
    public Profile profile = new Profile();
    public RewardNone rewardNone = new RewardNone();
    public TermsPopUp termsPopUp = new TermsPopUp();
    public VerifiPin verifiPin = new VerifiPin();
    private SettingsVouchers vouchers = new SettingsVouchers();

    public SettingsVouchers getVouchers() {
        return vouchers;
    }




}
