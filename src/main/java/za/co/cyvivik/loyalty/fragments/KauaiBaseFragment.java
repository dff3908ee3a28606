/*
 * Base fragment that gives screens config-driven toolbar titles and background images, reusable
 * alert dialogs, and a screen-hit report on each start. The host activity is held as a
 * ToolbarIface from onAttach to onDetach, and the injected firebaseManager supplies the AppConfig
 * whose menu item for a target string drives the title, title colour and background. onCreate
 * prepares a shared, non-cancelable alert builder with the sorry title and a dismissing try-again
 * button; the alert helpers either reuse it or build a fresh one, and keep the last created dialog
 * in validationAlert.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.LoyaltyApp;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.ToolbarIface;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.CroppedImageView;

abstract public class KauaiBaseFragment extends Fragment {
    /**
     * Holds the most recently created alert dialog.
     */
    protected AlertDialog validationAlert;
    protected AlertDialog.Builder validationAlertBuilder;
    protected ToolbarIface toolbarIface = null;

    @Inject
    FirebaseManager firebaseManager;

    /**
     * Passed to LoyaltyApp.sendScreenHit on every onStart.
     */
    abstract String getScreenName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is available here because onCreate follows onAttach.
        validationAlertBuilder = new AlertDialog.Builder(getActivity());
        validationAlertBuilder.setCancelable(false);
        validationAlertBuilder.setTitle(getString(R.string.sorry));
        validationAlertBuilder.setNegativeButton(getString(R.string.try_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
    }

    protected void loadBackground(String target, CroppedImageView view) {
        // No image is loaded when there is no item or its image URL is empty, so the view keeps
        // whatever it already showed.
        AppConfig.MenuItem current = firebaseManager.getAppConfig().getMenu().findWithTarget(target);

        if (null != current && !TextUtils.isEmpty(current.getTargetBackgroundImg())) {
            Context ctx = getContext();
            // The context is checked first so Glide never starts a load for a destroyed or
            // finishing activity.
            if (KauaiBaseFragment.isValidContextForGlide(ctx)) {
                Glide.with(ctx)
                        .load(current.getTargetBackgroundImg())
                        .centerCrop()
                        .into(view);
            }
        }
    }

    /**
     * Returns false for a null context or a destroyed or finishing activity, and true otherwise.
     * Below API 17 only isFinishing is checked, since isDestroyed exists from API 17 on. For
     * example, on API 16 a finishing activity returns false from the else branch, while any
     * non-activity context returns true.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                return !activity.isFinishing();
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so returning to the screen reports another hit.
        LoyaltyApp.sendScreenHit(getScreenName());
    }

    /**
     * Empty hook that subclasses override to react to the side menu opening.
     */
    public void onSideMenuOpened() {
    }


    public void showValidationAlert(String validationMessage) {

        // Uses a fresh local builder so the shared one keeps its settings
        AlertDialog.Builder validationAlertBuilder = new AlertDialog.Builder(getActivity());
        validationAlertBuilder.setCancelable(false);
        validationAlertBuilder.setTitle(getString(R.string.sorry));
        validationAlertBuilder.setNegativeButton(getString(R.string.try_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        validationAlertBuilder.setMessage(validationMessage);

        validationAlert = validationAlertBuilder.create();
        // The window is configured after create and before show so the dialog animation applies.
        validationAlert.getWindow().setWindowAnimations(R.style.DialogAnimation);
        validationAlert.show();
    }

    public void showValidationAlert(String title, String validationMessage) {
        // Title and message are set on the shared builder, so later calls to this overload start
        // from them.
        validationAlertBuilder.setTitle(title);
        validationAlertBuilder.setMessage(validationMessage);

        validationAlert = validationAlertBuilder.create();
        validationAlert.getWindow().setWindowAnimations(R.style.DialogAnimation);
        validationAlert.show();
    }

    public void showValidationAlert(String title, String validationMessage, String negetiveButtonText) {
        validationAlertBuilder.setTitle(title);
        validationAlertBuilder.setMessage(validationMessage);
        // Replaces the shared builder's negative button, so later two-argument alerts show this
        // text too.
        validationAlertBuilder.setNegativeButton(negetiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        validationAlert = validationAlertBuilder.create();
        validationAlert.getWindow().setWindowAnimations(R.style.DialogAnimation);
        validationAlert.show();
    }

    // Container Activity must implement this interface
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        toolbarIface = (ToolbarIface) activity;
    }

    @Override
    public void onDetach() {
        // Cleared here, so setToolbarTitle only works while the fragment is attached.
        toolbarIface = null;
        super.onDetach();
    }

    /**
     * With a matching item, the header text and colour come from the config; otherwise the
     * defaultId string is used and the colour is left as it was.
     */
    protected void setToolbarTitle(String target, int defaultId) {
        AppConfig.MenuItem current = firebaseManager.getAppConfig().getMenu().findWithTarget(target);

        if (current != null) {
            toolbarIface.setTitle(current.getHeader());
            toolbarIface.setTitleColor(current.getHeaderTextColor());
        }
        else {
            toolbarIface.setTitle(defaultId);
        }
    }

    /**
     * Returns an empty string when no item matches the target.
     */
    protected String getHeaderTitleColor(String target) {
        AppConfig.MenuItem current = firebaseManager.getAppConfig().getMenu().findWithTarget(target);

        if (null != current)
            return current.getHeaderTextColor();

        return "";
    }
}
