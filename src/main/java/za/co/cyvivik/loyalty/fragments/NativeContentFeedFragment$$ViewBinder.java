/*
 * Copies views from the inflated feed layout into the fragment's fields and clears them again.
 * bind looks up each of five view ids on the given source and fails through the finder if one is
 * absent. It casts every view except the earn button to its field's type. unbind sets the same
 * five fields to null, so the fragment no longer holds the view tree.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class NativeContentFeedFragment$$ViewBinder<T extends NativeContentFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.earn_button, "field 'earnButton'");
    target.earnButton = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override public void unbind(T target) {
    target.earnButton = null;
    target.list = null;
    target.webView = null;
    target.loading = null;
    target.background = null;
  }
}
