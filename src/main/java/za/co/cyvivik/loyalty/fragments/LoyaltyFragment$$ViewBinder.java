/*
 * Binds the three view fields of LoyaltyFragment from its inflated layout with ButterKnife. bind
 * looks up each id as a required view and casts list and background to their field types, and
 * unbind sets all three fields back to null.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class LoyaltyFragment$$ViewBinder<T extends LoyaltyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.earn_button, "field 'earnButton'");
    // earnButton is a plain View field, so the view is assigned without a cast.
    target.earnButton = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Clearing the fields means the fragment no longer holds the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.earnButton = null;
    target.list = null;
    target.background = null;
  }
}
