/*
 * Shows a full-screen, frameless dialog over a blurred copy of the host activity's content,
 * listing payment options taken from the app config held by FirebaseManager. onCreate injects the
 * manager and builds the adapter, onCreateView wires the list and fills it from the current
 * config, and between onResume and onPause config changes refill it through onAppConfigChanged.
 * Each row fills placeholders in its description from the user's points. Tapping a row opens a
 * CodeFragment for that option and dismisses this dialog half a second later.
 */
package za.co.cyvivik.loyalty.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.databinding.FragmentPaymentOptionsBinding;
import za.co.cyvivik.loyalty.databinding.ViewPaymentOptionBinding;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.Points;

public class PaymentOptionsFragment extends DialogFragment implements FirebaseManager.AppConfigListener {
    private static final String TAG = PaymentOptionsFragment.class.getSimpleName();
    @Inject FirebaseManager firebaseManager;
    private PaymentOptionsAdapter adapter;

    /**
     * Creates a new dialog and adds it through the activity's support fragment manager, using the
     * class name as tag; no arguments are passed, so all content comes from injected state.
     */
    public static void show(FragmentActivity activity) {
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentPaymentOptionsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_options, container, false);
        // The blur samples the activity's content view, with the decor view's background drawn
        // under it so transparent areas blur against the window colour.
        View decorView = getActivity().getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        binding.blurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new SupportRenderScriptBlur(getContext()))
                .blurRadius(20f);
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must already exist here; onCreate builds it, and the fragment lifecycle runs
        // onCreate before onCreateView.
        binding.recyclerView.setAdapter(adapter);
        // Fills the list once from the config held now, because listener updates only arrive after
        // onResume.
        adapter.setPaymentOptions(firebaseManager.getAppConfig().getPaymentOptions());
        return binding.getRoot();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen first, because onCreateView and onResume both use firebaseManager.
        Injector.get().inject(this);
        adapter = new PaymentOptionsAdapter();
        // The frameless translucent style lets the blurred layout fill the screen with no dialog
        // window chrome.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override public void onResume() {
        super.onResume();
        // Config changes are only listened to while resumed; onPause removes this same instance
        // again.
        firebaseManager.addAppConfigListener(this);
    }

    @Override public void onPause() {
        firebaseManager.removeAppConfigListener(this);
        super.onPause();
    }

    @Override public void onAppConfigChanged(AppConfig appConfig) {
        adapter.setPaymentOptions(appConfig.getPaymentOptions());
    }

    /**
     * Holds its own list of options for the RecyclerView, replaced wholesale by setPaymentOptions.
     */
    private class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentViewHolder> {
        private final List<AppConfig.PaymentOption> options = new ArrayList<>();
        private final LayoutInflater layoutInflater;
        PaymentOptionsAdapter() {
            super();
            // Takes its inflater from the host activity, so the adapter must be built while the
            // fragment is attached, as it is in onCreate.
            layoutInflater = LayoutInflater.from(getActivity());
        }
        @Override public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewPaymentOptionBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_payment_option, parent, false);
            return new PaymentViewHolder(binding);
        }
        @Override public void onBindViewHolder(PaymentViewHolder holder, int position) {
            final AppConfig.PaymentOption paymentOption = options.get(position);
            holder.binding.type.setText(paymentOption.getTitle());
            String description = paymentOption.getDescription();
            Points points = Injector.get().getFirebaseManager().getUser().getPoints();
            // Each ${key} placeholder is swapped for the option's prefix, a space and the user's
            // value for that key; for example prefix "R" with key "total" holding "150" turns "Pay
            // ${total}" into "Pay R 150". Keys with no matching placeholder leave the text
            // unchanged.
            for (String key : points.keys()) {
                String value = paymentOption.getPrefix() + " " + points.getString(key);
                description = description.replace("${" + key + "}", value);
            }
            holder.binding.description.setText(description);
            holder.binding.container.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    new CodeFragment.Builder(getActivity()).withPaymentOptions(paymentOption).show();
                    // Dismissal waits 500 ms after the code screen is shown, so the new dialog
                    // appears before this one goes.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            PaymentOptionsFragment.this.dismiss();
                        }
                    }, 500);
                }
            });
            Picasso.with(holder.binding.image.getContext()).load(paymentOption.getIcon()).into(holder.binding.image);
        }
        @Override public int getItemCount() {
            return options.size();
        }
        /**
         * Clears the list, copies in the given options and redraws every row.
         */
        void setPaymentOptions(AppConfig.PaymentOptions paymentOptions) {
            options.clear();
            options.addAll(paymentOptions.getOptions());
            notifyDataSetChanged();
        }
    }
    private static class PaymentViewHolder extends RecyclerView.ViewHolder {
        private final ViewPaymentOptionBinding binding;
        PaymentViewHolder(ViewPaymentOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
