/*
 * Shows subscription plans as a list of cards and tracks one selected plan. The constructor takes
 * the starting selection from each plan's selected flag, and binding styles each card from that
 * flag before filling in its text. A tap on a card clears the flag on the previous plan, sets it
 * on the tapped one and redraws both rows, so the model flags and itemSelectedPosition stay in
 * step. Callers read the current choice through getItemSelectedPosition.
 */
package com.payment.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.util.BaseUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;

public class PMTGetPremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private PMTSubscribePlanDataModel dataModel;
    /**
     * Index of the selected plan in the data model's plan list, or -1 when none is selected.
     */
    private int itemSelectedPosition = -1;

    public PMTGetPremiumAdapter(Activity activity, PMTSubscribePlanDataModel dataModel) {
        this.dataModel = dataModel;
        this.activity = activity;

        // If several plans arrive flagged as selected, the last one wins; for example, flags at 1
        // and 3 leave 3. An empty list leaves -1.
        for (int i = 0; i < dataModel.getSubscribePlanModels().size(); i++) {
            if (dataModel.getSubscribePlanModels().get(i).isSelected()) {
                itemSelectedPosition = i;
            }
        }
    }

    /**
     * Returns -1 when no plan is selected, so callers must check the value before indexing the
     * plan list.
     */
    public int getItemSelectedPosition() {
        return itemSelectedPosition;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitleMonth;
        private TextView tvTitlePriceMonthly;
        private TextView tvTitlePriceMonthly2;
        private TextView tvTitlePlanPrice;
        private CardView cvPriceItem;
        private CardView cvPriceItemTag;
        private TextView tvPriceItemTag;
        private ImageView ivPricePlanCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            cvPriceItem = itemView.findViewById(R.id.pmt_cv_price_item);
            cvPriceItemTag = itemView.findViewById(R.id.pmt_cv_price_item_tag);
            tvTitleMonth = itemView.findViewById(R.id.tv_pmt_title_month);
            tvTitlePriceMonthly = itemView.findViewById(R.id.tv_pmt_title_price_monthly);
            tvTitlePriceMonthly2 = itemView.findViewById(R.id.tv_pmt_title_price_2);
            tvTitlePlanPrice = itemView.findViewById(R.id.tv_pmt_title_plan_price);
            tvPriceItemTag = itemView.findViewById(R.id.tv_pmt_price_item_tag);
            ivPricePlanCheck = itemView.findViewById(R.id.iv_pmt_price_plan_check);

            // Only the price card listens for taps, so taps elsewhere in the item do not change
            // the selection.
            cvPriceItem.setOnClickListener(this);
        }

        /**
         * Sets the title and prices; tvTitlePriceMonthly2 is only recoloured in updateViewUI, so
         * its text stays as inflated.
         */
        private void updateViewData(PMTSubscribePlanModel subscribePlanModel) {

            tvTitleMonth.setText(subscribePlanModel.getTitle());
            // Concatenating with an empty string makes the value a String, so setText shows it as
            // text.
            tvTitlePriceMonthly.setText("" + subscribePlanModel.getPriceMonthly());
            tvTitlePlanPrice.setText("\u20b9" + subscribePlanModel.getPriceTotal() + " INR. One time Payment");
        }

        private void updateViewUI(PMTSubscribePlanModel subscribePlanModel) {
            int bgColor;
            int textColor;

            // The dark card colour is resolved on each bind and used as the background when the
            // card is selected and as the text colour otherwise.
            int txtColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_black_title_card));

            // Selected card: dark background with white text; otherwise white background with dark text
            if (subscribePlanModel.isSelected()) {
                bgColor = txtColor;
                textColor = Color.WHITE;

                ivPricePlanCheck.setImageResource(R.drawable.ic_pmt_green_tick);
            } else {
                bgColor = Color.WHITE;
                textColor = txtColor;

                ivPricePlanCheck.setImageDrawable(new ColorDrawable(Color.WHITE));
            }

            cvPriceItem.setCardBackgroundColor(bgColor);

            tvTitleMonth.setTextColor(textColor);
            tvTitlePriceMonthly.setTextColor(textColor);
            tvTitlePriceMonthly2.setTextColor(textColor);
            tvTitlePlanPrice.setTextColor(textColor);

            // TextUtils.isEmpty treats null and empty the same, so a plan without a tag hides the
            // tag card. The else branch must set VISIBLE again because a recycled holder may still
            // be hidden.
            if (TextUtils.isEmpty(subscribePlanModel.getTag1())) {
                cvPriceItemTag.setVisibility(View.GONE);
            } else {
                cvPriceItemTag.setVisibility(View.VISIBLE);

                tvPriceItemTag.setText(subscribePlanModel.getTag1());
            }
        }

        public void updateDetails(PMTSubscribePlanModel subscribePlanModel) {
            updateViewUI(subscribePlanModel);
            updateViewData(subscribePlanModel);
        }

        @Override
        public void onClick(View v) {
            // Ignores the tap while the holder has no adapter position, for example during a
            // pending layout change, or when the position lies past the end of the list.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION
                    || getBindingAdapterPosition() >= dataModel.getSubscribePlanModels().size()) {
                return; //OUT_OF_BOUND
            }

            // The old flag is cleared and its row is notified first so that the row redraws as
            // unselected. Example: with 2 selected, tapping 0 sets item 2 to 0 and item 0 to 1,
            // and both rows rebind. Tapping the card that is already selected clears its flag and
            // then sets it again, so it stays selected.
            if (itemSelectedPosition >= 0) {
                dataModel.getSubscribePlanModels().get(itemSelectedPosition).setSelected(0);
                notifyItemChanged(itemSelectedPosition);
            }

            itemSelectedPosition = getBindingAdapterPosition();
            dataModel.getSubscribePlanModels().get(itemSelectedPosition).setSelected(1);
            notifyItemChanged(itemSelectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return dataModel.getSubscribePlanModels().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof guard binds only holders of this adapter's own ViewHolder type.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).updateDetails(dataModel.getSubscribePlanModels().get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent because RecyclerView adds the item view itself.
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_card_pmt_plan_price, parent, false);
        return new ViewHolder(viewItem);
    }
}
