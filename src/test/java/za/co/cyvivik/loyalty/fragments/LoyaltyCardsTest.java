/*
 * Runs the Home screen's loyalty cards end to end. Each test signs in a new number, launches
 * SplashActivity and keeps the HomeActivity it leads to. It then writes points, earn codes and
 * config into the tree returned by stub() and checks what the screens show. The helpers share the
 * account and home fields, so home() must run before points(), earnCode(), brightness() or any
 * fragment lookup. Barcodes are checked by reading the drawn bitmap back with zxing and comparing
 * its text with the earn code in the tree.
 */
package za.co.cyvivik.loyalty.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.firebase.client.Firebase;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.views.BarcodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoyaltyCardsTest extends AppTestBase {

    /**
     * Member key used in every tree path. home() sets it from signIn's result.
     */
    private String account;
    private HomeActivity home;

    /**
     * Stores the account key and the Home activity that the other helpers read, which is why each
     * test calls it first. Home is awaited for up to 15000 ms, then follow(300) runs before any
     * view is touched.
     */
    private void home(String msisdn) throws Exception {
        account = signIn(msisdn);
        screens.launch(SplashActivity.class);
        home = screens.await(HomeActivity.class, 15000);
        screens.follow(300);
    }

    /**
     * Writes a program's points under users/<account>/points/<program>. Tests move stamps and
     * balances this way; for example, points("smoothie", 3) sets that node to 3 and the card then
     * shows three stamps.
     */
    private void points(String program, double value) {
        stub().tree().set("users/" + account + "/points/" + program, new JsonPrimitive(value));
    }

    /**
     * Gives null when no fragment has that tag, which is how tests detect that a screen has
     * closed.
     */
    private Fragment shown(String tag) {
        screens.follow(300);
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * An absent fragment gives an empty list rather than null. That lets texts(tag).contains(...)
     * sit inside an until condition before the fragment exists.
     */
    private List<String> texts(String tag) {
        Fragment fragment = shown(tag);
        return fragment == null ? java.util.Collections.<String>emptyList() : Screens.texts(fragment.getView());
    }

    /**
     * Counts the grid cells whose stamp view is VISIBLE. Each child must hold an R.id.stamp view,
     * or findViewById gives null and this throws.
     */
    private int visibleStamps(ViewGroup grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += grid.getChildAt(i).findViewById(R.id.stamp).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** The text of the barcode the view draws, read back with zxing. */
    private static String decode(BarcodeView view) throws Exception {
        // The barcode image is taken from the view's third child. That child must be an ImageView
        // holding a BitmapDrawable, or the casts fail.
        Bitmap b = ((BitmapDrawable) ((ImageView) view.getChildAt(2)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Fills the array row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader tries every format it supports, so the check does not depend on which
        // barcode type is drawn. decode throws when it finds none.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The stub's tree is shared by the JVM's tests: the config is put back as seeded. */
    @After
    public void seedConfig() {
        stub().tree().set("appConfig/loyaltyProgramTypes/wallet/order", new JsonPrimitive(2));
        stub().tree().set("appConfig/paymentOptions/enabled", new JsonPrimitive(false));
    }

    /**
     * Reads the system brightness setting that the code screen raises and later restores.
     */
    private int brightness() throws Exception {
        return Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     * Expected barcode text: the earn code number stored for the member.
     */
    private String earnCode() {
        return stub().tree().get("users/" + account + "/earnCode/number").getAsString();
    }

    @Test
    public void loyaltyListShowsConfigProgramsInOrderWithPoints() throws Exception {
        home("27720000601");
        points("smoothie", 3);
        points("wallet", 12.5);
        // The wallet's 12.5 points shown as "$ 12.50" marks that the list has taken both point
        // writes.
        Screens.until(() -> Screens.describe(home).contains("$ 12.50"), 5000);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        List<String> texts = Screens.texts(list);
        // With the seeded config, the smoothie program sorts before the wallet. The failure
        // message prints every text in the list.
        assertTrue(texts.toString(), texts.indexOf("Smoothie card") < texts.indexOf("Wallet"));
        // The first row is the smoothie card: ten stamp cells, three of them shown for three
        // points.
        ViewGroup grid = (ViewGroup) list.getChildAt(0).findViewById(R.id.stamps_grid);
        assertEquals(10, grid.getChildCount());
        assertEquals(3, visibleStamps(grid));

        // An order of 0 puts the wallet first, so the list must reorder live from config.
        // seedConfig later puts back 2.
        stub().tree().set("appConfig/loyaltyProgramTypes/wallet/order", new JsonPrimitive(0));
        Screens.until(() -> Screens.texts(list).indexOf("Wallet") < Screens.texts(list).indexOf("Smoothie card"), 5000);
    }

    @Test
    public void loyaltyCardFlipShowsStubEarnCode() throws Exception {
        home("27720000602");
        home.doAction("cards:smoothie");
        screens.follow(300);
        assertTrue(Screens.describe(home).contains("Buy 9 smoothies, get the 10th free."));
        // Use flips the card to its back, where the barcode view's third child appears once the
        // code is loaded.
        home.findViewById(R.id.btn_use_smoothie).performClick();
        BarcodeView barcode = (BarcodeView) home.findViewById(R.id.barcodeView);
        Screens.until(() -> barcode.getChildAt(2).isShown(), 5000);
        // The drawn barcode must carry exactly the earn code stored in the tree.
        assertEquals(earnCode(), decode(barcode));

        // A new stamp turns the card back to its front and draws it.
        points("smoothie", 4);
        Screens.until(() -> home.findViewById(R.id.smoothie_card_front).isShown(), 5000);
        // Four points give four children in the stamps container of the redrawn front.
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.stampsContainer)).getChildCount());
    }

    @Test
    public void earnCodeFailureShowsErrorOnlineAndOfflinePopupOffline() throws Exception {
        home("27720000604");
        home.doAction("cards:smoothie");
        // The member has no earn code: the read gives null and the request fails.
        stub().tree().set("users/" + account + "/earnCode", JsonNull.INSTANCE);
        screens.follow(300);
        // With no earn code and the app connected, the Use tap ends in the try-again error.
        home.findViewById(R.id.btn_use_smoothie).performClick();
        Screens.until(() -> Screens.describe(home).contains(home.getString(R.string.error_try_again)), 5000);

        // Cancel clears the error so that Use can be tapped again.
        home.findViewById(R.id.btn_cancel_rewards).performClick();
        // goOffline cuts the Firebase client's connection. The wait on the connected manager makes
        // sure the app has seen this before the next tap.
        Firebase.goOffline();
        Screens.until(() -> !Injector.get().getConnectedManager().isConnected(), 5000);
        home.findViewById(R.id.btn_use_smoothie).performClick();
        Screens.until(() -> texts("offline").contains(home.getString(R.string.offline_heading)), 5000);
        // The notice's one shown button closes it.
        assertEquals(Arrays.asList(home.getString(R.string.offline_heading), home.getString(R.string.offline_message),
                home.getString(R.string.button_close)), texts("offline"));
        // Closing the offline notice must leave the card front shown.
        shown("offline").getView().findViewById(R.id.cl_btn).performClick();
        Screens.until(() -> home.findViewById(R.id.smoothie_card_front).isShown(), 5000);
    }

    @Test
    public void earnButtonOpensCodeScreenThatPointsChangeCloses() throws Exception {
        home("27720000603");
        // Brightness 90 in automatic mode is the state the code screen must put back after raising
        // brightness to 255.
        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        home.findViewById(R.id.earn_button).performClick();
        // The code screen shows the earn code with a space after every three digits except at the
        // end. For example, 123456789 becomes 123 456 789.
        Screens.until(() -> texts("CodeFragment").contains(
                earnCode().replaceAll("(\\d{3})(?!$)", "$1 ")), 5000);
        assertEquals(earnCode(), decode((BarcodeView) shown("CodeFragment").getView().findViewById(R.id.barcodeView)));
        assertEquals(255, brightness());

        // A points change closes the code screen, and closing it restores both the brightness
        // value and its mode.
        points("smoothie", 1);
        Screens.until(() -> shown("CodeFragment") == null, 5000);
        assertEquals(90, brightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void earnButtonOpensPaymentOptionsThenTheirCodeScreen() throws Exception {
        home("27720000605");
        // A wallet balance of 20 appears as "$ 20." on the payment options screen.
        points("wallet", 20);
        // With payment options on, the earn button opens PaymentOptionsFragment. The wait on the
        // app config ensures the app has read the flag before the click.
        stub().tree().set("appConfig/paymentOptions/enabled", new JsonPrimitive(true));
        Screens.until(() -> Injector.get().getFirebaseManager().getAppConfig().getPaymentOptions().isEnabled(), 5000);
        home.findViewById(R.id.earn_button).performClick();
        Screens.until(() -> texts("PaymentOptionsFragment").contains("Your balance is $ 20."), 5000);
        // The wallet option must be listed before the stamp option.
        assertTrue(texts("PaymentOptionsFragment").indexOf("Pay with wallet") < texts("PaymentOptionsFragment").indexOf("Pay and collect a stamp"));

        ((RecyclerView) shown("PaymentOptionsFragment").getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Screens.until(() -> shown("PaymentOptionsFragment") == null && shown("CodeFragment") != null, 5000);
        assertTrue(texts("CodeFragment").contains("Show this code to pay from your wallet"));
    }
}
