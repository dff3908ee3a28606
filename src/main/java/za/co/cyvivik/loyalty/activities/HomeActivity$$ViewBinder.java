/*
 * Binds four views, each found by id in the source, into HomeActivity's fields on bind: three are
 * cast to their field types and the title bar is kept as a plain View. Unbind sets all four back
 * to null.
 */
package za.co.cyvivik.loyalty.activities;

import android.view.View;

import butterknife.ButterKnife;


import za.co.cyvivik.loyalty.R;

public class HomeActivity$$ViewBinder<T extends za.co.cyvivik.loyalty.activities.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error raised when a required view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.btn_toogle, "field 'drawerButton'");
    target.drawerButton = finder.castView(view, R.id.btn_toogle, "field 'drawerButton'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = view;
  }

  @Override public void unbind(T target) {
    target.drawerButton = null;
    target.loading = null;
    target.pageTitle = null;
    target.titleBar = null;
  }
}
