/*
 * Binds the view pager and background image of a RewardsCardFragment from its inflated layout, and
 * clears both references on unbind.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class RewardsCardFragment$$ViewBinder<T extends RewardsCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the layout,
    // and castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Clearing the references lets the destroyed view hierarchy be collected while the fragment
   * object lives on.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.background = null;
  }
}
