/*
 * Wires the dialog's web view field to the view with the webview id when views are bound, failing
 * if no such view exists, and sets the field back to null on unbind.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class HtmlPopupDialog$$ViewBinder<T extends HtmlPopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
