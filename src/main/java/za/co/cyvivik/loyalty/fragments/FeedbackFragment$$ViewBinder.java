/*
 * Binds the feedback screen's views to a FeedbackFragment. For each of five ids, it finds the
 * required view in the source, casts it to the field's type and stores it. Unbind clears all five
 * fields so the fragment no longer references the old view tree.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class FeedbackFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_feedback, "field 'sendButton'");
    target.sendButton = finder.castView(view, R.id.btn_send_feedback, "field 'sendButton'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.btn_cancel, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.feedbackText, "field 'feedbackText'");
    target.feedbackText = finder.castView(view, R.id.feedbackText, "field 'feedbackText'");
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    // mainContent is a plain View field, so it is stored without a cast.
    target.mainContent = view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override
  public void unbind(T target) {
    target.sendButton = null;
    target.cancelButton = null;
    target.feedbackText = null;
    target.mainContent = null;
    target.background = null;
  }
}
