/*
 * Shows a web page inside the home screen after first checking it with an authenticated HTTP
 * request. loadContent sends the URL with brand and auth-token headers through OkHttp. A response
 * makes the web view visible and loads the same URL with the same headers; an error either logs
 * the user out or shows a bundled error page. The toolbar title and background are looked up under
 * "contentModule:" plus the URL and refreshed whenever the app config changes. onPause clears the
 * pending request, and onResume issues it again while the web view is still hidden.
 */
package za.co.cyvivik.loyalty.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Constants;
import za.co.cyvivik.loyalty.classes.RxUtils;
import za.co.cyvivik.loyalty.classes.SwarmWebClient;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.CroppedImageView;

public class ContentModuleFragment extends KauaiBaseFragment implements FirebaseManager.AppConfigListener {


    /**
     * The argument key under which newInstance stores the page URL.
     */
    private static String URL_KEY = "URL_KEY";
    @Inject
    OkHttpClient client;

    /**
     * Set in onAttach and cleared in onDetach. It is used only to log out on an authentication
     * error.
     */
    private HomeActivity homeActivity;
    private String url;

    @Bind(R.id.webview)
    WebView webView;

    @Bind(R.id.loading)
    ProgressBar loading;

    @Bind(R.id.background)
    CroppedImageView background;

    /**
     * Holds the in-flight page request. onResume checks whether it is empty to tell whether a
     * request is still pending.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
        url = getArguments().getString(URL_KEY);
        // A missing URL becomes the empty string, so the lookup keys below are built from ""
        // rather than "null".
        if (url == null)
            url = "";
    }

    @Override
    String getScreenName() {
        return "ContentModule";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_module, container, false);
        ButterKnife.bind(this, view);
        toolbarIface.setTransparentTitleBar();
        setToolbarTitle("contentModule:" + url, R.string.content_module);
        // The same "contentModule:" + url key is used for both lookups, here and in
        // onAppConfigChanged.
        loadBackground("contentModule:" + url, background);


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Kept invisible until the request answers; onResume reads this to decide whether to
        // request again.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new SwarmWebClient(getContext()));
        loadContent(url);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseManager.addAppConfigListener(this);
        // A request that a pause cancelled before it answered is made again.
        if (webView.getVisibility() == View.INVISIBLE && !compositeSubscription.hasSubscriptions())
            loadContent(url);
    }

    @Override
    public void onPause() {
        // clear() cancels the pending request but, unlike unsubscribe(), leaves the composite
        // usable for later adds; onResume then requests the page again if it had not answered.
        compositeSubscription.clear();
        firebaseManager.removeAppConfigListener(this);
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to HomeActivity; any other host throws ClassCastException
        // here.
        this.homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        setToolbarTitle("contentModule:" + url, R.string.content_module);
        loadBackground("contentModule:" + url, background);
    }

    private void loadContent(final String url) {


        // The brand value is fixed, while the token is read from preferences on each load, so a
        // refreshed token is used on the next load.
        Headers headers = new Headers.Builder()
                .add(Constants.X_AUTH_BRAND, "bootlegger")
                .add(Constants.X_AUTH_TOKEN, Injector.get().getPref().getAuthToken())
                .build();
        // WebView.loadUrl takes a plain map, so the same headers are copied into one for the
        // second load. Each name is added once, so get returns its single value.
        final Map<String, String> headerMap = new HashMap<>();
        for (String k : headers.names()) {
            headerMap.put(k, headers.get(k));
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .build();

        // Installed on each load. The loader is hidden once progress passes 80, and this code
        // never shows it again.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress > 80 && loading.getVisibility() == View.VISIBLE) {
                    loading.setVisibility(View.GONE);
                }
            }
        });

        // The content is requested first so that auth errors can be handled before the page is shown
        Subscription sub = RxUtils.request(client, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String body) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url, headerMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // shouldForceLogout decides from the error whether the session has ended.
                        // Any other error shows the bundled error page instead of a blank view.
                        if (CommonFunction.shouldForceLogout(e))
                            homeActivity.logout();
                        else {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadData(CommonFunction.assetAsString("html_load_error_content_module.html"), "text/html", "utf-8");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // Added so that onPause can cancel it.
        compositeSubscription.add(sub);
    }

    @Override
    public void onDetach() {
        this.homeActivity = null;
        super.onDetach();
    }

    /**
     * The URL is passed in the arguments, so it survives the fragment being recreated.
     */
    public static Fragment newInstance(String url) {
        ContentModuleFragment fragment = new ContentModuleFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }
}
