/*
 * Fills the stamp and holder ImageView fields of a StampViewHolder from one inflated stamp row,
 * and clears both of them again on unbind.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class LoyaltyFragment$StampViewHolder$$ViewBinder<T extends LoyaltyFragment.StampViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids are required, so a row layout missing either one fails here at bind time rather
    // than later in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.stamp, "field 'stamp'");
    target.stamp = finder.castView(view, R.id.stamp, "field 'stamp'");
    view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
    target.holder = finder.castView(view, R.id.holder, "field 'holder'");
  }

  @Override public void unbind(T target) {
    target.stamp = null;
    target.holder = null;
  }
}
