/*
 * Robolectric tests of selling 橙子 from the wallet, each built on an account WalletTestSupport logs
 * in. One test follows a phone from registration as a labour agent, through setting a pay
 * password, binding a bank card with the scanner and binding Alipay. It ends with a sale that the
 * backend applies to the balance. The other tests start from a worker who already has a bound card
 * and 10 yuan, shown as 100 橙子. They check the amount limits, the pay password popup's handling of
 * wrong tries and the checks the wallet makes before it opens the sale.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Account;
import backend.WalletData;

import com.common.cache.ACache;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.BindAliActivity;
import com.lanvovia.appdlg.wallet.activity.BindBankCardActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WithdrawActivity;
import com.lanvovia.viewmodel.key.UserRole;
import com.wintone.smartvision_bankCard.ScanCamera;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import selnozo.com.dlg.login.activity.RegisterActivity;

/**
 * A labour agent selling 橙子 to the bank card it bound with the pay password; the backend
 * lowers the balance.
 * Then the rules the sale rests on: the amount checks, a wrong pay password, and the identity
 * gate a personal account passes before it may sell.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WalletTestSupport {

    /**
     * The card is put straight into the backend's binds map under its bind type, so the sale
     * screen finds it without going through the bind screens.
     */
    private static Account workerWithCard(String phone) {
        Account worker = loggedIn(phone, UserRole.employee, true);
        payPassword(worker, PAY_PWD);
        earned(worker, "10");
        WalletData.Bind card = new WalletData.Bind();
        card.bindtype = "ZJPAY";
        card.cardid = "6222020200000000014";
        card.name = "张三";
        wallet().binds(worker.userid).put("ZJPAY", card);
        return worker;
    }

    /**
     * The wallet as the worker sees it, then its 卖橙子 button.
     */
    private static WithdrawActivity openWithdraw() {
        // The balance is loaded after the wallet opens; waiting for 100 (10 yuan at ten 橙子 per
        // yuan) makes sure the sale opens with a known amount.
        WalletActivity wallet = start(WalletActivity.class);
        waitFor("the balance", () -> "100".equals(textOf(wallet, R.id.tv_count)));
        tap(wallet, R.id.rela_withdrawal);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        // The bound card is also fetched, and the row is matched by the card number's first
        // digits.
        waitFor("the bound card", () -> shown(withdraw, R.id.tv_type_name)
                && textOf(withdraw, R.id.tv_type_name).startsWith("6222"));
        return withdraw;
    }

    /**
     * The pay password is typed into this popup's grid, so the popup must be showing before the
     * test uses it.
     */
    private static View payPasswordPopup() {
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertTrue("the pay password popup", popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /**
     * A phone the back office names (backend.agent.phones) registers as a labour agent; the agent
     * sets a pay password, binds a bank card from 卖橙子 with the scanner, then Alipay from the payout
     * rows, and sells what it earned to the card.
     */
    @Test
    public void anAgentBindsACardAndSellsWhatItEarned() {
        String phone = "13711110301";
        System.setProperty("backend.agent.phones", phone);
        Intent company = new Intent(context(), RegisterActivity.class).putExtra("isfrom", "company");
        RegisterActivity register = start(RegisterActivity.class, company);
        type(register, R.id.phone_text, phone);
        tap(register, R.id.getNew);
        // A disabled send button shows the code request went out and the countdown began.
        waitFor("the countdown after sending", () -> !register.findViewById(R.id.getNew).isEnabled());
        type(register, R.id.code_text, smsCode(phone));
        tap(register, R.id.btn_next);
        nextScreen("password setup after registering");
        System.clearProperty("backend.agent.phones");
        // The role the app cached after registering must be the agent's.
        assertEquals(UserRole.agent.getRole() + "", ACache.get(context()).getAsString("user_role"));
        Account agent = backend().accountByPhone(phone);
        earned(agent, "10");

        // isfrist "1" starts the first-time setup, which asks for an SMS code before the password
        // grid.
        Intent first = new Intent(context(), WalletResetPwdActivity.class).putExtra("isfrist", "1");
        WalletResetPwdActivity code = start(WalletResetPwdActivity.class, first);
        tap(code, R.id.btn_code);
        waitForToast("验证码发送成功，请注意查收");
        type(code, R.id.et_code, smsCode(phone));
        tap(code, R.id.btn_next);
        GridPasswordView grid = next(PublicInputPwdActivity.class).findViewById(R.id.passwordInputView);
        // The password is typed twice, once to set it and once to confirm it.
        typePassword(grid, PAY_PWD);
        typePassword(grid, PAY_PWD);
        waitForToast("设置支付密码成功");

        WalletActivity wallet = start(WalletActivity.class);
        waitFor("the balance", () -> "100".equals(textOf(wallet, R.id.tv_count)));
        // An agent sees the deposit row, as rowsFollowTheRole expects.
        assertTrue(shown(wallet, R.id.lin_baozheng));
        tap(wallet, R.id.rela_withdrawal);
        // With no card bound, 卖橙子 offers to bind one first.
        tapInDialog("现在绑定");
        BindBankCardActivity card = next(BindBankCardActivity.class);
        type(card, R.id.tv_realName, "李四");
        type(card, R.id.ed_idCard, "11010519491231002X");
        // The camera permission lets the bind screen start the scanner; the property gives the
        // number the scanner returns, spaces included.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("bankcard.scan.number", "6222 0202 0000 0000 014");
        tap(card, R.id.iv_photo);
        ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
        nextStarted(); // the scanner, which the next lines run
        ScanCamera scanner = start(ScanCamera.class, scan.intent);
        System.clearProperty("bankcard.scan.number");
        shadowOf(card).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("6222020200000000014", textOf(card, R.id.ed_account));
        tap(card, R.id.bt_bindBank);
        waitForToast("银行卡绑定成功");

        WithdrawActivity withdraw = openWithdraw();
        assertEquals("可卖出橙子 ：100", textOf(withdraw, R.id.tv_sell_switch));
        // The payout rows.
        tap(withdraw, R.id.ll_type_selector);
        ListView types = shadowOf((Application) context()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_pay_type);
        // Three rows of two texts each: the pay type, then either 去绑定 or the masked number of the
        // bound account, so child 1 is Alipay's row.
        assertEquals(Arrays.asList("微信", "去绑定", "支付宝", "去绑定", "银行卡", "6222*********014"), visibleTexts(types));
        types.performItemClick(types.getChildAt(1), 1, 1);
        idle();
        BindAliActivity ali = next(BindAliActivity.class);
        type(ali, R.id.tv_realName, "李四");
        type(ali, R.id.ed_account, "lisi@example.com");
        tap(ali, R.id.bt_bindAli);
        waitForToast("绑定成功");
        // The Alipay account is stored under the ALIPAY key, next to the card.
        assertEquals("lisi@example.com", wallet().binds(agent.userid).get("ALIPAY").cardid);
        type(withdraw, R.id.ed_money, "50");
        // 50 橙子 at ten per yuan gives 5.0 yuan.
        assertEquals("折合：5.0元", textOf(withdraw, R.id.tv_sell_switch));
        tap(withdraw, R.id.bt_recharge);

        // Typing all six digits into the popup submits the sale.
        typePassword(payPasswordPopup().findViewById(R.id.input_pwd_view), PAY_PWD);
        waitForToast("提现申请成功");
        assertTrue(withdraw.isFinishing());
        // 10 yuan minus the 5 sold leaves 5.
        assertEquals(0, new BigDecimal("5").compareTo(balance(agent)));
        // The sale is the newest bill.
        assertEquals("WITHDRAW", wallet().bills(agent.userid).get(0).trxtype);
    }

    @Test
    public void moreThanTheSellableAmountOrNothingCannotBeSold() {
        workerWithCard("13700000302");
        WithdrawActivity withdraw = openWithdraw();
        Button sell = withdraw.findViewById(R.id.bt_recharge);
        // 101 is one over the 100 held, so the button is disabled and a message replaces the
        // conversion.
        type(withdraw, R.id.ed_money, "101");
        assertEquals("输入橙子超过可卖橙子余额！", textOf(withdraw, R.id.tv_sell_switch));
        assertFalse(sell.isEnabled());
        type(withdraw, R.id.ed_money, "0");
        assertFalse(sell.isEnabled());
        // The limit includes the full 100.
        type(withdraw, R.id.ed_money, "100");
        assertTrue(sell.isEnabled());
    }

    @Test
    public void aWrongPayPasswordSellsNothingAndThreeAskForAnSmsCode() {
        Account worker = workerWithCard("13700000303");
        WithdrawActivity withdraw = openWithdraw();
        type(withdraw, R.id.ed_money, "30");
        tap(withdraw, R.id.bt_recharge);
        View popup = payPasswordPopup();
        GridPasswordView grid = popup.findViewById(R.id.input_pwd_view);

        // A wrong password shows a tip and clears the grid, and the balance stays at 10 yuan.
        typePassword(grid, "000000");
        waitFor("the wrong password tip", () -> "支付密码错误".equals(textOf(popup, R.id.tv_pwd_tips))
                && passwordTyped(grid).isEmpty());
        assertEquals(0, new BigDecimal("10").compareTo(balance(worker)));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_paypwd_parent).getVisibility());

        // Each wrong try is answered by clearing the boxes for the next one.
        typePassword(grid, "000001");
        waitFor("the second answer", () -> passwordTyped(grid).isEmpty());
        typePassword(grid, "000002");
        // The third wrong try in a row (000000, 000001, 000002) replaces the password step with
        // the SMS code step.
        waitFor("the SMS code step", () -> popup.findViewById(R.id.ll_vcode_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, popup.findViewById(R.id.ll_paypwd_parent).getVisibility());
        // No money moves on any wrong try.
        assertEquals(0, new BigDecimal("10").compareTo(balance(worker)));
    }

    @Test
    public void aPersonalAccountSellsOnlyOnceVerifiedWithItsIdCardAndBankCard() {
        // Identity not verified: the wallet asks for it and does not open the sale.
        Account worker = loggedIn("13700000304", UserRole.employee, false);
        earned(worker, "10");
        WalletActivity wallet = start(WalletActivity.class);
        waitFor("the balance", () -> "100".equals(textOf(wallet, R.id.tv_count)));
        // An unverified personal account gets the identity dialog, and no screen starts.
        tap(wallet, R.id.rela_withdrawal);
        assertTrue(dialogTexts().contains("您需先通过身份认证"));
        assertNull(nextStarted());

        // Verified, but the backend has no complete ID card check for the account.
        backend().accounts.get(worker.userid).paudit = "1";
        com.common.cache.ACache.get(context()).put("verify_state", "2");
        WalletActivity again = start(WalletActivity.class);
        waitFor("the balance", () -> "100".equals(textOf(again, R.id.tv_count)));
        tap(again, R.id.rela_withdrawal);
        assertTrue(dialogTexts().contains("您提交的身份认证信息不完整，请先补充身份证照片"));
        assertNull(nextStarted());

        // ID card complete, no bank card bound yet.
        backend().accounts.get(worker.userid).paudit = "2";
        // A new wallet screen is started after each change so it reads the state again.
        WalletActivity third = start(WalletActivity.class);
        waitFor("the balance", () -> "100".equals(textOf(third, R.id.tv_count)));
        tap(third, R.id.rela_withdrawal);
        // With the ID card complete, the missing bank card is the last thing that blocks the sale.
        assertTrue(dialogTexts().contains("为保证您的账户资金安全,需绑定本人银行卡"));
        assertNull(nextStarted());
    }
}
