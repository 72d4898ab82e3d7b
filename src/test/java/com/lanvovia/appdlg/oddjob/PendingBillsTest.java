/*
 * Leaves a settlement bill unpaid and checks it from three sides: the workstation's 待支付 list, the
 * backend's bill record and the order's detail. The bill is started by tapping 支付 on 待付款 without
 * paying, then cancelled from the list. The wallet balance must stay as it was set, and the detail
 * must still show the amount due.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.fragment.CompanyJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.WaitingPayOrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.WakStationWaitPayFragment;
import com.lanvovia.appdlg.wallet.activity.OddOrderToPayActivity;
import com.lanvovia.viewmodel.key.AppKey;

import backend.Account;
import backend.WalletData;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A settlement bill left unpaid shows on the workstation's 待支付 page
 * (WaitingPayOrderFragment) and can be cancelled there; the order's 工单详情 shows what it still
 * waits to be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingBillsTest extends HirerTestSupport {

    @Test
    public void anUnpaidBillIsListedAndCancelled() {
        // Reset because the flag is static and keeps whatever an earlier test in the same process
        // set.
        AppKey.OverallVariate.IS_SET_PAY_PWD = "NO";
        Account boss = verifiedEnterprise("13811110010");
        WalletData.Wallet wallet;
        synchronized (backend()) {
            wallet = backend().data(WalletData.class).wallet(boss.userid);
            // A pay password is set so that tapping 支付 opens the bill rather than the screen for
            // setting a first password.
            wallet.payPwdMd5 = MD5Utils.MD5Encode("246800");
            wallet.balance = new BigDecimal("10");
        }
        // The bill comes to 21.00元, the piece price 7 times the 3 passed to accepted; the detail
        // later shows it as 21元.
        JSONObject day = accepted(order(pieceJob(boss, "超市补货", "7"), worker("13900000003")), 3);

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        home.findViewById(R.id.rb_03).performClick();
        View waitPay = fragmentView(home, WakStationWaitPayFragment.class);
        waitFor("the accepted day", () -> texts(waitPay).contains("王强"));
        viewWithText(waitPay.findViewById(R.id.recycler_view), "支付").performClick();
        Intent bill = nextScreen("the bill started");
        assertEquals(OddOrderToPayActivity.class.getName(), bill.getComponent().getClassName());
        // The only bill item is the one just started; its key is the bill id the backend is
        // queried by below.
        String achid = odd().billItems.keySet().iterator().next();

        home.findViewById(R.id.rb_05).performClick();
        View pending = fragmentView(home, WaitingPayOrderFragment.class);
        waitFor("the unpaid bill listed", () -> texts(pending).contains("21.00元"));
        viewWithText(pending, "取消").performClick();
        waitFor("the bill cancelled", () -> "CANCELED".equals(backend().data(WalletData.class).bill(boss.userid, achid).paystatus));
        waitFor("the list emptied", () -> !texts(pending).contains("21.00元"));
        // Cancelling takes nothing from the balance of 10, which is below the 21 due.
        assertEquals(0, new BigDecimal("10").compareTo(wallet.balance));
        assertNotNull(day);

        // The order's 工单详情 (工作台's row) shows the amount still waiting for payment.
        home.findViewById(R.id.rb_01).performClick();
        View all = fragmentView(home, CompanyJobsFragment.class);
        waitFor("the worker's row", () -> texts(all).contains("王强"));
        clickInRow(all, "王强", R.id.rl_item);
        HirerOddJobDetailsActivity detail = start(HirerOddJobDetailsActivity.class, nextScreen("工单详情"));
        waitFor("the waiting amount", () -> shows(detail, "21元"));
    }
}
