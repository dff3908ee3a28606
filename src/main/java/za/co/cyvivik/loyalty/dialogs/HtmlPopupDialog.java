/*
 * Shows a popup whose content is an HTML string inside a full-screen, frameless, non-cancelable
 * dialog with a transparent background. The popup travels as JSON in the fragment arguments:
 * newInstance writes it with the shared Gson instance and onCreate reads it back, after injection
 * has set the Firebase manager. Each resume records the popup as seen, and a page that closes its
 * own window dismisses the dialog and records it as closed. Link clicks never navigate inside the
 * web view: links under the app's URL go to the host activity as actions, and others open in an
 * outside app.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.ActionsHandler;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.users.Popups;

public class HtmlPopupDialog extends DialogFragment {

    private static final String TAG = HtmlPopupDialog.class.getSimpleName();
    private static final String EXTRA_POPUP = TAG + "/EXTRA_POPUP";
    private ActionsHandler actionHandler;

    @Inject
    FirebaseManager firebaseManager;

    @Bind(R.id.webview)
    WebView webview;

    Popups.Popup popup;

    /**
     * Storing the popup as a string in the arguments lets the system rebuild the dialog with the
     * same popup after recreation.
     */
    public static HtmlPopupDialog newInstance(Popups.Popup popup) {

        HtmlPopupDialog f = new HtmlPopupDialog();

        Bundle args = new Bundle();

        args.putString(EXTRA_POPUP, Injector.get().getGson().toJson(popup));

        f.setArguments(args);

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog from the background records another
        // seen event.
        firebaseManager.updatePopupSeenAt(popup);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches do not dismiss the dialog; only a page closing its window
        // does.
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before the dialog is created in onCreateDialog to take effect.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
        Injector.get().inject(this);
        popup = Injector.get().getGson().fromJson(getArguments().getString(EXTRA_POPUP), Popups.Popup.class);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity has to implement ActionsHandler; any other host fails here with a
        // ClassCastException.
        actionHandler = (ActionsHandler) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_webview, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The popup HTML is loaded straight from the string, with no base URL and no history URL.
        webview.loadDataWithBaseURL(null, popup.getHtml(), "text/html", "utf-8", null);

        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // Allowing state loss keeps the dismissal from throwing when the page closes its
                // window after the host has saved its state.
                HtmlPopupDialog.this.dismissAllowingStateLoss();
                firebaseManager.updatePopupClosedAt(popup);
            }
        });

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click stops the web view's default long-press handling, such
                // as text selection.
                return true;
            }
        });


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final String localPart = getLocalPart(url);
                if (!TextUtils.isEmpty(localPart)) {
                    actionHandler.doAction(localPart);
                } else {
                    handleExternalUrl(url);
                }
                // Returning true for every URL keeps the web view on the popup content; links are
                // only acted on by the two branches above.
                return true;
            }
        });
    }

    private void handleExternalUrl(String url) {
        try {
            final Context context = Injector.get().getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag lets the launch work even when the injected context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException exc) {
            // When no app can open the URL, the click is logged and ignored, and the dialog stays
            // open.
            exc.printStackTrace();
        }
    }

    private String getLocalPart(String url) {
        // The app URL string serves as a regular expression to split on. A link made of the app
        // URL plus "rewards" splits into an empty first piece and "rewards", which is returned.
        // Any split into other than two pieces gives null, and the URL is then handled as
        // external.
        String[] parts = url.split(getString(R.string.app_url));
        if (parts.length == 2) {
            return parts[1];
        }
        return null;
    }
}
