/*
 * Holds the style and text strings for profile fields and a save button, all null until set.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class Profile extends Base {

    public String profileFieldsStyle;
    public String profileFieldsTextStyle;
    public String saveButtonStyle;
    public String saveButtonText;
    public String saveButtonTextStyle;

    /**
     * Prints only the five fields declared here; Base's extras are left out.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "profileFieldsStyle='" + profileFieldsStyle + '\'' +
                ", profileFieldsTextStyle='" + profileFieldsTextStyle + '\'' +
                ", saveButtonStyle='" + saveButtonStyle + '\'' +
                ", saveButtonText='" + saveButtonText + '\'' +
                ", saveButtonTextStyle='" + saveButtonTextStyle + '\'' +
                '}';
    }
}
