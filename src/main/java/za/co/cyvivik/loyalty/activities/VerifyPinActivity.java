/*
 * Runs the PIN step against RestApi, using the msisdn already saved in Pref. onCreate wires the
 * verify and new-PIN buttons, then sends a PIN request at once. Each call runs on the io scheduler
 * and is handled on the main thread, where the loader is hidden and failures go to
 * showValidationAlert. A verify response carrying an auth token saves three values to Pref, starts
 * SplashActivity and finishes this screen; an empty token counts as a wrong PIN. The subscription
 * field holds the last call started, and onDestroy unsubscribes it.
 */
package za.co.cyvivik.loyalty.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.AuthResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;

/**
 * Takes the SMS PIN. A PIN is requested for the stored msisdn when the screen opens and again on
 * the new-PIN button; a verified PIN stores the tokens and goes back to the splash.
 */
public class VerifyPinActivity extends KauaiBaseActivity {

    /**
     * Both fields are filled by Injector in onCreate and are null before that call.
     */
    @Inject RestApi restApi;
    @Inject Pref pref;

    EditText pinInput;
    ProgressBar loader;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pin);
        // Must run before requestPin below, which uses restApi and pref.
        Injector.get().inject(this);
        pinInput = (EditText) findViewById(R.id.input_pin);
        loader = (ProgressBar) findViewById(R.id.loader);
        findViewById(R.id.btn_verify_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyPin();
            }
        });
        findViewById(R.id.btn_new_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPin();
            }
        });
        // A PIN is requested as soon as the screen opens, without waiting for the new-PIN button.
        requestPin();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every view inflated afterwards goes through
        // Calligraphy's wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending callback from touching views or showing a dialog after the
        // activity is destroyed.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    private void requestPin() {
        // Stays visible until onNext or onError hides it.
        loader.setVisibility(View.VISIBLE);
        // The msisdn is read from Pref each time a request is sent.
        subscription = restApi.pin_request(pref.getMsisdn())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loader.setVisibility(View.GONE);
                        showValidationAlert(getString(R.string.error_try_again));
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        loader.setVisibility(View.GONE);
                        // An error response shows the message detail when there is one, and
                        // otherwise the error field. A success shows nothing.
                        if (response.isError())
                            showValidationAlert(response.getMessage().hasDetail() ? response.getMessage().getDetail() : response.getError());
                    }
                });
    }

    private void verifyPin() {
        // Surrounding whitespace is trimmed, so " 1234 " is sent as "1234" and an all-blank entry
        // counts as empty.
        String pin = pinInput.getText().toString().trim();
        if (TextUtils.isEmpty(pin)) {
            showValidationAlert(getString(R.string.error_no_pin));
            return;
        }
        hideKeyboard(pinInput);
        loader.setVisibility(View.VISIBLE);
        subscription = restApi.pin_verify(pref.getMsisdn(), pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures get the generic retry message, which is
                        // distinct from the wrong-PIN message.
                        loader.setVisibility(View.GONE);
                        showValidationAlert(getString(R.string.error_try_again));
                    }

                    @Override
                    public void onNext(AuthResponse response) {
                        loader.setVisibility(View.GONE);
                        // The answer is judged by authToken alone. A null or "" token means the
                        // PIN was refused, and nothing is saved.
                        if (TextUtils.isEmpty(response.authToken)) {
                            showValidationAlert(getString(R.string.error_wrong_pin));
                            return;
                        }
                        // All three values are stored before the next screen starts. accountNumber
                        // and firebaseToken are saved as received, even if they are empty.
                        pref.setAuthToken(response.authToken);
                        pref.setAccountNumber(response.accountNumber);
                        pref.setFirebaseToken(response.firebaseToken);
                        CommonFunction.startActivity(VerifyPinActivity.this, SplashActivity.class);
                        // Finishing removes this screen, so pressing back from the splash does not
                        // return to PIN entry.
                        finish();
                    }
                });
    }
}
