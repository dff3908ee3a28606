/*
 * Helpers shared by activities: hideKeyboard closes the soft keyboard tied to a field's window,
 * and showValidationAlert shows a modal error dialog whose single button dismisses it.
 */
package za.co.cyvivik.loyalty.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import za.co.cyvivik.loyalty.R;

/**
 * Base of the activities that run outside the home shell: keyboard and validation alert helpers.
 */
public abstract class KauaiBaseActivity extends FragmentActivity {

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 places no restriction, so the keyboard is hidden even if the user opened it
        // explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showValidationAlert(String validationMessage) {
        AlertDialog.Builder validationAlertBuilder = new AlertDialog.Builder(this);
        // Not cancelable: neither back nor a tap outside closes it. Only the try-again button
        // does.
        validationAlertBuilder.setCancelable(false);
        validationAlertBuilder.setTitle(getString(R.string.sorry));
        validationAlertBuilder.setMessage(validationMessage);
        validationAlertBuilder.setNegativeButton(getString(R.string.try_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog validationAlert = validationAlertBuilder.create();
        // Set after create() and before show(), so the animation applies when the dialog opens.
        validationAlert.getWindow().setWindowAnimations(R.style.DialogAnimation);
        validationAlert.show();
    }
}
