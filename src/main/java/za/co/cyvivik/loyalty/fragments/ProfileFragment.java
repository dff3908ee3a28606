/*
 * Shows the signed-in user's profile as editable fields and saves edits in two ways.
 * loadDataFromProfile fills the inputs from the Firebase user profile and keeps that profile as a
 * baseline. getProfileFromInputs turns the inputs back into a field map, which
 * saveProfileInFirebase sends to Firebase on focus loss, picker changes and date changes.
 * saveProfileRestAPI sends the same map to the backend from the save button, or when the side menu
 * opens while the inputs differ from the baseline. Firebase listeners are active only between
 * onResume and onPause. onAttach must give the fragment its host activity before any progress,
 * logout or side-menu call.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.cyvivik.loyalty.ActionsHandler;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.AuthResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.UserProfile;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.PopupDialog;
import za.co.cyvivik.loyalty.views.ProfileNumberView;
import za.co.cyvivik.loyalty.views.SpinnerEditView;

/**
 * Acts as the Firebase profile and app-config listener and the country selector's callback target,
 * so all three kinds of update arrive here.
 */
public class ProfileFragment extends KauaiBaseFragment implements FirebaseManager.ProfileListener, CountrySelectorFragment.CountrySelector, FirebaseManager.AppConfigListener {
  @Bind(R.id.profile_input_firstname) EditText profile_input_firstname;
  @Bind(R.id.profile_input_lastname) EditText profile_input_lastname;
  @Bind(R.id.profile_input_city) EditText profile_input_city;
  @Bind(R.id.number_view) ProfileNumberView numberView;
  @Bind(R.id.profile_input_email) EditText profile_input_email;
  @Bind(R.id.profile_input_dob) EditText profile_input_dob;
  @Bind(R.id.profile_pic)
  ImageView profile_pic;
  @Bind(R.id.versionLabel) TextView versionLabel;
  @Bind(R.id.btn_connect_fb)
  ImageView btn_connect_fb;
  @Bind(R.id.btn_save_profile)
  Button btn_save_profile;
  @Bind(R.id.mainContent)
  View mainContent;
  @Bind(R.id.gender_view) SpinnerEditView genderView;
  @Bind(R.id.province_view) SpinnerEditView provinceView;
  @Bind(R.id.country) TextView btn_country;
  @Bind(R.id.background) CroppedImageView background;

  /** Last loaded or saved profile, compared against the inputs in {@link #onSideMenuOpened()} */
  private UserProfile originalUserProfile;
  /**
   * The host activity, cast in onAttach; a host that does not implement ActionsHandler fails there
   * with a ClassCastException.
   */
  private ActionsHandler actionsHandler;
  /**
   * Reassigned in every onResume, so connectToFB depends on the fragment having been resumed.
   */
  private SimpleFacebook simpleFB;
  ProgressDialog progress;

  /**
   * Filled by Injector in onCreate, so these two are null until onCreate has run.
   */
  @Inject Pref preferences;
  @Inject RestApi restApi;

  /**
   * Pushes the inputs to Firebase only when a text field loses focus, not on each keystroke.
   */
  private View.OnFocusChangeListener updateFirebaseOnChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (!hasFocus) {
        saveProfileInFirebase();
      }
    }
  };

  /**
   * Every outcome except a successful token ends by hiding the progress that connectToFB showed.
   * The success path leaves that to sendFacebookAccessTokenCallback.
   */
  private OnLoginListener _fbLoginListner = new OnLoginListener() {
    @Override
    public void onFail(String reason) {
      actionsHandler.hideProgress();
      CommonFunction.showToastMessage("Failed because " + reason, Toast.LENGTH_SHORT);
    }

    @Override
    public void onException(Throwable throwable) {
      actionsHandler.hideProgress();
      CommonFunction.showToastMessage(getString(R.string.failed_unknown_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
      actionsHandler.hideProgress();
      CommonFunction.showToastMessage(getString(R.string.failed_unknown_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
      // An empty token is treated as the permission being refused.
      if (!TextUtils.isEmpty(accessToken)) {
        preferences.setFacebookToken(accessToken);
        // Sends the app's auth token together with the Facebook token so the backend can tie the
        // two together.
        Call<AuthResponse> call = restApi.connect_facebook(
                preferences.getAuthToken(),
                accessToken);
        call.enqueue(sendFacebookAccessTokenCallback);
      } else {
        actionsHandler.hideProgress();
        CommonFunction.showToastMessage(getString(R.string.failed_permission_not_accepted));
      }
    }
  };

  Callback<AuthResponse> sendFacebookAccessTokenCallback = new Callback<AuthResponse>() {
    @Override
    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> resp) {
      actionsHandler.hideProgress();
      // A forced logout is checked before the body is read.
      if (CommonFunction.shouldForceLogout(resp)) {
        actionsHandler.logout();
      } else {
        AuthResponse response = resp.body();
        if (response == null) {
          CommonFunction.showToastMessage(getString(R.string.failed_to_connect_fb));
        } else if (!TextUtils.isEmpty(response.authToken)) {
          CommonFunction.showToastMessage(getString(R.string.connected_to_fb), Toast.LENGTH_LONG);
        }
      }
    }

    @Override
    public void onFailure(Call<AuthResponse> call, Throwable t) {
      // A network failure only hides the progress; the user sees no message.
      actionsHandler.hideProgress();
    }
  };

  @Override
  String getScreenName() {
    return "Profile";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before anything reads preferences or restApi.
    Injector.get().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.layout_profile, container, false);
    // Every view access below depends on this bind having filled the @Bind fields.
    ButterKnife.bind(this, view);

    toolbarIface.setSemiTransparentTitleBar();
    setToolbarTitle("profile", R.string.profile_header);
    setAccountInfoColor("profile");
    loadBackground("profile", background);

    // getProfileFromInputs dereferences originalUserProfile, and this call sets it, so it has to
    // run before the listeners below can trigger a save.
    loadDataFromProfile(firebaseManager.getUser().getUserProfile());
    initInputFields();
    initProvinceChooser();
    initGenderChooser();
    initDobSetter();

    versionLabel.setText(CommonFunction.getVersionString());

    // Tapping empty space in the content dismisses the soft keyboard.
    mainContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CommonFunction.hideSoftKeyboard(getActivity());
      }
    });

    btn_connect_fb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        connectToFB();
      }
    });

    btn_save_profile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onSaveButtonClicked();
      }
    });

    btn_country.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CountrySelectorFragment fragment = CountrySelectorFragment.newInstance();
        // Making this fragment the target lets the selector reach it; the chosen country comes
        // back through onCountrySelected.
        fragment.setTargetFragment(ProfileFragment.this, 0);
        fragment.show(getActivity().getSupportFragmentManager(), CountrySelectorFragment.TAG);
      }
    });

    return view;
  }

  /**
   * Takes the header title colour configured for target and applies it to the version label. An
   * empty value leaves the current colour. A string Color.parseColor rejects, such as "red1",
   * throws IllegalArgumentException, which is swallowed, so the label keeps its colour.
   */
  private void setAccountInfoColor(String target) {
    String colorStr = getHeaderTitleColor(target);
    if (!TextUtils.isEmpty(colorStr)) {
      try {
        int color = Color.parseColor(colorStr);
        versionLabel.setTextColor(color);
      } catch (IllegalArgumentException ignored) {}
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    actionsHandler = (ActionsHandler) activity;
  }

  private void onSaveButtonClicked() {
    // The profile is not saved until the number view reports a verified number.
    if (!numberView.isVerified()) {
      showValidationAlert(getResources().getString(R.string.number_verification_notice));
    } else {
      // The button stays disabled until onResponse or onFailure re-enables it, so repeated taps
      // cannot queue more requests.
      btn_save_profile.setEnabled(false);
      saveProfileRestAPI();
    }
  }

  /**
   * Fill keys/values for {@link #restApi} and the Firebase profile
   * @return profile values keyed by field name
   */
  private Map<String, String> getProfileFromInputs() {
    // The same keys feed restApi.update_profile and UserProfile.fromParams, so renaming a key
    // affects both saves and the comparison in onSideMenuOpened.
    Map<String, String> ret = new HashMap<>();
    ret.put("first_name", profile_input_firstname.getText().toString());
    ret.put("last_name", profile_input_lastname.getText().toString());
    ret.put("province", provinceView.getValue());
    ret.put("city", profile_input_city.getText().toString());
    ret.put("mobile", numberView.getInternationalNumberWithoutPlus());
    ret.put("email", profile_input_email.getText().toString());
    ret.put("gender", genderView.getValue());
    // The displayed dd/MM/yyyy text is turned back into yyyy-MM-dd here, e.g. "05/03/1990" becomes
    // "1990-03-05".
    ret.put("birthday", humanToIso(profile_input_dob.getText().toString()));
    //restore data not editable in UI
    ret.put("facebookConnected", String.valueOf(originalUserProfile.isFacebookConnected()));
    ret.put("picUrl", String.valueOf(originalUserProfile.getPicUrl()));

    return ret;
  }

  private void saveProfileRestAPI() {
    actionsHandler.showProgress();
    // The map is kept so that, on success, the baseline becomes exactly what was sent rather than
    // whatever the inputs hold when the response arrives.
    final Map<String, String> fromInputs = getProfileFromInputs();
    Call<ApiResponse> call = restApi.update_profile(preferences.getAuthToken(), fromInputs);
    call.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        btn_save_profile.setEnabled(true);
        actionsHandler.hideProgress();
        if (CommonFunction.shouldForceLogout(response)) {
          actionsHandler.logout();
        } else {
          Context context = Injector.get().getContext();
          String title, detail;
          ApiResponse apiResponse = response.body();
          // There are three outcomes. Success shows the server's title and detail, or the default
          // saved texts when they are missing. An error flag shows the server's message as given.
          // A missing body shows the generic error texts.
          if (apiResponse != null) {
            if (!apiResponse.isError()) {
              if (apiResponse.getMessage().hasTitle()) {
                title = apiResponse.getMessage().getTitle();
              } else {
                title = context.getString(R.string.profile_saved_title);
              }
              if (apiResponse.getMessage().hasDetail()) {
                detail = apiResponse.getMessage().getDetail();
              } else {
                detail = context.getString(R.string.profile_saved_detail);
              }

              // The side menu is opened automatically only after the first successful save; the
              // preference flag stops it from happening again.
              boolean shown = Injector.get().getPref().getShownSideMenu();
              if (!shown) {
                actionsHandler.openSideMenuIfClosed();
                Injector.get().getPref().setShownSideMenu(true);
              }
              //overwrite values compared in #onSideMenuOpened
              originalUserProfile = UserProfile.fromParams(fromInputs);
              // A successful backend save is also written to Firebase.
              saveProfileInFirebase();
            } else {
              title = apiResponse.getMessage().getTitle();
              detail = apiResponse.getMessage().getDetail();
            }
          } else {
            title = context.getString(R.string.profile_saved_error_title);
            detail = context.getString(R.string.profile_saved_error_detail);
          }

          showAfterSaveDialog(title, detail);
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        actionsHandler.hideProgress();
        btn_save_profile.setEnabled(true);
        Context context = Injector.get().getContext();
        String title = context.getString(R.string.profile_saved_error_title);
        String detail = context.getString(R.string.profile_saved_error_detail);
        showAfterSaveDialog(title, detail);
      }
    });
  }

  /**
   * All non-REST saves come through here: focus loss, gender and province selection, a new date,
   * and the number view's forceFirebaseUpdate.
   */
  private void saveProfileInFirebase() {
    firebaseManager.updateProfile(UserProfile.fromParams(getProfileFromInputs()));
  }

  private void showAfterSaveDialog(String title, String message) {
    // The response can arrive after the user has left the screen. The dialog is then skipped
    // instead of being shown over a detached or paused fragment.
    if (isAdded() && isResumed()) {
      Activity activity = getActivity();
      if (activity != null) {
        new PopupDialog.Factory(activity)
                .setTitle(title)
                .setMessage(message)
                .build()
                .show();
      }
    }
  }

  private void initInputFields() {
    // Routes the number view's validation results into alerts and lets it request a Firebase save.
    numberView.setOnValidateListener(new ProfileNumberView.OnValidate() {
      @Override
      public void onValidationError(String title, String message) {
        showValidationAlert(title, message);
      }

      @Override
      public void onStateChanged(ProfileNumberView.State currentState) {

      }

      @Override
      public void onValidationSuccess(String title, String message) {
        showValidationAlert(title, message, "OK");
      }

      @Override
      public void forceFirebaseUpdate() {
        saveProfileInFirebase();
      }
    });

    profile_input_firstname.setOnFocusChangeListener(updateFirebaseOnChangeListener);
    profile_input_lastname.setOnFocusChangeListener(updateFirebaseOnChangeListener);
    profile_input_email.setOnFocusChangeListener(updateFirebaseOnChangeListener);
    profile_input_city.setOnFocusChangeListener(updateFirebaseOnChangeListener);
    //NB province & gender handled in #initProvinceChooser / #initGenderChooser
    //NB date of birth handled in #initDobSetter
  }

  private void initDobSetter() {
    profile_input_dob.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A final local object gives both anonymous listeners a flag they can change. The cancel
        // listener sets it, and onDateSet then ignores any date delivered after a cancel.
        class State {
          boolean cancelled = false;
        }
        final State state = new State();

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            if (!state.cancelled) {
              // DatePicker months start at zero. Picking 5 March 1990 gives (1990, 2, 5), which
              // becomes "05/03/1990"; zeroPad leaves the four-digit year as it is.
              String month = zeroPad(selectedMonth+1);
              String day = zeroPad(selectedDay);
              String year = zeroPad(selectedYear);
              String formatted = day + "/" + month + "/" + year;
              profile_input_dob.setText(formatted);
              saveProfileInFirebase();
            }
          }
        };
        // The dialog opens on 1 January 1980 when the field is blank.
        int year = 1980;
        int month = 0; //NB zero based
        int day = 1;
        String current = profile_input_dob.getText().toString();
        // Reads the field as dd/MM/yyyy, the form written above and by isoToHuman. "05/03/1990"
        // opens the picker at day 5, month 2, year 1990.
        if (CommonFunction.isNotBlank(current)) {
          String[] vals = current.split("/");
          day = Integer.parseInt(vals[0]);
          month = Integer.parseInt(vals[1]) - 1;
          year = Integer.parseInt(vals[2]);
        }
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
        datePicker.setTitle(getString(R.string.select_dob));
        datePicker.setCancelable(true);
        datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            state.cancelled = true;
          }
        });
        datePicker.show();
      }
    });
  }

  private void initProvinceChooser() {
    provinceView.setHint(R.string.hint_txt_profile_province);
    provinceView.setValues(R.array.options_country);
    provinceView.setOnValueSelectedListener(new SpinnerEditView.OnValueSelected() {
      @Override
      public void valueSelected(String value) {
        // A choice is saved to Firebase straight away, since the picker has no focus loss to
        // trigger the save.
        saveProfileInFirebase();
      }
    });
  }

  private void initGenderChooser() {
    genderView.setHint(R.string.hint_txt_profile_gender);
    genderView.setValues(R.array.options_gender);
    genderView.setOnValueSelectedListener(new SpinnerEditView.OnValueSelected() {
      @Override
      public void valueSelected(String value) {
        saveProfileInFirebase();
      }
    });
  }

  @Override
  public void onPause() {
    // Removing the listeners here, and adding them back in onResume, means Firebase updates reach
    // the fields only while the fragment is in the foreground.
    firebaseManager.removeAppConfigListener(this);
    firebaseManager.removeProfileListener(this);
    super.onPause();
  }

  // region Overrides
  @Override
  public void onResume() {
    super.onResume();
    firebaseManager.addProfileListener(this);
    firebaseManager.addAppConfigListener(this);

    // Fetched again with the current activity on each resume, so a recreated activity gets its own
    // instance.
    simpleFB = SimpleFacebook.getInstance(getActivity());
  }
  // endregion

  /**
   * @return true if value different
   */
  private boolean updateIfDifferent(EditText editText, String newValue) {
    boolean changed = false;
    String currentValue = editText.getText().toString();
    if (!currentValue.equals(newValue)) {
      editText.setText(newValue);
      changed = true;
    }
    return changed;
  }

  /**
   * Sets the data from profile.
   */
  private void loadDataFromProfile(UserProfile userProfile) {
    // Runs on first display and on every Firebase profile update, so each remote update also
    // resets the baseline that onSideMenuOpened compares against.
    originalUserProfile = userProfile;
    // The connect button is hidden once the account is linked to Facebook.
    btn_connect_fb.setVisibility(userProfile.isFacebookConnected()? View.GONE : View.VISIBLE);
    loadProfilePictureFrom(userProfile.getPicUrl());

    genderView.updateIfDifferent(CommonFunction.camelCase(userProfile.getGender()));
    provinceView.updateIfDifferent(userProfile.getRegion());
    numberView.updateIfDifferent(userProfile.getMobile());

    updateIfDifferent(profile_input_firstname, userProfile.getFirstName());
    updateIfDifferent(profile_input_lastname, userProfile.getLastName());
    updateIfDifferent(profile_input_email, userProfile.getEmail());
    updateIfDifferent(profile_input_city, userProfile.getCity());
    // The stored birthday comes as yyyy-MM-dd and is shown as dd/MM/yyyy, e.g. "1990-03-05"
    // becomes "05/03/1990".
    updateIfDifferent(profile_input_dob, isoToHuman(userProfile.getBirthday()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (progress != null) progress.dismiss();
  }

  private void loadProfilePictureFrom(String url) {
    if (!TextUtils.isEmpty(url)) {
      // If the picture at url fails to load, the default avatar from the app config is loaded into
      // the same view. Returning true tells Glide the failure is handled.
      Glide.with(this).load(url).listener(new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
          Glide.with(ProfileFragment.this)
                  .load(firebaseManager.getAppConfig().getProfile().getDefaultAvatarImage())
                  .into(profile_pic);
          return true;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
          // Returning false lets Glide put the loaded image into profile_pic as usual.
          return false;
        }
      }).into(profile_pic);
    } else {
      // With no URL the default avatar is loaded directly.
      Glide.with(this).load(firebaseManager.getAppConfig().getProfile().getDefaultAvatarImage()).into(profile_pic);
    }
  }

  private void connectToFB() {
    // The progress shown here is hidden by every branch of _fbLoginListner or
    // sendFacebookAccessTokenCallback.
    actionsHandler.showProgress();
    simpleFB.login(_fbLoginListner);
  }

  @Override
  public void onProfileUpdate(UserProfile profile) {
    // A remote change replaces the shown values and the baseline at once.
    loadDataFromProfile(profile);
  }

  @Override
  public void onAppConfigChanged(AppConfig appConfig) {
    // A new app config re-applies the title, background and label colour, which all come from the
    // config.
    setToolbarTitle("profile", R.string.profile_header);
    loadBackground("profile", background);

    setAccountInfoColor("profile");
  }

  //region Helpers
  /**
   * Switches dates from backend format (iso) of yyyy-MM-dd to user displayed dd/MM/yyyy
   * Performs no change if the value does not have three parts.
   * @return dd/MM/yyyy
   */
  private String isoToHuman(String date) {
    // "1990-03-05" becomes "05/03/1990". "1990-03" has only two parts and is returned unchanged,
    // and so is a null or empty value.
    if (!TextUtils.isEmpty(date)) {
      String[] vals = date.split("-");
      if (vals.length == 3) {
        date = vals[2] + "/" + vals[1] + "/" + vals[0];
      }
    }
    return date;
  }

  /**
   * 1 -> 01
   */
  private String zeroPad(int val) {
    // Formats with the default locale, so 7 becomes "07" and 12 stays "12"; values of three or
    // more digits are not shortened.
    return String.format(Locale.getDefault(), "%02d", val);
  }

  /**
   * Converts to backend format
   * @param value dd/MM/yyyy
   * @return value if format deemed to be wrong, otherwise yyyy-MM-dd
   */
  private String humanToIso(String value) {
    // "05/03/1990" becomes "1990-03-05". A blank value, or one without exactly three parts such as
    // "05/1990", is returned unchanged.
    if (CommonFunction.isNotBlank(value)) {
      String[] vals = value.split("/");
      if (vals.length == 3) {
        value = String.format("%s-%s-%s", vals[2], vals[1], vals[0]);
      }
    }
    return value;
  }
  //endregion

  //region CountrySelector
  @Override
  public void onCountrySelected(CountrySelectorFragment.Country country) {
    // Only the number view's country changes; the profile is not saved here.
    numberView.setCountry(country, false);
  }
  //endregion

  //region SideMenu

  /**
   * Forces a save call if any of the inputs have changed.
   */
  @Override
  public void onSideMenuOpened() {
    // Rebuilds the profile from the inputs and compares it with the baseline using
    // UserProfile.equals; only a difference triggers a backend save. Unlike the save button, this
    // path does not check numberView.isVerified first.
    UserProfile currentUserProfile = UserProfile.fromParams(getProfileFromInputs());
    if (!originalUserProfile.equals(currentUserProfile)) {
      saveProfileRestAPI();
    }
  }
  //endregion
}
