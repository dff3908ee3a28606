/*
 * Holds an ordered list of loyalty program display settings and finds one by its action string.
 * getProgamByName walks items from the front and returns the first match, so when actions repeat,
 * later entries are never returned. LoyaltyProgram carries front-side and reverse-side background,
 * button and text strings, plus a stamp, a logo, a page title and a background. Two of its getters
 * drop the 2 suffix of the field they read.
 */
package za.co.cyvivik.loyalty.model.settings;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.cyvivik.loyalty.model.Base;

public class LoyaltyPrograms {

    /**
     * Public and mutable. Order matters because the lookup stops at the first hit.
     */
    public List<LoyaltyProgram> items = new ArrayList<>();

    @Override
    public String toString() {
        return "LoyaltyPrograms{" +
                "items=" + items +
                '}';
    }

    /**
     * Returns null when items is empty or no action matches. equals is called on each item's
     * action, so each item scanned needs a non-null action. A null argument matches nothing. For
     * example, with actions "a", "b", "b", asking for "b" returns the second item.
     */
    public LoyaltyProgram getProgamByName(final String action) {
        Iterator<LoyaltyProgram> iterator = items.iterator();
        LoyaltyProgram item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item.action.equals(action)) {
                return item;
            }
        }
        return null;
    }

    public static class LoyaltyProgram extends Base {


        @JsonProperty
        public String frontBg2;
        @JsonProperty
        public String frontButStyle;
        @JsonProperty
        public String frontButText;
        @JsonProperty
        public String frontButTextStyle;
        @JsonProperty
        public String frontText;
        @JsonProperty
        public String mainLogo2;
        @JsonProperty
        public String reverseBg;
        @JsonProperty
        public String reverseButStyle;
        @JsonProperty
        public String reverseButText;
        @JsonProperty
        public String reverseButTextStyle;
        @JsonProperty
        public String reverseText;
        @JsonProperty
        public String stamp;
        @JsonProperty
        public String pageTitle;
        @JsonProperty
        public String background;
        public String action;

        /**
         * Prints all fifteen declared fields, action included, but nothing from Base.
         */
        @Override
        public String toString() {
            return "LoyaltyProgram{" +
                    "frontBg2='" + frontBg2 + '\'' +
                    ", frontButStyle='" + frontButStyle + '\'' +
                    ", frontButText='" + frontButText + '\'' +
                    ", frontButTextStyle='" + frontButTextStyle + '\'' +
                    ", frontText='" + frontText + '\'' +
                    ", mainLogo2='" + mainLogo2 + '\'' +
                    ", reverseBg='" + reverseBg + '\'' +
                    ", reverseButStyle='" + reverseButStyle + '\'' +
                    ", reverseButText='" + reverseButText + '\'' +
                    ", reverseButTextStyle='" + reverseButTextStyle + '\'' +
                    ", reverseText='" + reverseText + '\'' +
                    ", stamp='" + stamp + '\'' +
                    ", pageTitle='" + pageTitle + '\'' +
                    ", background='" + background + '\'' +
                    ", action='" + action + '\'' +
                    '}';
        }

        /**
         * Reads frontBg2; callers using this name get that field.
         */
        public String getFrontBg() {
            return frontBg2;
        }

        public String getReverseBg() {
            return reverseBg;
        }

        public String getStamp() {
            return stamp;
        }

        /**
         * Reads mainLogo2, like getFrontBg does for frontBg2.
         */
        public String getMainLogo() {
            return mainLogo2;
        }

        public String getFrontButStyle() {
            return frontButStyle;
        }

        public String getFrontButText() {
            return frontButText;
        }

        public String getFrontButTextStyle() {
            return frontButTextStyle;
        }

        public String getReverseButStyle() {
            return reverseButStyle;
        }

        public String getReverseButText() {
            return reverseButText;
        }

        public String getReverseButTextStyle() {
            return reverseButTextStyle;
        }

        public String getReverseText() {
            return reverseText;
        }

        public String getFrontText() {
            return frontText;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getBackground() {
            return background;
        }
    }

}
