/*
 * Shows one voucher as a card that flips: the front holds the heading, the description and an
 * image, and the back shows a barcode fetched from the REST API. newInstance stores the voucher as
 * JSON in the arguments, and onCreate reads it back after injection. Turning to the back starts a
 * fetch, which races a per-second offline check; turning to the front, pausing or starting a new
 * fetch cancels the one running. Any incoming popup turns the card to its front.
 */
package za.co.cyvivik.loyalty.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import za.co.cyvivik.loyalty.LoyaltyApp;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.classes.FlipAnimation;
import za.co.cyvivik.loyalty.classes.ImageMenager;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.SimplePopupDialog;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.model.users.Popups;
import za.co.cyvivik.loyalty.model.users.UserVouchers;
import za.co.cyvivik.loyalty.views.BarcodeView;

public class VoucherFragment extends Fragment implements Flippable, SimplePopupDialog.SimplePopupInterface,
		PopupManager.PopupsListener {

	private static final String TAG = VoucherFragment.class.getSimpleName();

	@Bind(R.id.voucher_item_heading)
	TextView voucher_item_heading;
	@Bind(R.id.voucher_item_message)
	TextView voucher_item_message;
	@Bind(R.id.container)
	ViewGroup rewardCard;
	@Bind(R.id.rewards_card_back)
	View rewardCardBack;
	@Bind(R.id.rewards_card_front)
	View rewardCardFront;
	@Bind(R.id.reward_image)
	ImageView rewardImage;
	@Bind(R.id.rewards_card_reverse_text)
	TextView rewardCardBackText;
	@Bind(R.id.btn_use_rewards)
	Button useReward;
	@Bind(R.id.btn_cancel_rewards)
	Button cancelReward;
	@Bind(R.id.barcodeView)
	BarcodeView barcodeView;

	/**
	 * Created in onCreateView; its isShowingFront is the only record of which face is visible, and
	 * onResume and the click handler rely on it.
	 */
	FlipAnimation flipAnimation;
	/**
	 * Holds at most one running barcode fetch, and is null when none runs.
	 */
	private Subscription barcodeSubs;

	/**
	 * With the class's simple name as prefix, the key is "VoucherFragment/EXTRA_VOUCHER".
	 */
	private static final String EXTRA_VOUCHER = TAG + "/EXTRA_VOUCHER";
	UserVouchers.Voucher userVoucher;


	@Inject
	FirebaseRestApi firebaseRestApi;
	@Inject
	FirebaseManager firebaseManager;
	@Inject
	PopupManager popupManager;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.get().inject(this);
		// getArguments must be set, so the fragment has to come from newInstance; otherwise this
		// line throws a NullPointerException.
		userVoucher = Injector.get().getGson().fromJson(getArguments().getString(EXTRA_VOUCHER), UserVouchers.Voucher.class);
	}

	@Override
	public void onStart() {
		super.onStart();
		LoyaltyApp.sendScreenHit(getString(R.string.analytics_voucher_card));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reward_card_container, container, false);
		ButterKnife.bind(this, view);

		voucher_item_heading.setText(userVoucher.getBaseVoucher().getHeading());
		// Raw newlines count as plain whitespace in HTML, so they become breaks: "Buy one\nGet
		// one" shows on two lines.
		String description = userVoucher.getBaseVoucher().getDescription().replace("\n", "<br />");
		voucher_item_message.setText(Html.fromHtml(description));

		ImageMenager.loadImage(userVoucher.getBaseVoucher().getImageUrl(), rewardImage, 0);

		// Both buttons share one listener, so using the reward and cancelling it each just turn
		// the card over.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFlipButtonClicked();
			}
		};
		useReward.setOnClickListener(clickListener);
		cancelReward.setOnClickListener(clickListener);

		rewardCardBack.setTag(userVoucher.getKey());
		rewardCardBackText.setTextAppearance(getActivity(), R.style.ScanCodeText);

		flipAnimation = new FlipAnimation(rewardCard, R.id.rewards_card_front,
				R.id.rewards_card_back);
		return view;
	}

	private void fetchBarCode() {

		// The account number and token are read again on every fetch, so the newest stored values
		// are used.
		final String accountNo = Injector.get().getPref().getAccountNumber();
		final String token = Injector.get().getPref().getFirebaseToken();
		barcodeView.showLoader();
		// Any earlier fetch is cancelled first, so only one set of callbacks updates barcodeView.
		unsubscribe();
		// Ends the request after 4 seconds when the device is offline
		Observable<Long> timeoutObs = Observable
				.timer(0, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Long, Boolean>() {
					@Override
					public Boolean call(Long tick) {
						// The timer ticks 0, 1, 2 and on, one per second from the start; if the
						// limit were 4, ticks 0 to 3 would pass and the connection would be
						// checked from tick 4 onward, once a second.
						if (tick < SmoothieCardFragment.CHECK_OFFLINE_TIMEOUT) {
							return false;
						}
						if (!Injector.get().getConnectedManager().isConnected()) {
							showNoPointsInOffline();
							// Emitting true ends the voucher stream through takeUntil, with
							// neither onNext nor onError called.
							return true;
						}
						// While online, the check keeps running every second until the voucher
						// stream ends.
						return false;
					}
				});

		// Each attempt times out after 15 seconds, and 4 retries allow up to 5 attempts, about 75
		// seconds in all, unless the offline check ends it first.
		Observable<UserVouchers.Voucher> voucherObservable = firebaseRestApi.getVoucher(accountNo, userVoucher.getKey(), token).timeout(BuildConfig.BARCODE_TIMEOUT, TimeUnit.SECONDS)
				.retry(BuildConfig.BARCODE_RETRY)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		barcodeSubs = voucherObservable.takeUntil(timeoutObs)
				.subscribe(new Subscriber<UserVouchers.Voucher>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Reached once the timeouts and retries are used up; being offline then
						// shows the popup, and any other failure puts the barcode view into its
						// error state.
						if (!Injector.get().getConnectedManager().isConnected()) {
							showNoPointsInOffline();
						} else {
							barcodeView.showError();
						}
					}

					@Override
					public void onNext(UserVouchers.Voucher voucher) {
						barcodeView.showCode(voucher.getVoucherNumber());
					}
				});
	}

	/**
	 * Safe to call repeatedly: it does nothing when no fetch runs, and clears the field
	 * afterwards.
	 */
	private void unsubscribe() {
		if (barcodeSubs != null) {
			barcodeSubs.unsubscribe();
			barcodeSubs = null;
		}
	}

	/**
	 * The voucher goes into the Bundle as a JSON string, so onCreate gets its own parsed copy.
	 */
	public static Fragment newInstance(UserVouchers.Voucher voucher) {

		final VoucherFragment voucherFragment = new VoucherFragment();
		final Bundle args = new Bundle();
		args.putString(EXTRA_VOUCHER, Injector.get().getGson().toJson(voucher));
		voucherFragment.setArguments(args);
		return voucherFragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added here and removed in onPause, so popups only flip the card while it
		// is resumed.
		popupManager.addPopupsListener(this);
		// The back lost its fetch to the pause, so it asks again.
		if (!flipAnimation.isShowingFront())
			fetchBarCode();
	}

	@Override
	public void onPause() {
		// Unsubscribing here stops request callbacks from touching views once the fragment is
		// paused. onResume fetches again for a card showing its back.
		unsubscribe();
		popupManager.removePopupsListener(this);
		super.onPause();
	}

	/**
	 * The side is checked before the flip: a visible front means the back is about to show and
	 * needs its barcode, and a visible back means that fetch is no longer needed.
	 */
	private void onFlipButtonClicked() {
		if (flipAnimation.isShowingFront()) {
			fetchBarCode();
		} else {
			unsubscribe();
		}
		flipAnimation.flip();
	}

	/**
	 * Flips only when the back is showing, so a card already on its front stays put.
	 */
	private void flipToFront() {
		if (!flipAnimation.isShowingFront()) {
			flipAnimation.flip();
		}
	}

	private void showNoPointsInOffline() {
		// The dialog gets this fragment as its target, and its dismissal comes back through
		// onDismiss.
		SimplePopupDialog.newInstance(getString(R.string.offline_heading), getString(R.string.offline_message_voucher))
				.showIfNeeded(getFragmentManager(), "offline").setTargetFragment(this, 1337);
	}

	@Override
	public boolean isFlipped() {
		// True while the back, with the barcode, is showing.
		return !flipAnimation.isShowingFront();
	}

	@Override
	public void onDismiss() {
		flipAnimation.flip();
	}

	@Override
	public void onPopup(String key, Popups.Popup popup) {
		// Any popup, whatever its key or content, turns the card to its front.
		flipToFront();
	}
}
