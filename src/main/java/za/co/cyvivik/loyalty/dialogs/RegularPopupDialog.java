/*
 * Shows a popup as a non-cancelable dialog with a title, a message, a close button and an action
 * button, on a transparent window. As with the HTML popup, the popup travels as JSON in the
 * fragment arguments from newInstance to onCreate. The Firebase manager is injected in onCreate,
 * and every resume records the popup as seen. Either button records the popup as closed and
 * dismisses the dialog; for reward popups only, the action button then hands the rewards target
 * from the app config to the host activity.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.ActionsHandler;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.users.Popups;

public class RegularPopupDialog extends DialogFragment {

    private static final String TAG = RegularPopupDialog.class.getSimpleName();
    private static final String EXTRA_POPUP = TAG + "/EXTRA_POPUP";
    ActionsHandler actionHandler;

    @Inject
    FirebaseManager firebaseManager;

    @Bind(R.id.cl_btn)
    Button closeButton;

    @Bind(R.id.actionButton)
    Button actionButton;

    @Bind(R.id.buttonsSeparator)
    View buttonsSeparator;

    @Bind(R.id.txt_title)
    TextView titleTetView;

    @Bind(R.id.txt_message)
    TextView messageTextView;

    Popups.Popup popup;

    public static RegularPopupDialog newInstance(Popups.Popup popup) {
        RegularPopupDialog f = new RegularPopupDialog();

        Bundle args = new Bundle();

        args.putString(EXTRA_POPUP, Injector.get().getGson().toJson(popup));
        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches do not dismiss the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onResume uses the Firebase manager.
        Injector.get().inject(this);
        popup = Injector.get().getGson().fromJson(getArguments().getString(EXTRA_POPUP), Popups.Popup.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseManager.updatePopupSeenAt(popup);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity has to implement ActionsHandler, or attaching fails with a
        // ClassCastException.
        actionHandler = (ActionsHandler) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.notification_alert, container, false);

        ButterKnife.bind(this, v);

        // Needs the bound fields and the popup read in onCreate, so it must follow
        // ButterKnife.bind.
        setupViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClicked();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionButtonClicked();
            }
        });
        return v;
    }

    private void setupViews() {

        titleTetView.setText(popup.getHeading());
        messageTextView.setText(popup.getDescription());
        // Both the action button and its separator are always shown, whatever the popup holds.
        actionButton.setVisibility(View.VISIBLE);
        buttonsSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * For a reward popup, the action button also sends the host to the rewards target from the app
     * config, after the dialog has been dismissed.
     */
    private void onActionButtonClicked() {
        onAnyButtonClicked();

        if (popup.isReward()) {
            actionHandler.doAction(firebaseManager.getAppConfig().getMenu().getRewardsTarget());
        }
    }

    private void onCloseButtonClicked() {
        onAnyButtonClicked();
    }

    private void onAnyButtonClicked() {
        // With no popup read, the closed record is skipped, but the dialog is still dismissed.
        if (popup != null) {
            firebaseManager.updatePopupClosedAt(popup);
        }
        dismiss();
    }
}
