/*
 * Shows a non-cancelable popup with a heading and a message taken from its arguments, closed only
 * by its close button. newInstance stores the two strings in the argument bundle; onCreateView
 * inflates the layout, binds views and copies the strings into the text views. Closing dismisses
 * the dialog and then notifies a listener, which onAttach takes from the host activity or, failing
 * that, the target fragment.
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
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public class SimplePopupDialog extends DialogFragment {

    private static final String TAG = SimplePopupDialog.class.getSimpleName();
    private static final String EXTRA_HEADING = TAG + "/EXTRA_HEADING";
    private static final String EXTRA_MESSAGE = TAG + "/EXTRA_MESSAGE";


    @Inject
    FirebaseManager firebaseManager;

    @Bind(R.id.cl_btn)
    Button closeButton;
    @Bind(R.id.buttonsSeparator)
    View buttonsSeparator;

    @Bind(R.id.txt_title)
    TextView titleTetView;
    @Bind(R.id.txt_message)
    TextView messageTextView;

    /**
     * Stays null when neither the activity nor the target fragment implements the interface;
     * closing then only dismisses.
     */
    SimplePopupInterface simplePopupInterface;

    public interface SimplePopupInterface {

        void onDismiss();
    }

    /**
     * Keeping the strings in the arguments rather than in fields lets them survive the fragment
     * being recreated; setupViews reads them back with the same keys.
     */
    public static SimplePopupDialog newInstance(
            String heading,
            String message) {

        SimplePopupDialog dialog = new SimplePopupDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_HEADING, heading);
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel turned off, back presses and outside touches do not close the dialog, so the
        // close button is the only way out.
        setCancelable(false);
        // get rid of backgound
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_alert, container, false);
        // Binding must happen before setupViews and the click listener, because both use the bound
        // fields.
        ButterKnife.bind(this, v);
        setupViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClicked();
            }
        });

        return v;
    }


    private void setupViews() {

        String heading = getArguments().getString(EXTRA_HEADING);
        titleTetView.setText(heading);

        String message = getArguments().getString(EXTRA_MESSAGE);
        messageTextView.setText(message);

    }



    private void onCloseButtonClicked() {
        onAnyButtonClicked();
    }


    private void onAnyButtonClicked() {
        dismiss();
        if (simplePopupInterface != null) {
            simplePopupInterface.onDismiss();
        }
    }

    /**
     * Shows the dialog only when the manager holds no fragment with the given tag, so a call with
     * an id that is already present does nothing; this is returned either way.
     */
    public SimplePopupDialog showIfNeeded(FragmentManager fragmentManager, String dialogId) {

        if (fragmentManager.findFragmentByTag(dialogId) == null) {
            show(fragmentManager, dialogId);
        }
        return this;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity takes precedence; the target fragment is checked only when the activity
        // does not implement the interface.
        if (activity instanceof SimplePopupInterface) {
            this.simplePopupInterface = (SimplePopupInterface) activity;
        }
        else {
            if (getTargetFragment() instanceof SimplePopupInterface) {
                this.simplePopupInterface = (SimplePopupInterface) getTargetFragment();
            }
        }
    }
}
