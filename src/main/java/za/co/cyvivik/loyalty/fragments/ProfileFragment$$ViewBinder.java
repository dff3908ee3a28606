package za.co.cyvivik.loyalty.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.ProfileNumberView;
import za.co.cyvivik.loyalty.views.SpinnerEditView;

/**
 * Binds each ProfileFragment view field to its view in the inflated layout, and clears them again
 * on unbind.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from the layout, and castView fails on a type
   * mismatch. Each error message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.profile_input_firstname, "field 'profile_input_firstname'");
    target.profile_input_firstname = (EditText) finder.castView(view, R.id.profile_input_firstname, "field 'profile_input_firstname'");
    view = (View) finder.findRequiredView(source, R.id.profile_input_lastname, "field 'profile_input_lastname'");
    target.profile_input_lastname = (EditText) finder.castView(view, R.id.profile_input_lastname, "field 'profile_input_lastname'");
    view = (View) finder.findRequiredView(source, R.id.profile_input_city, "field 'profile_input_city'");
    target.profile_input_city = (EditText) finder.castView(view, R.id.profile_input_city, "field 'profile_input_city'");
    view = (View) finder.findRequiredView(source, R.id.number_view, "field 'numberView'");
    target.numberView = (ProfileNumberView) finder.castView(view, R.id.number_view, "field 'numberView'");
    view = (View) finder.findRequiredView(source, R.id.profile_input_email, "field 'profile_input_email'");
    target.profile_input_email = (EditText) finder.castView(view, R.id.profile_input_email, "field 'profile_input_email'");
    view = (View) finder.findRequiredView(source, R.id.profile_input_dob, "field 'profile_input_dob'");
    target.profile_input_dob = (EditText) finder.castView(view, R.id.profile_input_dob, "field 'profile_input_dob'");
    view = (View) finder.findRequiredView(source, R.id.profile_pic, "field 'profile_pic'");
    target.profile_pic = (ImageView) finder.castView(view, R.id.profile_pic, "field 'profile_pic'");
    view = (View) finder.findRequiredView(source, R.id.versionLabel, "field 'versionLabel'");
    target.versionLabel = (TextView) finder.castView(view, R.id.versionLabel, "field 'versionLabel'");
    view = (View) finder.findRequiredView(source, R.id.btn_connect_fb, "field 'btn_connect_fb'");
    target.btn_connect_fb = (ImageView) finder.castView(view, R.id.btn_connect_fb, "field 'btn_connect_fb'");
    view = (View) finder.findRequiredView(source, R.id.btn_save_profile, "field 'btn_save_profile'");
    target.btn_save_profile = (Button) finder.castView(view, R.id.btn_save_profile, "field 'btn_save_profile'");
    view = (View) finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    // No cast here, because the field is declared as a plain View.
    target.mainContent = view;
    view = (View) finder.findRequiredView(source, R.id.gender_view, "field 'genderView'");
    target.genderView = (SpinnerEditView) finder.castView(view, R.id.gender_view, "field 'genderView'");
    view = (View) finder.findRequiredView(source, R.id.province_view, "field 'provinceView'");
    target.provinceView = (SpinnerEditView) finder.castView(view, R.id.province_view, "field 'provinceView'");
    view = (View) finder.findRequiredView(source, R.id.country, "field 'btn_country'");
    target.btn_country = (TextView) finder.castView(view, R.id.country, "field 'btn_country'");
    view = (View) finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = (CroppedImageView) finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * After unbind every view field is null. Any callback that arrives later must not use these
   * fields.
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
