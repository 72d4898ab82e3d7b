package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Account;
import backend.WalletData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.RechargeActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.viewmodel.key.UserRole;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnozo.com.dlg.wxapi.WXPayEntryActivity;

/**
 * Buying 橙子. Alipay and WeChat Pay are billing services the build can't reach; Alipay's
 * stand-in answers "not paid", and WeChat's answer comes through the app's entry class, so the
 * order the backend made is cancelled the way the app cancels a failed payment, and the balance
 * stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WalletTestSupport {

    @Test
    public void anUnpaidAlipayRechargeCancelsItsOrder() throws InterruptedException {
        Account boss = loggedIn("13700000201", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);

        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        assertEquals("微信", textOf(recharge, R.id.tv_type_selector));
        type(recharge, R.id.ed_money, "50");
        assertEquals("折合：500个橙子", textOf(recharge, R.id.tv_buy_switch));
        // The pay-type popup hides the keyboard of the field typed into, then 支付宝 is chosen.
        tap(recharge, R.id.ll_type_selector);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertTrue("the pay-type popup", popup != null && popup.isShowing());
        ListView types = popup.getContentView().findViewById(R.id.lv_pay_type);
        View alipay = viewWithText(types, "支付宝");
        while (alipay.getParent() != types) {
            alipay = (View) alipay.getParent();
        }
        int row = types.indexOfChild(alipay);
        types.performItemClick(alipay, row, types.getItemIdAtPosition(row));
        assertFalse(popup.isShowing());
        assertEquals("支付宝", textOf(recharge, R.id.tv_type_selector));
        // The screen drops a tap that comes within 800 ms of the one before, as a user's doesn't.
        Thread.sleep(850);
        tap(recharge, R.id.bt_recharge);

        waitFor("the failed purchase", () -> dialogTexts().contains("橙子购买失败"));
        WalletData.Bill order = wallet().bills(boss.userid).get(0);
        assertEquals("RECHARGE", order.trxtype);
        assertEquals(0, new BigDecimal("50").compareTo(order.amount));
        assertEquals("WAITING_PAYMENT", order.paystatus);

        tapInDialog("确定");
        waitFor("the order cancelled", () -> "CANCELED".equals(order.paystatus));
        assertEquals(0, BigDecimal.ZERO.compareTo(balance(boss)));
    }

    @Test
    public void anUnpaidWeChatRechargeCancelsItsOrder() {
        Account boss = loggedIn("13700000203", UserRole.enterprise, true);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        assertEquals("微信", textOf(recharge, R.id.tv_type_selector));
        type(recharge, R.id.ed_money, "85");
        tap(recharge, R.id.bt_recharge);
        waitFor("the order", () -> !wallet().bills(boss.userid).isEmpty());
        WalletData.Bill order = wallet().bills(boss.userid).get(0);

        // WeChat opens the entry class with the answer; the SDK's check of the WeChat app can't
        // be met here, so the answer is handed to onResp.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class);
        PayResp unpaid = new PayResp();
        unpaid.errCode = -2;
        entry.onResp(unpaid);
        assertTrue(entry.isFinishing());
        waitFor("the failed purchase", () -> dialogTexts().contains("橙子购买失败"));
        assertEquals("WAITING_PAYMENT", order.paystatus);
        tapInDialog("确定");
        waitFor("the order cancelled", () -> "CANCELED".equals(order.paystatus));
    }

    @Test
    public void onlyAWholeAmountAboveZeroCanBeBought() {
        loggedIn("13700000202", UserRole.enterprise, true);
        RechargeActivity recharge = start(RechargeActivity.class);
        Button buy = recharge.findViewById(R.id.bt_recharge);
        assertFalse(buy.isEnabled());
        type(recharge, R.id.ed_money, "0");
        assertFalse(buy.isEnabled());
        assertFalse(shown(recharge, R.id.tv_buy_switch));
        type(recharge, R.id.ed_money, "5");
        assertTrue(buy.isEnabled());
        assertEquals("折合：50个橙子", textOf(recharge, R.id.tv_buy_switch));
    }
}
