/*
 * Shows terms and conditions HTML in a web view inside a non-cancelable dialog and records whether
 * the user agrees. newInstance puts the HTML, the terms version and a flag in the arguments;
 * onCreate injects dependencies, and onCreateView binds views, configures the web view and loads
 * the HTML. A page error swaps in a bundled error page and leaves the agree button without a
 * listener. Agreeing or declining writes the choice to the preferences, dismisses the dialog and
 * reports to the host activity through Callback.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import za.co.cyvivik.loyalty.LoyaltyApp;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.api.TermsVersion;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;

public class TermsPopupDialog extends DialogFragment {

    public static final String TAG = TermsPopupDialog.class.getSimpleName();

    static final String EXTRA_TERMS_HTML = "EXTRA_TERMS_HTML";
    static final String EXTRA_TERMS_VERSION = "EXTRA_TERMS_VERSION";

    /**
     * When true, the dialog shows the plain terms heading, keeps the cancel button and skips the
     * server update on accept; when false, it shows the updated-terms heading, hides cancel and
     * its separator, and posts the accepted version.
     */
    static final String EXTRA_ACCEPT_DOESNT_POST = "EXTRA_ACCEPT_DOESNT_POST";


    @Inject
    Pref pref;
    @Inject
    RestApi restApi;

    @Bind(R.id.html_loader)
    ProgressBar htmlLoader;

    @Bind(R.id.terms_webview)
    WebView webview;
    @Bind(R.id.btn_tc_cancel)
    Button cancelButton;

    @Bind(R.id.btn_tc_agree)
    Button agreeButton;
    @Bind(R.id.terms_heading)
    TextView termsHeadingTextView;


    @Bind(R.id.buttonsSeparator)
    View buttonsSeparator;

    Callback callback = null;

    public interface Callback {
        void onAgreed();

        void onDeclined();
    }


    /**
     * Set by loadWebError and never reset, so after one failed load the agree button stays without
     * a listener for the life of this instance.
     */
    private boolean gotWebError = false;

    /**
     * -1 means no version is known; accepting then stores only the agree flag, with no version and
     * no server call.
     */
    private long tcVersion = -1;

    public static TermsPopupDialog newInstance(String termsHtml, long termsVersion, boolean acceptDoesntPost) {
        Bundle b = new Bundle();
        b.putString(EXTRA_TERMS_HTML, termsHtml);
        b.putLong(EXTRA_TERMS_VERSION, termsVersion);
        b.putBoolean(EXTRA_ACCEPT_DOESNT_POST, acceptDoesntPost);

        TermsPopupDialog t = new TermsPopupDialog();
        t.setArguments(b);
        return t;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
        pref.dump();
        // Sent only on a fresh creation, so recreating the fragment from saved state does not send
        // the screen hit again.
        if (savedInstanceState == null) {
            LoyaltyApp.sendScreenHit("Signup Terms and Conditions");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_terms_and_conditions, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        loadFromArgs(getArguments());
        // Example: newInstance(html, 3, false) gives the updated heading with cancel hidden, so
        // agreeing is the only choice; with true, both buttons are shown.
        if (getArguments().getBoolean(EXTRA_ACCEPT_DOESNT_POST , false)) {
            termsHeadingTextView.setText(R.string.txt_heading_terms);
        }
        else {
            termsHeadingTextView.setText(R.string.txt_heading_terms_updated);
            cancelButton.setVisibility(View.GONE);
            buttonsSeparator.setVisibility(View.GONE);
        }

        return v;
    }


    private void loadFromArgs(Bundle arguments) {
        htmlLoader.setVisibility(View.GONE);
        tcVersion = arguments.getLong(EXTRA_TERMS_VERSION);
        loadWebData(arguments.getString(EXTRA_TERMS_HTML));
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The web view is revealed after any load without an error, and after an error
                // only when the finished URL starts with this inline data prefix; otherwise its
                // visibility is left unchanged.
                if (!gotWebError || url.startsWith("data:text/html,<html>")) {
                    view.setVisibility(View.VISIBLE);
                    htmlLoader.setVisibility(View.GONE);
                }


                // The agree button gets its listener only once a page finishes without an error;
                // until then, and after any error, tapping it does nothing.
                if (!gotWebError) {
                    agreeButton.setOnClickListener(acceptListener);
                } else {
                    agreeButton.setOnClickListener(null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // just load the error htmp
                loadWebError();
            }
        });


        cancelButton.setOnClickListener(cancelListener);


    }

    private void loadWebData(final String data) {
        // Loading is posted to the UI thread through the activity, which must be non-null when
        // this is called.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        });
    }

    private void loadWebError() {
        gotWebError = true;
        // The flag is set before loading so that onPageFinished for the error page sees it and
        // withholds the agree listener.
        loadWebData(CommonFunction.assetAsString("html_load_error.html"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callback; any other activity makes this cast throw
        // ClassCastException.
        callback = (Callback) activity;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Worked through: with version 3 and the flag false, this stores agree true and version 3,
     * queues an update carrying the stored auth token and TermsVersion(3), then dismisses and
     * calls onAgreed without waiting for the reply.
     */
    final View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pref.setAgreeTc(true);
            if (tcVersion != -1) {
                pref.setTcVersion(tcVersion);
                if (!getArguments().getBoolean(EXTRA_ACCEPT_DOESNT_POST , false)) {
                    TermsVersion v = new TermsVersion(tcVersion);
                    Injector.get().getRestApi().update_terms_version(pref.getAuthToken(), v).enqueue(new retrofit2.Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // we tried
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {

                        }
                    });
                }
            }
            dismiss();

            callback.onAgreed();
        }
    };

    final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Declining stores agree false and leaves any stored version as it is.
            pref.setAgreeTc(false);
            dismiss();

            callback.onDeclined();
        }
    };


}
