/*
 * Shows one named loyalty card whose two faces flip, drawing stamps from the user's points and
 * fetching a barcode number through FirebaseRestApi each time the card turns from its front to its
 * back. The name passed to newInstance is stored as the "cardData" argument and keys the points
 * lookup, the loyalty program settings, and the title and background. The barcode request is
 * cancelled when the card turns back, on pause, or when a new one starts. Listeners added in
 * onResume and removed in onPause redraw the card on updates and turn it to its front on stamp
 * changes or popups.
 */
package za.co.cyvivik.loyalty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import za.co.cyvivik.loyalty.classes.FlipAnimation;
import za.co.cyvivik.loyalty.classes.GuiManager;
import za.co.cyvivik.loyalty.classes.ImageMenager;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.SimplePopupDialog;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.settings.LoyaltyPrograms;
import za.co.cyvivik.loyalty.model.settings.Settings;
import za.co.cyvivik.loyalty.model.users.EarnCode;
import za.co.cyvivik.loyalty.model.users.Popups;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.views.BarcodeView;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.StampsContainer;

public class SmoothieCardFragment extends KauaiBaseFragment implements
        FirebaseManager.UserUpdateListener,
        Flippable,
        SimplePopupDialog.SimplePopupInterface,
        PopupManager.PopupsListener,
        FirebaseManager.SettingsUpdateListener, FirebaseManager.AppConfigListener {

    public static final long CHECK_OFFLINE_TIMEOUT = 4;  //Value that indicate how many seconds will check user online State
    private LinearLayout smoothie_card_back;
    private RelativeLayout smoothie_card_front;
    private TextView rewards_card_reverse_text;
    private TextView rewards_card_front_text;
    private Button btn_cancel_smoothie;
    private Button btn_use_smoothie;
    /**
     * Card name taken from the arguments; every lookup in this class uses it as its key.
     */
    private String loyaltyCardData;
    @Bind(R.id.stampsContainer)
    StampsContainer stampsContainer;
    @Bind(R.id.barcodeView)
    BarcodeView barcodeView;

    @Bind(R.id.smoothie_card_back_logo)
    ImageView backLogo;

    @Bind(R.id.background)
    CroppedImageView background;

    @Bind(R.id.smoothie_card_container)
    ViewGroup smoothie_card_container;
    private ImageView logo;

    /**
     * Current barcode request, or null when none is running; unsubscribe cancels it and resets it,
     * so a second call does nothing.
     */
    private Subscription barcodeSubs;

    private void unsubscribe(){
        if(barcodeSubs != null){
            barcodeSubs.unsubscribe();
            barcodeSubs = null;
        }
    }

    private FlipAnimation flipAnimation;

    @Inject
    FirebaseManager firebaseManager;
    @Inject
    PopupManager popupManager;
    @Inject
    FirebaseRestApi firebaseRestApi;

    @Override
    String getScreenName() {
        return getString(R.string.analytics_loyalty_card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
        // getArguments() is null for a fragment not made through newInstance, so this line relies
        // on that factory.
        loyaltyCardData = getArguments().getString("cardData");
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        setToolbarTitle("cards:" + loyaltyCardData, R.string.old_loyalty_header);
        loadBackground("cards:" + loyaltyCardData, background);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_smoothie_card, container, false);
        ButterKnife.bind(this,view);
        toolbarIface.setTransparentTitleBar();
        setToolbarTitle("cards:" + loyaltyCardData, R.string.old_loyalty_header);
        loadBackground("cards:" + loyaltyCardData, background);

        // These views are looked up by id rather than bound, so they are valid only from this
        // point on. initCard in onResume uses them.
        smoothie_card_front = (RelativeLayout) view.findViewById(R.id.smoothie_card_front);
        smoothie_card_back = (LinearLayout) view.findViewById(R.id.rewards_card_back);
        btn_use_smoothie = (Button) view.findViewById(R.id.btn_use_smoothie);
        btn_cancel_smoothie = (Button) view.findViewById(R.id.btn_cancel_rewards);
        rewards_card_reverse_text = (TextView) view.findViewById(R.id.rewards_card_reverse_text);
        rewards_card_front_text = (TextView) view.findViewById(R.id.rewards_card_front_text);

        logo = (ImageView) view.findViewById(R.id.smoothie_card_heading);

        // Both buttons share one listener; the direction of the turn depends on the card's current
        // side, not on which button was pressed.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlipButtonClicked();
            }
        };

        btn_use_smoothie.setOnClickListener(clickListener);
        btn_cancel_smoothie.setOnClickListener(clickListener);

        // Built after binding because it needs the container; every flip and side check in this
        // class goes through it.
        flipAnimation = new FlipAnimation(smoothie_card_container, R.id.smoothie_card_front, R.id.rewards_card_back);
        return view;
    }

    private void onFlipButtonClicked() {
        // The side is checked before flipping: leaving the front starts a barcode fetch, and
        // leaving the back cancels it.
        if (flipAnimation.isShowingFront()) {
            fetchBarCode();
        } else {
            unsubscribe();
        }

        flipAnimation.flip();
    }



    private void initStampsContainer(boolean rotateIfDifferent) {
        // Example: with 3 points stored under this card's name and 2 stamps drawn, an update while
        // the back is showing flips the card to the front and then draws 3 stamps.
        int stampsCnt = Injector.get().getFirebaseManager().getUser().getPoints().getInt(loyaltyCardData);
        if (rotateIfDifferent && stampsCnt != stampsContainer.getStampsCount()&&!flipAnimation.isShowingFront() ) {

            flipAnimation.flip();
        }

        stampsContainer.drawStamps(stampsCnt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false avoids a flip on resume; only later user updates may turn the card.
        initStampsContainer(false);
        initCard();
        firebaseManager.addUserUpdateListener(this);
        firebaseManager.addSettingsUpdateListener(this);
        firebaseManager.addAppConfigListener(this);
        popupManager.addPopupsListener(this);
    }


    private void fetchBarCode() {
        String accountNo = Injector.get().getPref().getAccountNumber();
        String token = Injector.get().getPref().getFirebaseToken();

        // The loader is shown and any previous request is dropped before a new one starts, so only
        // one fetch is live at a time.
        barcodeView.showLoader();
        unsubscribe();
        // Emits a tick every second from zero on the main thread. Ticks 0 to 3 are dropped, and
        // from tick 4, about four seconds in, a tick passes only if the device is offline, after
        // the offline popup is shown.
        Observable<Long> timeoutObs = Observable.timer(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long tick) {
                if (tick < CHECK_OFFLINE_TIMEOUT) {
                    return false;
                } else {
                    if(!Injector.get().getConnectedManager().isConnected()) {
                        showNoPointsInOffline();
                        return true;
                    }
                }
                return false;
            }
        });

        // Each attempt times out after 15 s. 4 retries allow up to 5 attempts, so up to about 75 s
        // before onError. Network runs on io and results arrive on the main thread.
        Observable<EarnCode> earnCodeObservable = firebaseRestApi.getEarnCode(accountNo, token).timeout(BuildConfig.BARCODE_TIMEOUT, TimeUnit.SECONDS).retry(BuildConfig.BARCODE_RETRY).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // takeUntil ends the request as soon as the offline check lets a tick through, so an
        // offline device stops waiting after about four seconds instead of the full retry window.
        barcodeSubs = earnCodeObservable

                .takeUntil(timeoutObs)
                .subscribe(new Subscriber<EarnCode>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Offline failures show the offline popup; other failures show the
                            // barcode view's error state.
                            if(!Injector.get().getConnectedManager().isConnected()){
                                showNoPointsInOffline();
                            }else {
                                barcodeView.showError();
                            }
                        }

                        @Override
                        public void onNext(EarnCode earnCode) {
                            barcodeView.showCode(earnCode.getNumber());
                        }
                    });
    }

    @Override
    public void onPause() {
        // Cancels any barcode request before the fragment leaves the screen, then removes the four
        // listeners added in onResume.
        unsubscribe();
        firebaseManager.removeSettingsUpdateListener(this);
        firebaseManager.removeUserUpdateListener(this);
        firebaseManager.removeAppConfigListener(this);
        popupManager.removePopupsListener(this);
        super.onPause();
    }

    private void initCard() {

        // Looks up the program by the card name; when none matches, the faces keep their layout
        // defaults.
        LoyaltyPrograms.LoyaltyProgram data = Injector.get().getFirebaseManager().getSettings().loyaltyPrograms.getProgamByName(loyaltyCardData);

        if (data != null) {
            ImageMenager.loadImage(data.getFrontBg(), smoothie_card_front, R.drawable.common_card_back);
            ImageMenager.loadImage(data.getReverseBg(), smoothie_card_back, R.drawable.common_card_back);
            stampsContainer.setStampUrl(data.getStamp());
            // A main logo replaces the toolbar title with the image; a page title, if also set, is
            // still applied to the toolbar below.
            if (!TextUtils.isEmpty(data.getMainLogo())) {
                toolbarIface.hideTitle();
                ImageMenager.loadImage(data.getMainLogo(), logo, 0);

            }
            if (!TextUtils.isEmpty(data.getPageTitle())){
                toolbarIface.setTitle(data.getPageTitle());
            }

            GuiManager.manageButton(btn_use_smoothie, data.getFrontButStyle(), data.getFrontButText(), data.getFrontButTextStyle(), getActivity());
            GuiManager.manageButton(btn_cancel_smoothie, data.getReverseButStyle(), data.getReverseButText(), data.getReverseButTextStyle(), getActivity());

            this.rewards_card_reverse_text.setText(data.getReverseText());
            this.rewards_card_front_text.setText(data.getFrontText());
        }
    }

    /**
     * Stores the card name under "cardData", the key onCreate reads.
     */
    public static Fragment newInstance(String name) {
        SmoothieCardFragment fragment = new SmoothieCardFragment();
        Bundle args = new Bundle();
        args.putString("cardData", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onUserUpdate(User user, String key) {
        // Any user update rechecks the stamps, turning the card to its front if the count changed
        // while the back was showing.
        initStampsContainer(true);
    }

    private void showNoPointsInOffline() {
            // Shown under the "offline" tag with this fragment as its target. The fragment
            // implements SimplePopupInterface, whose onDismiss flips the card.
            SimplePopupDialog
                    .newInstance(getString(R.string.offline_heading), getString(R.string.offline_message))
                    .showIfNeeded(getFragmentManager(),"offline")
                    .setTargetFragment(SmoothieCardFragment.this, 1337);
    }

    @Override
    public boolean isFlipped() {
        // True while the back is showing.
        return !flipAnimation.isShowingFront();
    }

    @Override
    public void onDismiss() {
        // Flips whatever side is showing. The offline popup comes from a barcode fetch, which
        // starts as the card turns to its back, so dismissing it turns the card to the front.
        flipAnimation.flip();
    }

    @Override
    public void onPopup(String key, Popups.Popup popup) {
        // Any popup from the popup manager turns the card to its front; a card already showing its
        // front is left alone.
        if (!flipAnimation.isShowingFront()) {
            flipAnimation.flip();
        }
    }

    @Override
    public void onSettingsUpdate(Settings settings) {
        // Program settings may have changed images, texts or button styles, so the card is
        // rebuilt.
        initCard();
    }
}
