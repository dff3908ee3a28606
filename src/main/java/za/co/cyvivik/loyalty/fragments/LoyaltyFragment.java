/*
 * Shows the user's loyalty programs as a list of cards and keeps that list up to date with
 * Firebase data. onCreate injects the FirebaseManager and creates a LoyaltyProgramsAdapter.
 * onCreateView binds the views, wires the earn button, attaches the adapter and loads the programs
 * from the app config, sorted by their order. Between onResume and onPause the fragment listens
 * for user and app-config updates: a points change reloads the programs, and a config change also
 * reloads the toolbar title and the background. StampsAdapter shows one slot per stamp in a
 * program and fills the first slots up to the user's points.
 */
package za.co.cyvivik.loyalty.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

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
import za.co.cyvivik.loyalty.model.LoyaltyProgramType;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.RewardLoyaltyItemHolder;
import za.co.cyvivik.loyalty.views.SpaceItemDecoration;

public class LoyaltyFragment extends KauaiBaseFragment implements FirebaseManager.UserUpdateListener,
        FirebaseManager.AppConfigListener {

    @Inject
    FirebaseManager firebaseManager;

    @Bind(R.id.earn_button)
    View earnButton;
    @Bind(R.id.list)
    RecyclerView list;

    @Bind(R.id.background)
    CroppedImageView background;

    /**
     * The adapter is created in onCreate, before onCreateView attaches it to the list, so the same
     * instance keeps its program list across view re-creation.
     */
    LoyaltyProgramsAdapter adapter;

    @Override
    String getScreenName() {
        return "Loyalty";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onResume calls firebaseManager to register the
        // listeners.
        Injector.get().inject(this);
        adapter = new LoyaltyProgramsAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are active only while the fragment is resumed, and onPause removes them,
        // so refreshes never reach a paused fragment.
        firebaseManager.addUserUpdateListener(this);
        firebaseManager.addAppConfigListener(this);
    }

    @Override
    public void onPause() {
        firebaseManager.removeUserUpdateListener(this);
        firebaseManager.removeAppConfigListener(this);
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_loyalty_list, container, false);
        // Binding must come first, because the lines below use earnButton, list and background
        // straight away.
        ButterKnife.bind(this, view);
        toolbarIface.setSemiTransparentTitleBar();
        setToolbarTitle("loyaltyList", R.string.new_loyalty_header);

        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEarnButtonClicked();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new SpaceItemDecoration(getContext(),
                R.dimen.loyalty_program_card_spacer));
        list.setAdapter(adapter);
        // Loads the programs once up front, so the list is filled before any listener callback
        // arrives.
        adapter.refreshLoyaltyPrograms();

        // Uses the same "loyaltyList" key as the toolbar title, and onAppConfigChanged repeats
        // both calls with this key.
        loadBackground("loyaltyList", background);

        return view;
    }

    private void onEarnButtonClicked() {
        CommonFunction.showEarnCodeOrPaymentOptions(getActivity(), null);
    }

    public static LoyaltyFragment newInstance() {
        return new LoyaltyFragment();
    }

    public static class StampViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.stamp)
        ImageView stamp;

        @Bind(R.id.holder)
        ImageView holder;

        public StampViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists the stamp slots of one loyalty program. The constructor injects firebaseManager, so
     * that each bind can read the current user's points for that program.
     */
    public static class StampsAdapter extends RecyclerView.Adapter<StampViewHolder> {

        @Inject
        FirebaseManager firebaseManager;

        private LoyaltyProgramType loyaltyProgramType;

        public StampsAdapter(LoyaltyProgramType loyaltyProgramType) {
            Injector.get().inject(this);
            this.loyaltyProgramType = loyaltyProgramType;
        }

        @Override
        public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new StampViewHolder(layoutInflater.inflate(R.layout.view_loyalty_program_stamp, parent, false));
        }

        @Override
        public int getItemCount() {
            // One row per stamp slot; for example, a total of 10 gives 10 slots, whether or not
            // they are filled.
            return loyaltyProgramType.getStamps().getTotal();
        }

        @Override
        public void onBindViewHolder(StampViewHolder holder, int position) {
            // Points are read again on every bind, keyed by the program, so rebinding after a
            // points change shows the new count.
            int userPoints = firebaseManager.getUser().getPoints().getInt(loyaltyProgramType.getProgram());
            String stampPlaceholder = loyaltyProgramType.getDetailArea().getStampPlaceholderImage();
            String stamp = loyaltyProgramType.getDetailArea().getStampImage();

            // Uses the config's placeholder image through Glide when one is set, and otherwise the
            // bundled stamp_holder drawable.
            if (!TextUtils.isEmpty(stampPlaceholder)) {
                Glide.with(holder.holder.getContext()).load(stampPlaceholder).into(holder.holder);
            } else {
                holder.holder.setImageResource(R.drawable.stamp_holder);
            }

            // Positions start at zero, so with 3 points slots 0, 1 and 2 show a stamp and slot 3
            // onward does not.
            if (position < userPoints) {
                holder.stamp.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(stamp)) {
                    Glide.with(holder.stamp.getContext()).load(stamp).into(holder.stamp);
                } else {
                    holder.stamp.setImageResource(R.drawable.stamp);
                }
            } else {
                // Hiding is explicit because a recycled holder may still show a stamp from an
                // earlier bind.
                holder.stamp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUserUpdate(User user, String key) {
        // Only a change to the "points" key refreshes the cards; updates to other user fields are
        // ignored.
        if (key.equals("points")) {
            adapter.refreshLoyaltyPrograms();
        }
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        // A config change can alter the programs, the title and the background, so all three are
        // reloaded.
        adapter.refreshLoyaltyPrograms();
        setToolbarTitle("loyaltyList", R.string.new_loyalty_header);
        loadBackground("loyaltyList", background);
    }

    /**
     * Adapter with one card per loyalty program type, in ascending order.
     */
    public static class LoyaltyProgramsAdapter extends RecyclerView.Adapter<RewardLoyaltyItemHolder> {

        List<LoyaltyProgramType> programList;

        LoyaltyProgramsAdapter() {
            // Starts with an empty list, so getItemCount returns 0 until refreshLoyaltyPrograms
            // first runs.
            programList = new ArrayList<>();
            Injector.get().inject(this);
        }

        @Override
        public RewardLoyaltyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RewardLoyaltyItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.view_reward_loyalty_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RewardLoyaltyItemHolder holder, int position) {
            LoyaltyProgramType loyaltyProgramType = programList.get(position);

            holder.setValues(false, loyaltyProgramType.isInfoCard(),
                    loyaltyProgramType.getBackgroundImage(),
                    loyaltyProgramType.getHeaderBanner().getTitle(),
                    loyaltyProgramType.getHeaderBanner().getDescription(),
                    loyaltyProgramType.getHeaderBanner().getIconImage(),
                    loyaltyProgramType.getDetailArea().getTitle(),
                    loyaltyProgramType.getDetailArea().getDescription());
            // Value cards hide the stamps and show a value with the detail area's prefix instead;
            // every other card gets a stamp layout.
            if (loyaltyProgramType.isValueCard()) {
                holder.hideStamps();
                holder.showValue(loyaltyProgramType.getDetailArea().getPrefix(), loyaltyProgramType);
            } else {
                holder.setStamps(loyaltyProgramType);
            }
        }

        @Override
        public int getItemCount() {
            return programList.size();
        }

        void refreshLoyaltyPrograms() {
            // Replaces programList with the list held by the app config, read through Injector
            // instead of an injected field; the sort below reorders that same list object.
            programList = Injector.get().getFirebaseManager().getAppConfig().getLoyaltyProgramTypes();
            Collections.sort(programList, new Comparator<LoyaltyProgramType>() {
                @Override
                public int compare(LoyaltyProgramType lhs, LoyaltyProgramType rhs) {
                    // Sorts in ascending order; for example, orders 2 and 5 give -3, so the
                    // program with order 2 comes first. Programs with equal order keep their
                    // relative order, because Collections.sort is stable.
                    return (lhs.getOrder() - rhs.getOrder());
                }
            });
            // The whole list is replaced, so every card is rebound.
            notifyDataSetChanged();
        }
    }
}
