/*
 * Attaches the views of CodeFragment's layout to its annotated fields, and clears them again. bind
 * looks up each id in the source, casts the view to the field's type and assigns it. unbind sets
 * every field back to null so the fragment no longer holds the view tree.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class CodeFragment$$ViewBinder<T extends za.co.cyvivik.loyalty.fragments.CodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // that lacks any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.barcodeView, "field 'barcodeView'");
    target.barcodeView = finder.castView(view, R.id.barcodeView, "field 'barcodeView'");
    view = finder.findRequiredView(source, R.id.barcodeTextView, "field 'barcodeTextView'");
    target.barcodeTextView = finder.castView(view, R.id.barcodeTextView, "field 'barcodeTextView'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    // No cast is needed because the field is declared as a plain View.
    target.bottomContainer = view;
    view = finder.findRequiredView(source, R.id.scan_top_label, "field 'scanToplabel'");
    target.scanToplabel = finder.castView(view, R.id.scan_top_label, "field 'scanToplabel'");
    view = finder.findRequiredView(source, R.id.scan_bottom_label, "field 'scanBottomlabel'");
    target.scanBottomlabel = finder.castView(view, R.id.scan_bottom_label, "field 'scanBottomlabel'");
    view = finder.findRequiredView(source, R.id.payment_header, "field 'paymentHeader'");
    target.paymentHeader = finder.castView(view, R.id.payment_header, "field 'paymentHeader'");
  }

  @Override
  public void unbind(T target) {
    target.barcodeView = null;
    target.barcodeTextView = null;
    target.bottomContainer = null;
    target.scanToplabel = null;
    target.scanBottomlabel = null;
    target.paymentHeader = null;
  }
}
