/*
 * Links ProfileNumberView's four fields to views in its layout by id, and nulls them on unbind.
 * Each view is looked up as required and cast to the field's type, so a missing view fails at bind
 * time. The ids and field names must match the @Bind annotations in ProfileNumberView.
 */
package za.co.cyvivik.loyalty.views;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class ProfileNumberView$$ViewBinder<T extends ProfileNumberView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
        // separator is kept as a plain View, so no cast is needed.
        target.separator = view;
        view = finder.findRequiredView(source, R.id.country, "field 'btn_country'");
        target.btn_country = finder.castView(view, R.id.country, "field 'btn_country'");
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
    }

    @Override public void unbind(T target) {
        target.editText = null;
        target.separator = null;
        target.btn_country = null;
        target.button = null;
    }
}
