/*
 * A personal account is set up and IdentificationActivity is driven through both ID-card photos,
 * each taken by copying an image to the camera intent's output path through photograph(). The
 * first test checks that the back side is refused before the front. It then submits and waits for
 * the screen to finish with the verified state on the account. The second test runs CameraActivity
 * itself for the face photo and checks that the shot lands at the requested output.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.CameraActivity;
import com.lanvovia.appdlg.user.activity.FaceIdActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A personal account verifies its identity with photos of both sides of its ID card; the
 * screen polls for the result until the stand-in decides it.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationTest extends UserTestSupport {

    /**
     * Taps the card side, takes the photo (the camera screen writes it where it was asked to).
     */
    private static void photograph(IdentificationActivity screen, int side, String name) throws Exception {
        tap(screen, side);
        tapInPopup("拍照");
        ShadowActivity.IntentForResult camera = openedForResult(screen);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The copy plays the camera's part: the image lands where the screen asked, and the result
        // carries no data.
        Files.copy(photo(name).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void bothSidesUploadedThenTheCheckPasses() throws Exception {
        Account account = loggedInEnterprise("13710000081");
        account.ctype = "0";
        ACache.get(context()).put("user_role", UserRole.employee.getRole() + "");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        IdentificationActivity screen = start(IdentificationActivity.class);
        // The back side is tapped before any front photo and is refused, so the upload order
        // front-then-back is enforced.
        tap(screen, R.id.img_states1);
        assertEquals("请先上传身份证人像面", latestToast());

        photograph(screen, R.id.img_states, "front.png");
        waitForToast("人像面上传成功");
        photograph(screen, R.id.img_states1, "back.png");
        waitForToast("国徽面上传成功");

        tap(screen, R.id.btn_next);
        // The button label switches to "认证中" while the result is awaited.
        assertEquals("认证中", textOf(screen, R.id.btn_next));
        // The screen finishes once the result arrives, so finishing is the signal to check the
        // toast and the account.
        waitFor("the verification result", screen::isFinishing);
        assertEquals("实名认证成功", latestToast());
        // paudit "2" is the state the account holds after the check passes.
        assertEquals("2", account.paudit);
    }

    /**
     * The face photo (真人验证): the shutter on the camera screen writes the shot where it was asked
     * to and hands it back.
     */
    @Test
    public void facePhotoIsWrittenWhereAsked() throws Exception {
        // The same MediaScanner provider as in the profile test answers the media-store calls made
        // around the shot.
        Robolectric.setupContentProvider(EnterpriseProfileTest.MediaScanner.class, MediaStore.AUTHORITY);
        loggedInEnterprise("13710000082");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        FaceIdActivity face = start(FaceIdActivity.class, new Intent(context(), FaceIdActivity.class).putExtra("isform", "normal"));
        tap(face, R.id.img_states);
        ShadowActivity.IntentForResult camera = openedForResult(face);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File shot = photo("face.png");
        // The camera screen runs with cameraview.picture pointing at the image. The finally clears
        // the property so it doesn't reach later tests in the same JVM.
        System.setProperty("cameraview.picture", shot.getAbsolutePath());
        CameraActivity screen;
        try {
            screen = start(CameraActivity.class, camera.intent);
            tap(screen, R.id.ivCamera);
            waitFor("the photo taken", screen::isFinishing);
        } finally {
            System.clearProperty("cameraview.picture");
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Equal lengths show that the shot's bytes were written to the path the face screen asked
        // for.
        assertEquals(shot.length(), new File(output.getPath()).length());
    }
}
