/*
 * Shows an HTML page fetched from the REST base URL in a WebView, with a heading, background image
 * and cancel button; subclasses choose the page, the titles and the menu target. onCreateView
 * binds the views and sets up the screen, onResume starts the download and listens for config
 * changes, and onPause stops both. A downloaded body, or a bundled error page on failure, goes to
 * loadWebData, which hides the spinner and renders the markup. Keeping the request in loadingSubs
 * allows at most one download at a time.
 */
package za.co.cyvivik.loyalty.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Constants;
import za.co.cyvivik.loyalty.classes.RxUtils;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.CroppedImageView;

public abstract class HtmlFragment extends KauaiBaseFragment implements FirebaseManager.AppConfigListener {

    @Bind(R.id.webview) WebView webView;
    @Bind(R.id.btn_cancel) Button btn_cancel;
    @Bind(R.id.loading) ProgressBar loading;
    @Bind(R.id.background) CroppedImageView background;
    @Bind(R.id.heading_text) TextView heading;

    @Inject OkHttpClient client;

    private Subscription loadingSubs;
    private HomeActivity homeActivity;
    boolean gotError = false;

    /**
     * Menu target key used to find this screen's config menu item for its title and background.
     */
    protected abstract String getTarget();

    protected abstract int getShortTitle();

    public abstract int getTitle();

    public abstract String getHtmlContentFile();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        Injector.get().inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup vg,
                             Bundle state) {

        View v = inflater.inflate(R.layout.layout_html, vg, false);
        // Binding must come first; heading, webView and the other views stay null until it runs.
        ButterKnife.bind(this, v);

        heading.setText(getTitle());
        toolbarIface.setTransparentTitleBar();
        // Uses getShortTitle's string resource when the config has no menu item for the target.
        setToolbarTitle(getTarget(), getShortTitle());
        loadBackground(getTarget(), background);

        // The spinner stays up until loadWebData runs, which only follows a request started from
        // onResume.
        loading.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homeActivity is only set between onAttach and onDetach.
                homeActivity.doAction("loyaltyList");
            }
        });


        return v;
    }

    private void loadWebError() {
        gotError = true;
        loadWebData(CommonFunction.assetAsString("html_load_error.html"));
    }

    private void loadPage() {

        // The file name is appended directly, so a subclass returning "terms.html" fetches
        // REST_BASE_URL followed by "terms.html", with no separator added.
        String url = Constants.REST_BASE_URL + getHtmlContentFile();
        Request req = new Request.Builder().url(url).build();

        // Cancelling the earlier request keeps an older response from replacing a newer one.
        if(null != loadingSubs)
            loadingSubs.unsubscribe();

        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because the WebView and ProgressBar may only be touched there.
        loadingSubs = RxUtils.request(client, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request stream shows the bundled error page instead
                        // of the content.
                        loadWebError();
                    }

                    @Override
                    public void onNext(String body) {
                        loadWebData(body);
                    }
                });
    }

    private void loadWebData(String data) {
        loading.setVisibility(View.INVISIBLE);

        // A null base URL and history URL are passed, and the data is rendered as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so config updates arrive only while resumed.
        firebaseManager.addAppConfigListener(this);

        // The page is downloaded again on every resume.
        loadPage();
    }

    @Override
    public void onPause() {
        firebaseManager.removeAppConfigListener(this);

        // Unsubscribing keeps a late response from reaching the views after pause; nulling leaves
        // loadPage nothing to cancel.
        if(null != loadingSubs) {
            loadingSubs.unsubscribe();
            loadingSubs = null;
        }

        super.onPause();
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        // Reapplies the title and background so a config change shows without recreating the view.
        setToolbarTitle(getTarget(), getShortTitle());
        loadBackground(getTarget(), background);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach() {
        homeActivity = null;
        super.onDetach();
    }
}
