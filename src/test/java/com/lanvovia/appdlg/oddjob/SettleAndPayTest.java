/*
 * Pays accepted work through the workstation's 待付款 row and OddOrderToPayActivity, then checks
 * balances and statuses in the backend. Helpers seed the hirer's wallet, read balances under the
 * backend lock, open the row's bill and type the pay password into its dialog. A success shows in
 * the order and day statuses and in both balances. A refusal shows in the wallet's error count and
 * unchanged statuses, and a missing password sends the hirer to set one first.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.fragment.WakStationWaitPayFragment;
import com.lanvovia.appdlg.wallet.activity.ExchangeActivity;
import com.lanvovia.appdlg.wallet.activity.OddOrderToPayActivity;
import com.lanvovia.appdlg.wallet.activity.PaySuccessfulActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.viewmodel.key.AppKey;

import backend.Account;
import backend.OddData;
import backend.WalletData;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settling accepted work from the workstation's 待付款 tab and paying it from the wallet
 * balance, filled by redeeming an exchange code, with the pay password (WakStationWaitPayFragment
 * → OddOrderToPayActivity), and the pay-password rules on that path.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleAndPayTest extends HirerTestSupport {

    /**
     * Runs before each test, so every test starts with the flag at NO.
     */
    @Before
    public void payPasswordNotKnownYet() {
        // The app keeps what it learnt of the pay password for the whole process.
        AppKey.OverallVariate.IS_SET_PAY_PWD = "NO";
    }

    /**
     * Stores the password as its MD5 hash, or null for a wallet with no pay password, and parses
     * the balance from a string so it stays exact. The live wallet is returned so tests can read
     * pwdErrors later.
     */
    private static WalletData.Wallet wallet(Account account, String payPassword, String balance) {
        synchronized (backend()) {
            WalletData.Wallet wallet = backend().data(WalletData.class).wallet(account.userid);
            wallet.payPwdMd5 = payPassword == null ? null : MD5Utils.MD5Encode(payPassword);
            wallet.balance = new BigDecimal(balance);
            return wallet;
        }
    }

    /**
     * Reads through the backend's balance lookup under the lock, for hirer and worker alike.
     */
    private static BigDecimal balanceOf(Account account) {
        synchronized (backend()) {
            return backend().data(WalletData.class).balance(account.userid);
        }
    }

    /**
     * The workstation's 待付款 tab with the accepted day listed, and "支付" tapped on its row.
     */
    private static void tapPayOnTheRow(String workerName) {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        home.findViewById(R.id.rb_03).performClick();
        View waitPay = fragmentView(home, WakStationWaitPayFragment.class);
        waitFor("the accepted day waiting for payment", () -> texts(waitPay).contains(workerName));
        viewWithText(waitPay.findViewById(R.id.recycler_view), "支付").performClick();
    }

    /**
     * Fails at once if the next screen is not the bill, then starts it by hand.
     */
    private static OddOrderToPayActivity billOpened() {
        Intent next = nextScreen("the bill to pay");
        assertEquals(OddOrderToPayActivity.class.getName(), next.getComponent().getClassName());
        return start(OddOrderToPayActivity.class, next);
    }

    /**
     * bt_recharge opens the password dialog. The tests wait for the outcome after only typing into
     * mnpsd, so entering the password is what submits it.
     */
    private static void payWith(OddOrderToPayActivity pay, String password) {
        pay.findViewById(R.id.bt_recharge).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mnpsd)).setText(password);
    }

    /**
     * Redeems one of the exchange codes the stand-in's back office issued (WalletData) on the
     * wallet's 兑换 screen.
     */
    private static void redeem(String code) {
        // Fills the hirer's balance through the app's own exchange flow. Waiting for 兑换成功 ensures
        // the balance is in place before the order is paid.
        start(WalletActivity.class).findViewById(R.id.tv_voucher).performClick();
        ExchangeActivity exchange = start(ExchangeActivity.class, nextScreen("the exchange screen"));
        type(exchange, R.id.ed_write, code);
        exchange.findViewById(R.id.bt_exchange).performClick();
        waitForToast("兑换成功");
    }

    @Test
    public void payAnAcceptedDayFromTheBalance() {
        Account boss = verifiedEnterprise("13811110007");
        Account worker = worker("13900000005");
        wallet(boss, "135790", "0");
        // After this redeem and a payment of 40, the hirer must hold 60.
        redeem("CZ1000A0001");
        BigDecimal workerBefore = balanceOf(worker);
        JSONObject order = order(pieceJob(boss, "搬家打包", "8"), worker);
        // The day is worth 40, the piece price 8 times the 5 passed to accepted, which is also
        // what the worker gains.
        JSONObject day = accepted(order, 5);

        tapPayOnTheRow("陈刚");
        OddOrderToPayActivity pay = billOpened();
        payWith(pay, "135790");

        waitFor("the payment done", () -> order.getIntValue("status") == OddData.ORDER_PAID);
        assertEquals(0, new BigDecimal("60").compareTo(balanceOf(boss)));
        assertEquals(0, workerBefore.add(new BigDecimal("40")).compareTo(balanceOf(worker)));
        // Paying marks both the order ORDER_PAID and its accepted day CHILD_PAID.
        assertEquals(OddData.CHILD_PAID, day.getIntValue("status"));
        waitFor("the success screen", () -> {
            Intent next = nextStarted();
            return next != null && PaySuccessfulActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aWrongPayPasswordPaysNothing() {
        Account boss = verifiedEnterprise("13811110017");
        WalletData.Wallet wallet = wallet(boss, "135790", "100");
        JSONObject order = order(pieceJob(boss, "仓库盘点", "8"), worker("13900000006"));
        JSONObject day = accepted(order, 5);

        tapPayOnTheRow("赵敏");
        OddOrderToPayActivity pay = billOpened();
        payWith(pay, "000000");

        // One wrong entry raises pwdErrors to 1. settle then lets any follow-up work run before
        // the checks that nothing moved.
        waitFor("the refusal", () -> wallet.pwdErrors == 1);
        settle();
        assertEquals(0, new BigDecimal("100").compareTo(balanceOf(boss)));
        assertEquals(OddData.CHILD_WAIT_PAY, day.getIntValue("status"));
        assertEquals(OddData.ORDER_WAIT_PAY, order.getIntValue("status"));
        assertTrue("no success screen", nextStarted() == null);
    }

    @Test
    public void withoutAPayPasswordTheHirerSetsOneFirst() {
        Account boss = verifiedEnterprise("13811110027");
        wallet(boss, null, "100");
        accepted(order(pieceJob(boss, "礼品包装", "8"), worker("13900000007")), 5);

        tapPayOnTheRow("孙浩");
        Intent next = nextScreen("the pay password screen");
        assertEquals(WalletResetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isfrist"));
        synchronized (backend()) {
            // Either no bill item was recorded or the hirer has no bill, so tapping 支付 started no
            // payment.
            assertTrue("no bill started", odd().billItems.isEmpty()
                    || backend().data(WalletData.class).bills(boss.userid).isEmpty());
        }
    }
}
