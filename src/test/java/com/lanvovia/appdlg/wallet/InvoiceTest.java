/*
 * Puts a paid recharge and a pay password into the backend, then walks through the invoice
 * manager. The steps are: template settings, choosing the recharge, the apply screen, and paying
 * the tax through the pay password dialog. Results are checked both on screen and in WalletData:
 * the saved template, the invoice record and its status, the recharge's invoiced flag and the
 * balance. The second test covers the two conditions for reaching the apply screen: a chosen
 * recharge and a saved template.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Account;
import backend.UserData;
import backend.WalletData;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.InvoiceManagerActivity;
import com.lanvovia.appdlg.wallet.activity.InvoiceSettingsActivity;
import com.lanvovia.appdlg.wallet.activity.InvoiceToPayActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Invoices. The company saves its invoice template, picks a paid recharge, and applies for an
 * invoice; the 6% tax is paid from the wallet with the pay password, and the application shows in
 * the history awaiting review.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends WalletTestSupport {

    /**
     * A recharge that went through: billing services answer "not paid" in this build, so the test
     * itself marks it paid in the backend.
     */
    private static WalletData.Bill paidRecharge(Account account, String yuan) {
        // The recharge is credited directly into WalletData, so the balance starts at its amount;
        // with 100, the 6.00 tax later leaves 94.
        return wallet().credit(account.userid, new BigDecimal(yuan), false, "RECHARGE", "充值", "购买橙子");
    }

    @Test
    public void anInvoiceIsAppliedForWithItsTaxPaidFromTheWallet() {
        Account boss = loggedIn("13700000701", UserRole.enterprise, true);
        // entname in ACache is what the apply screen shows as the company title, while the profile
        // name set next is what the settings screen shows; the two assertions further down tell
        // them apart.
        ACache.get(context()).put("entname", "橙子科技有限公司");
        backend().data(UserData.class).profile(boss).name = "橙子科技";
        payPassword(boss, PAY_PWD);
        WalletData.Bill recharge = paidRecharge(boss, "100");

        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_invoice_manage);
        InvoiceManagerActivity manager = next(InvoiceManagerActivity.class);
        waitFor("the paid recharge", () -> shows(manager, "100.00元"));

        // The template first: 开票设置.
        manager.findViewById(R.id.toolbar_text_right).performClick();
        InvoiceSettingsActivity settings = next(InvoiceSettingsActivity.class);
        type(settings, R.id.et_taxpayer_distinguish_number, "91310000MA1FL0000X");
        type(settings, R.id.et_company_address, "上海市浦东新区张江路88号");
        type(settings, R.id.et_bank_account, "招商银行上海分行");
        type(settings, R.id.et_bank_account_number, "6222020200000000014");
        type(settings, R.id.et_addressee, "王会计");
        type(settings, R.id.et_relation_telephone, "13700000701");
        type(settings, R.id.et_bankaccount_address, "上海市浦东新区橙子路1号");
        tap(settings, R.id.tv_confirm);
        waitForToast("成功");
        // The backend keeps the typed addressee under the template's taker_name key.
        assertEquals("王会计", wallet().templates.get(boss.userid).get("taker_name"));
        // Reopened, the settings show the saved template, the company's name and address with it.
        manager.findViewById(R.id.toolbar_text_right).performClick();
        InvoiceSettingsActivity again = next(InvoiceSettingsActivity.class);
        // On reopening, the addressee field filling in shows that the saved template has loaded.
        waitFor("the saved template", () -> textOf(again, R.id.et_addressee).equals("王会计"));
        assertEquals("橙子科技", textOf(again, R.id.et_company_title));
        assertEquals("上海市浦东新区张江路88号", textOf(again, R.id.et_company_address));

        RecyclerView list = manager.findViewById(R.id.lv_invoice_listing);
        // tapRow chooses the recharge; tv_invoice_some then counts the chosen rows, here 1.
        tapRow(list, "100.00元");
        assertEquals("1", textOf(manager, R.id.tv_invoice_some));
        tap(manager, R.id.next_btn);
        InvoiceToPayActivity apply = next(InvoiceToPayActivity.class);
        assertEquals("100.00元", textOf(apply, R.id.tv_kaimoney));
        // The tax is 6% of the invoiced amount: 100.00 × 0.06 = 6.00.
        assertEquals("6.00元", textOf(apply, R.id.shuifei));
        assertEquals("王会计", textOf(apply, R.id.et_addressee));
        assertEquals("橙子科技有限公司", textOf(apply, R.id.et_company_title));

        tap(apply, R.id.tv_confirm);
        assertTrue(dialogTexts().contains("开票需支付税费：6.00元"));
        tapInDialog("确认支付");
        // Setting the password text in the dialog's field and idling the looper submits it, with
        // no further tap.
        Dialog pwd = latestDialog();
        ((EditText) pwd.findViewById(R.id.mnpsd)).setText(PAY_PWD);
        idle();
        waitForToast("提交成功等待开发票");

        List<WalletData.Invoice> invoices = wallet().invoices(boss.userid);
        assertEquals(1, invoices.size());
        assertEquals("1", invoices.get(0).status);
        assertTrue(recharge.invoiced);
        // 94 is the 100 recharge less the 6.00 tax.
        assertEquals(0, new BigDecimal("94").compareTo(balance(boss)));

        // rb_expend switches the manager to the application history.
        tap(manager, R.id.rb_expend);
        waitFor("the application in the history", () -> shows(manager, "待审核") && shows(manager, "王会计"));
    }

    @Test
    public void aRechargeMustBeChosenAndATemplateSetFirst() {
        Account boss = loggedIn("13700000702", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        paidRecharge(boss, "50");

        InvoiceManagerActivity manager = start(InvoiceManagerActivity.class);
        waitFor("the paid recharge", () -> shows(manager, "50.00元"));
        tap(manager, R.id.next_btn);
        // With no row chosen, next starts no screen, so nextStarted returns null.
        assertEquals("nothing chosen, no next step", null, nextStarted());
        RecyclerView list = manager.findViewById(R.id.lv_invoice_listing);
        tapRow(list, "50.00元");
        tap(manager, R.id.next_btn);
        // With a row chosen but no template saved, the manager answers with a toast instead of
        // opening the apply screen.
        waitForToast("请去开票设置里面设置模板");
    }
}
