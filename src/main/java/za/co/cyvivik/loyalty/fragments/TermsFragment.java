/*
 * Configures an HtmlFragment for the terms page: content file and target "terms", a long header
 * and a separate short title, and screen name "Terms".
 */
package za.co.cyvivik.loyalty.fragments;

import za.co.cyvivik.loyalty.R;

public class TermsFragment extends HtmlFragment {
    @Override
    public String getHtmlContentFile() {
        return "terms";
    }

    @Override
    public int getTitle() {
        return R.string.terms_header;
    }

    @Override
    public int getShortTitle() {
        return R.string.tandc_short_title;
    }

    @Override
    String getScreenName() {
        return "Terms";
    }

    @Override
    protected String getTarget() {
        return "terms";
    }
}
