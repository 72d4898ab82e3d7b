/*
 * Two Robolectric tests drive the wallet screens the way a user does, against the backend state
 * that WalletTestSupport seeds and reads. The first test seeds one income and one payment. It
 * opens 明细 from the wallet, filters it by tab and opens the payment's bill. The second test places
 * a recharge order that nobody pays, reaches that bill through 明细 and 去支付, retries with Alipay and
 * then cancels it. Each test keeps the Bill object it read from the backend and watches that
 * object's fields, so the backend's status changes must land on that same object.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import backend.Account;
import backend.WalletData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.wallet.activity.OddOrderToPayActivity;
import com.lanvovia.appdlg.wallet.activity.RechargeActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletBillDetailActivity;
import com.lanvovia.appdlg.wallet.activity.WalletDetailActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet's 明细 (all, out, in) and a bill's detail; a purchase of 橙子 still waiting for
 * payment is paid again from its detail (去支付 goes on through continue_pay), where Alipay (a
 * billing stand-in that answers "not paid") leaves it unpaid until it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryTest extends WalletTestSupport {

    @Test
    public void transactionsListAndABillShowsItsDetail() {
        Account boss = loggedIn("13700000501", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        // The account ends with 30 in and 5 out, a balance of 25, and the bill list gets two
        // entries.
        earned(boss, "30");
        wallet().pay(boss.userid, new BigDecimal("5"), "仓库搬运工报酬");
        // Index 0 is taken as the newest bill, here the payment of 5; its orderid is checked on
        // the detail screen later.
        WalletData.Bill paid = wallet().bills(boss.userid).get(0);

        WalletActivity wallet = start(WalletActivity.class);
        // The wallet's toolbar text on the right is the way into 明细.
        wallet.findViewById(R.id.toolbar_text_right).performClick();
        WalletDetailActivity detail = next(WalletDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.lv_detail_list);
        // The list loads after the screen opens, so the test waits for it; amounts carry a sign,
        // two decimals and 元.
        waitFor("both bills", () -> shows(detail, "仓库搬运工报酬") && shows(detail, "零工报酬"));
        assertTrue(shows(detail, "-5.00元"));
        assertTrue(shows(detail, "+30.00元"));
        // The screen asks for page 0 from onCreate and again from onResume, which drops the first
        // request; the second answer lands before a tab is chosen.
        settle();

        // Each tab is waited on, because its filtered page also arrives later.
        tap(detail, R.id.rb_income);
        waitFor("only the income", () -> shows(detail, "零工报酬") && !shows(detail, "仓库搬运工报酬"));
        tap(detail, R.id.rb_expend);
        waitFor("only the payment", () -> shows(detail, "仓库搬运工报酬") && !shows(detail, "零工报酬"));

        // tapRow only looks at rows that are laid out, so the row must already be on screen.
        tapRow(list, "仓库搬运工报酬");
        WalletBillDetailActivity bill = next(WalletBillDetailActivity.class);
        // The detail screen shows the signed amount without 元.
        waitFor("the bill", () -> "-5.00".equals(textOf(bill, R.id.tv_money)));
        assertEquals("交易完成", textOf(bill, R.id.tv_state));
        assertEquals(paid.orderid, textOf(bill, R.id.tv_orderid));
        assertEquals("仓库搬运工报酬", textOf(bill, R.id.tv_ordername));
        // A completed bill offers no 去支付.
        assertFalse(shown(bill, R.id.to_pay));
    }

    @Test
    public void anUnpaidPurchaseIsPaidFromItsBillAndStaysUnpaidThroughAlipay() {
        Account boss = loggedIn("13700000502", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.ll_tab5);
        tap(home, R.id.ll_mine_my_chengzi);
        WalletActivity wallet = next(WalletActivity.class);
        tap(wallet, R.id.tv_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        // 20 yuan is ordered through the default pay type.
        type(recharge, R.id.ed_money, "20");
        tap(recharge, R.id.bt_recharge);
        // WeChat Pay (the default) reports nothing back here, so the purchase stays unpaid.
        waitFor("the purchase ordered", () -> !wallet().bills(boss.userid).isEmpty());
        // The new RECHARGE order is the newest bill.
        WalletData.Bill order = wallet().bills(boss.userid).get(0);

        wallet.findViewById(R.id.toolbar_text_right).performClick();
        WalletDetailActivity detail = next(WalletDetailActivity.class);
        waitFor("the purchase", () -> shows(detail, "购买橙子"));
        tapRow(detail.findViewById(R.id.lv_detail_list), "购买橙子");
        WalletBillDetailActivity bill = next(WalletBillDetailActivity.class);
        // 等待支付 is how the detail screen shows WAITING_PAYMENT, and only then is 去支付 expected.
        waitFor("the waiting bill", () -> "等待支付".equals(textOf(bill, R.id.tv_state)));
        tap(bill, R.id.to_pay);

        OddOrderToPayActivity pay = next(OddOrderToPayActivity.class);
        // The order's amount is carried into the pay screen with two decimals.
        assertEquals("20.00", textOf(pay, R.id.tv_allMoney));
        ((CheckBox) pay.findViewById(R.id.check_3)).setChecked(true);
        tap(pay, R.id.bt_recharge);
        // The failed payment leaves the order waiting, but its paytype is now recorded as ALIPAY.
        waitForToast("支付失败");
        assertEquals("WAITING_PAYMENT", order.paystatus);
        assertEquals("ALIPAY", order.paytype);

        tap(pay, R.id.bt_cancle);
        // Cancelling asks for confirmation before the backend changes the order's status.
        tapInDialog("确认取消");
        waitFor("the order cancelled", () -> "CANCELED".equals(order.paystatus));
    }
}
