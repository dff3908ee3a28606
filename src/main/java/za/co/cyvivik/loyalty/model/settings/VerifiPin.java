/*
 * Holds the background, heading, message, PIN edit field, complete button and new-PIN button
 * strings for a PIN verification screen, all null until assigned.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class VerifiPin extends Base {

    /**
     * The complete and new-PIN buttons each take a style, a text and a text style. The edit field
     * has a box style and a text style.
     */
    public String background;
    public String completeButtonStyle;
    public String completeButtonText;
    public String completeButtonTextStyle;
    public String headingText;
    public String headingTextStyle;
    public String messageText;
    public String messageTextStyle;
    public String newPinButtonStyle;
    public String newPinButtonText;
    public String newPinButtonTextStyle;
    public String pinEditStyle;
    public String pinEditTextStyle;

    /**
     * Prints all thirteen declared fields in order, without Base's extras, so adding a field means
     * extending this string as well.
     */
    @Override
    public String toString() {
        return "VerifiPin{" +
                "background='" + background + '\'' +
                ", completeButtonStyle='" + completeButtonStyle + '\'' +
                ", completeButtonText='" + completeButtonText + '\'' +
                ", completeButtonTextStyle='" + completeButtonTextStyle + '\'' +
                ", headingText='" + headingText + '\'' +
                ", headingTextStyle='" + headingTextStyle + '\'' +
                ", messageText='" + messageText + '\'' +
                ", messageTextStyle='" + messageTextStyle + '\'' +
                ", newPinButtonStyle='" + newPinButtonStyle + '\'' +
                ", newPinButtonText='" + newPinButtonText + '\'' +
                ", newPinButtonTextStyle='" + newPinButtonTextStyle + '\'' +
                ", pinEditStyle='" + pinEditStyle + '\'' +
                ", pinEditTextStyle='" + pinEditTextStyle + '\'' +
                '}';
    }
}
