/*
 * Runs the enterprise profile editor end to end. Every sub-screen the editor opens for a result is
 * started from the recorded intent, driven, and its result fed back through runForResult. The
 * camera is played by copying an image to the intent's EXTRA_OUTPUT path. MediaScanner is
 * registered under MediaStore.AUTHORITY so that media-store calls made around the capture get an
 * answer. After saving, the test reads the backend's Profile directly to check each field,
 * including that the uploaded logo's key maps back to the account.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import backend.Account;
import backend.UserData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;
import com.lanvovia.appdlg.user.activity.IncAddressActivity;
import com.lanvovia.appdlg.user.activity.IncCropHeadIconActivity;
import com.lanvovia.appdlg.user.activity.IncIndustryActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Editing the enterprise profile from the 我 tab: logo (camera and crop), short name, nature,
 * industries, address and contacts, saved to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseProfileTest extends UserTestSupport {

    /**
     * The sub-screen the profile opened for a result, run by the given steps, its result handed back.
     */
    private static <T extends Activity> void runForResult(Activity from, Class<T> type, java.util.function.Consumer<T> steps) {
        // Takes the latest start-for-result recorded on from and checks that it targets type
        // before starting that screen from its intent.
        ShadowActivity.IntentForResult opened = openedForResult(from);
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        T screen = start(type, opened.intent);
        steps.accept(screen);
        // The steps must leave the screen finishing, so that its result code and intent are final
        // when they are handed back.
        assertTrue(screen.isFinishing());
        // receiveResult delivers the screen's result to from, matched to the request by the
        // recorded intent.
        shadowOf(from).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The device's media scanner, which a camera request with a file to write to asks about the
     * file: it answers with the file itself.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so calls reach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is called, arg is taken as a file path and answered with that file's
            // file: Uri under EXTRA_STREAM. The other operations below return null or 0.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        // The provider is registered before any screen starts, so it is present when the camera
        // flow runs.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Account account = loggedInEnterprise("13710000051");
        // A company id and audit state "2" make the account a verified enterprise whose profile
        // the screen loads.
        account.entid = "20051";
        account.eaudit = "2";
        UserData.Profile profile = backend().data(UserData.class).profile(account);
        profile.entname = "青橙劳务有限公司";
        // Granted permissions and mounted storage let the logo flow go straight to the camera
        // without a prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent fromMeTab = new Intent(context(), EnterpriseInfoActivity.class).putExtra("isForm", "minefragment");
        EnterpriseInfoActivity info = start(EnterpriseInfoActivity.class, fromMeTab);
        // et_name is filled by the profile load, which arrives after start.
        waitFor("the profile", () -> "青橙劳务有限公司".equals(textOf(info, R.id.et_name)));

        // Logo: camera, crop, upload.
        tap(info, R.id.iv_head);
        tapInPopup("拍照");
        ShadowActivity.IntentForResult camera = openedForResult(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copying the image to the requested output plays the camera's part. The result carries no
        // data because the screen reads the file it asked for.
        Files.copy(photo("logo.png").toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        runForResult(info, IncCropHeadIconActivity.class, crop -> tap(crop, R.id.tv_crop_ok));
        // uploads maps each upload key to its uploader's id, so an entry for this user means the
        // cropped logo was sent.
        waitFor("the logo uploaded", () -> backend().data(UserData.class).uploads.containsValue(account.userid));

        type(info, R.id.et_short, "青橙");
        tap(info, R.id.nature_layout);
        PopupWindow nature = shadowOf((Application) context()).getLatestPopupWindow();
        ((NumberPicker) nature.getContentView().findViewById(R.id.np_wv_scroll)).setValue(1);
        tapIn(nature.getContentView(), "确定");
        assertEquals("民营企业", textOf(info, R.id.tv_nature));

        tap(info, R.id.industry_layout);
        runForResult(info, IncIndustryActivity.class, industry -> {
            TagFlowLayout tags = industry.findViewById(R.id.tfl_industry_type);
            waitFor("the industries", () -> tags.getChildCount() > 0);
            // Tags 0 and 2 are picked. The screen shows their names joined by two spaces, and the
            // profile stores their ids "1" and "3".
            tags.getChildAt(0).performClick();
            tags.getChildAt(2).performClick();
            tap(industry, R.id.btn_complete);
        });
        assertEquals("餐饮  零售", textOf(info, R.id.tv_industry));

        tap(info, R.id.address_layout);
        runForResult(info, IncAddressActivity.class, address -> {
            type(address, R.id.et_inc_address_detail, "上海市浦东新区世纪大道1号");
            tap(address, R.id.btn_inc_address_save);
        });
        assertEquals("上海市浦东新区世纪大道1号", textOf(info, R.id.tv_address));

        type(info, R.id.et_introduce1, "专注餐饮零工");
        type(info, R.id.et_contact, "李青");
        type(info, R.id.et_phone, "13710000052");
        type(info, R.id.et_mail, "hr@qingcheng.example");
        tap(info, R.id.btn_next);
        waitForToast("更新信息成功");

        assertEquals("青橙", profile.name);
        assertEquals("民营企业", profile.enterpriseNatureName);
        assertEquals(Arrays.asList("1", "3"), profile.industries);
        assertEquals("上海市浦东新区世纪大道1号", profile.address);
        assertEquals("李青", profile.contact);
        assertEquals("13710000052", profile.contactTelephone);
        assertEquals("hr@qingcheng.example", profile.email);
        // profile.logo is an upload key. Mapping it back to this user shows that the saved logo is
        // the one uploaded earlier.
        assertEquals(account.userid, backend().data(UserData.class).uploads.get(profile.logo));
    }
}
