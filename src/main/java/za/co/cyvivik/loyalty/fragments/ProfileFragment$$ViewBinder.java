/*
 * Wires the views of the profile layout into ProfileFragment's bound fields and clears them again.
 * bind looks up each id in the given source and casts the view to its field's type before storing
 * it. unbind sets the same fields back to null. Keeping both methods to the same fields matters,
 * because any field left set after unbind would still point at the old views.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

/**
 * Works for ProfileFragment and its subclasses, because T only needs the fields it writes.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails with an error quoting the description string when an id
   * is not in the view tree, so every one of these views must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_input_firstname, "field 'profile_input_firstname'");
    target.profile_input_firstname = finder.castView(view, R.id.profile_input_firstname, "field 'profile_input_firstname'");
    view = finder.findRequiredView(source, R.id.profile_input_lastname, "field 'profile_input_lastname'");
    target.profile_input_lastname = finder.castView(view, R.id.profile_input_lastname, "field 'profile_input_lastname'");
    view = finder.findRequiredView(source, R.id.profile_input_city, "field 'profile_input_city'");
    target.profile_input_city = finder.castView(view, R.id.profile_input_city, "field 'profile_input_city'");
    view = finder.findRequiredView(source, R.id.number_view, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.number_view, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.profile_input_email, "field 'profile_input_email'");
    target.profile_input_email = finder.castView(view, R.id.profile_input_email, "field 'profile_input_email'");
    view = finder.findRequiredView(source, R.id.profile_input_dob, "field 'profile_input_dob'");
    target.profile_input_dob = finder.castView(view, R.id.profile_input_dob, "field 'profile_input_dob'");
    view = finder.findRequiredView(source, R.id.profile_pic, "field 'profile_pic'");
    target.profile_pic = finder.castView(view, R.id.profile_pic, "field 'profile_pic'");
    // castView fails with the same description when the found view is not assignable to the
    // field's declared type, e.g. if versionLabel in the layout is not a TextView.
    view = finder.findRequiredView(source, R.id.versionLabel, "field 'versionLabel'");
    target.versionLabel = finder.castView(view, R.id.versionLabel, "field 'versionLabel'");
    view = finder.findRequiredView(source, R.id.btn_connect_fb, "field 'btn_connect_fb'");
    target.btn_connect_fb = finder.castView(view, R.id.btn_connect_fb, "field 'btn_connect_fb'");
    view = finder.findRequiredView(source, R.id.btn_save_profile, "field 'btn_save_profile'");
    target.btn_save_profile = finder.castView(view, R.id.btn_save_profile, "field 'btn_save_profile'");
    // mainContent is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.mainContent = view;
    view = finder.findRequiredView(source, R.id.gender_view, "field 'genderView'");
    target.genderView = finder.castView(view, R.id.gender_view, "field 'genderView'");
    view = finder.findRequiredView(source, R.id.province_view, "field 'provinceView'");
    target.provinceView = finder.castView(view, R.id.province_view, "field 'provinceView'");
    // The layout id is country but the field is btn_country; renaming either side needs this pair
    // updated together.
    view = finder.findRequiredView(source, R.id.country, "field 'btn_country'");
    target.btn_country = finder.castView(view, R.id.country, "field 'btn_country'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Nulls every field set in bind, so a field used after unbind gives a NullPointerException
   * rather than a view from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.profile_input_firstname = null;
    target.profile_input_lastname = null;
    target.profile_input_city = null;
    target.numberView = null;
    target.profile_input_email = null;
    target.profile_input_dob = null;
    target.profile_pic = null;
    target.versionLabel = null;
    target.btn_connect_fb = null;
    target.btn_save_profile = null;
    target.mainContent = null;
    target.genderView = null;
    target.provinceView = null;
    target.btn_country = null;
    target.background = null;
  }
}
