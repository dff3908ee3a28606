/*
 * Holds one loyalty card row in a RecyclerView and fills it through a data-binding layout.
 * setValues shows or hides the use button, the details, each header part and the images, based on
 * the given flags and strings. Then hideStamps or setStamps picks the stamps area, and showValue
 * adds the stored value text. setStamps lays out a stamp grid with the column count from the
 * program's stamps. Because setStamps hides the stored value, showValue must come after it when
 * both are wanted.
 */
package za.co.cyvivik.loyalty.views;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.databinding.ViewRewardLoyaltyItemBinding;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment;
import za.co.cyvivik.loyalty.model.LoyaltyProgramType;

public class RewardLoyaltyItemHolder extends RecyclerView.ViewHolder {

    private final StampsItemDecoration decor;
    private final ViewRewardLoyaltyItemBinding binding;

    public RewardLoyaltyItemHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        // The cast throws ClassCastException if the binding is not a ViewRewardLoyaltyItemBinding.
        this.binding = (ViewRewardLoyaltyItemBinding) binding;
        // The decoration is added once per holder, not on every bind, so recycled holders do not
        // stack repeated offsets.
        decor = new StampsItemDecoration(binding.getRoot().getContext(), R.dimen.loyalty_program_stamp_spacer);
        this.binding.stampsGrid.addItemDecoration(decor);
    }

    public void setValues(boolean isReward, boolean isInfoCard, String backgroundImage, String headerTitle, String headerDesc, String headerIcon, String detailsTitle, String detailsDesc) {
        // An info card never shows the use container, whatever isReward says; only a non-info
        // reward card shows it.
        if (isInfoCard) {
            binding.useContainer.setVisibility(View.GONE);
        } else if (isReward) {
            binding.useContainer.setVisibility(View.VISIBLE);
        } else {
            binding.useContainer.setVisibility(View.GONE);
        }
        binding.detailsContainer.setVisibility(isInfoCard ? View.GONE : View.VISIBLE);

        Glide.with(binding.background.getContext()).load(backgroundImage).into(binding.background);

        // TextUtils.isEmpty treats null as empty, so the header hides only when the title,
        // description and icon are all null or empty.
        if (TextUtils.isEmpty(headerTitle) && TextUtils.isEmpty(headerDesc) && TextUtils.isEmpty(headerIcon)) {
            binding.headerContainer.setVisibility(View.GONE);
        } else {
            binding.headerContainer.setVisibility(View.VISIBLE);
        }
        binding.headerTitle.setVisibility(TextUtils.isEmpty(headerTitle) ? View.GONE : View.VISIBLE);
        binding.headerTitle.setText(headerTitle);
        binding.headerTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Title and description share two lines: each gets two lines when the other is empty,
        // otherwise one line each. For example, a title with an empty description gets two lines
        // and the description is hidden.
        binding.headerTitle.setMaxLines(TextUtils.isEmpty(headerDesc) ? 2 : 1);

        binding.headerDesc.setVisibility(TextUtils.isEmpty(headerDesc) ? View.GONE : View.VISIBLE);
        binding.headerDesc.setText(headerDesc);
        binding.headerDesc.setEllipsize(TextUtils.TruncateAt.END);
        binding.headerDesc.setMaxLines(TextUtils.isEmpty(headerTitle) ? 2 : 1);

        if (TextUtils.isEmpty(headerIcon)) {
            binding.headerIcon.setVisibility(View.GONE);
        } else {
            binding.headerIcon.setVisibility(View.VISIBLE);
            Glide.with(binding.headerIcon.getContext()).load(headerIcon).into(binding.headerIcon);
        }

        // When hidden, the old text is left in the view; on a recycled holder it stays there but
        // cannot be seen.
        if (TextUtils.isEmpty(detailsTitle)) {
            binding.detailsTitle.setVisibility(View.GONE);
        } else {
            binding.detailsTitle.setVisibility(View.VISIBLE);
            binding.detailsTitle.setText(detailsTitle);
        }

        binding.detailsDesc.setText(detailsDesc);
    }

    public void hideStamps() {
        binding.stampsContainer.setVisibility(View.GONE);
    }

    public void setStamps(LoyaltyProgramType loyaltyProgramType) {
        binding.stampsContainer.setVisibility(View.VISIBLE);
        // Showing stamps hides the stored value; call showValue afterwards to show it again.
        binding.storedValue.setVisibility(View.GONE);
        // Vertical, so rows fill left to right and wrap every "columns" items.
        binding.stampsGrid.setLayoutManager(new GridLayoutManager(binding.stampsGrid.getContext(), loyaltyProgramType.getStamps().getColumns(), GridLayoutManager.VERTICAL, false));
        // The decoration's column count must match the layout manager's, or the top gap would
        // start at the wrong row; invalidateItemDecorations makes the grid recompute offsets for
        // the new count.
        decor.setColumns(loyaltyProgramType.getStamps().getColumns());
        binding.stampsGrid.invalidateItemDecorations();
        binding.stampsGrid.setAdapter(new LoyaltyFragment.StampsAdapter(loyaltyProgramType));
    }

    public void onUseButtonClicked(Runnable runnable) {
        // Replaces any earlier listener on the button, so only the latest runnable runs on each
        // click.
        binding.btnUseRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
    }

    public void showValue(String prefix, LoyaltyProgramType loyaltyProgramType) {
        binding.storedValue.setVisibility(View.VISIBLE);
        // The prefix and the points text for this program are joined by one space; for example,
        // "Balance" and "120" show "Balance 120".
        binding.storedValue.setText(prefix + ' ' + Injector.get().getFirebaseManager().getUser().getPoints().getString(loyaltyProgramType.getProgram()));
    }
}
