/*
 * Tests the profile screen against the tree returned by stub(). Each test seeds
 * users/<account>/profile through openProfile, which opens Home's profile action and keeps the
 * fragment's root view for the field, click and lookup helpers. Edits made on screen are checked
 * by reading the tree back with tree() and untilTree(), and writes to the tree are checked by
 * watching the fields. Dialogs are found through Robolectric's ShadowDialog, so untilDialog
 * inspects the latest dialog the app showed. Auth failures are forced by swapping the stored auth
 * token, which is put back where later steps still need the session.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.LoginActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.model.users.UserProfile;
import za.co.cyvivik.loyalty.views.ProfileNumberView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileFragmentTest extends AppTestBase {

    private String account;
    private HomeActivity home;
    /**
     * Root view of the ProfileFragment in content_area, captured once by openProfile. Every helper
     * searches it.
     */
    private View view;

    /** Signs in, puts the profile fields in the tree, then opens Home and its menu's profile. */
    private void openProfile(String msisdn, String profile) throws Exception {
        account = signIn(msisdn);
        // The profile text is wrapped in braces and parsed by Gson's lenient parser, which accepts
        // the unquoted keys and single quotes. It is written with update before the app starts, so
        // the screen opens showing those values.
        stub().tree().update("users/" + account + "/profile", JsonParser.parseString("{" + profile + "}").getAsJsonObject());
        screens.launch(SplashActivity.class);
        home = screens.await(HomeActivity.class, 15000);
        home.doAction("profile");
        // Idle lets queued work run so the fragment is in place before its view is taken. The cast
        // fails if content_area holds a different fragment.
        Screens.idle();
        view = ((ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_area)).getView();
    }

    private String tree(String field) {
        // Reads one profile field back from the tree as a string.
        return stub().tree().get("users/" + account + "/profile/" + field).getAsString();
    }

    private void untilTree(String field, String value) {
        // Needed after edits whose write reaches the tree later than the screen changes.
        Screens.until(() -> value.equals(tree(field)), 5000);
    }

    private EditText field(int id) {
        return (EditText) view.findViewById(id);
    }

    /**
     * Idle after the click lets the dialogs or writes it started begin before the next check.
     */
    private void click(int id) {
        view.findViewById(id).performClick();
        Screens.idle();
    }

    private List<String> untilDialog(String text) {
        // An older dialog may still be the latest, so the wait checks its text and not only that a
        // dialog exists.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000);
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void profileShowsTheTreeAndEditsReachIt() throws Exception {
        openProfile("27738000001", "firstName: 'Thandi', lastName: 'Mokoena', email: 'thandi@example.com', city: 'Pretoria',"
                + " region: 'Gauteng', gender: 'female', birthday: '1990-03-05'");
        // Every seeded field must show. Gender is capitalised, the birthday reads day/month/year,
        // and the mobile is in local form with 0 in place of the 27 prefix.
        List<String> shown = Screens.texts(view);
        for (String text : new String[] {"Thandi", "Mokoena", "thandi@example.com", "Pretoria", "Gauteng", "Female", "05/03/1990", "0738000001"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        field(R.id.profile_input_firstname).requestFocus();
        field(R.id.profile_input_firstname).setText("Thandeka");
        // Moving focus to the next field is what sends the first name edit to the tree.
        field(R.id.profile_input_lastname).requestFocus();
        untilTree("firstName", "Thandeka");

        click(R.id.gender_view);
        // Item 0 of the gender list is male, and the field then shows the capitalised label.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        untilTree("gender", "male");
        assertEquals("Male", field(R.id.gender_view).getText().toString());

        // A change written to the tree from outside must reach the city field.
        stub().tree().set("users/" + account + "/profile/city", new JsonPrimitive("Soweto"));
        Screens.until(() -> field(R.id.profile_input_city).getText().toString().equals("Soweto"), 5000);
        // A profile built from empty params gets male as its gender.
        assertEquals("male", UserProfile.fromParams(new HashMap<>()).getGender());
    }

    @Test
    public void newNumberIsVerifiedWithTheTextedCode() throws Exception {
        openProfile("27738000002", "email: ''");
        // This field holds the mobile number and later the texted code.
        EditText number = field(R.id.editText);
        // A code request that fails puts the verified number back, for the country too.
        number.setText("0738000099");
        String auth = Injector.get().getPref().getAuthToken();
        // An expired token makes the code request fail with the session-ended dialog. The real
        // token goes back straight after so that later requests succeed.
        Injector.get().getPref().setAuthToken("expired");
        click(R.id.button);
        untilDialog("Your session has ended. Please sign in again.");
        Injector.get().getPref().setAuthToken(auth);
        // After the failure, the verified number is back in the field.
        assertEquals("0738000002", number.getText().toString());
        ProfileNumberView numberView = (ProfileNumberView) view.findViewById(R.id.number_view);
        // Switching the country to +44 and back to +27 must leave the verify button hidden,
        // because the number is still the verified one.
        numberView.setCountry(CommonFunction.getCountryByPrefix(home, 44), false);
        numberView.setCountry(CommonFunction.getCountryByPrefix(home, 27), false);
        assertEquals(View.GONE, view.findViewById(R.id.button).getVisibility());

        number.setText("0738000092");
        // Saving while an unverified number is typed shows the verification notice.
        click(R.id.btn_save_profile);
        assertEquals(home.getString(R.string.number_verification_notice),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // The button requests a code, and the dialog names the full international number.
        click(R.id.button);
        untilDialog("We sent it by SMS to +27738000092.");
        // codeFor gives the code sent to that number. The wrong code is whichever of 1111 and 2222
        // differs from it, so it never matches.
        String code = codeFor("27738000092");
        number.setText(code.equals("1111") ? "2222" : "1111");
        // While a code is pending, the same button reads as the complete action.
        assertEquals(home.getString(R.string.button_comlete), ((TextView) view.findViewById(R.id.button)).getText().toString());
        click(R.id.button);
        untilDialog("That code is not right. Please try again.");
        // A wrong code leaves the stored mobile unchanged.
        assertEquals("27738000002", tree("mobile"));

        number.setText(code);
        click(R.id.button);
        // The right code verifies the number: the field shows it in local form, the button hides
        // and the tree holds the new mobile.
        untilDialog("+27738000092 is now your verified number.");
        assertEquals("0738000092", number.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.button).getVisibility());
        assertEquals("27738000092", tree("mobile"));
    }

    @Test
    public void saveShowsTheAnswerAndA401LogsOut() throws Exception {
        openProfile("27738000003", "firstName: 'Sipho'");
        // This value is refused, and the error dialog quotes it back.
        field(R.id.profile_input_email).setText("sipho-at-home");
        click(R.id.btn_save_profile);
        assertTrue(untilDialog("Profile not saved").contains("sipho-at-home is not an email address."));

        field(R.id.profile_input_email).setText("sipho@example.com");
        click(R.id.btn_save_profile);
        // The saved dialog greets the member by the seeded first name, and the tree then holds the
        // new address.
        assertTrue(untilDialog("Profile saved").contains("Thank you, Sipho. Your profile is up to date."));
        assertEquals("sipho@example.com", tree("email"));

        // A save with an expired token must log out. LoginActivity opens and the stored token is
        // cleared to an empty string.
        Injector.get().getPref().setAuthToken("expired");
        click(R.id.btn_save_profile);
        screens.await(LoginActivity.class, 5000);
        assertEquals("", Injector.get().getPref().getAuthToken());
    }

    @Test
    public void dateOfBirthIsShownAsDayMonthYearAndSentAsIso() throws Exception {
        openProfile("27738000004", "birthday: '1990-03-05'");
        // A birthday stored as year-month-day is shown as day/month/year.
        assertEquals("05/03/1990", field(R.id.profile_input_dob).getText().toString());
        click(R.id.profile_input_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        // DatePicker months count from 0, so month 2 is March.
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(5, picker.getDatePicker().getDayOfMonth());

        // Month index 10 is November. The field therefore shows month 11, and the tree gets the
        // ISO form with month 11.
        picker.updateDate(1985, 10, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("07/11/1985", field(R.id.profile_input_dob).getText().toString());
        untilTree("birthday", "1985-11-07");
    }

    @Test
    public void facebookConnectGoesThroughTheSignIn() throws Exception {
        openProfile("27738000005", "email: ''");
        // The Facebook sign-in must end with the connected toast, a facebookConnected flag of true
        // in the tree, and the connect button hidden.
        click(R.id.btn_connect_fb);
        Screens.until(() -> home.getString(R.string.connected_to_fb).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(stub().tree().get("users/" + account + "/profile/facebookConnected").getAsBoolean());
        Screens.until(() -> view.findViewById(R.id.btn_connect_fb).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void openingTheSideMenuSavesUnsavedChanges() throws Exception {
        openProfile("27738000006", "firstName: 'Naledi', city: 'Durban'");
        // With nothing edited, toggling the side menu must show no dialog, so the latest dialog
        // stays the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        View toggle = home.findViewById(R.id.btn_toogle);
        toggle.performClick();
        screens.follow(500);
        assertEquals(before, ShadowDialog.getLatestDialog());

        toggle.performClick();
        field(R.id.profile_input_city).setText("Umlazi");
        // After the city edit, this toggle saves the change and shows the saved dialog.
        toggle.performClick();
        assertTrue(untilDialog("Profile saved").contains("Thank you, Naledi. Your profile is up to date."));
        assertEquals("Umlazi", tree("city"));
    }
}
