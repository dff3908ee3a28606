/*
 * Binds LoginActivity's view fields to views found in a source through ButterKnife's Finder, and
 * clears them again in unbind. Each field uses a required lookup, which fails when the view is
 * absent, except inputCountry, whose optional lookup leaves it null when the layout has no such
 * view. bind must run after the layout exists, and unbind drops every view reference it set.
 */
package za.co.cyvivik.loyalty.activities;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login_with_facebook, "field 'btn_login_with_facebook'");
    target.btn_login_with_facebook = finder.castView(view, R.id.btn_login_with_facebook, "field 'btn_login_with_facebook'");
    view = finder.findRequiredView(source, R.id.btn_register_sms, "field 'btn_register_sms'");
    target.btn_register_sms = finder.castView(view, R.id.btn_register_sms, "field 'btn_register_sms'");
    view = finder.findRequiredView(source, R.id.input_mobile_number, "field 'input_mobile_number'");
    target.input_mobile_number = finder.castView(view, R.id.input_mobile_number, "field 'input_mobile_number'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is assigned without a cast.
    target.container = view;
    view = finder.findOptionalView(source, R.id.input_country, null);
    target.inputCountry = finder.castView(view, R.id.input_country, "field 'inputCountry'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind(T target) {
    target.btn_login_with_facebook = null;
    target.btn_register_sms = null;
    target.input_mobile_number = null;
    target.container = null;
    target.inputCountry = null;
    target.loader = null;
  }
}
