/*
 * Declares toolbar title controls: text by string or resource id, colour, bar transparency and
 * hiding.
 */
package za.co.cyvivik.loyalty.activities;

public interface ToolbarIface {
    void setTitle(String title);
    void setTitle(int titleId);
    void setTitleColor(String titleColor);
    void setTransparentTitleBar();
    void setSemiTransparentTitleBar();
    void hideTitle();
}
