/*
 * Fetches the course's basic data once on create and fills four invoice fields from it. onCreate
 * binds the views and the back button and then calls loadInvoice. loadInvoice needs a network
 * connection and sends the logged-in user's id, the "id" preference and Constants.ISCONCEPT to
 * API_GET_BASIC_COURSE. On a "true" status it maps the "data" object to SinglestudyModel and shows
 * its title, MRP, selling price and purchase state.
 */
package com.dravotor.main.app.Courses.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invoice of the course in the "id" preference: course name, MRP, price and purchase state, read
 * from the course's basic data.
 */
public class InvoiceActivity extends AppCompatActivity {

    TextView invoiceCourseTV, invoiceMrpTV, invoicePriceTV, invoiceStatusTV;
    ImageView invoiceBackIV;
    ProgressBar invoicePB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        invoiceCourseTV = findViewById(R.id.invoiceCourseTV);
        invoiceMrpTV = findViewById(R.id.invoiceMrpTV);
        invoicePriceTV = findViewById(R.id.invoicePriceTV);
        invoiceStatusTV = findViewById(R.id.invoiceStatusTV);
        invoiceBackIV = findViewById(R.id.invoiceBackIV);
        invoicePB = findViewById(R.id.invoicePB);
        invoiceBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadInvoice();
    }

    private void loadInvoice() {
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            // Without a network the request is never made. The progress bar is hidden so the
            // screen does not keep spinning, and the fields are left unfilled.
            invoicePB.setVisibility(View.GONE);
            return;
        }
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_BASIC_COURSE(SharedPreference.getInstance().getLoggedInUser().getId(),
                        SharedPreference.getInstance().getString("id"), Constants.ISCONCEPT);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress bar is hidden first so it goes away on every response, including an
                // empty body or a parse error.
                invoicePB.setVisibility(View.GONE);
                try {
                    if (response.body() == null) return;
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.optString("status").equals("true")) {
                        // getJSONObject throws when data is missing, and a missing basic block
                        // fails on first use. Both land in the catch below, leaving the later
                        // fields unset.
                        SinglestudyModel model = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), SinglestudyModel.class);
                        String rs = getString(R.string.rs);
                        invoiceCourseTV.setText(model.getBasic().getTitle());
                        invoiceMrpTV.setText(rs + " " + model.getBasic().getMrp());
                        String sp = model.getBasic().getCourse_sp();
                        // An empty or "0" selling price shows the free string. Otherwise the rs
                        // string is followed by a space and the price, so a course_sp of 499 shows
                        // the rs string, a space and 499.
                        invoicePriceTV.setText(TextUtils.isEmpty(sp) || sp.equals("0") ? getString(R.string.free) : rs + " " + sp);
                        // Only an is_purchased of exactly "1" counts as purchased. Calling equals
                        // on the literal means a null value reads as not purchased.
                        invoiceStatusTV.setText("1".equals(model.getBasic().getIs_purchased()) ? R.string.purchased : R.string.not_purchased);
                    } else {
                        RetrofitResponse.GetApiData(InvoiceActivity.this, jsonObject.optString("auth_code"));
                        // On a failed status the invoice fields stay unfilled and the server's
                        // message is shown.
                        Toast.makeText(InvoiceActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure also hides the progress bar and toasts the throwable's
                // message.
                invoicePB.setVisibility(View.GONE);
                Toast.makeText(InvoiceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
