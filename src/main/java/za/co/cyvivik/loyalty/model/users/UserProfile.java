/*
 * Holds a user's profile, filled field by field through setters or all at once from a string map
 * by fromParams. equals and hashCode cover the names, region, birthday, city, email, mobile,
 * gender and picUrl. accountNumber and facebookConnected are not compared, so profiles that differ
 * only in those are equal, although toString shows both.
 */
package za.co.cyvivik.loyalty.model.users;

import java.util.Map;

import za.co.cyvivik.loyalty.model.Base;

public class UserProfile extends Base {

    /**
     * accountNumber is never set by fromParams, only through setAccountNumber.
     */
    private String accountNumber;
    private String city;
    private String email;
    private String firstName;
    private String lastName;
    private String picUrl;
    /**
     * region, birthday and mobile start as empty strings and gender as "male". fromParams
     * overwrites the first three with null when a key is absent.
     */
    private String region = "";
    private String birthday = "";
    private String mobile = "";
    private String gender = "male";
    /**
     * Starts false and changes only through setFacebookConnected; fromParams never touches it.
     */
    private boolean facebookConnected = false;

    /**
     * params must be non-null, since get is called on it directly. Region is read from the
     * "province" key and picUrl from the camel-case "picUrl" key, while the other keys are
     * snake_case. For example, a map holding only first_name "a" and gender "FEMALE" gives
     * firstName "a" and gender "female", with every other mapped field null.
     */
    public static UserProfile fromParams(Map<String, String> params) {
        UserProfile userProfile = new UserProfile();

        userProfile.setFirstName(params.get("first_name"));
        userProfile.setLastName(params.get("last_name"));
        userProfile.setBirthday(params.get("birthday"));
        userProfile.setEmail(params.get("email"));
        userProfile.setCity(params.get("city"));
        // A missing "gender" keeps the default.
        userProfile.setGender(params.get("gender"));
        // Reads the province key, not region, even though the field is region.
        userProfile.setRegion(params.get("province"));
        userProfile.setMobile(params.get("mobile"));
        // The only camel-case key in this map.
        userProfile.setPicUrl(params.get("picUrl"));

        return userProfile;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setFacebookConnected(boolean facebookConnected) {
        this.facebookConnected = facebookConnected;
    }

    public String getRegion() {
        return region;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isFacebookConnected() {
        return facebookConnected;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Stored lowercased with the default locale, so "Male" and "MALE" both become "male". A null
     * argument is ignored and the current value kept.
     */
    public void setGender(String gender) {
        if (gender != null)
            this.gender = gender.toLowerCase();
    }

    /**
     * Compares nine fields with null-safe checks and must stay in step with hashCode. Every
     * compared field has a public setter, so editing a profile changes its equality and its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProfile that = (UserProfile) o;

        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null)
            return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (birthday != null ? !birthday.equals(that.birthday) : that.birthday != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (gender != null ? !gender.equals(that.gender) : that.gender != null) return false;
        return !(picUrl != null ? !picUrl.equals(that.picUrl) : that.picUrl != null);

    }

    @Override
    public int hashCode() {
        // Each null field contributes 0 before multiplying by 31, so a profile with all nine
        // compared fields null hashes to 0.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        return result;
    }

    /**
     * Includes accountNumber and facebookConnected, which equals ignores, so two equal profiles
     * can print differently.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", region='" + region + '\'' +
                ", birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", facebookConnected=" + facebookConnected +
                '}';
    }


}
