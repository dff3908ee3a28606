/*
 * Opens content screens from a synced home and checks what each one shows: the native feed's order
 * and reload, a content page loaded with the auth header, the stores and terms web pages with
 * their error page, the map store locator, and sending feedback. open waits until the content area
 * holds a different fragment before casting. stub().down(code) puts the stub into a failing state
 * with that status, and every test that sets it calls down(0) in finally.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.raltarel.mapplugin.fragment.StoreFragment;
import com.raltarel.mapplugin.model.PlaceModel;
import com.raltarel.mapplugin.util.AppConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.LoginActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.api.DynamicContent;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentScreensTest extends AppTestBase {

    private HomeActivity home(String msisdn) throws Exception {
        signIn(msisdn);
        screens.launch(SplashActivity.class);
        return screens.await(HomeActivity.class, 15000);
    }

    /**
     * Compares by identity with the fragment there before the action, so reopening the same screen
     * type still waits for the new instance; a different type opening gives a ClassCastException.
     */
    private static <T extends Fragment> T open(HomeActivity home, String action, Class<T> cls) {
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.content_area);
        home.doAction(action);
        Screens.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_area) != before, 5000);
        return cls.cast(home.getSupportFragmentManager().findFragmentById(R.id.content_area));
    }

    /** The HTML the WebView was given as a page (not as a data URL), once it was given some. */
    private static String shown(WebView web) {
        // Waits up to 10000 ms because the page HTML arrives only after a fetch.
        Screens.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Reads ids from the adapter's dynamicContents, so the list reflects the data set and not just
     * the rows laid out.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (DynamicContent item : ((NativeContentFeedFragment.DynamicContentAdapter) list.getAdapter()).dynamicContents) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void feedListsPublishedItemsHighestOrderFirstOnceAfterResumeAndFailedReadShowsErrorPage() throws Exception {
        HomeActivity home = home("27720000901");
        NativeContentFeedFragment feed = open(home, "nativeContentFeed", NativeContentFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.list);
        // The loading view going GONE marks the end of the load; welcome before berry is the
        // highest order first.
        Screens.until(() -> feed.getView().findViewById(R.id.loading).getVisibility() == View.GONE, 10000);
        assertEquals(Arrays.asList("welcome", "berry"), ids(list));
        assertTrue(Screens.texts(list).contains("Welcome to Demo Brand"));

        // Leaving the app and coming back loads the feed again, in place of what it showed.
        screens.controller().pause().stop().restart().start().resume();
        screens.follow(1500);
        // Still two ids after the reload, not four.
        assertEquals(Arrays.asList("welcome", "berry"), ids(list));

        stub().down(503);
        View failed;
        try {
            // With the stub failing at 503, a new feed shows its error page in the WebView through
            // loadData.
            failed = open(home, "nativeContentFeed", NativeContentFeedFragment.class).getView();
            WebView web = failed.findViewById(R.id.webView);
            Screens.until(() -> shadowOf(web).getLastLoadData() != null, 10000);
            assertTrue(shadowOf(web).getLastLoadData().data.contains("could not load this page"));
            assertTrue(web.isShown());
        } finally {
            stub().down(0);
        }
        // A later resume that loads hides the error page and shows the list again.
        screens.controller().pause().resume();
        // failed keeps the view of that failed feed, so its list and WebView are checked directly.
        Screens.until(() -> failed.findViewById(R.id.list).isShown(), 5000);
        assertFalse(failed.findViewById(R.id.webView).isShown());
    }

    @Test
    public void contentModuleShowsPageFetchedWithAuthHeadersAnd401LogsOut() throws Exception {
        HomeActivity home = home("27720000902");
        String url = "http://127.0.0.1/v2/brand/content";
        // The member leaves before the page's request has answered, then comes back.
        home.doAction("contentModule:" + url);
        // Committing now lets the fragment start its request before the pause.
        home.getSupportFragmentManager().executePendingTransactions();
        screens.controller().pause().resume();
        WebView web = home.findViewById(R.id.webview);
        Screens.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 10000);
        assertTrue(web.isShown());
        // The page request carries the stored auth token in the X-Auth-Token header.
        assertEquals(Injector.get().getPref().getAuthToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-Auth-Token"));

        // The stub answers 401 for this token, which signs the member out to login.
        Injector.get().getPref().setAuthToken("ended-session");
        home.doAction("contentModule:" + url);
        screens.await(LoginActivity.class, 15000);
        assertFalse(CommonFunction.isLoggedIn());
    }

    @Test
    public void storesPageFromStubAndErrorPageWhenItFails() throws Exception {
        HomeActivity home = home("27720000903");
        // With the enhanced locator off, stores opens the web StoresFragment and not the map
        // plugin's StoreFragment. The test waits until the manager sees the change, and finally
        // sets it back to true, which the locator test needs.
        stub().tree().set("appConfig/enhanced_store_locator", new JsonPrimitive(false));
        try {
            Screens.until(() -> !Injector.get().getFirebaseManager().getAppConfig().isEnhancedStoreLocator(), 5000);
            StoresFragment stores = open(home, "stores", StoresFragment.class);
            assertTrue(shown(stores.getView().findViewById(R.id.webview)).contains("12 Garden Road, Centre Town"));

            stub().down(500);
            TermsFragment terms = open(home, "tsCs", TermsFragment.class);
            // With the stub failing at 500, terms shows the error page in its WebView.
            assertTrue(shown(terms.getView().findViewById(R.id.webview)).contains("could not load this page"));
        } finally {
            stub().down(0);
            stub().tree().set("appConfig/enhanced_store_locator", new JsonPrimitive(true));
        }
    }

    @Test
    public void storeLocatorListsTheTreesLocations() throws Exception {
        HomeActivity home = home("27720000904");
        StoreFragment locator = open(home, "stores", StoreFragment.class);
        ListView list = locator.getView().findViewById(R.id.store_list);
        // All three stores must be both in the adapter and laid out as children.
        Screens.until(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3, 10000);
        List<String> names = new ArrayList<>();
        // The plugin holds the parsed places in a static field on AppConfigManager.
        for (PlaceModel place : AppConfigManager.mAppConfigFields.getPlacesListModel()) {
            names.add(place.getName() + " " + place.getLatitude());
        }
        assertTrue(names.toString(), names.contains("Demo Brand Harbour -33.9036"));
        assertTrue(Screens.texts(list).contains("Station Square, North End"));
        ImageView pin = list.getChildAt(0).findViewById(R.id.store_pin);
        assertEquals(R.drawable.map_pin, shadowOf(pin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedbackIsSentAndEmptyTextShowsNotice() throws Exception {
        HomeActivity home = home("27720000905");
        String account = Injector.get().getPref().getAccountNumber();
        FeedbackFragment feedback = open(home, "talk", FeedbackFragment.class);
        View send = feedback.getView().findViewById(R.id.btn_send_feedback);

        // An empty message is refused with a notice alert.
        send.performClick();
        Screens.idle();
        assertEquals(home.getString(R.string.no_feedback_message_detail), alertMessage());

        ((EditText) feedback.getView().findViewById(R.id.feedbackText)).setText("The berry blast is great");
        send.performClick();
        // Waits for both the write at index 0 and the re-enabled button, so the request has
        // finished before the confirmation is read.
        Screens.until(() -> stub().tree().get("feedback/" + account + "/0/message") != null && send.isEnabled(), 10000);
        assertEquals("The berry blast is great", stub().tree().get("feedback/" + account + "/0/message").getAsString());
        assertTrue(alertMessage().contains("The berry blast is great"));

        // Leaving before the reply drops the reply and closes its progress dialog.
        ((EditText) feedback.getView().findViewById(R.id.feedbackText)).setText("Second thought");
        // Switching to the loyalty list right after sending leaves the feedback screen while its
        // request is still open.
        send.performClick();
        home.doAction("loyaltyList");
        home.getSupportFragmentManager().executePendingTransactions();
        // The message is still written at index 1; after 500 ms more, the progress dialog must no
        // longer be showing.
        Screens.until(() -> stub().tree().get("feedback/" + account + "/1/message") != null, 10000);
        screens.follow(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads the latest alert's message and dismisses it, so a later check cannot see the same
     * alert.
     */
    private static String alertMessage() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.dismiss();
        return message;
    }
}
