/*
 * Binds ContentModuleFragment's web view, loading indicator and background image to its fields,
 * throwing an exception if any id is missing. unbind clears all three back to null.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class ContentModuleFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.ContentModuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment outlive its view without holding on to it.
    target.webView = null;
    target.loading = null;
    target.background = null;
  }
}
