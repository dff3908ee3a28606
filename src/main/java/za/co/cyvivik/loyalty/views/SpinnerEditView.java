package za.co.cyvivik.loyalty.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Read-only field that picks its value from a string array. It shows the value, or the hint while
 * there is none, and a tap opens a list of the array's values.
 */
public class SpinnerEditView extends EditText {

    private String[] values = new String[0];
    private OnValueSelected onValueSelectedListener;

    public SpinnerEditView(Context context) {
        super(context);
        init();
    }

    public SpinnerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinnerEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Not focusable, so a tap opens the list instead of the keyboard.
     */
    private void init() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValues();
            }
        });
    }

    public void setValues(int arrayRes) {
        values = getResources().getStringArray(arrayRes);
    }

    /**
     * The shown value, or "" while none is set.
     */
    public String getValue() {
        return getText().toString();
    }

    /**
     * Sets the value without telling the listener. A null value counts as "". The value need not
     * be one of the array's.
     */
    public void updateIfDifferent(String value) {
        if (value == null) {
            value = "";
        }
        if (!value.equals(getValue())) {
            setText(value);
        }
    }

    public void setOnValueSelectedListener(OnValueSelected onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
    }

    /**
     * The list is titled with the hint. A pick is shown and reported even when it equals the
     * current value; dismissing the list changes nothing.
     */
    private void showValues() {
        if (values.length == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = values[which];
                        setText(value);
                        if (onValueSelectedListener != null) {
                            onValueSelectedListener.valueSelected(value);
                        }
                    }
                })
                .show();
    }

    public interface OnValueSelected {
        void valueSelected(String value);
    }
}
