/*
 * Covers the Refer & Earn wallet reached from the hub's drawer: its coin and cash totals, the
 * unsettled amount, the claim rule and the two lists behind the wallet. User 101 holds too little
 * cash to claim and user 201 enough. The second test submits a claim, then checks that the bank
 * details are stored and that the claimed amount moves from cash to unsettled on the still open
 * wallet.
 */
package com.dravotor.main.app.Feeds;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravotor.main.app.Feeds.Activity.ShareEarn;
import com.dravotor.main.app.R;
import com.dravotor.main.app.ReferAndEarn.Activity.ClaimActivity;
import com.dravotor.main.app.ReferAndEarn.Activity.ReferalHistoryActivity;
import com.dravotor.main.app.ReferAndEarn.Activity.UnSettledAmountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShareEarnTest extends FeedsTestBase {

    /**
     * Waits until tvcoin has text, since the totals are filled in after the wallet opens;
     * asserting earlier would read empty fields.
     */
    private ShareEarn openWallet() {
        Activity hub = launchHub();
        host.step(300);
        drawerRow(hub, "Refer & Earn");
        ShareEarn wallet = host.waitFor(ShareEarn.class, 5000);
        host.runUntil(() -> ((TextView) wallet.findViewById(R.id.tvcoin)).getText().length() > 0, 5000);
        return wallet;
    }

    /**
     * Reads a TextView's text by id on the given activity, such as the wallet or the claim screen.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsPointsCashAndTheListsBehindIt() {
        logIn("101");
        ShareEarn wallet = openWallet();

        assertEquals("120", text(wallet, R.id.tvcoin));
        assertEquals("₹ 650", text(wallet, R.id.tvcash));
        assertEquals("₹ 250", text(wallet, R.id.unsettledAmountTV));
        assertTrue(text(wallet, R.id.rewardCoins).contains("50 coins"));

        // 650 is below the 1000 that a claim needs: the popup tells so, no claim screen
        screen.click("claimTV1");
        // A dialog shows while the wallet stays on top, so no claim screen was started; back then
        // closes the dialog.
        assertNotNull(host.dialog());
        assertEquals(wallet, host.top());
        host.back();

        // Refer sends an intent out of the app, which the host records in outside.
        screen.click("referEarnTV");
        assertFalse(host.outside.isEmpty());

        screen.click("referalHistoryBtn");
        host.waitFor(ReferalHistoryActivity.class, 5000);
        // The referral history lists the referred users and leaves out entries such as the daily
        // login reward.
        host.runUntil(() -> screen.find("Arjun Rao") != null, 5000);
        assertNotNull(screen.find("Meera Iyer"));
        assertNull(screen.find("daily login"));
        host.back();

        screen.click("unsettledAmountBtn");
        host.waitFor(UnSettledAmountActivity.class, 5000);
        // The unsettled list shows the 250 seen on the wallet, with its Pending status.
        host.runUntil(() -> screen.find("250") != null, 5000);
        assertNotNull(screen.find("Pending"));
    }

    @Test
    public void cashOfAThousandIsClaimedAndAClaimAboveTheBalanceIsRefused() {
        logIn("201");
        ShareEarn wallet = openWallet();
        // 1500 is above the 1000 a claim needs, so this time the claim screen opens.
        assertEquals("₹ 1500", text(wallet, R.id.tvcash));

        screen.click("claimTV1");
        ClaimActivity claim = host.waitFor(ClaimActivity.class, 5000);
        // The claim screen gets the balance as the string extra "1500".
        assertEquals("1500", claim.getIntent().getStringExtra("CURRENT_CASH_BALANCE"));
        screen.type("nameET", "Rohan Mehta");
        screen.type("mobileET", "9000000002");
        screen.type("bankNameET", "State Bank");
        screen.type("ifscET", "SBIN0000001");
        screen.type("branchET", "Pune");
        screen.type("accNoET", "1234567890");
        // 2000 is more than the 1500 balance, so amountET gets an error and cash_claims keeps its
        // single earlier entry.
        screen.type("amountET", "2000");
        screen.click("claimBtn");
        assertNotNull(((TextView) claim.findViewById(R.id.amountET)).getError());
        assertTrue(server.state().array("cash_claims").size() == 1);

        screen.type("amountET", "1200");
        screen.click("claimBtn");
        // The claim screen finishing marks the claim as accepted.
        host.runUntil(() -> claim.isFinishing() || claim.isDestroyed(), 5000);
        assertEquals("Your claim of 1200 is sent for settlement.", ShadowToast.getTextOfLatestToast());
        assertEquals("Pune", server.state().find("bank_details", "user_id", "201").get("branch_name").getAsString());
        // After a claim of 1200, cash falls from 1500 to 300 and unsettled shows 1200; the wallet
        // updates later, so the test waits.
        host.runUntil(() -> text(wallet, R.id.tvcash).equals("₹ 300"), 5000);
        assertEquals("₹ 1200", text(wallet, R.id.unsettledAmountTV));
    }
}
