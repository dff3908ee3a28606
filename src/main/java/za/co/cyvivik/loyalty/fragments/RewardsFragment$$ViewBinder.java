/*
 * Binds RewardsFragment's three view fields to views looked up by id in the given source, failing
 * when any is missing, and clears them on unbind. The earn button is stored as a plain View
 * without a cast, while the list and background are cast to their field types.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class RewardsFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.RewardsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.earn_button, "field 'earnButton'");
    target.earnButton = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override public void unbind(T target) {
    target.earnButton = null;
    target.list = null;
    target.background = null;
  }
}
