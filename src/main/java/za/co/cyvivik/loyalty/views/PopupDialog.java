/*
 * A dialog that cannot be cancelled and has no title bar, showing a title, a message, a close
 * button and an optional action button, assembled through the nested Factory. The constructor
 * inflates the layout, binds the views through ButterKnife and wires both buttons. Factory.build
 * then applies only the texts that are non-empty, plus the runnables. A click on either button
 * first dismisses the dialog and then posts the matching runnable to a Handler, so the callback
 * runs after the click has been handled rather than inside it.
 */
package za.co.cyvivik.loyalty.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class PopupDialog extends Dialog {


    @Bind(R.id.cl_btn)
    Button closeButton;
    @Bind(R.id.actionButton)
    Button actionButton;
    @Bind(R.id.buttonsSeparator)
    View buttonsSeparator;
    @Bind(R.id.txt_title)
    TextView titleTetView;
    @Bind(R.id.txt_message)
    TextView messageTextView;
    /**
     * Both are null until Factory.build assigns them. While null, the matching button only
     * dismisses.
     */
    Runnable closeRunnable = null;
    Runnable actionRunnable = null;

    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates the
     * dialog, so the dialog must be built on a thread that has a looper.
     */
    Handler handler = new Handler();

    public PopupDialog(Context context) {
        super(context, R.style.NotificationDialog);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.notification_alert);
        // Binding has to follow setContentView because the views exist only once the layout is
        // inflated. The listener wiring below dereferences the bound buttons.
        ButterKnife.bind(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClicked();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionButtonClicked();
            }
        });
    }

    public static class Factory {

        Context context;
        private String title;
        private String message;
        private Runnable closeRunnable;
        private Runnable actionRunnable;
        private String actionLabel;
        private String closeLabel;

        public Factory(Context context) {
            this.context = context;
        }

        public Factory setTitle(String title) {
            this.title = title;
            return this;
        }

        public Factory setMessage(String message) {
            this.message = message;
            return this;
        }

        public Factory setOnCloseRunnable(Runnable runnable) {
            this.closeRunnable = runnable;
            return this;
        }

        public Factory setOnActionRunnable(Runnable runnable) {
            this.actionRunnable = runnable;
            return this;
        }

        public Factory setActionLabel(String label) {
            this.actionLabel = label;
            return this;
        }

        public Factory setCloseLabel(String label) {
            this.closeLabel = label;
            return this;
        }

        /**
         * A null or empty title, message or label leaves the layout's own text, because
         * TextUtils.isEmpty treats both the same. The close runnable is assigned directly, while
         * the action runnable goes through setActionRunnable so that a non-null one also reveals
         * the action button and its separator.
         */
        public PopupDialog build() {
            PopupDialog popupDialog = new PopupDialog(context);
            if (!TextUtils.isEmpty(title))
                popupDialog.titleTetView.setText(title);
            if (!TextUtils.isEmpty(message))
                popupDialog.messageTextView.setText(message);
            popupDialog.closeRunnable = closeRunnable;
            popupDialog.setActionRunnable(actionRunnable);
            if (!TextUtils.isEmpty(actionLabel))
                popupDialog.actionButton.setText(actionLabel);
            if (!TextUtils.isEmpty(closeLabel))
                popupDialog.closeButton.setText(closeLabel);
            return popupDialog;
        }


    }

    /**
     * A non-null runnable makes the action button and separator visible. Passing null only clears
     * the runnable and leaves visibility as it was.
     */
    public void setActionRunnable(Runnable actionRunnable) {
        this.actionRunnable = actionRunnable;
        if (actionRunnable != null) {
            actionButton.setVisibility(View.VISIBLE);
            buttonsSeparator.setVisibility(View.VISIBLE);
        }
    }

    private void onAnyButtonClicked() {
        dismiss();
    }

    /**
     * Dismiss happens before the post, so the runnable runs after this handler returns. Without a
     * runnable the button simply closes the dialog.
     */
    private void onActionButtonClicked() {
        onAnyButtonClicked();
        if (actionRunnable != null)
            handler.post(actionRunnable);
    }

    private void onCloseButtonClicked() {
        onAnyButtonClicked();
        if (closeRunnable != null)
            handler.post(closeRunnable);
    }
}
