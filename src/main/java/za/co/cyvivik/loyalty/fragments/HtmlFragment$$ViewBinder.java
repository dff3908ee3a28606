/*
 * Looks up five views by resource id in the given source and stores them in an HtmlFragment's
 * package-private fields; unbind later clears the same fields. Each lookup is required, so a
 * missing id fails the bind rather than leaving a field null.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class HtmlFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.HtmlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text appears only in the exception raised when the view is missing or
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.heading_text, "field 'heading'");
    target.heading = finder.castView(view, R.id.heading_text, "field 'heading'");
  }

  /**
   * Nulling the fields drops the fragment's references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.btn_cancel = null;
    target.loading = null;
    target.background = null;
    target.heading = null;
  }
}
