/*
 * Shows a list of user transactions in a RecyclerView. Each row is inflated from
 * layout_card_pmt_my_subscribe and filled by the inner holder from one PMTUserTransactionsModel.
 * The holder sets an expiry line, the transaction id, amount and purchase date, and a coloured
 * status label. It also shows a renew action only for unexpired entries, and tapping that action
 * opens the premium list screen from the adapter's stored activity.
 */
package com.payment.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.payment.model.PMTUserTransactionsModel;

import java.util.ArrayList;

public class PMTMySubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list reference is kept as is and read by getItemCount and onBindViewHolder, so
     * a null list fails on the first size query.
     */
    private ArrayList<PMTUserTransactionsModel> models;
    private Activity activity;

    public PMTMySubscriptionAdapter(Activity activity, ArrayList<PMTUserTransactionsModel> modelList) {
        this.models = modelList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check keeps the cast from failing; onCreateViewHolder only ever builds this
        // holder type, so the check passes for every row.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).updateDetails(models.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout parameters from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_pmt_my_subscribe, parent, false);
        return new ViewHolder(view);

    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvExpireDate;
        TextView tvTransactionId;
        TextView tvTransactionAmount;
        TextView tvTransactionStatus;
        TextView tvTransactionDate;
        TextView tvRenew;

        public ViewHolder(View itemView) {
            super(itemView);
            tvExpireDate = itemView.findViewById(R.id.pmt_tv_my_subscribe_expire_date);
            tvTransactionId = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_id);
            tvTransactionAmount = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_amount);
            tvTransactionStatus = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_status);
            tvTransactionDate = itemView.findViewById(R.id.pmt_tv_my_subscribe_purchase_date);
            tvRenew= itemView.findViewById(R.id.pmt_tv_my_subscribe_renew);
            tvRenew.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every renew tap opens the premium list from the adapter's activity with the same
            // fixed label, whichever row was tapped.
            PMTUtil.openPremiumListActivity(activity,"renew_button_my_subscription");
        }

        public void updateDetails(PMTUserTransactionsModel model) {
            // A null or empty end date hides the expiry line entirely; otherwise it is made
            // visible again, which matters because recycled rows may arrive hidden.
            if (TextUtils.isEmpty(model.getEndDate())) {
                tvExpireDate.setVisibility(View.GONE);
            } else {
                tvExpireDate.setVisibility(View.VISIBLE);
                // Expired entries get the title colour and past-tense text, while active ones get
                // the red colour as a warning of the coming end date.
                if (model.isExpired()) {
                    tvExpireDate.setTextColor(PMTUtil.getColorFromResource(activity, R.color.pmt_black_title_card));
                    tvExpireDate.setText("Your membership expired on " + model.getEndTimeFormatted());
                } else {
                    tvExpireDate.setTextColor(PMTUtil.getColorFromResource(activity, R.color.pmt_red_title));
                    tvExpireDate.setText("Your membership will be expire on " + model.getEndTimeFormatted());
                }
            }
            tvTransactionId.setText("Transaction ID : " + model.getPaymentId());
            tvTransactionAmount.setText("Amount : \u20b9" + model.getAmount());
            tvTransactionDate.setText(model.getCreationTimeFormatted());
            int color;
            String status;
            // The code returned by PMTUtil picks the label. For example, 4 gives Failed and 2
            // gives Pending, both in the fail colour, and any other value, such as 1, falls
            // through to Success in the success colour.
            switch (PMTUtil.getTransactionStatus(model.getTransactionStatus())) {
                case 4:
                    color = PMTUtil.getColorFromResource(activity, R.color.pmt_status_fail);
                    status = "Failed";
                    break;
                case 2:
                    color = PMTUtil.getColorFromResource(activity, R.color.pmt_status_fail);
                    status = "Pending";
                    break;
                default:
                    color = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);
                    status = "Success";
            }
            tvTransactionStatus.setText(status);
            tvTransactionStatus.setBackgroundColor(color);
            // Renew is shown whenever isExpired is false, including for entries with no end date,
            // whose expiry line was hidden above.
            tvRenew.setVisibility(model.isExpired() ? View.GONE : View.VISIBLE);
        }
    }
}
