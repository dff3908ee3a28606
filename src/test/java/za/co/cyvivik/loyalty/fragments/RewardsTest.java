/*
 * Tests the rewards list, the rewards pager and the code screen by writing vouchers into
 * users/<account>/vouchers in the tree returned by stub() and watching the screens react. Each
 * test signs in first and sets account, because addVoucher builds its path from it. home() then
 * goes from SplashActivity to HomeActivity and runs one menu action. Screen text is compared
 * through Screens.describe, pager pages are found by voucher key among RewardsCardFragment's child
 * fragments, and drawn codes are read back as QR codes with zxing.
 */
package za.co.cyvivik.loyalty.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.dagger.Injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rewards list and the rewards pager, reached from the app's start through Home's actions. */
public class RewardsTest extends AppTestBase {

    /**
     * Member key from signIn. If it is not set before addVoucher, the path holds the text null.
     */
    private String account;

    /** From the start to Home, then the menu action. */
    private HomeActivity home(String action) {
        screens.launch(SplashActivity.class);
        HomeActivity home = screens.await(HomeActivity.class, 15000);
        // The action string picks the screen; these tests use rewardsList, rewards and voucher.
        home.doAction(action);
        Screens.idle();
        return home;
    }

    /** Adds a voucher to the member's Firebase node, as the brand's back end does. */
    private void addVoucher(String key, String number, String type, int order) {
        JsonObject v = new JsonObject();
        v.addProperty("voucherNumber", number);
        v.addProperty("voucherType", type);
        v.addProperty("order", order);
        // The order field sets the position in the list, lower first, as the list test checks.
        stub().tree().set("users/" + account + "/vouchers/" + key, v);
    }

    private static String shown(HomeActivity home) {
        return Screens.describe(home);
    }

    private static void waitFor(HomeActivity home, String text) {
        Screens.until(() -> shown(home).contains(text), 8000);
    }

    private static VoucherFragment page(HomeActivity home, String key) {
        // The pager must be the fragment in content_area, or the cast fails.
        RewardsCardFragment cards = (RewardsCardFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_area);
        for (Fragment f : cards.getChildFragmentManager().getFragments()) {
            // Pages are matched by their userVoucher's key. When none matches, the error prints
            // the whole screen.
            if (f instanceof VoucherFragment && ((VoucherFragment) f).userVoucher.getKey().equals(key)) {
                return (VoucherFragment) f;
            }
        }
        throw new AssertionError("No page for " + key + ": " + shown(home));
    }

    @Test
    public void rewardsListShowsInfoCardThenVouchersByOrder() throws Exception {
        account = signIn("27720700001");
        HomeActivity home = home("rewardsList");
        // With no vouchers, only the info card shows, with no Use text.
        waitFor(home, "Fill your smoothie card to earn one");
        assertTrue(shown(home), !shown(home).contains("Use"));

        // The vouchers are added out of order, and order 1 must still be shown before order 2.
        addVoucher("a", "1111", "walletBonus", 2);
        addVoucher("b", "2222", "voucherTypes/freeSmoothie", 1);
        // The wallet bonus text appearing marks that both vouchers have arrived.
        waitFor(home, "5.00 for your wallet");
        String s = shown(home);
        assertTrue(s, !s.contains("No rewards yet"));
        assertTrue(s, s.indexOf("Free smoothie") < s.indexOf("Wallet bonus"));
    }

    @Test
    public void useButtonOpensCodeScreenWithVoucherNumber() throws Exception {
        account = signIn("27720700002");
        // The voucher exists before Home opens, so it is present on the first load.
        addVoucher("k1", "4001234567", "freeSmoothie", 1);
        HomeActivity home = home("rewardsList");
        waitFor(home, "Free smoothie");
        home.findViewById(R.id.btn_use_rewards).performClick();
        Screens.until(() -> home.getSupportFragmentManager().findFragmentByTag("CodeFragment") instanceof CodeFragment, 5000);
        CodeFragment code = (CodeFragment) home.getSupportFragmentManager().findFragmentByTag("CodeFragment");
        // The code screen groups the voucher number in threes from the right, so 4001234567 shows
        // as 4 001 234 567.
        Screens.until(() -> "4 001 234 567".contentEquals(code.barcodeTextView.getText()), 5000);
    }

    @Test
    public void pagerFlipFetchesVoucherAndDrawsItsNumber() throws Exception {
        account = signIn("27720700003");
        addVoucher("k1", "5550001112", "freeSmoothie", 1);
        HomeActivity home = home("rewards");
        waitFor(home, "Free smoothie");
        VoucherFragment page = page(home, "k1");
        // Use flips the page and fetches the voucher. The image appears once the fetch returns its
        // number.
        page.useReward.performClick();
        Screens.until(() -> visibleImage(page.barcodeView) != null, 8000);
        assertEquals("5550001112", decode(visibleImage(page.barcodeView)));

        page.cancelReward.performClick();
        // Cancel flips the page back to its front.
        Screens.until(() -> page.rewardCardFront.getVisibility() == View.VISIBLE, 3000);
    }

    @Test
    public void refusedVoucherFetchShowsError() throws Exception {
        account = signIn("27720700004");
        addVoucher("k1", "5550001113", "freeSmoothie", 1);
        HomeActivity home = home("voucher");
        waitFor(home, "Free smoothie");
        // An unknown Firebase token makes the voucher fetch fail. The try-again error is then
        // shown inside the barcode view.
        Injector.get().getPref().setFirebaseToken("not-issued");
        VoucherFragment page = page(home, "k1");
        page.useReward.performClick();
        String error = home.getString(R.string.error_try_again);
        Screens.until(() -> Screens.texts(page.barcodeView).contains(error), 8000);
    }

    @Test
    public void voucherAddedInTreeReplacesNonePage() throws Exception {
        account = signIn("27720700005");
        HomeActivity home = home("rewards");
        // With no vouchers the pager shows the none page. A voucher written later replaces it with
        // its own page.
        waitFor(home, home.getString(R.string.reward_none_title));
        addVoucher("new", "7770001", "walletBonus", 1);
        waitFor(home, "Wallet bonus");
        assertTrue(shown(home), !shown(home).contains(home.getString(R.string.reward_none_title)));
        page(home, "new");
    }

    /** The barcode image BarcodeView shows, if it shows one. */
    private static Bitmap visibleImage(ViewGroup barcodeView) {
        // Returns the first visible ImageView child holding a BitmapDrawable, else null, so it can
        // serve as an until condition while the code loads.
        for (int i = 0; i < barcodeView.getChildCount(); i++) {
            View child = barcodeView.getChildAt(i);
            if (child instanceof ImageView && child.getVisibility() == View.VISIBLE
                    && ((ImageView) child).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Only QR codes are accepted, and decode throws if the image holds none.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
