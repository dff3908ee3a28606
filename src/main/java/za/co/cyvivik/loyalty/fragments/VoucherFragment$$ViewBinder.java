/*
 * Binds the views of a VoucherFragment for Butter Knife. A call to ButterKnife.bind with the
 * fragment and its root view runs bind, which looks up ten views by resource id and assigns each
 * to its field; unbind sets the same ten fields back to null.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class VoucherFragment$$ViewBinder<T extends VoucherFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, so a layout without one of these ids makes findRequiredView
        // throw, naming the field from its description string, and any fields bound before it stay
        // set.
        View view;
        view = finder.findRequiredView(source, R.id.voucher_item_heading, "field 'voucher_item_heading'");
        target.voucher_item_heading = finder.castView(view, R.id.voucher_item_heading, "field 'voucher_item_heading'");
        view = finder.findRequiredView(source, R.id.voucher_item_message, "field 'voucher_item_message'");
        target.voucher_item_message = finder.castView(view, R.id.voucher_item_message, "field 'voucher_item_message'");
        // The card holder is looked up by the general container id but stored as rewardCard, the
        // ViewGroup that the fragment's flip animation turns over.
        view = finder.findRequiredView(source, R.id.container, "field 'rewardCard'");
        target.rewardCard = finder.castView(view, R.id.container, "field 'rewardCard'");
        // Both card faces are stored as plain View and need no cast; every other view is cast to
        // the declared type of its field.
        view = finder.findRequiredView(source, R.id.rewards_card_back, "field 'rewardCardBack'");
        target.rewardCardBack = view;
        view = finder.findRequiredView(source, R.id.rewards_card_front, "field 'rewardCardFront'");
        target.rewardCardFront = view;
        view = finder.findRequiredView(source, R.id.reward_image, "field 'rewardImage'");
        target.rewardImage = finder.castView(view, R.id.reward_image, "field 'rewardImage'");
        view = finder.findRequiredView(source, R.id.rewards_card_reverse_text, "field 'rewardCardBackText'");
        target.rewardCardBackText = finder.castView(view, R.id.rewards_card_reverse_text, "field 'rewardCardBackText'");
        view = finder.findRequiredView(source, R.id.btn_use_rewards, "field 'useReward'");
        target.useReward = finder.castView(view, R.id.btn_use_rewards, "field 'useReward'");
        view = finder.findRequiredView(source, R.id.btn_cancel_rewards, "field 'cancelReward'");
        target.cancelReward = finder.castView(view, R.id.btn_cancel_rewards, "field 'cancelReward'");
        view = finder.findRequiredView(source, R.id.barcodeView, "field 'barcodeView'");
        target.barcodeView = finder.castView(view, R.id.barcodeView, "field 'barcodeView'");
    }

    /**
     * Clearing all ten fields drops the fragment's hold on the views, so any field read after this
     * is null.
     */
    @Override public void unbind(T target) {
        target.voucher_item_heading = null;
        target.voucher_item_message = null;
        target.rewardCard = null;
        target.rewardCardBack = null;
        target.rewardCardFront = null;
        target.rewardImage = null;
        target.rewardCardBackText = null;
        target.useReward = null;
        target.cancelReward = null;
        target.barcodeView = null;
    }
}
