/*
 * Configures an HtmlFragment for the stores page: content file and target "stores", the same
 * header string as full and short title, and screen name "Stores".
 */
package za.co.cyvivik.loyalty.fragments;

import za.co.cyvivik.loyalty.R;

public class StoresFragment extends HtmlFragment {

    @Override
    public String getHtmlContentFile() {
        return "stores";
    }

    @Override
    public int getTitle() {
        return R.string.old_stores_header;
    }

    @Override
    protected int getShortTitle() {
        return R.string.old_stores_header;
    }

    @Override
    String getScreenName() {
        return "Stores";
    }

    @Override
    protected String getTarget() {
        return "stores";
    }
}
