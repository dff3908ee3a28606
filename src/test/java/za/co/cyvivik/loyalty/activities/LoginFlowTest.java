/*
 * Walks the sign-in screens from a signed-out start. The member picks a country through the search
 * dialog, enters a number, agrees to the terms and types the SMS PIN the stub issued, read back
 * through codeFor. Alerts for bad input are read and then dismissed, so each check starts with no
 * alert showing. Sign-in state comes from the injected preferences and is compared with the stub's
 * accounts.
 */
package za.co.cyvivik.loyalty.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.fragments.CountrySelectorFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestBase {

    /**
     * Signed out, the splash goes on to login by itself within 3000 ms.
     */
    private LoginActivity openLogin() {
        screens.launch(SplashActivity.class);
        return screens.await(LoginActivity.class, 3000);
    }

    /**
     * Typing the name narrows the country list so the wanted country is clicked at position 0.
     * Screens.idle after each step lets the dialog open, the filter run and the choice close the
     * dialog.
     */
    private void pickCountry(LoginActivity login, String name) {
        login.findViewById(R.id.input_country).performClick();
        Screens.idle();
        DialogFragment picker = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(CountrySelectorFragment.TAG);
        ((EditText) picker.getView().findViewById(R.id.find_country)).setText(name);
        Screens.idle();
        ListView list = (ListView) picker.getView().findViewById(R.id.country_list);
        list.performItemClick(null, 0, 0);
        Screens.idle();
    }

    /**
     * Dismissing after reading keeps a stale alert from answering the next check.
     */
    private String alertMessage() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.dismiss();
        return message;
    }

    @Test
    public void newMemberSignsInWithSmsPin() {
        LoginActivity login = openLogin();
        pickCountry(login, "South Africa");
        // After the pick, the country field shows the dialling code 27.
        assertTrue(((TextView) login.findViewById(R.id.input_country)).getText().toString().contains("27"));
        ((EditText) login.findViewById(R.id.input_mobile_number)).setText("0821234567");
        login.findViewById(R.id.btn_register_sms).performClick();

        // Terms have not been agreed yet, so the terms dialog appears before the PIN is sent.
        Screens.until(() -> login.getSupportFragmentManager().findFragmentByTag(TermsPopupDialog.TAG) != null, 5000);
        DialogFragment terms = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(TermsPopupDialog.TAG);
        Screens.idle();
        WebView web = (WebView) terms.getView().findViewById(R.id.terms_webview);
        // The dialog's WebView is given the terms HTML held in the stub tree.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(stub().tree().get("terms/html").getAsString()));
        web.getWebViewClient().onPageFinished(web, "about:blank");
        terms.getView().findViewById(R.id.btn_tc_agree).performClick();

        VerifyPinActivity verify = screens.await(VerifyPinActivity.class, 3000);
        String msisdn = Injector.get().getPref().getMsisdn();
        // The PIN is issued asynchronously, so the test waits for the stub to hold a code for the
        // saved number.
        Screens.until(() -> codeFor(msisdn) != null, 5000);
        ((EditText) verify.findViewById(R.id.input_pin)).setText(codeFor(msisdn));
        verify.findViewById(R.id.btn_verify_pin).performClick();

        // A correct PIN returns to the splash signed in. Both stored tokens must map to the same
        // account in the stub, and a profile entry must exist for it.
        screens.await(SplashActivity.class, 5000);
        assertTrue(CommonFunction.isLoggedIn());
        String account = Injector.get().getPref().getAccountNumber();
        assertEquals(account, stub().accounts().accountForAuthToken(Injector.get().getPref().getAuthToken()));
        assertEquals(account, stub().accounts().accountForFirebaseToken(Injector.get().getPref().getFirebaseToken()));
        assertNotNull(stub().tree().get("users/" + account + "/profile"));
    }

    @Test
    public void numberChecksShowTheirAlerts() {
        LoginActivity login = openLogin();
        View signIn = login.findViewById(R.id.btn_register_sms);
        signIn.performClick();
        // With neither field filled, a single combined error is shown.
        assertEquals(login.getString(R.string.error_no_country_no_number), alertMessage());

        pickCountry(login, "South Africa");
        signIn.performClick();
        assertEquals(login.getString(R.string.error_no_number), alertMessage());

        ((EditText) login.findViewById(R.id.input_mobile_number)).setText("12");
        signIn.performClick();
        // "12" is too short for South Africa; the message names the country and the screen stays
        // on login.
        assertEquals(login.getString(R.string.invalid_phone_format_for_country, "South Africa"), alertMessage());
        assertEquals(login, screens.follow(200));

        // A fresh login screen does not keep the earlier country pick, so the number alone gives
        // the no-country error.
        LoginActivity again = (LoginActivity) screens.start(new Intent(login, LoginActivity.class));
        ((EditText) again.findViewById(R.id.input_mobile_number)).setText("0821234567");
        again.findViewById(R.id.btn_register_sms).performClick();
        assertEquals(again.getString(R.string.error_no_country), alertMessage());
    }

    @Test
    public void agreedTermsSkipTheDialogAndWrongPinIsRefused() {
        LoginActivity login = openLogin();
        // Setting the agreed flag before submitting skips the terms dialog entirely.
        Injector.get().getPref().setAgreeTc(true);
        pickCountry(login, "South Africa");
        ((EditText) login.findViewById(R.id.input_mobile_number)).setText("0831234567");
        login.findViewById(R.id.btn_register_sms).performClick();
        assertNull(login.getSupportFragmentManager().findFragmentByTag(TermsPopupDialog.TAG));

        VerifyPinActivity verify = screens.await(VerifyPinActivity.class, 3000);
        String msisdn = Injector.get().getPref().getMsisdn();
        Screens.until(() -> codeFor(msisdn) != null, 5000);
        // Picks any four digits other than the issued code.
        String wrong = codeFor(msisdn).equals("0000") ? "1111" : "0000";
        ((EditText) verify.findViewById(R.id.input_pin)).setText(wrong);
        verify.findViewById(R.id.btn_verify_pin).performClick();
        // The refusal arrives after a server round trip, so the test waits for the alert to be
        // showing.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals(verify.getString(R.string.error_wrong_pin), alertMessage());
        assertFalse(CommonFunction.isLoggedIn());
        assertEquals(verify, screens.follow(200));
    }
}
