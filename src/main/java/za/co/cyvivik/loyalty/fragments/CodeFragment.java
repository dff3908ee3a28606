/*
 * A full-screen dialog that shows the user's earn code as a barcode, either passed in by the
 * caller or fetched from the REST API. While it is resumed it forces the screen into manual mode
 * at full brightness, and onPause restores the saved mode and level. It also listens for user,
 * popup and app-config updates and closes itself on a points change, on any new popup or on any
 * config change. Callers create it through Builder, whose arguments carry an optional code and an
 * optional payment option serialised as JSON.
 */
package za.co.cyvivik.loyalty.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import za.co.cyvivik.loyalty.BuildConfig;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.SimplePopupDialog;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.EarnCode;
import za.co.cyvivik.loyalty.model.users.Popups;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.views.BarcodeView;

public class CodeFragment extends DialogFragment implements SimplePopupDialog.SimplePopupInterface, FirebaseManager.UserUpdateListener, PopupManager.PopupsListener, FirebaseManager.AppConfigListener {

    private static final String TAG = CodeFragment.class.getSimpleName();
    private static final String EXTRA_PAYMENT_OPTIONS = "EXTRA_PAYMENT_OPTIONS";
    private static final String EXTRA_CODE = "EXTRA_CODE";

    /**
     * Holds -1 until onResume reads the current level. It keeps that value if the read throws.
     */
    private int originalBrightness = -1;
    private int originalBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

    @Inject
    FirebaseRestApi firebaseRestApi;
    @Inject
    FirebaseManager firebaseManager;
    @Inject
    PopupManager popupManager;

    @Bind(R.id.barcodeView)
    BarcodeView barcodeView;
    @Bind(R.id.barcodeTextView)
    TextView barcodeTextView;
    @Bind(R.id.bottom_container)
    View bottomContainer;
    @Bind(R.id.scan_top_label)
    TextView scanToplabel;
    @Bind(R.id.scan_bottom_label)
    TextView scanBottomlabel;
    @Bind(R.id.payment_header)
    TextView paymentHeader;

    /**
     * The pending earn-code request, kept so it can be cancelled before a new fetch and on pause.
     */
    private Subscription subscription;
    /**
     * Parsed in onCreate. It is null unless the arguments held valid payment-option JSON.
     */
    private AppConfig.PaymentOption paymentOption;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_code, container, false);
        // Injection happens here rather than in onCreate, so the injected managers are only set
        // once the view exists; onResume relies on them afterwards.
        Injector.get().inject(this);
        ButterKnife.bind(this, view);
        bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With a payment option, the top scan label gives way to the bottom label and the header
        // of the option's action.
        if (paymentOption != null) {
            scanToplabel.setVisibility(View.GONE);
            scanBottomlabel.setVisibility(View.VISIBLE);
            paymentHeader.setText(paymentOption.getAction().getHeader());
            paymentHeader.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why this is done in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar);
        // Any failure here, such as missing arguments or malformed JSON, leaves paymentOption null
        // and the plain scan layout.
        try {
            paymentOption = Injector.get().getGson().fromJson(getArguments().getString(EXTRA_PAYMENT_OPTIONS), AppConfig.PaymentOption.class);
        } catch (Exception e) {
            paymentOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full brightness so the barcode can be scanned. The mode is saved so onPause can put it
        // back.
        originalBrightnessMode = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Manual mode is forced first; in automatic mode the system adjusts brightness itself and
        // the level written next would not hold.
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        try {
            originalBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // 255 is the top of the 0–255 SCREEN_BRIGHTNESS range.
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // A code supplied through Builder.withCode is shown directly; otherwise one is requested
        // from the server.
        final String code = getArguments().getString(EXTRA_CODE);
        if (code != null) {
            displayCode(code);
        } else {
            fetchBarCode();
        }
        // All three listeners are removed in onPause, so these dismissals only happen while the
        // dialog is resumed.
        popupManager.addPopupsListener(this);
        firebaseManager.addUserUpdateListener(this);
        firebaseManager.addAppConfigListener(this);
    }

    private void displayCode(final String code) {
        // Runs after a 200 ms delay through the view's message queue, so both views are updated on
        // the UI thread.
        barcodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeView.showCode(code);
                barcodeTextView.setText(CommonFunction.thousandsSeparator(code, " "));
            }
        }, 200);
    }

    private void fetchBarCode() {
        String accountNo = Injector.get().getPref().getAccountNumber();
        String token = Injector.get().getPref().getFirebaseToken();
        barcodeView.showLoader();
        // Cancels any earlier request so that two fetches never race to draw the code.
        unsubscribe();

        // Emits once the request has taken 4 seconds or more while offline
        Observable<Long> timeoutObs = Observable.timer(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    // Ticks arrive once a second, starting at 0. Ticks below CHECK_OFFLINE_TIMEOUT
                    // are dropped; from then on each tick checks connectivity, and the first tick
                    // seen offline shows the offline popup and is let through. With a threshold of
                    // 4, ticks 0–3 are dropped and tick 4 is the first that can stop the request.
                    // While the device is online the check repeats every second.
                    @Override
                    public Boolean call(Long tick) {
                        if (tick < SmoothieCardFragment.CHECK_OFFLINE_TIMEOUT) {
                            return false;
                        }
                        if (!Injector.get().getConnectedManager().isConnected()) {
                            showNoPointsInOffline();
                            return true;
                        }

                        return false;
                    }
                });

        // timeout comes before retry, so each of the up to BARCODE_RETRY resubscriptions gets its
        // own BARCODE_TIMEOUT-second limit. takeUntil cancels the whole chain once the offline
        // tick above passes, and this ends the stream with onCompleted rather than onError.
        subscription = firebaseRestApi.getEarnCode(accountNo, token)
                .timeout(BuildConfig.BARCODE_TIMEOUT, TimeUnit.SECONDS)
                .retry(BuildConfig.BARCODE_RETRY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(timeoutObs)
                .subscribe(new Subscriber<EarnCode>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!Injector.get().getConnectedManager().isConnected()) {
                            showNoPointsInOffline();
                        } else {
                            barcodeView.showError();
                        }
                    }

                    @Override
                    public void onNext(EarnCode earnCode) {
                        // The numeric code is turned into its decimal string before it is
                        // displayed.
                        displayCode(String.valueOf(earnCode.getNumber()));
                    }
                });
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription= null;
        }
    }

    private void showNoPointsInOffline() {
        SimplePopupDialog.newInstance(getString(R.string.offline_heading), getString(R.string.offline_message))
                .showIfNeeded(getActivity().getSupportFragmentManager(), "offline").setTargetFragment(this, 1337);
    }

    @Override
    public void onPause() {
        // The request is cancelled first so that no result arrives once the dialog is paused. The
        // level is restored before the mode, the reverse of the order used in onResume.
        unsubscribe();
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, originalBrightness);
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, originalBrightnessMode);
        firebaseManager.removeUserUpdateListener(this);
        popupManager.removePopupsListener(this);
        firebaseManager.removeAppConfigListener(this);
        super.onPause();
    }

    @Override
    public void onDismiss() {
        // Part of SimplePopupInterface; it closes this dialog.
        CodeFragment.this.dismiss();
    }

    @Override
    public void onUserUpdate(User user, String key) {
        // Only an update reported under the "points" key closes the dialog; updates to other user
        // fields leave it open.
        if (key.equals("points")) {
            dismiss();
        }
    }

    @Override
    public void onPopup(String key, Popups.Popup popup) {
        // Any incoming popup closes the code screen, whatever its content.
        dismiss();
    }


    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        dismiss();
    }

    /**
     * Collects arguments until show. The fragment is created up front but only receives its
     * arguments in show.
     */
    public static class Builder {

        private FragmentManager fragmentManager;
        private CodeFragment fragment;
        private Bundle args = new Bundle();

        public Builder(FragmentActivity fragmentActivity) {
            fragmentManager = fragmentActivity.getSupportFragmentManager();
            fragment = new CodeFragment();
        }

        public Builder withPaymentOptions(AppConfig.PaymentOption paymentOption) {
            // Stored as JSON through the injected Gson and parsed back in onCreate.
            args.putString(EXTRA_PAYMENT_OPTIONS, Injector.get().getGson().toJson(paymentOption));
            return this;
        }

        public Builder withCode (String code) {
            args.putString(EXTRA_CODE, code);
            return this;
        }

        public void show() {
            fragment.setArguments(args);
            // TAG, the simple name of the class, is used as the fragment manager tag.
            fragment.show(fragmentManager, TAG);
        }
    }

}
