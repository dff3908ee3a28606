/*
 * Wires the five view fields of the plain popup dialog to their views by id on bind and nulls them
 * all on unbind. Each lookup is required, so a layout missing any of these ids fails at bind time.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class RegularPopupDialog$$ViewBinder<T extends RegularPopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cl_btn, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.cl_btn, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionButton = finder.castView(view, R.id.actionButton, "field 'actionButton'");
    view = finder.findRequiredView(source, R.id.buttonsSeparator, "field 'buttonsSeparator'");
    // The separator field is a plain View, so no cast is needed.
    target.buttonsSeparator = view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTetView'");
    target.titleTetView = finder.castView(view, R.id.txt_title, "field 'titleTetView'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.txt_message, "field 'messageTextView'");
  }

  /**
   * Drops every view reference that bind set, leaving the fields null until the next bind.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.actionButton = null;
    target.buttonsSeparator = null;
    target.titleTetView = null;
    target.messageTextView = null;
  }
}
