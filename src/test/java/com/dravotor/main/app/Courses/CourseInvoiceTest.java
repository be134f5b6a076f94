/*
 * Drives the course order summary against the local test server and checks both the totals on
 * screen and the rows the server records. open builds the invoice's input from the server's own
 * row for course 302 and launches CourseActivity on it. It then waits for the user's reward
 * points, so each test starts from a loaded screen. Tests then click coupons, point redemption and
 * Proceed, and read results through text, lastTransaction and bought. The last test skips the
 * screen and calls the server's payment endpoints through post to check the server's own amount,
 * coupon and state rules.
 */
package com.dravotor.main.app.Courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.PaymentData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.fragment.app.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order summary, opened as a course's Buy button opens it. */
public class CourseInvoiceTest extends PurchaseTestBase {

    /**
     * The launched invoice activity, kept so tests can tell whether the app has since moved to
     * another screen.
     */
    private Activity invoice;

    @Before
    public void loggedIn() {
        // Every test here acts as user 101, whose rewards row holds 120 points unless a test
        // changes it.
        logIn("101");
    }

    private void open(String courseId) {
        // 120 is the default balance that PurchaseTestBase seeds, which open waits to see on
        // screen.
        open(courseId, "120");
    }

    private void open(String courseId, String points) {
        // The stored course JSON has a {server} placeholder in its URLs, which is replaced with
        // the running server's address before the row becomes the model's basic part; faculty is
        // dropped from it.
        JsonObject basic = JsonParser.parseString(course(courseId).toString().replace("{server}", server.state().baseUrl)).getAsJsonObject();
        basic.remove("faculty");
        JsonObject model = new JsonObject();
        model.add("basic", basic);
        // The model gets one About tile besides its basic part.
        model.add("tiles", JsonParser.parseString("[{\"type\":\"book\",\"tile_name\":\"About\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("frag_type", "course_invoice")
                .putExtra("single_study", new Gson().fromJson(model, SinglestudyModel.class));
        invoice = host.launch(intent);
        // Later steps click redeem and read totals, so the test waits until the points line shows
        // the expected balance and fails after ten seconds.
        assertTrue(host.runUntil(() -> text("coinsTextTV").startsWith("You currently have " + points + " points"), 10000));
    }

    private String text(String id) {
        View view = screen.find(id);
        // A missing view and a view that is not text both read as an empty string, so a failing
        // assert reports a mismatch rather than a null pointer.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private void applyCoupon(String code) {
        // The coupon status line opens the coupon entry; each step asserts that the view was found
        // and acted on.
        assertTrue(screen.click("txtCouponStatus"));
        assertTrue(screen.type("writeCouponET", code));
        assertTrue(screen.click("btn_submit"));
    }

    private JsonObject lastTransaction() {
        // Returns the newest course_transactions row, or null when there is none, so waits can
        // poll for the first one.
        int n = server.state().array("course_transactions").size();
        return n == 0 ? null : server.state().array("course_transactions").get(n - 1).getAsJsonObject();
    }

    private boolean bought(String courseId) {
        // True as soon as any purchases row has this course id.
        for (JsonElement row : server.state().array("purchases")) {
            if (row.getAsJsonObject().get("course_id").getAsString().equals(courseId)) return true;
        }
        return false;
    }

    @Test
    public void orderSummaryShowsPriceMrpValidityAndTotal() {
        open("302");

        assertEquals("Order Summary", text("toolbarTitleTV"));
        assertEquals("JEE Physics Advanced", text("coursenameTV"));
        assertEquals("₹ 1999 /-", text("priceTV"));
        assertEquals("₹ 2999 /-", text("mrpCutTV"));
        assertEquals("Validity 365", text("validityTextTV"));
        assertEquals("₹ 1999", text("txtPriceValue"));
        // The total arrives later than the first lines: 1999 price minus the 100 referral discount
        // gives 1899.
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1899"), 10000));
        assertEquals("₹ 100", text("referaldiscount_tv"));
    }

    @Test
    public void couponLowersTheTotalUnknownOneIsRefusedAndRemovalChargesTheShownTotal() {
        // Setting share_cash to 0 removes the referral discount, so the total starts at the plain
        // 1999 price.
        course("302").addProperty("share_cash", "0");
        open("302");

        // An empty code is refused with a toast, and back closes the coupon entry before the next
        // try.
        applyCoupon("");
        assertEquals("Enter coupon code to get Discount", ShadowToast.getTextOfLatestToast());
        host.back();
        applyCoupon("NOPE10");
        // An unknown code is refused by the server and leaves the total at 1999.
        assertTrue(host.runUntil(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("₹ 1999", text("txtGrandTotalValue"));

        applyCoupon("PHY20");
        // PHY20 is a 20% coupon: the 1999 total drops to 1600, and the coupon line names the code.
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1600"), 10000));
        assertTrue(text("txtCoupon").contains("(PHY20)"));
        assertEquals("20%", text("txtDiscountValue"));

        // Clicking the applied coupon line removes it, and the total goes back to 1999. Proceed
        // must then charge that amount and record no coupon.
        assertTrue(screen.click("txtCoupon"));
        assertEquals("₹ 1999", text("txtGrandTotalValue"));
        assertEquals("Have a coupon?", text("txtCouponStatus"));
        assertTrue(screen.click("btn_proceed"));
        assertTrue(host.runUntil(() -> lastTransaction() != null, 10000));
        assertEquals("1999", lastTransaction().get("amount").getAsString());
        assertEquals("", lastTransaction().get("coupon_applied").getAsString());
    }

    @Test
    public void pointsAreRedeemedAndUnredeemedAndTheReferralDiscountIsTaken() {
        open("302");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1899"), 10000));
        assertEquals("₹ 100", text("referaldiscount_tv"));

        // 120 points at conversion rate 10 give 12 rupees off, so 1899 - 12 = 1887. The button
        // turns into Unredeem, and a second click restores 1899.
        assertTrue(screen.click("reddemCoinsBtn"));
        assertEquals("- ₹ 12", text("coinRedeemValue"));
        assertEquals("₹ 1887", text("txtGrandTotalValue"));
        assertEquals("Unredeem", text("reddemCoinsBtn"));
        assertTrue(screen.click("reddemCoinsBtn"));
        assertEquals("₹ 1899", text("txtGrandTotalValue"));
        assertEquals("Redeem", text("reddemCoinsBtn"));

        // Redeeming again before Proceed records the 1887 charge with all 120 points used.
        assertTrue(screen.click("reddemCoinsBtn"));
        assertTrue(screen.click("btn_proceed"));
        assertTrue(host.runUntil(() -> lastTransaction() != null, 10000));
        assertEquals("1887", lastTransaction().get("amount").getAsString());
        assertEquals("120", lastTransaction().get("points_used").getAsString());
    }

    @Test
    public void removingACouponAfterUnredeemingKeepsTheReferralDiscountAndNoCoins() {
        open("302");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1899"), 10000));
        // Redeem, then unredeem, so no points are applied when the coupon is tried.
        assertTrue(screen.click("reddemCoinsBtn"));
        assertTrue(screen.click("reddemCoinsBtn"));
        assertEquals("₹ 1899", text("txtGrandTotalValue"));

        // FLAT200 takes 200 off, so 1899 - 200 = 1699. Removing it must bring back 1899, with the
        // referral discount still in and no points.
        applyCoupon("FLAT200");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1699"), 10000));
        assertTrue(screen.click("txtCoupon"));
        assertEquals("₹ 1899", text("txtGrandTotalValue"));
        assertTrue(screen.click("btn_proceed"));
        assertTrue(host.runUntil(() -> lastTransaction() != null, 10000));
        assertEquals("1899", lastTransaction().get("amount").getAsString());
    }

    @Test
    public void removingACouponAfterPointsCoveredTheRestKeepsThePointsAndTheReferralDiscount() {
        // A balance of 50000 points exceeds the whole total, so redemption is capped by the amount
        // due.
        server.state().find("rewards", "user_id", "101").addProperty("reward_points", "50000");
        open("302", "50000");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1899"), 10000));
        applyCoupon("FLAT200");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 1699"), 10000));
        // Points cover the whole 1699, which shows as the deduction and leaves 0 to pay.
        assertTrue(screen.click("reddemCoinsBtn"));
        assertEquals("- ₹ 1699", text("coinRedeemValue"));
        assertEquals("₹ 0", text("txtGrandTotalValue"));

        // Removing the coupon keeps the 1699 paid in points and adds the 200 back, so 1899 - 1699
        // = 200 is charged. The server records 1699 × 10 = 16990 points.
        assertTrue(screen.click("txtCoupon"));
        assertEquals("₹ 200", text("txtGrandTotalValue"));
        assertTrue(screen.click("btn_proceed"));
        assertTrue(host.runUntil(() -> lastTransaction() != null, 10000));
        assertEquals("200", lastTransaction().get("amount").getAsString());
        assertEquals("16990", lastTransaction().get("points_used").getAsString());
    }

    @Test
    public void unpaidAnswerKeepsTheCourseLockedAndAPaidOneCompletesIt() throws Exception {
        open("302");
        // Proceed creates an initiated transaction, TXN100001, on the server before the payment
        // step reports an error saying payment is not available. The course stays unbought, and
        // the invoice stays on top.
        assertTrue(screen.click("btn_proceed"));
        assertTrue(host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onPaymentError"), 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Payment is not available"));
        assertEquals("initiated", lastTransaction().get("status").getAsString());
        assertEquals("TXN100001", lastTransaction().get("pre_transaction_id").getAsString());
        assertFalse(bought("302"));
        assertTrue(host.top() == invoice);

        // Only test code makes the payment succeed.
        Constructor<PaymentData> constructor = PaymentData.class.getDeclaredConstructor();
        // Reflection builds a PaymentData and sets its paymentId field directly, so the success
        // callback can be called with pay_test_1.
        constructor.setAccessible(true);
        PaymentData paid = constructor.newInstance();
        Field id = PaymentData.class.getDeclaredField("paymentId");
        id.setAccessible(true);
        id.set(paid, "pay_test_1");
        ((CourseActivity) invoice).onPaymentSuccess("pay_test_1", paid);

        // Success marks the transaction paid with the payment id, records the purchase, and moves
        // to the My Courses list, which shows the course.
        assertTrue(host.runUntil(() -> host.top() != invoice && screen.find("JEE Physics Advanced") != null, 10000));
        assertEquals("My Courses", host.top().getIntent().getStringExtra("frag_type"));
        assertEquals("paid", lastTransaction().get("status").getAsString());
        assertEquals("pay_test_1", lastTransaction().get("post_transaction_id").getAsString());
        assertTrue(bought("302"));
    }

    @Test
    public void aFullCouponMakesTheTotalZeroAndEnrolsForFree() {
        open("302");
        // FULLFREE brings the total to 0, so Proceed enrols for free: the course is bought and no
        // course transaction row is written.
        applyCoupon("FULLFREE");
        assertTrue(host.runUntil(() -> text("txtGrandTotalValue").equals("₹ 0"), 10000));
        assertTrue(screen.click("btn_proceed"));

        assertTrue(host.runUntil(() -> host.top() != invoice && screen.find("JEE Physics Advanced") != null, 10000));
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(com.dravotor.main.app.R.id.fragment_container) instanceof CommonFragForList);
        assertTrue(bought("302"));
        assertTrue(server.state().array("course_transactions").size() == 0);
    }

    private String post(String segment, String form) throws Exception {
        // setDoOutput makes this a POST of the form to the server's /x/ endpoint. The method
        // returns the new pre_transaction_id when the answer's data object has one, and otherwise
        // the answer's message.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.state().baseUrl + "/x/" + segment).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.has("data") && answer.get("data").isJsonObject() && answer.getAsJsonObject("data").has("pre_transaction_id")
                    ? answer.getAsJsonObject("data").get("pre_transaction_id").getAsString() : answer.get("message").getAsString();
        }
    }

    @Test
    public void theServerChecksAmountsCouponsAndPayments() throws Exception {
        // The base form for user 101 buying course 302 without points; a coupon code is appended
        // right after coupon_applied=.
        String pay = "user_id=101&course_id=302&points_used=0&coupon_applied=";
        // Each refusal checks one server rule: a price that does not match the course, an unknown
        // coupon, more points than the 120 held, a paid course sent to the free endpoint, and a
        // coupon used on a course it does not belong to.
        assertEquals("The amount does not match the course price", post("initialize_course_transaction", pay + "&course_price=99"));
        assertEquals("Invalid coupon code", post("initialize_course_transaction", pay + "DIWALI50&course_price=1000"));
        assertEquals("You do not have enough points", post("initialize_course_transaction",
                "user_id=101&course_id=302&points_used=5000&course_price=1500"));
        assertEquals("This course is not free", post("free_course_transaction", pay + "FLAT200"));
        assertEquals("Invalid coupon code", post("apply_coupon_code", "user_id=101&course_id=301&coupon_code=PHY20"));

        // 1799 is 1999 minus the FLAT200 coupon, which the server accepts; the returned id is used
        // in the completion calls.
        String done = "user_id=101&course_id=302&pre_transaction_id=" + post("initialize_course_transaction", pay + "FLAT200&course_price=1799");
        // Completion needs a payment id, the transaction's own course and an open transaction. A
        // second success on the same transaction is refused, and once the course is bought a new
        // purchase cannot start.
        assertEquals("Payment not received", post("complete_course_transaction", done + "&post_transaction_id="));
        assertEquals("Transaction not found", post("complete_course_transaction", done.replace("302", "301") + "&post_transaction_id=p1"));
        assertTrue(post("complete_course_transaction", done + "&post_transaction_id=p1").startsWith("Payment successful"));
        assertEquals("This transaction is already closed", post("complete_course_transaction", done + "&post_transaction_id=p1"));
        assertEquals("You have already bought this course", post("initialize_course_transaction", pay + "&course_price=1999"));
    }
}
