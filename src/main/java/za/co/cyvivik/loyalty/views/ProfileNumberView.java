/*
 * A mobile-number field that takes the user through server-side verification of a changed number
 * using a code. It tracks two numbers: verifiedPhoneNumber, the last confirmed one, and
 * dirtyPhoneNumber, the typed digits plus the chosen country. A four-state machine in updateUI
 * decides which text watcher the single EditText carries and what the one button does. VERIFY
 * sends the number via verifyMobile_init and turns the field into code entry, and COMPLETE submits
 * the code via verifyMobile_code and, on success, copies dirty into verified. Failures restore the
 * verified number and return to DEFAULT, and results and every state change are reported to the
 * OnValidate listener.
 */
package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.lang.annotation.Annotation;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.fragments.CountrySelectorFragment;

public class ProfileNumberView extends LinearLayout {

    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.separator)
    View separator;
    @Bind(R.id.country)
    TextView btn_country;
    @Bind(R.id.button)
    Button button;

    @Inject
    Retrofit retrofit;

    @Inject
    Pref pref;

    @Inject
    RestApi restApi;

    PhoneNumberUtil phoneUtil;

    /**
     * True only when no verification is in progress and the field is not empty. In DEFAULT the
     * field holds the phone number rather than a code.
     */
    public boolean isVerified() {
        return currentState == State.DEFAULT && !editText.getText().toString().isEmpty();
    }

    /**
     * Same E.164 string as getInternationalNumber with the "+" removed, e.g. "+27123456789"
     * becomes "27123456789".
     */
    public String getInternationalNumberWithoutPlus() {
        return phoneUtil.format(verifiedPhoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "");
    }

    public String getInternationalNumber() {
        return phoneUtil.format(verifiedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    private void init() {
        phoneUtil = PhoneNumberUtil.getInstance();
        if (!isInEditMode())
            Injector.get().inject(this);
    }


    public ProfileNumberView(Context context) {
        super(context);
        init();
    }

    public ProfileNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The child views exist only after inflation, so binding and the first updateUI happen here
     * rather than in the constructors. In DEFAULT that first updateUI attaches the default
     * watcher.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        updateUI();
    }

    private boolean automaticUpdate = false;
    /**
     * Both numbers start as fresh PhoneNumber objects with country code and national number 0,
     * until updateIfDifferent or setCountry fills them in.
     */
    Phonenumber.PhoneNumber verifiedPhoneNumber = new Phonenumber.PhoneNumber();
    Phonenumber.PhoneNumber dirtyPhoneNumber = new Phonenumber.PhoneNumber();
    private State currentState = State.DEFAULT;

    /**
     * The EMPTY listener lets callbacks run without null checks before setOnValidateListener is
     * called.
     */
    private OnValidate onValidateListener = OnValidate.EMPTY;

    /**
     * Only a number that libphonenumber accepts as valid for its country is sent. The request is
     * enqueued before the state moves to RETRY, which clears the field for code entry, so the
     * response can arrive in any later state.
     */
    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (phoneUtil.isValidNumber(dirtyPhoneNumber)) {
                doRequestNumberVerification();
                currentState = State.RETRY;
                updateUI();
            } else
                onValidateListener.onValidationError("Error",
                        getContext().getString(R.string.msisdn_validation_message));
        }
    };

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doRequestNumberVerification();
        }
    };

    /**
     * Abandons code entry and returns to editing the number. The field is left empty, and
     * dirtyPhoneNumber still holds the number that was sent.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doRetryNumberVerification();
        }
    };

    private TextWatcher defaultTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no action
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no action
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text that is not a number, including an empty field, yields 0. So clearing the
            // field sets the national number to 0 and moves to VERIFY unless the verified number
            // is also 0. Long.valueOf("0821234567") gives 821234567, dropping the leading zero,
            // which matches how a parsed national number is stored.
            long number = 0;
            try {
                number = Long.valueOf(s.toString());
            } catch (NumberFormatException e) {
                // Invalid data entered by the user
            }
            dirtyPhoneNumber.setNationalNumber(number);
            // This watcher is attached in DEFAULT and stays attached through VERIFY. Because the
            // state is recomputed on every edit, typing the verified digits back returns to
            // DEFAULT and hides the button.
            setVerifyStateIfNeeded();
            updateUI();
        }
    };

    private TextWatcher resendTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no action
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no action
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In code-entry states, any non-empty text offers Complete, and emptying the field
            // falls back to RETRY. updateUI's RETRY branch removes this watcher before it clears
            // the text, which keeps the watcher from re-entering itself.
            if (!editText.getText().toString().isEmpty()) {
                currentState = State.COMPLETE;
            } else
                currentState = State.RETRY;
            updateUI();
        }
    };

    private View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String code = editText.getText().toString();
            doRequestNumberComplete(code);
        }
    };

    /**
     * DEFAULT and RETRY remove both watchers before adding one, so neither watcher is ever
     * attached twice. VERIFY and COMPLETE keep whichever watcher is already attached.
     */
    private void updateUI() {
        switch (currentState) {
            case DEFAULT:
                hideButton();
                editText.removeTextChangedListener(defaultTextWatcher);
                editText.removeTextChangedListener(resendTextWatcher);
                editText.setHint(R.string.hint_txt_profile_mobile_number);
                editText.addTextChangedListener(defaultTextWatcher);
                break;
            case VERIFY:
                showButton();
                editText.setHint(R.string.hint_txt_profile_mobile_number);
                button.setText(R.string.button_verify);
                button.setOnClickListener(verifyClickListener);
                break;
            case RETRY:
                showButton();
                button.setText(R.string.button_retry);
                button.setOnClickListener(retryClickListener);
                editText.removeTextChangedListener(defaultTextWatcher);
                editText.removeTextChangedListener(resendTextWatcher);

                // The text is cleared while no watcher is attached, so dirtyPhoneNumber and the
                // state are untouched. The resend watcher is added only afterwards.
                editText.setText("");
                editText.addTextChangedListener(resendTextWatcher);

                editText.setHint(R.string.hint_txt_code);
                break;
            case COMPLETE:
                showButton();
                button.setText(R.string.button_comlete);
                button.setOnClickListener(completeClickListener);
                break;
        }
        // The listener is told of every updateUI call, including repeats of the same state.
        onValidateListener.onStateChanged(currentState);
    }

    /**
     * "0821234567" becomes "+27821234567", "27821234567" becomes "+27821234567", and anything
     * already starting with "+" is returned unchanged. An empty string becomes "+".
     */
    public static String sanitizeToFullInternationalNumber(String mobile) {
        if (mobile.startsWith("0"))
            mobile = "+27".concat(mobile.substring(1));
        else if (!mobile.startsWith("+"))
            mobile = "+".concat(mobile);
        return mobile;
    }

    /**
     * Clearing the text first fires the resend watcher, which sets RETRY and runs updateUI.
     * DEFAULT is then set, and updateUI swaps the default watcher back in on an empty field.
     */
    private void doRetryNumberVerification() {
        editText.setText("");
        currentState = State.DEFAULT;
        updateUI();
    }

    /**
     * The number is sent as E.164 without its "+". On success the server's title and detail go to
     * the listener. A non-2xx response is decoded with Retrofit's ApiResponse converter for its
     * title and detail. An unreadable error body or a network failure uses a generic message
     * instead, and both failure kinds reset to the verified number.
     */
    private void doRequestNumberVerification() {
        String numberToBeVerified = phoneUtil.format(dirtyPhoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
        restApi.verifyMobile_init(numberToBeVerified, pref.getAuthToken()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Retrofit leaves body() null for unsuccessful responses, which is why the error
                // branch decodes errorBody() instead.
                ApiResponse apiResponse = response.body();
                if (response.isSuccessful())
                    onValidateListener.onValidationSuccess(apiResponse.getMessage().getTitle(),
                            apiResponse.getMessage().getDetail());
                else {
                    Converter<ResponseBody, ApiResponse> errorConverter =
                            retrofit.responseBodyConverter(ApiResponse.class, new Annotation[0]);
                    try {
                        apiResponse = errorConverter.convert(response.errorBody());
                        String title = apiResponse.getMessage().getTitle();
                        String message = apiResponse.getMessage().getDetail();
                        showErrorAndReset(title, message);
                    } catch (IOException e) {
                        showErrorAndReset();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                showErrorAndReset();
            }
        });
    }

    private void showErrorAndReset() {
        String title = "Error";
        String message = getContext().getString(R.string.error_try_again);
        showErrorAndReset(title, message);
    }

    /**
     * Restores the text, country and dirty number from verifiedPhoneNumber. DEFAULT is set last so
     * the final updateUI reattaches the default watcher.
     */
    private void showErrorAndReset(String title, String message) {
        onValidateListener.onValidationError(title, message);
        // mergeFrom gives dirty its own copy. setCountry below writes into dirtyPhoneNumber, and
        // without the copy that write would also change the verified number.
        dirtyPhoneNumber = new Phonenumber.PhoneNumber().mergeFrom(verifiedPhoneNumber);
        // setText fires whichever watcher is attached and may change the state on the way, e.g.
        // the resend watcher moves to COMPLETE.
        setPhoneNumber(verifiedPhoneNumber, true);
        setCountry(CommonFunction.getCountryByPrefix(getContext(), verifiedPhoneNumber.getCountryCode()), true);
        currentState = State.DEFAULT;
        updateUI();
    }


    private void showButton() {
        separator.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    private void hideButton() {
        separator.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    /**
     * Does nothing outside DEFAULT, so an incoming number never replaces a pending verification or
     * a typed change. The string is parsed twice so that the verified and dirty numbers are
     * separate objects. A parse error is only logged and leaves both numbers as they were.
     */
    public void updateIfDifferent(String mobile) {
        if (currentState == State.DEFAULT) {
            String internationalMobile = sanitizeToFullInternationalNumber(mobile);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                verifiedPhoneNumber = phoneUtil.parse(internationalMobile, null);
                dirtyPhoneNumber = phoneUtil.parse(internationalMobile, null);
                CountrySelectorFragment.Country country =
                        CommonFunction.getCountryByPrefix(getContext(), verifiedPhoneNumber.getCountryCode());
                setPhoneNumber(verifiedPhoneNumber, true);
                setCountry(country, true);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void setPhoneNumber(Phonenumber.PhoneNumber phoneNumber, boolean ignoreOnChange) {
        // NATIONAL format with spaces removed, e.g. "082 123 4567" becomes "0821234567". Setting
        // the text fires whatever watcher is attached.
        String national = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        national = national.replace(" ", "");
        editText.setText(national);
    }

    public void setOnValidateListener(OnValidate onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    private void setVerifyStateIfNeeded() {
        // The country code is compared first, then the national number. For example, verified +27
        // and dirty +44 give VERIFY whatever the digits are.
        if (dirtyPhoneNumber.getCountryCode() != verifiedPhoneNumber.getCountryCode())
            currentState = State.VERIFY;
        else if (dirtyPhoneNumber.getNationalNumber() != verifiedPhoneNumber.getNationalNumber())
            currentState = State.VERIFY;
        else
            currentState = State.DEFAULT;
    }

    /**
     * The code is sent with the same digits-only number. Success needs both an HTTP success and
     * the body's own error and status flags. A failure reported in the body shows only its title
     * as the message and keeps code entry open. HTTP and network failures reset to the verified
     * number.
     */
    private void doRequestNumberComplete(String code) {
        String numberToBeVerified = phoneUtil.format(dirtyPhoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
        restApi.verifyMobile_code(numberToBeVerified, code, pref.getAuthToken()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                if (response.isSuccessful()) {
                    if (!apiResponse.isError() && apiResponse.isStatusOK()) {
                        onValidateListener.onValidationSuccess(apiResponse.getMessage().getTitle(),
                                apiResponse.getMessage().getDetail());
                        // keep a separate copy so later edits of the dirty number don't change the verified one
                        verifiedPhoneNumber = new Phonenumber.PhoneNumber().mergeFrom(dirtyPhoneNumber);
                        setCountry(CommonFunction.getCountryByPrefix(getContext(), verifiedPhoneNumber.getCountryCode()), true);
                        setPhoneNumber(verifiedPhoneNumber, true);
                        currentState = State.DEFAULT;
                        updateUI();
                        // Called last, once the field already shows the newly verified number in
                        // DEFAULT.
                        onValidateListener.forceFirebaseUpdate();
                    } else {
                        String title = "Error";
                        String message = apiResponse.getMessage().getTitle();
                        onValidateListener.onValidationError(title, message);
                    }
                } else {
                    Converter<ResponseBody, ApiResponse> errorConverter =
                            retrofit.responseBodyConverter(ApiResponse.class, new Annotation[0]);
                    try {
                        apiResponse = errorConverter.convert(response.errorBody());
                        String title = apiResponse.getMessage().getTitle();
                        String message = apiResponse.getMessage().getDetail();
                        showErrorAndReset(title, message);
                    } catch (IOException e) {
                        showErrorAndReset();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                t.printStackTrace();
                showErrorAndReset();
            }
        });
    }


    /**
     * Writes only into dirtyPhoneNumber, and country must not be null. With ignoreStateChange
     * false, a country that differs from the verified one moves to VERIFY and shows the button.
     */
    public void setCountry(CountrySelectorFragment.Country country, boolean ignoreStateChange) {
        dirtyPhoneNumber.setCountryCode(country.getPrefix());
        btn_country.setText(country.asString());
        if (!ignoreStateChange) {
            setVerifyStateIfNeeded();
            updateUI();
        }
    }

    /**
     * DEFAULT shows the number with no button. VERIFY offers Verify for a changed number. RETRY
     * waits for a code and offers Retry. COMPLETE has a code and offers Complete.
     */
    public enum State {
        DEFAULT, VERIFY, RETRY, COMPLETE
    }

    public interface OnValidate {

        OnValidate EMPTY = new OnValidate() {
            @Override
            public void onValidationError(String title, String message) {

            }

            @Override
            public void onValidationSuccess(String title, String message) {

            }

            @Override
            public void onStateChanged(State currentState) {

            }

            @Override
            public void forceFirebaseUpdate() {

            }
        };

        void onValidationError(String title, String message);

        void onValidationSuccess(String title, String message);

        void onStateChanged(State currentState);

        void forceFirebaseUpdate();
    }
}
