/*
 * Holds the background, login button, message and mobile-edit strings as public fields that start
 * null.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class Login extends Base {

    public String background;
    public String loginButtonStyle;
    public String loginButtonText;
    public String loginButtonTextStyle;
    public String messageText;
    public String messageTextStyle;
    public String mobileEditStyle;

    /**
     * Lists every declared field and then Base's extras, so a new field needs adding to this
     * string by hand.
     */
    @Override
    public String toString() {
        return "Login{" +
                "background='" + background + '\'' +
                ", loginButtonStyle='" + loginButtonStyle + '\'' +
                ", loginButtonText='" + loginButtonText + '\'' +
                ", loginButtonTextStyle='" + loginButtonTextStyle + '\'' +
                ", messageText='" + messageText + '\'' +
                ", messageTextStyle='" + messageTextStyle + '\'' +
                ", mobileEditStyle='" + mobileEditStyle + '\'' +
                ", extras=" + extras +
                '}';
    }
}
