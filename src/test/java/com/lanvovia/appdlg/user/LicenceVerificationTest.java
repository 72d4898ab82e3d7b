/*
 * Drives LicenseVerificationActivity through a licence photo taken with the OCR camera screen,
 * then through typing the licence's fields in by hand. After the submit, the test checks the
 * account's audit state and company id, the cached entid, the stored profile, and what the result
 * screen shows. The OCR camera screen is run with a system property naming the image and is
 * cleared right after.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.Account;
import backend.UserData;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Certifying the enterprise with its business licence. The photo goes through the OCR
 * stand-in, which can't recognise it, so the user types the licence's fields in by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceVerificationTest extends UserTestSupport {

    @Test
    public void licencePhotoThenFieldsByHandGoesUnderReview() throws Exception {
        Account account = loggedInEnterprise("13710000041");
        settle();// the OCR token MApp asked for arrives
        LicenseVerificationActivity licence = start(LicenseVerificationActivity.class);

        tap(licence, R.id.rela_upload);
        tapInPopup("拍照");
        ShadowActivity.IntentForResult camera = openedForResult(licence);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // ocr.camera.image names the image file for the camera screen; finally clears it whatever
        // happens during setup.
        System.setProperty("ocr.camera.image", photo("licence.png").getAbsolutePath());
        Activity shot;
        try {
            // setup() takes the camera screen through its start-up, and its result code and intent
            // are read straight afterwards for receiveResult.
            shot = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        } finally {
            System.clearProperty("ocr.camera.image");
        }
        shadowOf(licence).receiveResult(camera.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());

        // Recognition fails: nothing is filled in, the photo is shown and uploaded all the same.
        waitFor("the licence photo uploaded", () -> ACache.get(context()).getAsString("user_zhizhao") != null);
        assertEquals(View.VISIBLE, licence.findViewById(R.id.img_logo).getVisibility());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.tv_again).getVisibility());
        // Recognition filled nothing, so the company name field is still empty.
        assertEquals("", textOf(licence, R.id.compay_name));

        type(licence, R.id.compay_name, "青橙劳务有限公司");
        type(licence, R.id.faren_name, "李青");
        type(licence, R.id.daima_code, "91310000MA1FL0000X");
        type(licence, R.id.register_addr, "上海市浦东新区世纪大道1号");
        type(licence, R.id.yingye_deadline, "长期");
        tap(licence, R.id.btn_next);

        Intent result = nextScreen("the verification result");
        assertEquals(LicenseVerificationResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(licence.isFinishing());
        // eaudit "1" marks the enterprise as under review, and a company id other than "0" has
        // been assigned and cached.
        assertEquals("1", account.eaudit);
        assertFalse("0".equals(account.entid));
        assertEquals(account.entid, ACache.get(context()).getAsString("entid"));
        UserData.Profile profile = backend().data(UserData.class).profile(account);
        assertEquals("青橙劳务有限公司", profile.entname);
        assertEquals("91310000MA1FL0000X", profile.identifyid);

        LicenseVerificationResultActivity shown = start(LicenseVerificationResultActivity.class, result);
        // The result screen loads its state after start, so the review text is waited for.
        waitFor("the review state", () -> "认证中...".equals(textOf(shown, R.id.tv_vertify_states)));
        assertEquals("青橙劳务有限公司", textOf(shown, R.id.compay_name));
        // The cached verify_state matches the account's audit state "1".
        assertEquals("1", ACache.get(context()).getAsString("verify_state"));
    }
}
