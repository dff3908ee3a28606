/*
 * Binds SmoothieCardFragment's five annotated view fields. Each id is looked up in the source, a
 * missing view fails with the field name in the message, and the view is cast to the field's
 * declared type. unbind sets the same five fields back to null so the fragment no longer holds the
 * views.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class SmoothieCardFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.SmoothieCardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stampsContainer, "field 'stampsContainer'");
    target.stampsContainer = finder.castView(view, R.id.stampsContainer, "field 'stampsContainer'");
    view = finder.findRequiredView(source, R.id.barcodeView, "field 'barcodeView'");
    target.barcodeView = finder.castView(view, R.id.barcodeView, "field 'barcodeView'");
    view = finder.findRequiredView(source, R.id.smoothie_card_back_logo, "field 'backLogo'");
    target.backLogo = finder.castView(view, R.id.smoothie_card_back_logo, "field 'backLogo'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    // This container holds both card faces. The fragment later builds its flip animation on it, so
    // it must be bound before that.
    view = finder.findRequiredView(source, R.id.smoothie_card_container, "field 'smoothie_card_container'");
    target.smoothie_card_container = finder.castView(view, R.id.smoothie_card_container, "field 'smoothie_card_container'");
  }

  @Override public void unbind(T target) {
    target.stampsContainer = null;
    target.barcodeView = null;
    target.backLogo = null;
    target.background = null;
    target.smoothie_card_container = null;
  }
}
