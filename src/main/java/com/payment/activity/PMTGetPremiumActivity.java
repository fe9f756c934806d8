/*
 * Lists the subscription plans from PMTNetworkApi.fetchPlans and hands the chosen one to
 * PMTStartPaymentActivity. The plans and adapter stay null until the answer arrives, and the
 * continue button checks for that. An error closes the screen after a toast.
 */
package com.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.util.BaseUtil;
import com.payment.util.PMTGetPremiumAdapter;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTUtil;

/**
 * The premium plans; going on starts the payment with the selected plan and the caller's source.
 */
public class PMTGetPremiumActivity extends AppCompatActivity {
    private PMTSubscribePlanDataModel plans;
    private PMTGetPremiumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_get_premium);
        RecyclerView rvPlans = findViewById(R.id.pmt_rv_premium_plans);
        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        PMTNetworkApi.getInstance().fetchPlans(this, new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
            @Override
            public void onSuccess(PMTSubscribePlanDataModel data) {
                // plans is kept so the continue tap can take the plan at the adapter's selected
                // position.
                plans = data;
                adapter = new PMTGetPremiumAdapter(PMTGetPremiumActivity.this, data);
                rvPlans.setAdapter(adapter);
                // The progress bar is hidden only on success, since an error closes the screen.
                findViewById(R.id.pmt_pb_premium).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                PMTUtil.showErrorToast(PMTGetPremiumActivity.this);
                finish();
            }
        });
        findViewById(R.id.pmt_tv_premium_continue).setOnClickListener(v -> {
            // A tap before the plans load, or a negative selected position, shows a prompt instead
            // of starting payment.
            if (adapter == null || adapter.getItemSelectedPosition() < 0) {
                BaseUtil.showToast(this, "Please select a plan");
                return;
            }
            // PMTSubscribePlanModel is Serializable, so it can travel in the Intent; a missing
            // source extra is passed on as null.
            startActivity(new Intent(this, PMTStartPaymentActivity.class)
                    .putExtra("data", plans.getSubscribePlanModels().get(adapter.getItemSelectedPosition()))
                    .putExtra("source", getIntent().getStringExtra("source")));
            // Finishing here keeps the plan list off the back stack once payment starts.
            finish();
        });
    }
}
