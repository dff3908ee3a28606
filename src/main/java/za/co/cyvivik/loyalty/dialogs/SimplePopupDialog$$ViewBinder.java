/*
 * Connects views from an inflated popup layout to the matching SimplePopupDialog fields by
 * resource id, and clears those fields again on unbind. bind must run after inflation, since it
 * searches the given source for each id.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class SimplePopupDialog$$ViewBinder<T extends SimplePopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is absent from the source, the finder fails and the quoted
    // field text names the missing binding.
    view = finder.findRequiredView(source, R.id.cl_btn, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.cl_btn, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.buttonsSeparator, "field 'buttonsSeparator'");
    target.buttonsSeparator = view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTetView'");
    target.titleTetView = finder.castView(view, R.id.txt_title, "field 'titleTetView'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.txt_message, "field 'messageTextView'");
  }

  @Override public void unbind(T target) {
    target.closeButton = null;
    target.buttonsSeparator = null;
    target.titleTetView = null;
    target.messageTextView = null;
  }
}
