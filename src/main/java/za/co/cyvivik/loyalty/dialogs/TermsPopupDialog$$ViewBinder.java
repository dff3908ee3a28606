/*
 * Attaches the terms dialog's web view, loading spinner, cancel and agree buttons, heading and
 * separator to the matching TermsPopupDialog fields by resource id. unbind nulls all six, so the
 * fragment keeps no references to those views afterwards.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class TermsPopupDialog$$ViewBinder<T extends TermsPopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the finder fail with the quoted field text, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.terms_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.terms_webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.html_loader, "field 'htmlLoader'");
    target.htmlLoader = finder.castView(view, R.id.html_loader, "field 'htmlLoader'");
    view = finder.findRequiredView(source, R.id.btn_tc_cancel, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.btn_tc_cancel, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.btn_tc_agree, "field 'agreeButton'");
    target.agreeButton = finder.castView(view, R.id.btn_tc_agree, "field 'agreeButton'");
    view = finder.findRequiredView(source, R.id.terms_heading, "field 'termsHeadingTextView'");
    target.termsHeadingTextView = finder.castView(view, R.id.terms_heading, "field 'termsHeadingTextView'");
    view = finder.findRequiredView(source, R.id.buttonsSeparator, "field 'buttonsSeparator'");
    // The separator field is a plain View, so no cast is needed.
    target.buttonsSeparator = view;
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.htmlLoader = null;
    target.cancelButton = null;
    target.agreeButton = null;
    target.termsHeadingTextView = null;
    target.buttonsSeparator = null;
  }
}
