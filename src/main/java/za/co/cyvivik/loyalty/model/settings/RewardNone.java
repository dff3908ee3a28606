/*
 * Holds the background, button, heading, image and message strings for a no-reward screen, all
 * starting null.
 */
package za.co.cyvivik.loyalty.model.settings;

import za.co.cyvivik.loyalty.model.Base;

public class RewardNone extends Base {

    public String background;
    public String buttonStyle;
    public String buttonText;
    public String headingText;
    public String headingTextStyle;
    public String image;
    public String messageText;
    public String messageTextStyle;

    /**
     * The background value is printed under the label backround, so anything matching this output
     * must use that label. Base's extras are not printed.
     */
    @Override
    public String toString() {
        return "RewardNone{" +
                "backround='" + background + '\'' +
                ", buttonStyle='" + buttonStyle + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", headingText='" + headingText + '\'' +
                ", headingTextStyle='" + headingTextStyle + '\'' +
                ", image='" + image + '\'' +
                ", messageText='" + messageText + '\'' +
                ", messageTextStyle='" + messageTextStyle + '\'' +
                '}';
    }
}
