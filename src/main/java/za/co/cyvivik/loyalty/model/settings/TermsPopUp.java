/*
 * Holds the strings for a terms dialog: main heading and heading texts with their styles, a
 * heading image, accept and close buttons, a background and an htmlContentFile value.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class TermsPopUp extends Base {

    /**
     * Each button has three strings: a style, its text and a text style. All fields start null.
     */
    public String acceptButtonStyle;
    public String acceptButtonText;
    public String acceptButtonTextStyle;
    public String background;
    public String closeButtonStyle;
    public String closeButtonText;
    public String closeButtonTextStyle;
    public String headingImage;
    public String headingText;
    public String headingTextStyle;
    public String htmlContentFile;
    public String mainHeadingText;
    public String mainHeadingTextStyle;


    /**
     * Prints all thirteen declared fields in declaration order but not Base's extras. Any unset
     * field appears as null inside the quotes.
     */
    @Override
    public String toString() {
        return "TermsPopUp{" +
                "acceptButtonStyle='" + acceptButtonStyle + '\'' +
                ", acceptButtonText='" + acceptButtonText + '\'' +
                ", acceptButtonTextStyle='" + acceptButtonTextStyle + '\'' +
                ", background='" + background + '\'' +
                ", closeButtonStyle='" + closeButtonStyle + '\'' +
                ", closeButtonText='" + closeButtonText + '\'' +
                ", closeButtonTextStyle='" + closeButtonTextStyle + '\'' +
                ", headingImage='" + headingImage + '\'' +
                ", headingText='" + headingText + '\'' +
                ", headingTextStyle='" + headingTextStyle + '\'' +
                ", htmlContentFile='" + htmlContentFile + '\'' +
                ", mainHeadingText='" + mainHeadingText + '\'' +
                ", mainHeadingTextStyle='" + mainHeadingTextStyle + '\'' +
                '}';
    }
}
