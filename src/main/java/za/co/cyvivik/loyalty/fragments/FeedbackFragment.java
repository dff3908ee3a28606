/*
 * Feedback screen: the user types a message and either sends it to the server with the stored auth
 * token or cancels back to the loyalty list. Sending disables the button, shows a progress dialog
 * and enqueues a Retrofit call. The callback then shows an error alert or the server's success
 * alert, and the text is cleared only on success. Replies that arrive once the fragment is no
 * longer added are ignored. While resumed, the fragment listens for app-config changes and redoes
 * its title and background.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.CroppedImageView;

public class FeedbackFragment extends KauaiBaseFragment implements FirebaseManager.AppConfigListener {

    @Bind(R.id.btn_send_feedback)
    Button sendButton;
    @Bind(R.id.btn_cancel)
    Button cancelButton;
    @Bind(R.id.feedbackText)
    TextView feedbackText;
    @Bind(R.id.mainContent)
    View mainContent;
    @Bind(R.id.background)
    CroppedImageView background;
    @Inject
    RestApi restApi;
    @Inject
    Pref preferences;
    /**
     * Set each time a send starts; dismissed by the callback or in onDestroyView.
     */
    private ProgressDialog progress;
    private HomeActivity homeActivity;

    @Override
    String getScreenName() {
        return "Feedback";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView or any click can use restApi or
        // preferences.
        Injector.get().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_feedback, container, false);
        ButterKnife.bind(this, view);

        toolbarIface.setTransparentTitleBar();
        setToolbarTitle("feedback", R.string.feedback_header);
        loadBackground("feedback", background);

        mainContent.setOnClickListener(v -> CommonFunction.hideSoftKeyboard(getActivity()));

        sendButton.setOnClickListener(v -> {
            // Disabled first so a second tap cannot start a second request. Every path turns it
            // back on, except a forced logout or a reply that arrives after the fragment is gone.
            sendButton.setEnabled(false);
            sendFeedback();
        });

        cancelButton.setOnClickListener(v -> {
            feedbackText.setText("");
            CommonFunction.hideSoftKeyboard(getActivity());
            // Cancel discards the draft and asks the home activity to switch to the loyalty list.
            homeActivity.doAction("loyaltyList");
        });

        return view;
    }

    private void sendFeedback() {
        String message = feedbackText.getText().toString();
        // The field keeps the message until the server has taken it.

        if (message.length() == 0) {
            // Only a zero-length message is stopped here; whitespace-only text is sent.
            showValidationAlert(getResources().getString(R.string.no_feedback_message_title),
                    getResources().getString(R.string.no_feedback_message_detail));
            sendButton.setEnabled(true);
            return;
        }

        // show progress dialog
        progress = ProgressDialog.show(getActivity(),
                getString(R.string.progress_dialog_title),
                getString(R.string.feedback_dialog_body));

        // By default on Android, Retrofit delivers enqueue callbacks on the main thread, which is
        // why they touch views directly.
        Call<ApiResponse> call = restApi.feedback(preferences.getAuthToken(), message);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A reply that comes after the user has left the screen is dropped.
                if (!isAdded())
                    return;
                // stop and remove progress dialog
                progress.dismiss();
                // Checked before re-enabling the button. In that case logout takes over the
                // screen.
                if (CommonFunction.shouldForceLogout(response)){
                    homeActivity.logout();
                    return;
                }

                sendButton.setEnabled(true);

                ApiResponse apiResponse = response.body();
                // Retrofit gives a null body for, among other cases, a non-2xx response, so those
                // end with the generic error alert.
                if (apiResponse == null) {
                    showValidationAlert(getString(R.string.feedback_error_title),
                            getString(R.string.feedback_error_body));
                    return;
                }

                if (apiResponse.isError()) {
                    showValidationAlert(getString(R.string.feedback_error_title),
                            getString(R.string.feedback_error_body));
                    return;
                }

                // success
                feedbackText.setText("");
                // Title and detail come from the server's message. The dialog can only be closed
                // with OK.
                new AlertDialog.Builder(getActivity())
                        .setTitle(apiResponse.getMessage().getTitle())
                        .setMessage(apiResponse.getMessage().getDetail())
                        .setCancelable(false)
                        .setNegativeButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network and conversion failures land here, and the text is kept for a retry.
                if (!isAdded())
                    return;
                sendButton.setEnabled(true);
                // stop and remove progress dialog
                progress.dismiss();
                showValidationAlert(getString(R.string.feedback_error_title),
                        getString(R.string.feedback_error_body));
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a HomeActivity; homeActivity is used by
        // cancel and forced logout.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this is dropped, so the progress dialog goes with the view.
        if (progress != null)
            progress.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed; onPause removes it.
        firebaseManager.addAppConfigListener(this);
    }

    @Override
    public void onPause() {
        firebaseManager.removeAppConfigListener(this);
        super.onPause();
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        // Repeats the title and background setup done in onCreateView.
        setToolbarTitle("feedback", R.string.feedback_header);
        loadBackground("feedback", background);
    }
}
