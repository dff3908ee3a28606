/*
 * Shows the user's vouchers as a horizontally paged card carousel over a themed background, with a
 * placeholder page when there are none. onCreate injects dependencies and builds the pager
 * adapter. onCreateView binds views, sets the title and background for the "voucher" screen and
 * sizes the pager so neighbouring cards peek in from the sides. While resumed, user updates under
 * the "vouchers" key reload the pages, and app config changes reload the title and background.
 */
package za.co.cyvivik.loyalty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.SimplePopupDialog;
import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.model.users.UserVouchers;
import za.co.cyvivik.loyalty.views.CroppedImageView;

public class RewardsCardFragment extends KauaiBaseFragment implements FirebaseManager.UserUpdateListener, SimplePopupDialog.SimplePopupInterface, FirebaseManager.AppConfigListener {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.background)
    CroppedImageView background;

    RewardsAdapter adapter;

    @Inject
    ConnectedManager connectedManager;

    @Inject
    WindowManager windowManager;

    @Inject
    FirebaseManager firebaseManager;

    @Override
    String getScreenName() {
        return "Rewards";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
        adapter = new RewardsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_rewards_card, container, false);
        ButterKnife.bind(this, rootView);

        toolbarIface.setSemiTransparentTitleBar();
        setToolbarTitle("voucher", R.string.rewards_header);
        loadBackground("voucher", background);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int cardWidth =  getResources().getDimensionPixelSize(R.dimen.card_width);
        // Padding is half of each side's leftover width: with a 1080 px screen and an 800 px card,
        // (1080 - 800) / 2 = 140, halved to 70 px each side.
        int sidePadding = (int) (0.5f * ((metrics.widthPixels - cardWidth)/2));
        viewPager.setPadding(sidePadding,0,sidePadding,0);
        // With clipping off and a negative page margin equal to the padding, neighbouring pages
        // are drawn into the padded edges.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(-sidePadding);

        viewPager.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause() {
        firebaseManager.removeAppConfigListener(this);
        firebaseManager.removeUserUpdateListener(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        firebaseManager.addAppConfigListener(this);
        // Refills from the current user on each resume, because updates that arrive while paused
        // are not received.
        adapter.setVouchers(firebaseManager.getUser().getVouchers().getVouchers());

        firebaseManager.addUserUpdateListener(this);
    }

    @Override
    public void onDismiss() {}

    @Override
    public void onUserUpdate(User user, String key) {
        // Reload the adapter when the user's vouchers change
        if (key.equals("vouchers")) {
            adapter.setVouchers(user.getVouchers().getVouchers());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        setToolbarTitle("voucher", R.string.rewards_header);
        loadBackground("voucher", background);
    }

    /**
     * Pager adapter that keeps page fragment state through the child fragment manager; pages are
     * built from the list last passed to setVouchers.
     */
    public class RewardsAdapter extends FragmentStatePagerAdapter {

        List<UserVouchers.Voucher> vouchers;

        public RewardsAdapter() {
            super(getChildFragmentManager());
            vouchers = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // With an empty list the single page is RewardsNoneFragment, otherwise it is the
            // voucher at that position.
            return vouchers.size() == 0 ? RewardsNoneFragment.newInstance() : VoucherFragment.newInstance(vouchers.get(position));
        }

        @Override
        public int getCount() {
            // An empty list still yields one page, for the placeholder.
            return vouchers.size() == 0 ? 1 : vouchers.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on each data
            // change, so new voucher content shows even at an unchanged position.
            return POSITION_NONE;
        }

        public void setVouchers(List<UserVouchers.Voucher> vouchers) {
            // Keeps the caller's list itself rather than a copy.
            this.vouchers = vouchers;
            notifyDataSetChanged();
        }
    }
}
