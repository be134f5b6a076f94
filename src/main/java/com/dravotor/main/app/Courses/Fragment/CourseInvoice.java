/*
 * Builds the checkout screen for one course and takes the buyer from the price breakdown to
 * enrollment. Once the view exists it loads the user's reward points and, when the course offers
 * share cash, asks the server whether a referral discount applies. Coupons, the referral discount
 * and coin redemption each change the payable amount, which is kept as a rupee string in
 * finalPriceValue and shown in the grand-total text. Proceed takes one of two paths: a zero amount
 * goes to the free-transaction endpoint; any other amount initializes a server transaction, opens
 * Razorpay checkout and, on success, calls the completion endpoint. Failed responses pass through
 * ErrorCallBack, and retryApis maps an endpoint address back to the method that calls it.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Model.Courses.SingleCourseData;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.MyRewardPoints;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for every button and text action on the screen. It also
 * implements the Razorpay result listener, so checkout outcomes arrive in onPaymentSuccess and
 * onPaymentError.
 */
public class CourseInvoice extends MainFragment implements View.OnClickListener, PaymentResultWithDataListener {
    private static final String TAG = "CourseInvoice";
    private final boolean isDisableExitConfirmation = false;
    Activity activity;
    SingleCourseData course;
    private final String productName = "PRODUCT_NAME";
    /**
     * txtGrandTotalValue does more than show the total: getDiscountedValue parses the number back
     * out of its text, so any later discount is computed from whatever total it currently shows.
     */
    TextView txtCoupon_Status, txtGrandTotalValue, txtDiscountValue, txtTotalValue, txtLearnerValue, txtPriceValue, txtServiceTax, txtServiceTaxValue, txtCoupon, txtCouponStatus;
    RelativeLayout mainLayoutLL;
    /**
     * The rupee amount taken off by the latest coupon or referral calculation, set inside
     * getDiscountedValue and then shown in the coupon status line.
     */
    String discountedPrice;
    String frag_type = "";
    /**
     * The code the user typed in the coupon dialog. It is sent with the coupon, free-transaction
     * and payment-initialization calls, and an empty string means no coupon.
     */
    String couponCode = "";
    String coupon = "";
    /**
     * The amount still to pay, as a whole-rupee string. It starts at the course selling price and
     * is changed by every discount. The exact value "0" sends Proceed down the free path and
     * blocks redeeming coins and opening the coupon dialog.
     */
    String finalPriceValue = "";
    String price = "";

    TextView coursenameTV, referaldiscount_tv, ratingTV, coinsTextTV, coinRedeemTV, coinRedeemValue,
            validityTextTV, mrpCutTV, priceTV, description_tv;
    RatingBar ratingRB;
    ImageView imageIV;
    Button btn_proceed, redeemCoins;
    CardView cv_main;
    User user;
    String userCredentials;
    String payYoumoneytxnId;
    AppPermissionHitResponse permissionResponse;
    private MyRewardPoints rewardPoints;

    /**
     * Stores the course under "course_des". Of the fields, only course is filled this way, and
     * calculateGSTValue is the one method that reads course.
     */
    public static CourseInvoice newInstance(SingleCourseData course_des) {
        CourseInvoice fragment = new CourseInvoice();
        Bundle args = new Bundle();
        args.putSerializable("course_des", course_des);
        fragment.setArguments(args);
        return fragment;
    }

    private SinglestudyModel singleStudy;
    /**
     * Stores the model under "single_study". Every view binding, price rule and API call on this
     * screen reads singleStudy.
     */
    public static CourseInvoice newInstance(SinglestudyModel single_study) {
        CourseInvoice fragment = new CourseInvoice();
        Bundle args = new Bundle();
        args.putSerializable("single_study", single_study);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Data
     * therefore travels through the argument bundle set by the factories above.
     */
    public CourseInvoice() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each factory puts only one of the two keys in the bundle, so the field for the other
            // key is read as null.
            frag_type = getArguments().getString("frag_type");
            course = (SingleCourseData) getArguments().getSerializable("course_des");
            singleStudy = (SinglestudyModel) getArguments().getSerializable("single_study");
        }

        // permitAll switches off StrictMode detection for this thread, so disk or network work
        // done on the main thread is not flagged from this point on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The host activity is cached here because every callback below uses it as the Context for
        // toasts, resources, intents and checkout.
        activity = getActivity();
    }


    int gstPriceValue = 0;



    /**
     * The rupee value of the coins redeemed most recently, set by calculateRedeemCoinsValue.
     * setGrandtotalValue subtracts it from the price once a coin row has been filled.
     */
    int coinsValues = 0;
    /**
     * The last redemption result in the form "points,rupees", for example "250,25". The unredeem
     * branch of onClick reads it to add the rupees back.
     */
    String redeemResult = "";
    /**
     * The number of points sent with the free and paid transaction calls. It stays "0" unless
     * coins are redeemed, and goes back to "0" when they are unredeemed.
     */
    String redeemPoints = "0";


    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;

    TableRow coinsRedeemTB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_invoice, container, false);
    }

    private TableRow tableRowReferal;
    private boolean referralApplied = false;


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request is only queued here. Retrofit delivers the callback on the main thread after
        // this method returns, so initViews has already bound coinsTextTV by the time the reward
        // response touches it.
        API_GET_REWARD_POINTS();
        initViews(view);
        // Share cash "0" means the course has no referral reward. The row is hidden and the server
        // is not asked; any other value triggers the availability check.
        if(singleStudy.getBasic().getShare_cash().equals("0")){

            tableRowReferal.setVisibility(View.GONE);

        }else {
            API_IS_REFER_OFFER_AVAILABLE();
        }
    }

    private void initViews(View view) {
        // The user is cached here, but every API method reads the logged-in user from
        // SharedPreference again when it builds its request.
        user = SharedPreference.getInstance().getLoggedInUser();

        tableRowReferal = (TableRow)view.findViewById(R.id.row_referal);
        mainLayoutLL = (RelativeLayout) view.findViewById(R.id.mainLayoutLL);
        referaldiscount_tv = (TextView) view.findViewById(R.id.referaldiscount_tv);

        txtCoupon_Status = (TextView) view.findViewById(R.id.txtCoupon_Status);
        txtCouponStatus = (TextView) view.findViewById(R.id.txtCouponStatus);
        txtCoupon = (TextView) view.findViewById(R.id.txtCoupon);
        txtPriceValue = (TextView) view.findViewById(R.id.txtPriceValue);
        txtLearnerValue = (TextView) view.findViewById(R.id.txtLearnerValue);
        txtTotalValue = (TextView) view.findViewById(R.id.txtTotalValue);
        txtDiscountValue = (TextView) view.findViewById(R.id.txtDiscountValue);
        txtServiceTaxValue = (TextView) view.findViewById(R.id.txtServiceTaxValue);
        txtServiceTax = (TextView) view.findViewById(R.id.txtServiceTax);
        txtGrandTotalValue = (TextView) view.findViewById(R.id.txtGrandTotalValue);


        coursenameTV = (TextView) view.findViewById(R.id.coursenameTV);
        ratingTV = (TextView) view.findViewById(R.id.ratingTV);
        ratingRB = (RatingBar) view.findViewById(R.id.ratingRB);
        imageIV = (ImageView) view.findViewById(R.id.imageIV);
        btn_proceed = (Button) view.findViewById(R.id.btn_proceed);
        coinsRedeemTB = (TableRow) view.findViewById(R.id.coinsRedeemTB);
        coinsTextTV = (TextView) view.findViewById(R.id.coinsTextTV);
        redeemCoins = (Button) view.findViewById(R.id.reddemCoinsBtn);
        coinRedeemValue = (TextView) view.findViewById(R.id.coinRedeemValue);
        coinRedeemTV = (TextView) view.findViewById(R.id.coinRedeemTV);
        cv_main = (CardView) view.findViewById(R.id.cv_main);
        validityTextTV = (TextView) view.findViewById(R.id.validityTextTV);
        mrpCutTV = (TextView) view.findViewById(R.id.mrpCutTV);
        priceTV = (TextView) view.findViewById(R.id.priceTV);
        description_tv = (TextView) view.findViewById(R.id.ibt_single_vd_tv_day);

        // This must run after all the lookups above, because it writes into those views. It also
        // sets the starting finalPriceValue that the click handlers rely on.
        setCourseData();

        txtCouponStatus.setOnClickListener(this);
        btn_proceed.setOnClickListener(this);
        txtCoupon.setOnClickListener(this);
        redeemCoins.setOnClickListener(this);
        // The same bottom-to-top animation is used by the coupon dialog. Attaching it before
        // making the layout visible lets it play as the content appears.
        Animation animFadein = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_down_to_up);
        mainLayoutLL.setAnimation(animFadein);
        mainLayoutLL.setVisibility(View.VISIBLE);
    }

    private void setCourseData() {

        coursenameTV.setText(singleStudy.getBasic().getTitle());
// Every comma in the attribute list becomes the blackdot string with a space on each side. For
// example, "A,B" becomes "A <dot> B".
String s=singleStudy.getBasic().getCourse_attribute().replace(",", " "+activity.getResources().getString(R.string.blackdot)+" ");

        description_tv.setText(s);

        // The icon loads asynchronously through Ion. The placeholder is shown both when the load
        // throws and when it completes with a null bitmap.
        Ion.with(this)
                .load(singleStudy.getBasic().getImage_icon())
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {

                        if (e == null) {
                            if (result != null) {
                                imageIV.setImageBitmap(result);
                            } else {
                                imageIV.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        } else {
                            imageIV.setImageResource(R.mipmap.thumbnail_placeholder);
                        }
                    }
                });
        // A selling price of exactly "0" shows the free label. A price equal to the MRP (compared
        // ignoring case) shows one price with no struck-through MRP. Any other price shows the
        // selling price with the MRP struck through.
        if (singleStudy.getBasic().getCourse_sp().equals("0")) {

            priceTV.setText(activity.getResources().getString(R.string.free));
            validityTextTV.setText(String.format("%s %s", activity.getResources().getString(R.string.validity), singleStudy.getBasic().getValidity()));
            mrpCutTV.setVisibility(View.INVISIBLE);
        } else if (singleStudy.getBasic().getCourse_sp().equalsIgnoreCase(singleStudy.getBasic().getMrp())) {
            mrpCutTV.setVisibility(View.INVISIBLE);
            validityTextTV.setText(String.format("%s %s", activity.getResources().getString(R.string.validity), singleStudy.getBasic().getValidity()));
            priceTV.setText(activity.getResources().getString(R.string.rs) + singleStudy.getBasic().getCourse_sp() + "/-");
        } else {
            priceTV.setText(String.format("%s %s %s", activity.getResources().getString(R.string.rs), singleStudy.getBasic().getCourse_sp(), "/-"));
            // With BufferType.SPANNABLE, getText returns a Spannable, which is what makes the cast
            // below work.
            mrpCutTV.setText(String.format("%s %s %s", activity.getResources().getString(R.string.rs), singleStudy.getBasic().getMrp(), "/-"), TextView.BufferType.SPANNABLE);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            Spannable stSpannable = (Spannable) mrpCutTV.getText();
            mrpCutTV.setVisibility(View.VISIBLE);
            // The text is "<rs> <mrp> /-", so with a one-character currency string the MRP digits
            // start at index 2. For "₹ 999 /-" the span covers indexes 2 to 5, which is "999".
            stSpannable.setSpan(strikethroughSpan, 2, 2 + singleStudy.getBasic().getMrp().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            validityTextTV.setText(String.format("%s %s", activity.getResources().getString(R.string.validity), singleStudy.getBasic().getValidity()));
        }

        txtPriceValue.setText(String.format("%s %s", getString(R.string.rs), singleStudy.getBasic().getCourse_sp()));
        txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), singleStudy.getBasic().getCourse_sp()));
        // The payable amount starts as the raw selling price. Referral, coupon and coin
        // adjustments all start from this value.
        finalPriceValue = singleStudy.getBasic().getCourse_sp();
    }

    @SuppressWarnings("all")
    public String calculateGSTValue(String value) {
        int price = Integer.parseInt(value);
        int gstValue = Integer.parseInt(course.getGst()) * price / 100;
        value = String.valueOf(gstValue + price);
        return value;
    }

    private void API_APPLY_COUPON_CODE() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            // The coupon is checked on the server against the logged-in user and this course. The
            // response decides the discount type and value.
            Call<JsonObject> call = apiService.API_APPLY_COUPON_CODE(SharedPreference.getInstance().getLoggedInUser().getId(), singleStudy.getBasic().getId(), couponCode);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());

                            // Only the exact string "true" counts as success here. Any other value
                            // goes to the error branch.
                            if (courseobj.optString("status").equals("true")) {

                                txtCoupon.setVisibility(View.VISIBLE);
                                changeTextColor(true);
                                JSONObject dataobj = courseobj.getJSONObject("data");
                                coupon = dataobj.getString("coupon_value");
                                // Type "1" is a flat rupee amount. Any other type is treated as a
                                // percentage of the current grand total.
                                if (dataobj.getString("coupon_type").equals("1")) {
                                    txtDiscountValue.setText(String.format("%s %s", getString(R.string.rs), coupon));
                                    // The order matters: getDiscountedValue sets discountedPrice
                                    // as a side effect, and the next line reads it for the coupon
                                    // status text.
                                    txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), getDiscountedValue(true, coupon)));
                                    txtCouponStatus.setText(String.format("- %s %s", getString(R.string.rs), discountedPrice));
                                } else {
                                    txtDiscountValue.setText(coupon + "%");
                                    // Worked example: with a total of 500 and coupon 20, the
                                    // discount is 500*20/100 = 100. The total becomes 400 and the
                                    // status line shows "- ₹ 100".
                                    txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), getDiscountedValue(false, coupon)));
                                    txtCouponStatus.setText(String.format("- %s %s", getString(R.string.rs), discountedPrice));

                                }

                            } else {
                                // The auth code is passed to the shared response handler first.
                                // ErrorCallBack then hides the coupon line and shows the server
                                // message.
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/courses/course/apply_coupon_code");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    private void API_IS_REFER_OFFER_AVAILABLE() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = apiService.API_IS_REFER_OFFER_AVAILABLE(SharedPreference.getInstance().getLoggedInUser().getId(), singleStudy.getBasic().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());

                            // optBoolean accepts a boolean true or a case-insensitive "true"
                            // string. A missing status counts as false.
                            if (courseobj.optBoolean("status")) {

                                //Set referal rewards

                                tableRowReferal.setVisibility(View.VISIBLE);
                                // This flag makes setGrandtotalValue subtract the share cash again
                                // whenever the total is rebuilt after a coupon or coin change.
                                referralApplied = true;
                                referaldiscount_tv.setText(String.format("%s %s",
                                        getString(R.string.rs), singleStudy.getBasic().getShare_cash()));
                                // The share cash is subtracted from the total currently shown. If
                                // it is greater than or equal to the total, the total becomes 0,
                                // and that sends Proceed down the free path.
                                txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs),
                                        getDiscountedValue(true, singleStudy.getBasic().getShare_cash())));

                            } else {
                                tableRowReferal.setVisibility(View.GONE);
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/courses/course/is_refer_offer_available");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure hides the referral row but leaves referralApplied false,
                    // so no referral amount is ever taken off.
                    tableRowReferal.setVisibility(View.GONE);
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fetches the user's point balance and conversion rate. Coin redemption needs both, and it
     * returns "0,0" while they have not arrived.
     */
    private void API_GET_REWARD_POINTS() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = apiService.API_GET_REWARD_POINTS(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());
                            // The first branch handles the exact string "true". The second handles
                            // a status that reads as false or is missing. The last branch is
                            // reached only when optBoolean reads true but the string is not
                            // exactly "true", for example a string with different capitalization.
                            if (courseobj.optString("status").equals("true")) {

                                // The error-layout helper is called with the endpoint address and
                                // two zero flags whenever the rewards load succeeds.
                                Helper.showErrorLayoutForNoNav("https://admin.portal.example/data_model/user/user_reward/get_user_rewards", activity, 0, 0);
                                // Gson maps the "data" object onto MyRewardPoints. The points and
                                // rate stay strings and are parsed later, when coins are redeemed.
                                rewardPoints = gson.fromJson(courseobj.optJSONObject("data").toString(), MyRewardPoints.class);
                                coinsTextTV.setText(String.format("You currently have %s points\n(%s points = 1 %s)", rewardPoints.getReward_points(), rewardPoints.getConversion_rate(), getString(R.string.rs)));

                            } else if (!courseobj.optBoolean("status")) {
                                // The zero-points text needs the conversion rate, so it is only
                                // written if an earlier successful load has already filled
                                // rewardPoints.
                                if (rewardPoints != null) {
                                    coinsTextTV.setText(String.format("You currently have %s points\n(%s points = 1 %s)", 0, rewardPoints.getConversion_rate(), getString(R.string.rs)));
                                }
                            } else {
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/user/user_reward/get_user_rewards");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_MAKE_FREE_COURSE_TRANSACTION() {
        if (Helper.isNetworkConnected(activity)) {

            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            // The free enrollment sends a literal "0" with the course, the points being redeemed
            // and any coupon code, so the server sees which discounts brought the price to zero.
            Call<JsonObject> call = apiService.API_MAKE_FREE_COURSE_TRANSACTION(SharedPreference.getInstance().getLoggedInUser().getId(), "0", singleStudy.getBasic().getId(), redeemPoints, couponCode);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());

                            if (courseobj.optString("status").equals("true")) {
                                Intent intent=new Intent(activity, CourseActivity.class);
                                intent.putExtra("frag_type","My Courses");
                                // The payment-done flag is stored before the activity switch. The
                                // same flag is set after a paid purchase, so both paths leave the
                                // same marker.
                                SharedPreference.getInstance().putBoolean("is_payment_done",true);

                                startActivity(intent);
                                // The host activity is finished after the new one starts, so going
                                // back does not return to this invoice.
                                activity.finish();
                            } else {
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/courses/Course/free_course_transaction");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_INITIALIZE_COURSE_PAYMENT() {
        if (Helper.isNetworkConnected(activity)) {

            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            // The computed finalPriceValue is sent together with the redeemed points and the
            // coupon code, so the server records the amount this screen worked out. The other
            // arguments are fixed literals.
            Call<JsonObject> call = apiService.API_INITIALIZE_COURSE_PAYMENT(SharedPreference.getInstance().getLoggedInUser().getId(), singleStudy.getBasic().getId(), "1", "1", redeemPoints, finalPriceValue, "0", couponCode,"");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());

                            if (courseobj.optString("status").equals("true")) {
                                JSONObject object = courseobj.getJSONObject("data");
                                // The pre-transaction id is kept in SharedPreference and not only
                                // in a field. API_COMPLETE_COURSE_PAYMENT and
                                // API_FINAL_TRANSACTION_FOR_PAYTM both read it from there.
                                SharedPreference.getInstance().putString("pre_transaction_id",object.optString("pre_transaction_id"));
                                payYoumoneytxnId=object.getString("pre_transaction_id");
                                // Checkout opens only after the server has issued a
                                // pre-transaction id. The completion call made from
                                // onPaymentSuccess depends on that id being stored.
                                API_CREATE_RAZOR_PAY();

                            } else {
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/courses/Course/initialize_course_transaction");
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_COMPLETE_COURSE_PAYMENT() {
        if (Helper.isNetworkConnected(activity)) {

            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            // Both transaction ids come from SharedPreference. The pre id is stored when the
            // payment is initialized, and the post id is written by onPaymentSuccess just before
            // this call.
            Call<JsonObject> call = apiService.API_COMPLETE_COURSE_PAYMENT(SharedPreference.getInstance().getLoggedInUser().getId(), singleStudy.getBasic().getId(), SharedPreference.getInstance().getString("pre_transaction_id"), SharedPreference.getInstance().getString("post_transaction_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject courseObject = response.body();
                        try {
                            JSONObject courseobj = new JSONObject(courseObject.toString());
                            if (courseobj.optString("status").equals("true")) {
                                // On success the message from the server is shown, the payment
                                // flag is set, and the user is sent to the My Courses view. This
                                // is the same navigation as the free path.
                                SharedPreference.getInstance().putBoolean("is_payment_done",true);
                                Toast.makeText(activity, courseobj.getString("message"),Toast.LENGTH_LONG).show();
                                Intent intent=new Intent(activity, CourseActivity.class);
                                intent.putExtra("frag_type","My Courses");
                                startActivity(intent);
                                activity.finish();
                            } else {
                                ErrorCallBack(courseobj.getString("message"),"https://admin.portal.example/data_model/courses/Course/complete_course_transaction");
                                RetrofitResponse.GetApiData(activity,courseobj.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_FINAL_TRANSACTION_FOR_PAYTM() {
        // The merchant id comes from the first entry of the config settings saved with the
        // app-permission data. Inside this class the method is called only from retryApis.
        permissionResponse = SharedPreference.getInstance().getAppPermissionHitData();

        if (Helper.isNetworkConnected(activity)) {
            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = apiService.API_FINAL_TRANSACTION_FOR_PAYTM(permissionResponse.getConfigSettings().get(0).getPayment_merchant_id(), SharedPreference.getInstance().getString("pre_transaction_id"), "LIVE");
            call.enqueue(new Callback<JsonObject>() {
                // The response body is not read, so only a network failure produces visible
                // feedback.
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each endpoint address passed to ErrorCallBack and the error layout is matched back to the
     * method that calls it, so a retry repeats that exact request. An address with no case, such
     * as the refer-offer endpoint, leaves apiEnum at -1, and nothing runs.
     */
    public void retryApis(String apiurl) {
        int apiEnum = -1;
        switch (apiurl) {
            case "https://admin.portal.example/data_model/courses/course/apply_coupon_code":
                apiEnum = 0;
                break;
            case "https://admin.portal.example/data_model/user/user_reward/get_user_rewards":
                apiEnum = 1;
                break;
            case "https://admin.portal.example/data_model/courses/Course/free_course_transaction":
                apiEnum = 2;
                break;
            case "https://admin.portal.example/data_model/courses/Course/initialize_course_transaction":
                apiEnum = 3;
                break;
            case "https://admin.portal.example/data_model/courses/Course/complete_course_transaction":
                apiEnum = 4;
                break;
            case "https://admin.portal.example/Paytm/TxnStatus.php":
                apiEnum =5;
                break;

        }
        // The two steps keep the address matching apart from the dispatch. Case 5 is last, so it
        // does not need a break.
        switch (apiEnum) {
            case 0:
                API_APPLY_COUPON_CODE();
                break;
            case 1:
                API_GET_REWARD_POINTS();
                break;
            case 2:
                API_MAKE_FREE_COURSE_TRANSACTION();
                break;
            case 3:
                API_INITIALIZE_COURSE_PAYMENT();
                break;
            case 4:
                API_COMPLETE_COURSE_PAYMENT();
                break;
            case 5:
                API_FINAL_TRANSACTION_FOR_PAYTM();


        }

    }

    /**
     * When isCoupon is true, the coupon line is built as "<applied label> (<code>)  " with the
     * code in the primary color. The false branch hides the line and puts back the plain label.
     * onClick treats the parenthesis as the sign that a coupon is active.
     */
    private void changeTextColor(boolean isCoupon) {
        if (isCoupon) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(getString(R.string.coupon_applied));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, spannableString.length(), 0);
            spannableStringBuilder.append(spannableString);
            spannableString = new SpannableString(" (" + couponCode + ")  ");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, spannableString.length(), 0);
            spannableStringBuilder.append(spannableString);
            ImageSpan imageSpan = new ImageSpan(activity, R.drawable.black_cross, ImageSpan.ALIGN_BASELINE);
            // The cross image replaces the final trailing space, so the removal icon appears right
            // after the code. Tapping txtCoupon removes the coupon.
            spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtCoupon.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        } else {
            // Only visibility and text are reset here. The caller clears couponCode and recomputes
            // the total.
            txtCoupon.setVisibility(View.GONE);
            txtCoupon.setText(getString(R.string.coupon_applied));
        }
    }


    /**
     * The dialog is built from scratch on each call and is not kept in a field. The submit and
     * cancel buttons carry what onClick needs in their view tags.
     */
    private void showCouponCodePopup() {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = layoutInflaterAndroid.inflate(R.layout.dialog_coupon, null, false);
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogview);
        RelativeLayout questionrlLL = (RelativeLayout) dialogview.findViewById(R.id.dialogRL);
        EditText writeCouponET = (EditText) dialogview.findViewById(R.id.writeCouponET);
        Button submitBtn = (Button) dialogview.findViewById(R.id.btn_submit);
        Button cancelBtn = (Button) dialogview.findViewById(R.id.btn_cancel);

        writeCouponET.setPadding(10, 0, 0, 30);
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_down_to_up);
        questionrlLL.setAnimation(animation);
        questionrlLL.setVisibility(View.VISIBLE);
        dialog.show();
        // Keyed tags need resource ids as keys, and these two ids are used only as keys. Submit
        // gets both the dialog and its root view so onClick can read the text field and dismiss
        // the dialog. Cancel needs only the dialog, so it uses the plain tag.
        submitBtn.setTag(R.id.questions, dialog);
        submitBtn.setTag(R.id.optionsAns, dialogview);
        cancelBtn.setTag(dialog);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Both branches start from the number shown in txtGrandTotalValue, with the currency text
     * removed. They set finalPriceValue and discountedPrice as side effects and return the new
     * total as a string. A total or value that is not a whole number throws NumberFormatException.
     */
    private String getDiscountedValue(boolean isPrice, String value) {

        if (isPrice) {
            int value_0 = Integer.parseInt(String.format(txtGrandTotalValue.getText().toString().replace(getString(R.string.rs), "").trim()));
            int value_1 = Integer.parseInt(value);
            int percentageValue = value_0 - value_1;

            // Flat amount example: with a total of 500 and value 100, the total becomes "400" and
            // discountedPrice becomes "100". With value 600 or 500, the total becomes "0" and the
            // discount is capped at the full 500.
            if (percentageValue == 0 || value_1 > value_0) {
                finalPriceValue = String.valueOf(0);
                discountedPrice = String.valueOf(value_0);
                value = "0";
            } else {
                finalPriceValue = String.valueOf(percentageValue);
                discountedPrice = String.valueOf(value_1);
                value = String.valueOf(percentageValue);
            }
        } else {
            int value_0 = Integer.parseInt(String.format(txtGrandTotalValue.getText().toString().replace(getString(R.string.rs), "").trim()));
            int value_1 = Integer.parseInt(value);
            // This check divides the percentage by 100 in integer arithmetic, so for percentages
            // under 100 the zero branch is taken only when the total is already 0 or less.
            int percentageValue = value_0 - (value_1 / 100);

            if (percentageValue == 0 || percentageValue < 0) {
                finalPriceValue = String.valueOf(0);
                discountedPrice = String.valueOf((value_0 * value_1 / 100));
                value = "0";
            } else {
                // Percentage example: with a total of 500 and 20 percent, the discount is
                // 500*20/100 = 100, so finalPriceValue is "400". With a total of 333 and 10
                // percent, the discount is 3330/100 = 33 and the total is 300.
                percentageValue = value_0 * value_1 / 100;
                finalPriceValue = String.valueOf(value_0 - percentageValue);
                discountedPrice = String.valueOf(percentageValue);
                value = String.valueOf(value_0 - percentageValue);
            }
        }
        return value;
    }


    /**
     * Only the coupon endpoint gets its own handling: the coupon line is hidden and the message is
     * shown. For every endpoint, the message is then compared with the two shared error strings to
     * decide which error layout to show.
     */
    public void ErrorCallBack(String message, String apiurl) {

        switch (apiurl) {
            case "https://admin.portal.example/data_model/courses/course/apply_coupon_code":
                txtCoupon.setVisibility(View.GONE);
                Helper.showToast(activity, message, Toast.LENGTH_LONG);
                break;

        }


        // The internet-error message gives flags (1,1) and the general API-error message gives
        // (1,0). Any other message shows no error layout.
        if (message.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {

            Helper.showErrorLayoutForNoNav(apiurl, activity, 1, 1);
        }
        if (message.equalsIgnoreCase(getResources().getString(R.string.exception_api_error_message))) {
            Helper.showErrorLayoutForNoNav(apiurl, activity, 1, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The cancel button carries its dialog in its plain tag, set by
                // showCouponCodePopup.
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.btn_proceed:
                // The exact string "0" decides between free enrollment and paid checkout. The
                // value has already been reduced by every discount applied so far.
                if (finalPriceValue.equals("0")) {
                    API_MAKE_FREE_COURSE_TRANSACTION();
                } else {

                    API_INITIALIZE_COURSE_PAYMENT();
                }
                break;

            case R.id.btn_submit:
                Dialog dialog_1 = (Dialog) v.getTag(R.id.questions);
                View dialogview_1 = (View) v.getTag(R.id.optionsAns);
                EditText writeCouponET = (EditText) dialogview_1.findViewById(R.id.writeCouponET);
                // An empty field keeps the dialog open and shows a toast. Otherwise the code is
                // stored before the API call, because API_APPLY_COUPON_CODE reads couponCode.
                if (!TextUtils.isEmpty(writeCouponET.getText().toString())) {
                    couponCode = writeCouponET.getText().toString();
                    API_APPLY_COUPON_CODE();
                    dialog_1.dismiss();
                } else {
                    Helper.showToast(activity, "Enter coupon code to get Discount", Toast.LENGTH_LONG);
                }
                break;

            case R.id.reddemCoinsBtn:
                // The button's label is the toggle state: the redeem label means coins are not
                // applied yet, and any other label means they are and should be taken back.
                if (redeemCoins.getText().toString().equalsIgnoreCase(getString(R.string.redeem))) {
                    if (!finalPriceValue.equals("0")) {
                        redeemResult = calculateRedeemCoinsValue();
                        // Index 1 of the "points,rupees" result is the rupee value. "0" means
                        // there are not enough points for even one rupee, or the rewards have not
                        // loaded yet.
                        if (!redeemResult.split(",")[1].equals("0")) {
                            if (redeemResult.contains(",")) {
                                coinsRedeemTB.setVisibility(View.VISIBLE);
                                coinRedeemTV.setText(String.format("%s (%s)", getString(R.string.coins_redeemed), redeemResult.split(",")[0]));
                                coinRedeemValue.setText(String.format("- %s %s", getString(R.string.rs), redeemResult.split(",")[1]));
                                // Example: with finalPriceValue 400 and result "250,25", the total
                                // becomes 375, and 250 points are recorded for the transaction
                                // calls.
                                finalPriceValue = String.valueOf(Integer.parseInt(finalPriceValue) - Integer.parseInt(redeemResult.split(",")[1]));
                                txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), finalPriceValue));
                                redeemPoints = redeemResult.split(",")[0];
                                redeemCoins.setText(R.string.unredeem);

                            }
                        } else {
                            coinsRedeemTB.setVisibility(View.GONE);
                            Toast.makeText(activity, getString(R.string.you_do_not_have_enough_point), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.course_have_already_at_low_price), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unredeeming uses the rupee part of the stored redeemResult to restore the
                    // total, so it only works after a redeem has filled that field. The points
                    // text is reset to the full balance.
                    coinsRedeemTB.setVisibility(View.GONE);
                    Log.e(TAG, finalPriceValue);
                    Log.e(TAG, redeemResult.split(",")[1]);
                    redeemCoins.setText(R.string.redeem);
                    coinRedeemValue.setText("");
                    redeemPoints = "0";
                    coinsTextTV.setText(String.format("You currently have %s points\n(%s points = 1 %s)", rewardPoints.getReward_points(), rewardPoints.getConversion_rate(), getString(R.string.rs)));
                    // This is the reverse of the redeem step. With a total of 375 and result
                    // "250,25", the total goes back to 400.
                    finalPriceValue = String.valueOf(Integer.parseInt(finalPriceValue) + Integer.parseInt(redeemResult.split(",")[1]));
                    txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), finalPriceValue));
                }
                break;

            case R.id.txtCoupon:
                // A parenthesis in the coupon text means changeTextColor(true) has run. The coupon
                // is removed and the total is rebuilt from the selling price, the redeemed coins
                // and the referral discount.
                if (txtCoupon.getText().toString().contains("(")) {
                    changeTextColor(false);
                    txtCouponStatus.setVisibility(View.VISIBLE);
                    couponCode = "";
                    txtDiscountValue.setText("");
                    txtCouponStatus.setText(getString(R.string.have_a_coupon));
                    setGrandtotalValue();
                }
                break;

            case R.id.txtCouponStatus:
                // Coupons are refused once the amount is already zero. Otherwise, if the status
                // line is visible, the coupon dialog opens; if it is not, the line is shown again
                // and the code is cleared.
                if (!finalPriceValue.equals("0")) {
                    if (txtCouponStatus.getVisibility() == View.VISIBLE) {
                        showCouponCodePopup();
                    } else {
                        txtCoupon_Status.setVisibility(View.GONE);
                        txtCouponStatus.setVisibility(View.VISIBLE);
                        couponCode = "";
                    }
                } else {
                    Toast.makeText(activity, "Course have already at the lower Price", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtCoupon_Status:
                // This resets the coupon state and rebuilds the total, in the same way as tapping
                // the applied coupon line.
                if (txtCoupon_Status.getVisibility() == View.VISIBLE) {
                    txtCoupon_Status.setVisibility(View.GONE);
                    txtCouponStatus.setVisibility(View.VISIBLE);
                    couponCode = "";
                    txtDiscountValue.setText("");
                    setGrandtotalValue();
                }
                break;

        }

    }







    /**
     * Opens Razorpay checkout for the current finalPriceValue. Prefill data comes from the
     * logged-in user, and the result arrives through this class's listener methods.
     */
    public void API_CREATE_RAZOR_PAY() {
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        co.setImage(R.drawable.splash_logo);

        try {
            JSONObject options = new JSONObject();
            options.put("name", singleStudy.getBasic().getTitle());
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("theme.color", "#3399cc");
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so rupees are multiplied by
            // 100. For example, 375 becomes 37500 paise.
            options.put("amount", Integer.parseInt(finalPriceValue)*100);//pass amount in currency subunits
            options.put("prefill.email", SharedPreference.getInstance().getLoggedInUser().getEmail());
            options.put("prefill.contact",SharedPreference.getInstance().getLoggedInUser().getMobile());

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // The checkout allows up to four payment retries inside its own flow before it reports
            // an error.
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);

            co.open(activity, options);
        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }



    /**
     * Rebuilds the total from the base price and leaves the coupon out. With no coins redeemed the
     * base is the selling price; otherwise it is the listed price minus coinsValues. The referral
     * amount is then subtracted if referralApplied is set.
     */
    private void setGrandtotalValue() {
        int total;
        // An empty coin value text means no coins are applied. The unredeem branch of onClick
        // clears this text.
        if (TextUtils.isEmpty(coinRedeemValue.getText())) {
            total = Integer.parseInt(singleStudy.getBasic().getCourse_sp());
        } else {
            total = Integer.parseInt(txtPriceValue.getText().toString().replace(getString(R.string.rs), "").trim()) - coinsValues;
        }
        if (referralApplied) {
            // The referral subtraction is floored at zero. For example, with a price of 500, 25
            // rupees of coins and 50 of share cash, the total is 500 - 25 - 50 = 425, and a share
            // cash of 600 gives 0.
            total = Math.max(0, total - Integer.parseInt(singleStudy.getBasic().getShare_cash()));
        }
        finalPriceValue = String.valueOf(total);
        txtGrandTotalValue.setText(String.format("%s %s", getString(R.string.rs), finalPriceValue));
    }

    // Returns "<points used>,<rupee value of those points>"
    private String calculateRedeemCoinsValue() {
        // Before rewards have loaded there is nothing to redeem. The caller sees "0" as the rupee
        // part and shows the not-enough-points message.
        if (rewardPoints == null) {
            return "0,0";
        }
        // The conversion rate is the number of points per rupee, so a rate of 0 skips redemption
        // and the result is "0,0".
        int conversion = Integer.parseInt(rewardPoints.getConversion_rate());
        int allPoints = 0;
        int finalPriceCalculated = 0;
        int redeemCoins = 0;

        if (rewardPoints != null && !rewardPoints.getReward_points().isEmpty()) {
            allPoints = Integer.parseInt(rewardPoints.getReward_points());
        }

        if (allPoints > 0 && conversion > 0) {
            // Case one, points cover more than the price: with 5000 points at 10 per rupee and a
            // price of 400, 4000 points buy 400 rupees. Case two, they cover less or equal: with
            // 250 points, 25 rupees are redeemed using 250 points. Leftover points that do not
            // make a full rupee are left out of both results.
            if (allPoints / conversion > Integer.parseInt(finalPriceValue)) {
                redeemCoins = Integer.parseInt(finalPriceValue);
                coinsValues = redeemCoins;
                finalPriceCalculated = Integer.parseInt(finalPriceValue) * conversion;
            } else {
                redeemCoins = allPoints / conversion;
                coinsValues = redeemCoins;
                finalPriceCalculated = allPoints - allPoints % conversion;
            }

        }
        // The balance shown is what would be left after redeeming, for example 5000 - 4000 = 1000
        // points, even before onClick applies the result.
        coinsTextTV.setText(String.format("You currently have %s points\n(%s points = 1 %s)", allPoints - finalPriceCalculated, rewardPoints.getConversion_rate(), getString(R.string.rs)));
        return finalPriceCalculated + "," + redeemCoins;
    }



    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Log.e("PAYMENT","onPaymentSuccess");
        Toast.makeText(activity, "onPaymentSuccess"+s, Toast.LENGTH_LONG).show();
        Log.e("PAYMENT_ID",""+paymentData.getPaymentId());

        SharedPreference.getInstance().putString("post_transaction_id",paymentData.getPaymentId());
        API_COMPLETE_COURSE_PAYMENT();

    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.e("PAYMENT","onPaymentError");
        Log.e("ERROR",""+s);
        Toast.makeText(activity, "onPaymentError"+s, Toast.LENGTH_LONG).show();
    }
}
