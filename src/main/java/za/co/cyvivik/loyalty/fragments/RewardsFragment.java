/*
 * Shows the signed-in user's vouchers as a vertical card list, or a single info card from the app
 * config when the user has none. The fragment creates one adapter in onCreate, attaches it to the
 * list in onCreateView and reloads it whenever the settings, the app config or the user's vouchers
 * change. Those listeners are registered only between onResume and onPause. The nested adapter
 * reads vouchers and the info card straight from the injected Firebase manager, sorts vouchers by
 * their order value, and opens a code screen when a voucher's use button is pressed.
 */
package za.co.cyvivik.loyalty.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.RewardType;
import za.co.cyvivik.loyalty.model.settings.Settings;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.model.users.UserVouchers;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.RewardLoyaltyItemHolder;
import za.co.cyvivik.loyalty.views.SpaceItemDecoration;

public class RewardsFragment extends KauaiBaseFragment implements
        FirebaseManager.SettingsUpdateListener,
        FirebaseManager.AppConfigListener,
        FirebaseManager.UserUpdateListener {



    public RewardsFragment() {
    }

    @Bind(R.id.background)
    CroppedImageView background;

    @Bind(R.id.earn_button)
    View earnButton;

    @Bind(R.id.list)
    RecyclerView list;
    private RewardTypesAdapter adapter;

    @Inject
    FirebaseManager firebaseManager;



    @Override
    String getScreenName() {
        return "Rewards";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads firebaseManager, and onResume relies on that
        // field being set.
        Injector.get().inject(this);
        // The adapter is made once per fragment, so it outlives view recreation and is reattached
        // to each new list in onCreateView.
        this.adapter = new RewardTypesAdapter(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reward_loyalty_list, container, false);
        ButterKnife.bind(this,view);
        toolbarIface.setSemiTransparentTitleBar();
        setToolbarTitle("rewardsList", R.string.rewards_header);
        // Title and background are looked up under the same "rewardsList" key that
        // onAppConfigChanged reuses.
        loadBackground("rewardsList", background);

        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEarnButtonClicked();
            }
        });

        list.addItemDecoration(new SpaceItemDecoration(getContext(), R.dimen.loyalty_program_card_spacer));

        list.setLayoutManager(new LinearLayoutManager(getContext()));

        list.setAdapter(adapter);

        // Loads the vouchers now rather than waiting for a listener callback.
        adapter.refreshVouchers();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks reach the fragment only while it is
        // resumed, after its views were bound.
        firebaseManager.addSettingsUpdateListener(this);
        firebaseManager.addAppConfigListener(this);
        firebaseManager.addUserUpdateListener(this);
    }


    @Override
    public void onPause() {
        firebaseManager.removeAppConfigListener(this);
        firebaseManager.removeSettingsUpdateListener(this);
        firebaseManager.removeUserUpdateListener(this);
        super.onPause();
    }

    private void onEarnButtonClicked() {
        // Delegates to the shared helper with the hosting activity and a null second argument.
        CommonFunction.showEarnCodeOrPaymentOptions(getActivity(), null);
    }



    public static Fragment newInstance() {
        return new RewardsFragment();
    }

    @Override
    public void onSettingsUpdate(Settings settings) {
        this.adapter.refreshVouchers();
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        // The info card shown to users without vouchers comes from the app config, so the list is
        // redrawn along with the title and background.
        this.adapter.refreshVouchers();
        setToolbarTitle("rewardsList", R.string.rewards_header);
        loadBackground("rewardsList", background);
    }

    @Override
    public void onUserUpdate(User user, String key) {
        // Only changes under the "vouchers" key affect this list; other user fields are ignored.
        if (key.equals("vouchers")) {
            this.adapter.refreshVouchers();
        }
    }


    /**
     * Holds the sorted vouchers. When that list is empty it shows exactly one info card if the app
     * config defines one, and otherwise nothing.
     */
    public static class RewardTypesAdapter extends RecyclerView.Adapter<RewardLoyaltyItemHolder> {
        List<UserVouchers.Voucher> voucherList = new ArrayList<>();
        private FragmentActivity activity;

        public RewardTypesAdapter(FragmentActivity activity) {
            this.activity = activity;
            Injector.get().inject(this);
        }

        @Override
        public RewardLoyaltyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RewardLoyaltyItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_reward_loyalty_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RewardLoyaltyItemHolder holder, int position) {
            UserVouchers.Voucher voucher = null;
            RewardType rewardType;
            // An empty list means getItemCount returned 1 for the info card, so position is
            // ignored and the config's info card type is used, with voucher left null.
            if (voucherList.size() > 0) {
                voucher = voucherList.get(position);
                rewardType = voucher.getRewardType();
            } else {
                rewardType = Injector.get().getFirebaseManager().getAppConfig().getInfoCardRewardType();
            }

            holder.setValues(true, rewardType.isInfoCard(), rewardType.getBackgroundImage(),
                    rewardType.getHeaderBanner().getTitle(),
                    rewardType.getHeaderBanner().getDescription(),
                    rewardType.getHeaderBanner().getIconImage(),
                    rewardType.getDetailArea().getTitle(),
                    rewardType.getDetailArea().getDescription());
            holder.hideStamps();
            // Captured as a final copy so the click callback can read it; for the info card it is
            // null and the use button does nothing.
            final UserVouchers.Voucher finalVoucher = voucher;
            holder.onUseButtonClicked(new Runnable() {
                @Override
                public void run() {
                    if (finalVoucher != null) {
                        onUseButtonClicked(finalVoucher.getVoucherNumber());
                    }
                }
            });
        }

        private void onUseButtonClicked(String code) {
            new CodeFragment.Builder(activity).withCode(code).show();

        }

        @Override
        public int getItemCount() {
            // Example: three vouchers give 3 rows; zero vouchers give 1 row if an info card type
            // is configured, else 0.
            int size = voucherList.size();
            if (size <= 0) {
                AppConfig config = Injector.get().getFirebaseManager().getAppConfig();
                return config.getInfoCardRewardType() != null ? 1 : 0;
            } else {
                return size;
            }
        }

        void refreshVouchers() {
            // Replaces the list reference with the user's current vouchers, then sorts that list
            // in place in ascending getOrder, so orders 3, 1, 2 become 1, 2, 3.
            voucherList = Injector.get().getFirebaseManager().getUser().getVouchers().getVouchers();
            Collections.sort(voucherList, new Comparator<UserVouchers.Voucher>() {
                @Override
                public int compare(UserVouchers.Voucher lhs, UserVouchers.Voucher rhs) {
                    return lhs.getOrder()-rhs.getOrder();
                }
            });
            // Redraws every row, since both the contents and the item count may have changed.
            notifyDataSetChanged();
        }
    }
}
