/*
 * Runs the login screen, which offers two paths that meet at a terms check. The mobile-number path
 * validates the chosen country and typed number, stores the sanitized number in Pref and opens
 * VerifyPinActivity. The Facebook path runs a SimpleFacebook login, exchanges the access token
 * with the backend for auth, account and Firebase tokens, and opens SplashActivity. Before either
 * continues, showTermsAndConditionsIfNeeded fetches and shows the terms dialog unless the terms
 * were already agreed, and the fbLogin flag tells onAgreed which path to resume. One loader is
 * shown and hidden across the terms fetch and the Facebook exchange.
 */
package za.co.cyvivik.loyalty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import za.co.cyvivik.loyalty.LoyaltyApp;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.AuthResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.api.TermsVersion;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.fragments.CountrySelectorFragment;

public class LoginActivity extends KauaiBaseActivity implements TermsPopupDialog.Callback, CountrySelectorFragment.CountrySelector {

    @Bind(R.id.btn_login_with_facebook)
    ImageView btn_login_with_facebook;

    @Bind(R.id.btn_register_sms)
    Button btn_register_sms;

    @Bind(R.id.input_mobile_number)
    EditText input_mobile_number;

    @Bind(R.id.container)
    View container;

    /**
     * Optional in the layout, so it may stay null; onCreate attaches its listener only when it
     * exists.
     */
    @Nullable @Bind(R.id.input_country)
    Button inputCountry;

    @Bind(R.id.loader)
    ProgressBar loader;

    /**
     * Assigned in onResume, so the Facebook login and the activity-result forwarding expect
     * onResume to have run first.
     */
    SimpleFacebook simpleFB;

    /**
     * Set only by onCountrySelected; null means no country has been chosen yet, which the submit
     * checks report.
     */
    CountrySelectorFragment.Country selectedCountry = null;
    /**
     * Mirrors the raw text of the number field after each edit; it is sanitized only on submit.
     */
    String selectedNumber = null;
    boolean fbLogin = false;

    @Inject Pref pref;
    @Inject RestApi restApi;

    private Subscription termsSubs = null;

    /**
     * On a body, stores the auth, account and Firebase tokens, then opens SplashActivity and
     * closes this screen. Retrofit gives a null body for non-success replies, and that case, like
     * a transport failure, shows the failure toast.
     */
    retrofit2.Callback<AuthResponse> sendFacebookAccessTokenCallback = new retrofit2.Callback<AuthResponse>() {
        @Override
        public void onResponse(Call<AuthResponse> call, Response<AuthResponse> resp) {
            hideProgress();
            AuthResponse response = resp.body();
            if (response == null)
                CommonFunction.showToastMessage(getString(R.string.failed_to_login_with_fb));
            else {
                pref.setAuthToken(response.authToken);
                pref.setAccountNumber(response.accountNumber);
                pref.setFirebaseToken(response.firebaseToken);
                CommonFunction.startActivity(LoginActivity.this, SplashActivity.class);
                finish();
            }
        }

        @Override
        public void onFailure(Call<AuthResponse> call, Throwable t) {
            hideProgress();
            CommonFunction.showToastMessage(getString(R.string.failed_to_login_with_fb));
        }
    };

    /**
     * Every failure outcome hides the loader and shows a toast; a non-empty token keeps the loader
     * up until the backend exchange answers.
     */
    OnLoginListener fbLoginListener = new OnLoginListener() {

        @Override
        public void onFail(String reason)
        {
            hideProgress();
            CommonFunction.showToastMessage("Failed because " + reason);
        }

        @Override
        public void onException(Throwable throwable)
        {
            hideProgress();
            CommonFunction.showToastMessage(getString(R.string.failed_unknown_error));
        }

        @Override
        public void onCancel()
        {
            hideProgress();
            CommonFunction.showToastMessage(getString(R.string.failed_unknown_error));
        }

        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            // A null or empty token is reported as permissions not accepted rather than as a
            // failure.
            if (!TextUtils.isEmpty(accessToken))
            {
                showProgress();
                // The Facebook token is saved before the exchange, so it stays stored even if the
                // backend call fails.
                pref.setFacebookToken(accessToken);
                restApi.login_facebook(accessToken).enqueue(sendFacebookAccessTokenCallback);
            }
            else
            {
                hideProgress();
                CommonFunction.showToastMessage(getString(R.string.failed_permission_not_accepted));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the fields in it, and
        // injection must come before the Pref call below.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Injector.get().inject(this);
        // Runs Pref.clear(false) on every creation of this screen, before either login path stores
        // new values.
        pref.clear(false);
        btn_register_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithMsisdnLogin();
            }
        });

        input_mobile_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action submits the same way as the register button; returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_GO)
                    startWithMsisdnLogin();
                return false;
            }
        });
        input_mobile_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedNumber = s.toString();
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input_mobile_number != null)
                    hideKeyboard(input_mobile_number);
            }
        });
        btn_login_with_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithFacebookLogin();
            }
        });
        if (inputCountry != null) {
            inputCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectCountry();
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: both values missing gives one combined message, then a missing
     * country, then a missing number. For example, a chosen country with an empty field shows
     * error_no_number. Only with both present is the number sanitized for that country, and an
     * empty result shows the format error naming the country.
     */
    public void startWithMsisdnLogin()
    {
        if (selectedCountry == null && TextUtils.isEmpty(selectedNumber)) {
            showValidationAlert(getResources().getString(R.string.error_no_country_no_number));
        }
        else if (selectedCountry == null) {
            showValidationAlert(getResources().getString(R.string.error_no_country));
        }
        else if (TextUtils.isEmpty(selectedNumber)) {
            showValidationAlert(getResources().getString(R.string.error_no_number));
        }
        else {
            // Cleared before the terms check so a later onAgreed resumes this path, not Facebook.
            fbLogin = false;
            String sanitized = CommonFunction.sanitizeMsisdn(selectedCountry, selectedNumber);
            if (TextUtils.isEmpty(sanitized)) {
                showValidationAlert(getResources().getString(R.string.invalid_phone_format_for_country, selectedCountry.getName()));
            }
            else {
                // The number is stored before the terms dialog, so it is already saved when
                // onAgreed later opens the PIN screen.
                pref.setMsisdn(sanitized);
                if (!showTermsAndConditionsIfNeeded())
                    continueWithMsisdnLogin();
            }
        }
    }

    private void continueWithMsisdnLogin() {
        CommonFunction.startActivity(this, VerifyPinActivity.class);
        // Finishing removes this screen from the back stack once the next one starts.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LoyaltyApp.sendScreenHit("Login");
        simpleFB = SimpleFacebook.getInstance(this);
    }

    @Override
    protected void onPause() {
        // Dropping the terms subscription stops a late reply from showing the dialog after the
        // screen has paused. A fetch still running takes its loader with it.
        if (termsSubs != null && !termsSubs.isUnsubscribed())
            hideProgress();
        unsubscribe();
        super.onPause();
    }

    /**
     * Does nothing when no fetch is held; nulling the field afterwards lets onPause and the next
     * request see that nothing is running.
     */
    private void unsubscribe() {
        if (termsSubs != null) {
            termsSubs.unsubscribe();
            termsSubs = null;
        }
    }

    private void startWithFacebookLogin() {
        fbLogin = true;
        if (!showTermsAndConditionsIfNeeded())
            continueWithFacebookLogin();
    }

    /**
     * Returns false when the terms were already agreed, and the caller continues at once.
     * Otherwise it starts the terms fetch and returns true, and the login resumes only through
     * onAgreed from the dialog. Any earlier fetch is cancelled first, so its late reply cannot
     * open a second dialog.
     */
    private boolean showTermsAndConditionsIfNeeded() {
        if (pref.getAgreeTc()) {
            return false;
        }
        unsubscribe();
        showProgress();
        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // the loader and dialog are touched; the loader is hidden in onCompleted or onError, after
        // onNext has shown the dialog.
        termsSubs = restApi.terms_info().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TermsVersion>() {
            @Override
            public void onCompleted() {
                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                CommonFunction.showToastMessage(getString(R.string.failed_to_fetch_terms));
            }

            @Override
            public void onNext(TermsVersion termsVersion) {
                long tcVersion = termsVersion.getVersion();
                TermsPopupDialog termsPopupDialog = TermsPopupDialog.newInstance(termsVersion.getHtml(), tcVersion, true);
                termsPopupDialog.show(getSupportFragmentManager(), TermsPopupDialog.TAG);
            }
        });
        return true;
    }

    private void continueWithFacebookLogin()
    {
        // Needs simpleFB from onResume; the outcome arrives in fbLoginListener.
        simpleFB.login(fbLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login returns its result through this activity, so it is handed on to
        // SimpleFacebook, which then reports to fbLoginListener.
        simpleFB.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same loader serves the terms fetch and the Facebook exchange, and each outcome of either
     * hides it.
     */
    void showProgress() {
        loader.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onAgreed() {
        if (fbLogin)
            continueWithFacebookLogin();
        else
            continueWithMsisdnLogin();
    }

    /**
     * Declining does nothing here; the user stays on this screen and may start either path again.
     */
    @Override
    public void onDeclined() {

    }

    public void onSelectCountry() {
        CountrySelectorFragment countrySelector = CountrySelectorFragment.newInstance();
        countrySelector.show(getSupportFragmentManager(), CountrySelectorFragment.TAG);
    }

    @Override
    public void onCountrySelected(CountrySelectorFragment.Country country) {
        // Stored for the submit checks and sanitizing; the button then shows the country's text.
        selectedCountry = country;
        inputCountry.setText(country.asString());
    }

}
