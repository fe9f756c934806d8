/*
 * Requests the signed-in user's transactions from host_pmt_subscribe and fills a list with them,
 * showing an empty message when there are none. The request carries a
 * MySubscriptionNetworkCallback built with this activity. onNetworkComplete is static, so it takes
 * the activity as a parameter.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.login.LoginSdk;
import com.payment.model.PMTUserTransactionsModel;
import com.payment.util.PMTMySubscriptionAdapter;
import com.payment.util.PMTUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's transactions, newest first as the server sends them.
 */
public class PMTMySubscriptionActivity extends AppCompatActivity {
    private RecyclerView rvTransactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_my_subscription);
        rvTransactions = findViewById(R.id.pmt_rv_my_subscription);
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", String.valueOf(LoginSdk.getUserFirebaseId(this)));
        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "get-user-transactions", params, new MySubscriptionNetworkCallback(this));
    }

    public static void onNetworkComplete(PMTMySubscriptionActivity activity, boolean status, String response) {
        // On a failed call or an empty answer only a toast appears; the list gets no adapter and
        // the empty message keeps its layout state.
        if (!status || TextUtils.isEmpty(response)) {
            PMTUtil.showErrorToast(activity);
            return;
        }
        // The TypeToken gives Gson the generic list type, which a plain class literal would lose.
        ArrayList<PMTUserTransactionsModel> transactions = ConfigManager.getGson().fromJson(response,
                new TypeToken<ArrayList<PMTUserTransactionsModel>>() {
                }.getType());
        activity.rvTransactions.setAdapter(new PMTMySubscriptionAdapter(activity, transactions));
        // The empty message shows only when the parsed list has no entries.
        activity.findViewById(R.id.pmt_tv_my_subscription_empty).setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
