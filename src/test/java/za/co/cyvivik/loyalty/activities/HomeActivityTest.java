/*
 * Drives the home screen through Robolectric. Each test signs a member in, starts the splash
 * (optionally with a view intent) and waits for the home activity. It then works on the fragment
 * in the content area, the side menu list and the dialogs shown. Member data is changed by writing
 * JSON into the stub's tree under paths built from the account signIn returned, and Screens.until
 * polls until the screen reflects the change. The account field links openHome to those paths, so
 * openHome must run before any path is built from it.
 */
package za.co.cyvivik.loyalty.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.SidemenuAdapter;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.fragments.*;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.views.PopupDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    /**
     * Account returned by the last signIn; set in openHome and used to build users/<account>/...
     * paths in the stub tree.
     */
    private String account;

    /**
     * Starts at the splash, not at home: home opened before a sync only sends the member back to
     * the splash, as the first test shows. A null link gives a plain launch; otherwise an
     * ACTION_VIEW of the link is used. Waits up to 15000 ms for home.
     */
    private HomeActivity openHome(String msisdn, String link) throws Exception {
        account = signIn(msisdn);
        Intent start = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The explicit class name sends the intent to the splash while keeping any deep-link data
        // on it.
        screens.start(start.setClassName("za.co.cyvivik.loyalty", SplashActivity.class.getName()));
        return screens.await(HomeActivity.class, 15000);
    }

    /**
     * Runs pending main-looper work first, so a fragment transaction started by the last action is
     * committed before the content area is read.
     */
    private static Fragment content(HomeActivity home) {
        Screens.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_area);
    }

    private ActivityController<?> controller() {
        return screens.controller();
    }

    /**
     * Replaces the value at a tree path with parsed JSON; Gson's parseString is lenient, so the
     * unquoted keys and single quotes used below are accepted.
     */
    private void set(String path, String json) {
        stub().tree().set(path, JsonParser.parseString(json));
    }

    /**
     * ShadowDialog keeps every dialog shown so far, dismissed ones included, so this count grows
     * with each new nag; filtering to PopupDialog keeps alerts and other dialogs out of it.
     */
    private static List<Dialog> nags() {
        List<Dialog> nags = new ArrayList<>(ShadowDialog.getShownDialogs());
        nags.removeIf(d -> !(d instanceof PopupDialog));
        return nags;
    }

    @Test
    public void homeBeforeSyncOnlyReturnsToTheSplash() {
        // Built directly, home has had no sync: it must finish, start the splash and never inflate
        // its content area.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertTrue(home.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.findViewById(R.id.content_area));
    }

    @Test
    public void homeOpensWithTheMenuOfTheAppConfig() throws Exception {
        HomeActivity home = openHome("27740000001", null);
        assertTrue(content(home) instanceof LoyaltyFragment);
        ListView list = (ListView) home.findViewById(R.id.listView);
        // The menu stays hidden until the toggle button is clicked.
        assertFalse(list.isShown());
        home.findViewById(R.id.btn_toogle).performClick();
        assertTrue(list.isShown());
        List<String> rows = new ArrayList<>();
        // Position 0 is a header row with an image and the last position holds null, so only rows
        // 1 to count-2 are menu items; 16 titles here means a count of 18.
        for (int i = 1; i < list.getCount() - 1; i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.menuText)).getText().toString());
        }
        assertEquals(Arrays.asList("MY CARDS", "SMOOTHIE CARD", "MY REWARDS", "REWARD CARDS", "NEWS", "STORE LIST",
                "FIND A STORE", "MY PROFILE", "TALK TO US", "TERMS", "TELL A FRIEND", "LOYALTY CARD", "STAMP CARD",
                "VOUCHERS", "FEEDBACK", "T&CS"), rows);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.menu_image).getVisibility());
        assertEquals("MY CARDS", ((AppConfig.MenuItem) list.getItemAtPosition(1)).getTitle().toUpperCase());
        assertNull(list.getItemAtPosition(list.getCount() - 1));

        set("users/" + account + "/appConfig/menu/disabled", "{a: 'cards'}");
        set("users/" + account + "/appConfig/menu/notifications", "{n: {id: 'rewardsList', count: 2}}");
        // Disabling 'cards' drops MY CARDS, so the count goes from 18 to 17 and MY REWARDS moves
        // up to child 2. The notification for rewardsList then shows the badge 2, all without
        // reopening home.
        Screens.until(() -> list.getCount() == 17 && list.getChildAt(2).findViewById(R.id.menu_badge).isShown(), 5000);
        assertEquals(Arrays.asList("MY REWARDS", "2"), Screens.texts(list.getChildAt(2)));
        // Picking a row opens its screen and closes the menu.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(content(home) instanceof RewardsFragment);
        assertFalse(list.isShown());
    }

    @Test
    public void doActionRoutesEachActionName() throws Exception {
        HomeActivity home = openHome("27740000002", null);
        // The action splits at the first colon only, since the URL keeps its own colon. The rest
        // goes to the fragment as an argument: cardData for cards, URL_KEY for contentModule.
        home.doAction("cards:smoothie");
        assertEquals("smoothie", content(home).getArguments().getString("cardData"));
        home.doAction("contentModule:http://host/page");
        assertEquals("http://host/page", content(home).getArguments().getString("URL_KEY"));
        home.doAction("voucher");
        assertTrue(content(home) instanceof RewardsCardFragment);
        home.doAction("talk");
        Fragment shown = content(home);
        assertTrue(shown instanceof FeedbackFragment);
        ListView menu = (ListView) home.findViewById(R.id.listView);
        // sidemenu opens the menu; an unknown action name closes it instead of failing.
        home.doAction("sidemenu");
        assertTrue(menu.isShown());
        home.doAction("nosuchscreen");
        assertFalse(menu.isShown());
        // share leaves the content fragment in place and starts a chooser that wraps a send intent
        // carrying the share message as its text.
        home.doAction("share");
        assertSame(shown, content(home));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.txt_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deepLinksAndTheRewardExtraOpenTheirScreens() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("loyalty://a/feedback"));
        // The manifest routes loyalty: view intents to the splash, not to home.
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        HomeActivity home = openHome("27740000003", "loyalty://a/feedback");
        assertTrue(content(home) instanceof FeedbackFragment);
        // later intents reach the running singleTask Home
        controller().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("loyalty://x/y/tsCs")));
        assertTrue(content(home) instanceof TermsFragment);
        controller().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("loyalty://x/talk")));
        // Neither of these talk intents replaces the terms screen.
        assertTrue(content(home) instanceof TermsFragment);
        controller().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("loyalty:talk")));
        assertTrue(content(home) instanceof TermsFragment);
        // The reward extra opens the rewards screen even though the path names talk.
        controller().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("loyalty://a/talk")).putExtra("reward", true));
        assertTrue(content(home) instanceof RewardsFragment);
    }

    @Test
    public void signedInTermsAndProfileNag() throws Exception {
        HomeActivity first = openHome("27740000004", null);
        // The first open shows exactly one nag, titled as the profile nag.
        assertEquals(1, nags().size());
        assertEquals(first.getString(R.string.profile_nag_title), ((TextView) nags().get(0).findViewById(R.id.txt_title)).getText().toString());
        Screens.until(() -> first.getSupportFragmentManager().findFragmentByTag(TermsPopupDialog.TAG) != null, 5000);
        // Recreating home must not stack a second terms dialog. It also must not register a second
        // SidemenuAdapter on the shared FirebaseManager, whose private userUpdateListeners set is
        // read by reflection to count them.
        controller().recreate();
        HomeActivity home = (HomeActivity) screens.current();
        FragmentManager fm = home.getSupportFragmentManager();
        screens.follow(1000);
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof TermsPopupDialog).count());
        Field menuListeners = FirebaseManager.class.getDeclaredField("userUpdateListeners");
        menuListeners.setAccessible(true);
        assertEquals(1, ((Set<?>) menuListeners.get(Injector.get().getFirebaseManager())).stream().filter(l -> l instanceof SidemenuAdapter).count());
        TermsPopupDialog terms = (TermsPopupDialog) fm.findFragmentByTag(TermsPopupDialog.TAG);
        // For a signed-in member the terms dialog has no cancel button.
        assertEquals(View.GONE, terms.getView().findViewById(R.id.btn_tc_cancel).getVisibility());
        WebView web = (WebView) terms.getView().findViewById(R.id.terms_webview);
        // The page-finished callback is fired by hand so the dialog treats the terms page as
        // loaded before agree is clicked.
        web.getWebViewClient().onPageFinished(web, "about:blank");
        terms.getView().findViewById(R.id.btn_tc_agree).performClick();
        String accepted = "users/" + account + "/termsAcceptedVersion";
        Screens.until(() -> stub().tree().get(accepted) != null, 5000);
        // Agreeing writes the current terms/version into the member's termsAcceptedVersion.
        assertEquals(stub().tree().get("terms/version"), stub().tree().get(accepted));
        // a sign-in result can reach a recreated Home before its resume
        Robolectric.buildActivity(HomeActivity.class).create().start().get().onActivityResult(1, Activity.RESULT_CANCELED, null);

        // count names the visit the pause/resume in each pass makes, from 2 to 5. The nag count
        // stays at one through visits 2 to 4, and visit 5 adds the second nag.
        for (int count = 2; count <= 5; count++) {
            assertEquals(1, nags().size());
            controller().pause().resume();
        }
        assertEquals(2, nags().size());
        // The nag's action button opens the profile screen.
        nags().get(1).findViewById(R.id.actionButton).performClick();
        assertTrue(content(home) instanceof ProfileFragment);
        // With the counter at 30, the next resume shows no new nag.
        Injector.get().getPref().setNagCounter(30);
        controller().pause().resume();
        assertEquals(2, nags().size());
    }

    @Test
    public void firebasePopupsShowOnceAndAreMarkedSeenAndClosed() throws Exception {
        HomeActivity home = openHome("27740000005", null);
        FragmentManager fm = home.getSupportFragmentManager();
        String popups = "users/" + account + "/popups/";
        set(popups + "simple/old", "{shownAt: 5}");
        set(popups + "simple/p1", "{heading: 'Free smoothie', description: 'On us', reward: true, shownAt: 0}");
        Screens.until(() -> fm.findFragmentByTag("popup_p1") != null
                && stub().tree().get(popups + "simple/p1/shownAt").getAsLong() > 0, 5000);
        View dialog = fm.findFragmentByTag("popup_p1").getView();
        assertEquals(Arrays.asList("Free smoothie", "On us", "Close", "OK"), Screens.texts(dialog));
        // The action button writes closedAt and, with reward true here, opens the rewards screen.
        dialog.findViewById(R.id.actionButton).performClick();
        Screens.until(() -> stub().tree().get(popups + "simple/p1/closedAt") != null, 5000);
        assertTrue(content(home) instanceof RewardsFragment);

        set(popups + "html/h1", "{html: '<p>Hello</p>', shownAt: 0}");
        Screens.until(() -> fm.findFragmentByTag("popup_h1") != null
                && stub().tree().get(popups + "html/h1/shownAt").getAsLong() > 0, 5000);
        WebView web = (WebView) fm.findFragmentByTag("popup_h1").getView().findViewById(R.id.webview);
        // HTML popups are loaded as data into a WebView under the tag popup_<key>.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Hello</p>"));
        // A loyalty: link followed from the popup's page is routed like a deep link, here to
        // terms.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "loyalty://tsCs");
        assertTrue(content(home) instanceof TermsFragment);
        // Closing the window from the page writes closedAt and removes the popup fragment.
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        Screens.until(() -> stub().tree().get(popups + "html/h1/closedAt") != null && fm.findFragmentByTag("popup_h1") == null, 5000);

        // A later resume must not show any popup again.
        controller().pause().resume();
        screens.follow(1500);
        assertEquals(0, fm.getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("popup_")).count());
    }

    @Test
    public void endedSessionLogsOutToTheSplash() throws Exception {
        HomeActivity home = openHome("27740000006", null);
        // Ending the session in the stub sends home back to the splash, clears the login and the
        // account number, and the splash then goes on to login.
        stub().accounts().signOut(account);
        screens.await(SplashActivity.class, 10000);
        assertTrue(home.isFinishing());
        assertFalse(CommonFunction.isLoggedIn());
        assertEquals("", Injector.get().getPref().getAccountNumber());
        screens.await(LoginActivity.class, 5000);
    }
}
