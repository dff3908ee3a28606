/*
 * Links PopupDialog's fields to views in its inflated layout by id, and clears them again on
 * unbind. bind looks up each of the five ids as a required view and casts it to the field's type,
 * so a missing view stops binding with a message that names the field. unbind nulls the same five
 * fields. The ids and field names here must stay in step with the @Bind annotations in
 * PopupDialog.
 */
package za.co.cyvivik.loyalty.views;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class PopupDialog$$ViewBinder<T extends PopupDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cl_btn, "field 'closeButton'");
        target.closeButton = finder.castView(view, R.id.cl_btn, "field 'closeButton'");
        view = finder.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
        target.actionButton = finder.castView(view, R.id.actionButton, "field 'actionButton'");
        view = finder.findRequiredView(source, R.id.buttonsSeparator, "field 'buttonsSeparator'");
        // buttonsSeparator is declared as a plain View, so it is assigned without a cast.
        target.buttonsSeparator = view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTetView'");
        target.titleTetView = finder.castView(view, R.id.txt_title, "field 'titleTetView'");
        view = finder.findRequiredView(source, R.id.txt_message, "field 'messageTextView'");
        target.messageTextView = finder.castView(view, R.id.txt_message, "field 'messageTextView'");
    }

    @Override public void unbind(T target) {
        target.closeButton = null;
        target.actionButton = null;
        target.buttonsSeparator = null;
        target.titleTetView = null;
        target.messageTextView = null;
    }
}
