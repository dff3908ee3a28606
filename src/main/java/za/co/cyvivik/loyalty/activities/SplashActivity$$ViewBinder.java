/*
 * Binds SplashActivity's version label and loader from a source through ButterKnife's Finder,
 * failing when either view is absent or of the wrong type, and nulls both again in unbind.
 */
package za.co.cyvivik.loyalty.activities;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.versionLabel, "field 'versionLabel'");
    target.versionLabel = finder.castView(view, R.id.versionLabel, "field 'versionLabel'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind(T target) {
    target.versionLabel = null;
    target.loader = null;
  }
}
