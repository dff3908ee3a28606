/*
 * Keeps voucher display styles in a list, in the order they are added. Style groups a key with
 * front-side and reverse-side background, button and text strings, a logo, and heading and
 * description text styles.
 */
package za.co.cyvivik.loyalty.model.settings;

import java.util.ArrayList;
import java.util.List;

import za.co.cyvivik.loyalty.model.Base;

public class SettingsVouchers {

    private List<Style> items = new ArrayList<>();

    /**
     * Appends the style as given, so duplicates and null are both kept.
     */
    public void addStyle(Style style) {
        items.add(style);
    }

    public static class Style extends Base {

        public String descriptionTextStyle;
        public String frontBg;
        public String frontButtonStyle;
        public String frontButtonText;
        public String frontButtonTextStyle;
        public String headingTextStyle;
        public String key;
        public String logo;
        public String reverseBg;
        public String reverseButtonStyle;
        public String reverseButtonText;
        public String reverseButtonTextStyle;
        public String reverseText;
        public String reverseTextStyle;
    }


}
