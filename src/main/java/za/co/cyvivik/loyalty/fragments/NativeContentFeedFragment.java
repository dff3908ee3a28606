/*
 * Shows a feed of published content items fetched from a Firebase-backed REST API, one card per
 * item, sorted by descending order value. newInstance stores an optional url in the arguments, and
 * onCreate reads it back. A non-empty url both selects the url-specific fetch and suffixes the
 * config key used for the toolbar title and background. Each onResume registers for app config
 * changes and starts a fresh load, and onPause unregisters and cancels it. Items pass from an io
 * thread through the filter to the main thread, where the adapter inserts each one and re-sorts; a
 * failure either shows a bundled HTML error page or forces logout.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.api.DynamicContent;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.CroppedImageView;
import za.co.cyvivik.loyalty.views.SpaceItemDecoration;

public class NativeContentFeedFragment extends KauaiBaseFragment implements FirebaseManager.AppConfigListener {
    /**
     * Argument key under which newInstance stores the url and onCreate reads it back.
     */
    private static String URL_KEY = "URL_KEY";

    @Inject FirebaseRestApi firebaseRestApi;
    private HomeActivity homeActivity;

    @Bind(R.id.earn_button) View earnButton;
    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.webView) WebView webView;
    @Bind(R.id.loading) ProgressBar loading;
    @Bind(R.id.background) CroppedImageView background;

    /**
     * Holds the fetch started by each loadContent; onPause clears it, which unsubscribes the fetch
     * but leaves the container usable for the next onResume.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private DynamicContentAdapter adapter;

    /**
     * Never null after onCreate: an empty value means the general feed, and any other value
     * selects a specific feed and names its config key.
     */
    private String url = "";

    @Override
    String getScreenName() {
        return "NativeContentFeed";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.get().inject(this);

        // The arguments are set only by newInstance; a bundle without the key yields null, which
        // is replaced by an empty string so later isEmpty checks and string joins see a plain
        // value.
        url = getArguments().getString(URL_KEY);
        if (url == null) {
            url = "";
        }

        // Created once per fragment, so its list outlives view recreation; loadContent empties it
        // before each fetch.
        adapter = new DynamicContentAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_content_feed, container, false);
        ButterKnife.bind(this, view);

        toolbarIface.setSemiTransparentTitleBar();
        // Builds the config key: url "promo" gives "nativeContentFeed:promo", and an empty url
        // gives just "nativeContentFeed"; onAppConfigChanged rebuilds the same key.
        String config = "nativeContentFeed";
        if (!TextUtils.isEmpty(url)) {
            config = config + ":" + url;
        }
        setToolbarTitle(config, R.string.native_content_feed_header);
        loadBackground(config, background);

        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEarnButtonClicked();
            }
        });


        // Spacing comes from a dimension resource, and the linear manager stacks the cards
        // vertically.
        list.addItemDecoration(new SpaceItemDecoration(getContext(), R.dimen.native_content_feed_item_spacer));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // The spinner stays up until the load completes or fails; onNext does not hide it.
        loading.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so config changes reach the fragment only while
        // it is resumed.
        firebaseManager.addAppConfigListener(this);

        // Runs on every resume, so returning to the screen always refetches.
        loadContent();
    }

    private Observable<List<DynamicContent>> getDynamicContentObservable() {
        // The token is read at each load, so a refreshed token is used by the next fetch.
        String token = Injector.get().getPref().getFirebaseToken();

        // A non-empty url selects the two-argument call; otherwise the token-only call is made.
        return !TextUtils.isEmpty(url) ? firebaseRestApi.getDynamicContent(url, token) :
                firebaseRestApi.getDynamicContent(token);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a HomeActivity; the reference is used only
        // for the forced logout in onError.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so the fragment holds no activity reference once detached.
        homeActivity = null;
        super.onDetach();
    }

    /**
     * Flattens the fetched list into single items and drops unpublished ones. Each remaining item
     * is handed to the adapter on the main thread, in place of the items of an earlier load. The
     * subscription is kept so onPause can cancel it.
     */
    private void loadContent() {
        adapter.dynamicContents.clear();
        adapter.notifyDataSetChanged();
        // subscribeOn moves the API call and the flatMap and filter steps to an io thread;
        // observeOn runs every subscriber callback, which touches views, on the main thread.
        Subscription sub = getDynamicContentObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<DynamicContent>, Observable<DynamicContent>>() {
                    @Override
                    public Observable<DynamicContent> call(List<DynamicContent> dynamicContents) {
                        // Turns one list emission into one emission per item, so each card is
                        // added as soon as it passes the filter.
                        return Observable.from(dynamicContents);
                    }
                })
                .filter(new Func1<DynamicContent, Boolean>() {
                    @Override
                    public Boolean call(DynamicContent dynamicContent) {
                        // Items that report themselves unpublished are dropped here and never
                        // reach the adapter.
                        return dynamicContent.isPublished();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DynamicContent>() {
                    @Override
                    public void onCompleted() {
                        // If every item was filtered out, the list stays empty and no error page
                        // is shown.
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that calls for logout skips the error page; the spinner is left
                        // as it is while the activity logs out.
                        if(CommonFunction.shouldForceLogout(e)) {
                            homeActivity.logout();
                        } else {
                            loading.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            // The error page is read from a bundled asset and loaded as an HTML
                            // string in place of the hidden list.
                            webView.loadData(CommonFunction.assetAsString("html_load_error.html"), "text/html", "utf-8");
                        }
                    }

                    @Override
                    public void onNext(DynamicContent dynamicContent) {
                        // Hides any error page left over from an earlier failed load, and shows the
                        // list that it hid.
                        webView.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        // The adapter re-sorts after every insert, so a full refresh is used
                        // because any row's position may have shifted.
                        adapter.addDynamicContent(dynamicContent);
                        adapter.notifyDataSetChanged();
                    }
                });
        compositeSubscription.add(sub);
    }

    @Override
    public void onPause() {
        firebaseManager.removeAppConfigListener(this);
        // clear unsubscribes any running load, so no callback touches the views after pause.
        compositeSubscription.clear();
        super.onPause();
    }

    private void onEarnButtonClicked() {
        CommonFunction.showEarnCodeOrPaymentOptions(getActivity(), null);
    }

    /**
     * Puts the url, possibly null, into the arguments so it survives fragment recreation; onCreate
     * turns null into an empty string.
     */
    public static Fragment newInstance(String url) {
        Fragment fragment = new NativeContentFeedFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        String config = "nativeContentFeed";
        if (!TextUtils.isEmpty(url)) {
            config = config + ":" + url;
        }
        setToolbarTitle(config, R.string.native_content_feed_header);
        loadBackground(config, background);
    }

    /**
     * Keeps items in descending order value; its list is filled only through addDynamicContent and
     * is emptied by the fragment directly.
     */
    public static class DynamicContentAdapter extends RecyclerView.Adapter<DynamicContentViewHolder> {

        List<DynamicContent> dynamicContents = new ArrayList<>();

        DynamicContentAdapter() {
            // Passes the adapter to the same injector as the fragment.
            Injector.get().inject(this);
        }

        @Override
        public DynamicContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new DynamicContentViewHolder(layoutInflater.inflate(R.layout.view_dynamic_content, parent, false));
        }

        @Override
        public void onBindViewHolder(final DynamicContentViewHolder holder, int position) {
            // Each section below is set visible or gone on every bind, because a recycled holder
            // keeps the state of the item it showed before.
            final DynamicContent dynamicContent = dynamicContents.get(position);

            String imageUrl = dynamicContent.getImage();
            if(TextUtils.isEmpty(imageUrl)) {
                holder.imageSection.setVisibility(View.GONE);
            } else {
                holder.imageSection.setVisibility(View.VISIBLE);
                // fitCenter scales the whole image to fit inside the view without cropping.
                Glide.with(holder.image.getContext()).load(imageUrl).fitCenter().into(holder.image);

                if (!TextUtils.isEmpty(dynamicContent.getImageTargetURL())) {
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the target link in whatever app handles it; the new-task flag
                            // lets it start from a non-activity context, and if no app handles it
                            // the tap does nothing.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dynamicContent.getImageTargetURL()));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holder.image.getContext().startActivity(i);
                            }catch (ActivityNotFoundException ex) {

                            }
                        }
                    });
                } else {
                    // Removes a listener left by a previous item, so an image without a target is
                    // not clickable.
                    holder.image.setOnClickListener(null);
                }
            }


            String title = dynamicContent.getHeaderText();
            // Without a title the whole header is hidden, including the icon and the date.
            if (TextUtils.isEmpty(title)) {
                holder.headerContainer.setVisibility(View.GONE);
            } else {
                holder.headerContainer.setVisibility(View.VISIBLE);
                holder.headerTitle.setText(title);
                if(!TextUtils.isEmpty(dynamicContent.getIcon())) {
                    holder.headerIcon.setVisibility(View.VISIBLE);
                    Glide.with(holder.headerIcon.getContext()).load(dynamicContent.getIcon()).into(holder.headerIcon);
                } else {
                    holder.headerIcon.setVisibility(View.GONE);
                }

                Calendar cal = Calendar.getInstance();
                // The date is in seconds and is scaled to milliseconds, so 90 becomes 90,000 ms;
                // multiplying by 1000L makes the product a long.
                cal.setTimeInMillis(dynamicContent.getDate() * 1000L);
                // Formats the date as day, short month name, year and 24-hour time in the device
                // locale and time zone.
                holder.headerDesc.setText(new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).format(cal.getTime()));
            }

            String content = dynamicContent.getContentText();
            if (TextUtils.isEmpty(content)) {
                holder.contentSection.setVisibility(View.GONE);
            } else {
                holder.contentSection.setVisibility(View.VISIBLE);
                // The content is HTML, and the LinkMovementMethod set below makes its links
                // tappable.
                holder.content.setText(Html.fromHtml(content));
                // A recycled holder may still be expanded from another item.
                holder.content.setMaxLines(holder.content.getContext().getResources().getInteger(R.integer.dynamic_content_max_lines));

                holder.content.setLinksClickable(true);
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());

                // The line count is known only after layout, so it is read 100 ms later; more than
                // 4 lines shows see more, and see less is reset to hidden.
                holder.content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int cnt = holder.content.getLineCount();
                        holder.seeMore.setVisibility(cnt > 4 ? View.VISIBLE : View.GONE);
                        holder.seeLess.setVisibility(View.GONE);
                    }
                }, 100);

                holder.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands the text fully by lifting the line limit; see less restores the
                        // limit from the resource.
                        holder.content.setMaxLines(Integer.MAX_VALUE);
                        holder.seeMore.setVisibility(View.GONE);
                        holder.seeLess.setVisibility(View.VISIBLE);
                    }
                });

                holder.seeLess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.content.setMaxLines(holder.content.getContext().getResources().getInteger(R.integer.dynamic_content_max_lines));
                        holder.seeMore.setVisibility(View.VISIBLE);
                        holder.seeLess.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dynamicContents.size();
        }

        void addDynamicContent(DynamicContent dynamicContent) {
            dynamicContents.add(dynamicContent);
            // Sorts on every insert, descending by order: for orders 1 and 3, compare gives
            // (1-3)*-1 = 2, so the item with order 3 comes first.
            Collections.sort(dynamicContents, new Comparator<DynamicContent>() {
                @Override
                public int compare(DynamicContent lhs, DynamicContent rhs) {
                    return (lhs.getOrder() - rhs.getOrder()) * -1;
                }
            });
        }
    }

    /**
     * Binds its fields once in the constructor, so each recycled item view keeps the same
     * references.
     */
    public static class DynamicContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image) ImageView image;
        @Bind(R.id.header_icon) ImageView headerIcon;
        @Bind(R.id.header_title) TextView headerTitle;
        @Bind(R.id.header_desc) TextView headerDesc;
        @Bind(R.id.content) TextView content;

        @Bind(R.id.header_container) ViewGroup headerContainer;
        @Bind(R.id.image_section) ViewGroup imageSection;
        @Bind(R.id.content_section) ViewGroup contentSection;

        @Bind(R.id.see_more) TextView seeMore;
        @Bind(R.id.see_less) TextView seeLess;

        DynamicContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
