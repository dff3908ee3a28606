/*
 * Carries the cancel and send button texts, button styles, heading and text-edit strings for a
 * feedback form as public fields, all null until assigned.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class Feedback extends Base {

    public String buttonCancelText;
    public String buttonSendText;
    public String buttonsStyle;
    public String buttonsTextStyle;
    public String headingText;
    public String headingTextStyle;
    public String textEditStyle;
    public String textEditTextStyle;

    /**
     * Prints each declared field in order and then the extras value from Base. A null field shows
     * as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "Feedback{" +
                "buttonCancelText='" + buttonCancelText + '\'' +
                ", buttonSendText='" + buttonSendText + '\'' +
                ", buttonsStyle='" + buttonsStyle + '\'' +
                ", buttonsTextStyle='" + buttonsTextStyle + '\'' +
                ", headingText='" + headingText + '\'' +
                ", headingTextStyle='" + headingTextStyle + '\'' +
                ", textEditStyle='" + textEditStyle + '\'' +
                ", textEditTextStyle='" + textEditTextStyle + '\'' +
                ", extras=" + extras +
                '}';
    }
}
