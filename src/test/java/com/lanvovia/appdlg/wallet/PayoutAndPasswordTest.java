/*
 * Sets up wallet accounts in the backend, then drives the settings, bind-card, pay-password and
 * fingerprint screens. It checks the results in WalletData: the ZJPAY bind, the stored password
 * hash and the devices allowed to use fingerprint pay. Pay passwords are entered through
 * GridPasswordView. Robolectric records started intents without launching them, so some screens
 * are started by hand from the intent the previous screen sent. The fingerprint test fakes an
 * enrolled sensor and a successful prompt, then feeds the password check's result back into the
 * settings screen.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ListView;
import android.widget.Switch;

import backend.Account;
import backend.WalletData;

import com.common.cache.ACache;
import com.common.utils.DeviceIdUtil;
import com.common.utils.MD5Utils;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.BindBankCardActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.appdlg.wallet.activity.SetBindActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletCZPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WalletSettingActivity;
import com.lanvovia.appdlg.wallet.activity.WritePwdCheckActivity;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a bank card as the payout account (account security → 绑定/解绑收款方式), and the pay
 * password: set the first time behind an SMS code, reset the same way when it is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoutAndPasswordTest extends WalletTestSupport {

    @Test
    public void aBoundBankCardLists() {
        Account worker = loggedIn("13700000401", UserRole.employee, true);
        payPassword(worker, PAY_PWD);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_setting);
        WalletSettingActivity setting = next(WalletSettingActivity.class);
        // The row answers once the wallet's state has loaded.
        Intent[] started = new Intent[1];
        // The click is repeated on every poll until a screen starts; the array hands the intent
        // out of the lambda.
        waitFor("the payout accounts screen", () -> {
            setting.findViewById(R.id.lin_bind_card).performClick();
            return (started[0] = nextStarted()) != null;
        });
        assertEquals(SetBindActivity.class.getName(), started[0].getComponent().getClassName());
        // The recorded intent is launched here by hand, extras included.
        SetBindActivity bind = start(SetBindActivity.class, started[0]);
        ListView types = bind.findViewById(R.id.lv_pay_type);
        // The list fills asynchronously; once it has three rows, the third, at position 2, is the
        // bank card type.
        waitFor("the three payout types", () -> types.getChildCount() == 3);
        types.performItemClick(types.getChildAt(2), 2, 2);
        idle();

        BindBankCardActivity card = next(BindBankCardActivity.class);
        type(card, R.id.tv_realName, "张三");
        type(card, R.id.ed_idCard, "11010519491231002X");
        type(card, R.id.ed_account, "6222020200000000014");
        type(card, R.id.ed_phoneNum, "13700000401");
        tap(card, R.id.bt_bindBank);
        waitForToast("银行卡绑定成功");
        // The card is stored under the ZJPAY key of the worker's binds.
        WalletData.Bind bound = wallet().binds(worker.userid).get("ZJPAY");
        assertEquals("6222020200000000014", bound.cardid);
        assertEquals("张三", bound.name);

        SetBindActivity listed = start(SetBindActivity.class);
        // The list masks the card number, keeping the first four and last three digits:
        // 6222020200000000014 shows as 6222*********014.
        waitFor("the bound card", () -> shows(listed, "已绑定") && shows(listed, "6222*********014"));
    }

    @Test
    public void aBankCardNeedsAValidIdAndCardNumber() {
        Account worker = loggedIn("13700000402", UserRole.employee, true);
        BindBankCardActivity card = start(BindBankCardActivity.class);
        type(card, R.id.tv_realName, "张三");
        // This id differs from the accepted one below only in its last character, so the screen
        // checks that final character.
        type(card, R.id.ed_idCard, "110105194912310021");
        tap(card, R.id.bt_bindBank);
        assertEquals("请输入正确的身份证号", latestToast());
        type(card, R.id.ed_idCard, "11010519491231002X");
        // The card number differs from the accepted one only in its last digit, which the card
        // check rejects.
        type(card, R.id.ed_account, "6222020200000000015");
        tap(card, R.id.bt_bindBank);
        assertEquals("请输入正确的银行证号", latestToast());
        // settle lets pending work finish, so the empty binds show that no bind reached the
        // backend.
        settle();
        assertTrue(wallet().binds(worker.userid).isEmpty());
    }

    @Test
    public void thePayPasswordIsSetAndResetBehindAnSmsCode() {
        Account boss = loggedIn("13700000403", UserRole.enterprise, true);

        // First time: the wallet row opened this with isfrist=1 (see WalletTest).
        Intent first = new Intent(context(), WalletResetPwdActivity.class).putExtra("isfrist", "1");
        WalletResetPwdActivity code = start(WalletResetPwdActivity.class, first);
        // Tapping next before any code was sent is refused with a toast.
        tap(code, R.id.btn_next);
        assertEquals("请先发送验证码", latestToast());
        tap(code, R.id.btn_code);
        waitForToast("验证码发送成功，请注意查收");
        // smsCode reads the code the backend sent to this phone.
        type(code, R.id.et_code, smsCode("13700000403"));
        tap(code, R.id.btn_next);
        PublicInputPwdActivity input = next(PublicInputPwdActivity.class);
        GridPasswordView grid = input.findViewById(R.id.passwordInputView);
        typePassword(grid, PAY_PWD);
        // After the first entry the prompt changes to ask for the password again.
        assertEquals("请确认支付密码", textOf(input, R.id.tv_marked_words));
        // A mismatching second entry is refused and nothing is stored; the grid then starts over,
        // hence the two more entries below.
        typePassword(grid, "111111");
        assertEquals("两次密码不一致", latestToast());
        assertFalse(wallet().hasPayPassword(boss.userid));
        typePassword(grid, PAY_PWD);
        typePassword(grid, PAY_PWD);
        waitForToast("设置支付密码成功");
        // The backend keeps the password's MD5, compared here with MD5Utils' encoding of the same
        // text.
        assertTrue(wallet().payPasswordMatches(boss.userid, MD5Utils.MD5Encode(PAY_PWD)));
        // The app's global IS_SET_PAY_PWD is "1" once the password is set.
        assertEquals("1", AppKey.OverallVariate.IS_SET_PAY_PWD);

        // Forgotten: account security → 忘记支付密码.
        WalletSettingActivity setting = start(WalletSettingActivity.class);
        // The forgot row opens the same code screen without isfrist, and this time it leads on to
        // WalletCZPwdActivity rather than PublicInputPwdActivity.
        tap(setting, R.id.ll_resetting_pwd);
        WalletResetPwdActivity reset = next(WalletResetPwdActivity.class);
        tap(reset, R.id.btn_code);
        waitForToast("验证码发送成功，请注意查收");
        type(reset, R.id.et_code, smsCode("13700000403"));
        tap(reset, R.id.btn_next);
        WalletCZPwdActivity newPwd = next(WalletCZPwdActivity.class);
        GridPasswordView newGrid = newPwd.findViewById(R.id.passwordInputView);
        typePassword(newGrid, "246810");
        typePassword(newGrid, "246810");
        waitForToast("修改支付密码成功");
        assertTrue(wallet().payPasswordMatches(boss.userid, MD5Utils.MD5Encode("246810")));
    }

    /**
     * Turning fingerprint pay on: after the finger, the pay password goes to the backend encoded
     * with AndroidDes3Util; only the right one opens it for this device.
     */
    @Test
    public void fingerprintPayOpensOnlyWithThePayPassword() {
        Account boss = loggedIn("13700000404", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        // The sensor is made to report hardware and an enrolled finger before the settings screen
        // starts.
        ShadowFingerprintManager sensor = Shadow.extract(context().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);

        WalletSettingActivity setting = start(WalletSettingActivity.class);
        Switch fingerPay = setting.findViewById(R.id.st_finger_pay);
        // A wrong password comes first: the failure toast shows, the switch falls back to off, and
        // no device is stored.
        assertEquals("指纹支付开启失败", turnOnWith(setting, fingerPay, "000000"));
        assertFalse(fingerPay.isChecked());
        assertTrue(wallet().wallet(boss.userid).fingerDevices.isEmpty());

        assertEquals("指纹支付开启成功", turnOnWith(setting, fingerPay, PAY_PWD));
        assertTrue(fingerPay.isChecked());
        // On success the device id from DeviceIdUtil is added to the wallet's fingerDevices, and
        // ACache keeps an opened flag under a key ending in the user id.
        assertTrue(wallet().wallet(boss.userid).fingerDevices.contains(DeviceIdUtil.getDeviceId(context())));
        assertTrue(ACache.get(context()).getAsBoolean("is_open_fingerprint_login" + boss.userid));
    }

    /**
     * Turns the switch on, passes the biometric prompt, types the password into the check screen,
     * and returns the check's result to the settings screen; the answer is whichever of the two
     * toasts showed.
     */
    private static String turnOnWith(WalletSettingActivity setting, Switch fingerPay, String pwd) {
        fingerPay.setPressed(true);
        fingerPay.setChecked(true);
        fingerPay.setPressed(false);
        idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        // The check screen is started for a result and is launched by hand from the recorded
        // intent.
        ShadowActivity.IntentForResult check = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(WritePwdCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        WritePwdCheckActivity write = start(WritePwdCheckActivity.class, check.intent);
        typePassword(write.findViewById(R.id.passwordInputView), pwd);
        // Entering a full password finishes the check screen without any tap.
        assertTrue(write.isFinishing());
        // receiveResult passes the check screen's result intent to the settings screen as an
        // activity result.
        shadowOf(setting).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());

        String[] answer = new String[1];
        waitFor("the fingerprint answer", () -> {
            for (String text : new String[]{"指纹支付开启成功", "指纹支付开启失败"}) {
                if (ShadowToast.showedToast(text)) {
                    answer[0] = text;
                }
            }
            return answer[0] != null;
        });
        // Toasts are cleared so the next call does not read this answer again.
        ShadowToast.reset();
        return answer[0];
    }
}
