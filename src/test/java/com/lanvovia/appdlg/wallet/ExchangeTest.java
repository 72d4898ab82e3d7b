/*
 * Drives the wallet's voucher row to the exchange screen and checks that the button is enabled
 * only for a long enough code. It redeems a code that WalletData accepts, then tries the same code
 * again. After each try the balance is read from the backend, and usedCodes shows which user took
 * the code.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import backend.Account;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.ExchangeActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Redeeming an exchange code (one the stand-in's back office issued, WalletData) adds its
 * value to the wallet once; a used code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends WalletTestSupport {

    @Test
    public void aCodeIsRedeemedOnce() {
        Account boss = loggedIn("13700000601", UserRole.enterprise, true);

        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_voucher);
        ExchangeActivity exchange = next(ExchangeActivity.class);
        Button redeem = exchange.findViewById(R.id.bt_exchange);
        // Seven characters keep the button disabled; the ten-character code below enables it.
        type(exchange, R.id.ed_write, "CZ100A0");
        assertFalse("a code has 8 characters or more", redeem.isEnabled());
        type(exchange, R.id.ed_write, "CZ100A0001");
        assertTrue(redeem.isEnabled());
        tap(exchange, R.id.bt_exchange);
        waitForToast("兑换成功");
        // compareTo is used because BigDecimal equals also compares scale, so 10 and 10.00 would
        // not be equal.
        assertEquals(0, new BigDecimal("10").compareTo(balance(boss)));
        assertEquals(boss.userid, wallet().usedCodes.get("CZ100A0001"));

        // The field still holds the same code, so this second tap resends it; the balance staying
        // at 10 shows nothing was added twice.
        tap(exchange, R.id.bt_exchange);
        waitForToast("兑换码已被使用");
        assertEquals(0, new BigDecimal("10").compareTo(balance(boss)));
    }
}
