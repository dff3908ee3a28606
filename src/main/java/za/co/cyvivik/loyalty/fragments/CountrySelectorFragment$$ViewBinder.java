/*
 * Binds the country selector's two views by id. Each required view is looked up in the source and
 * cast to its field type, and ButterKnife fails if either is missing. Unbind clears both fields so
 * the fragment stops holding the old views.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class CountrySelectorFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.CountrySelectorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_list, "field 'country_list'");
    target.country_list = finder.castView(view, R.id.country_list, "field 'country_list'");
    view = finder.findRequiredView(source, R.id.find_country, "field 'find_country'");
    target.find_country = finder.castView(view, R.id.find_country, "field 'find_country'");
  }

  @Override public void unbind(T target) {
    target.country_list = null;
    target.find_country = null;
  }
}
