/*
 * Takes a face photo, crops it, uploads it, then submits the uploaded address for face
 * verification. A tap on img_states runs getHead, which checks runtime permissions and then
 * choosePhoto starts CameraActivity with a cache file as output. onActivityResult then passes that
 * same file to the system crop action, and after cropping it shows a preview and uploads it
 * through UploadPicUtils. uploadSuccess stores the returned address in facephoto, and the submit
 * button only proceeds once that is set, sending it through FaceIdModel. getsucessFace ends the
 * flow and picks the next screen from the isform extra.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.user.FaceIdModel;
import com.lanvovia.viewmodel.user.presenter.FaceIdPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描人脸信息并提交
 */
public class FaceIdActivity extends BaseActivity implements View.OnClickListener, UploadPicUtils.UploadPicCallBack, FaceIdPresenter {
    /**
     * img and imageUri are set together in choosePhoto and read again when the camera and crop
     * results arrive, so a new capture replaces both.
     */
    private Uri imageUri;
    File img;
    String path;
    String errorTV;
    private TextView mRightTv;
    private ImageView mImgStates;
    private TextView mSwatTv;
    private Button mSubmitBtn;
    private UploadPicUtils uploadPicUtils;
    private FaceIdModel faceidModel;
    /**
     * Stays null until an upload succeeds; the submit button refuses to continue while it is null.
     */
    private String facephoto;
    /**
     * Extra that decides where getsucessFace goes on success: "normal" or empty opens
     * HomeActivity, and "Wallet" returns to the caller.
     */
    private String isform;
    private String iscard;
    private ImageView mImgFace;
    private TextView mTipsTv;
    Bitmap bitmap;
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    String permissionInfo;
    /**
     * Request code passed to requestPermissions in getHead.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Codes that onActivityResult uses to tell the camera result apart from the crop result; code
     * 1 marks the VerifyNamePtotoActivity result.
     */
    private static final int TAG_CAMERA = 10;
    private static final int TAG_LOCAL = 11;
    private static final int TAG_COMPLETE = 12;
    private static final int TAG_CUT_PHOTO = 13;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("img") != null) {
            img = new File(savedInstanceState.getString("img"));
            imageUri = Uri.fromFile(img);
        }
        setContentView(R.layout.face_id_activity);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (img != null) {
            outState.putString("img", img.getAbsolutePath());
        }
    }

    private void initView() {
        mToolBarHelper.setToolbarTitle("人脸识别");
        isform = getIntent().getStringExtra("isform");
        iscard = getIntent().getStringExtra("iscard");
        mRightTv = (TextView) findViewById(R.id.toolbar_text_right);
        mRightTv.setOnClickListener(this);
        mImgStates = (ImageView) findViewById(R.id.img_states);
        mImgStates.setOnClickListener(this);
        mSwatTv = (TextView) findViewById(R.id.Swat_Tv);
        // The retake label stays hidden until a cropped photo has been shown.
        mSwatTv.setVisibility(View.GONE);
        mSubmitBtn = (Button) findViewById(R.id.btn_next);
        mSubmitBtn.setOnClickListener(this);
        mImgFace = (ImageView) findViewById(R.id.img_face);
        mTipsTv = (TextView) findViewById(R.id.Tips_tv);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           //提交
           case R.id.btn_next:
               // Runs only when isFastDoubleClick returns false, and even then shows a toast and
               // stops if no photo has been uploaded yet.
               if(!isFastDoubleClick()){
                   if(facephoto==null){
                       ToastUtils.showShort(mContext,"请上传人脸照片");
                       return;
                   }
                   goToSubmit();
               }
               break;
           case R.id.toolbar_text_right:

               break;
           //拍照照片
           case R.id.img_states:
               getHead();
               break;
       }
    }
    @TargetApi(23)
    private void getHead() {
        // Below API 23 permissions are granted at install time, so the photo is opened straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // addPermission adds WRITE_EXTERNAL_STORAGE to the list only when it is missing and no
            // rationale is due; when it returns true, a note is appended to permissionInfo
            // instead.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // When anything is still missing, the system dialog is shown and the photo is not
            // opened here; the answer comes back through onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                choosePhoto();
            }
        } else {
            choosePhoto();
        }

    }
    private void choosePhoto() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // If external storage is not mounted, the method returns without starting the camera, and
        // the prepared intent is dropped.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File cacheDir = getCacheDir(mContext, "photo");//获取缓存目录，不存在则创建
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The file name carries the current time in milliseconds, so each capture gets a new file
        // such as IMG<millis>.jpg in the photo cache directory.
        img = new File(cacheDir, "IMG" + System.currentTimeMillis() + ".jpg");
        if (!img.exists()) {
            try {
                img.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageUri = Uri.fromFile(img);
        intent.putExtra(AppKey.CameraViewType.CAMERA_TYPE, AppKey.CameraViewType.CAMERA_FACE);
        // The output URI points at img; the results below read the photo from img's path rather
        // than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAG_CAMERA);
    }
    private File getCacheDir(Context context, String dirName) {
        // Uses the app's external cache when there is one and the internal cache otherwise; the
        // returned subdirectory is not created here, so choosePhoto creates it.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)       //没有外部缓存目录时使用内部缓存目录
            cacheDir = context.getCacheDir();
        return new File(cacheDir, dirName);
    }

    /**
     * Returns false and adds the permission to the list only when it is not granted and no
     * rationale should be shown; it returns true when the permission is already granted or a
     * rationale is due.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only results with code SDK_PERMISSION_REQUEST on API 23 and above, and looks only at the
        // first permission. A denial with no rationale due, which happens after the user chose not
        // to be asked again, leads to a toast pointing to settings. A grant opens the camera.
        if (requestCode == SDK_PERMISSION_REQUEST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    Toast.makeText(this, "请至设置页设置权限", Toast.LENGTH_SHORT).show();
                }
            } else {
                choosePhoto();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the current photo and facephoto as
        // they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAG_CAMERA) {
                if (Camera.getNumberOfCameras() > 1) Camera.getCameraInfo(1, new Camera.CameraInfo());
                Intent intent1 = new Intent("com.android.camera.action.CROP");
                // The crop reads from and writes back to the same imageUri, so once it finishes
                // img holds the cropped picture.
                intent1.setDataAndType(imageUri, "image/*");
                intent1.putExtra("scale", true);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent1, TAG_CUT_PHOTO);
            }
            if (requestCode == TAG_CUT_PHOTO) {
                // After cropping, the preview is loaded from img's path, the retake label is shown
                // and wired to getHead, and the tips are hidden.
                final String absolutePath = img.getAbsolutePath();
                mImgFace.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(absolutePath).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgFace);
                mImgFace.setScaleType(ImageView.ScaleType.FIT_XY);
                mSwatTv.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                mSwatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getHead();
                    }
                });
                // The list is emptied first so each upload sends exactly one path, the newest
                // photo.
                list.clear();
                list.add(absolutePath);
                // A new UploadPicUtils is made for every cropped photo, and its results come back
                // to this activity's uploadSuccess or uploadError.
                uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                if (list != null && list.size() > 0) {
                    uploadPicUtils.uploadPics(list);
                }
                // The button turns blue as soon as the upload starts, but submitting still waits
                // until uploadSuccess sets facephoto.
                mSubmitBtn.setBackgroundResource(R.drawable.selector_button_blue);
            }
            if (requestCode == 1) {
                // The path comes from the "filepath" extra and is uploaded with the existing
                // uploadPicUtils instance.
                String filePath = data.getStringExtra("filepath");
                LogUtils.i("filepath==" + filePath);
                list.clear();
                list.add(filePath);
                if (list != null && list.size() > 0) {
                    uploadPicUtils.uploadPics(list);
                }
            }
        }
    }


    /**
     * Shared buffer that the result handlers refill with one path before each upload.
     */
    private List<String> list = new ArrayList<>();
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the cached verify_state is "1", HomeActivity is brought forward with CLEAR_TOP and
        // SINGLE_TOP, which clears the activities above it, and the "renzheng" extra is added.
        if ("1".equals(ACache.get(mContext).getAsString("verify_state"))) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("renzheng", "renzheng");
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 提交人脸照片
     */
    private void goToSubmit() {
        // The loading dialog is created once, reused on later submits, and dismissed in
        // getsucessFace.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        // The model is also created lazily and reused, so repeated submits go through one
        // instance.
        if (faceidModel == null) {
            faceidModel = new FaceIdModel(mContext, this, this);
        }
        faceidModel.getFaceid(facephoto);
    }

    @Override
    public void uploadSuccess(final List<String> success_paths) {
        LogUtils.i("url==" + success_paths.get(0));
        mSubmitBtn.setBackgroundResource(R.drawable.selector_button_blue);
        // facephoto is set on the UI thread from the first returned address; goToSubmit sends that
        // value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success_paths != null && success_paths.size() > 0) {
                    facephoto = success_paths.get(0);
                }
            }
        });


    }

    /**
     * 水平翻转
     *
     * @param bmp
     *            :原始图片
     * @return
     */
    public Bitmap convertBmp(Bitmap bmp){
        int w=bmp.getWidth();
        int h=bmp.getHeight();
        Matrix matrix=new Matrix();
        // Scaling x by -1 mirrors the image, so with w = 100 a pixel at x = 0 ends up at x = 99;
        // the true flag turns on filtering while the bitmap is drawn.
        matrix.postScale(-1, 1);// 镜像水平翻转
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }

    @Override
    public void uploadError(String error_msg) {
        // The toast is posted to the UI thread; facephoto is not cleared, so an address from an
        // earlier upload stays ready for submission.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mContext, "真人照片上传失败，请重试");
            }
        });
    }

    @Override
    public void getsucessFace(boolean isSuccess) {
        // The dialog is closed first, so it also goes away when verification fails, which is the
        // only effect a failure has.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (isSuccess) {
            ToastUtils.showShort(getBaseContext(), "上传成功,请前往钱包-设置-真人验证中查看认证结果!");
            // A non-empty isform other than "normal" or "Wallet" only shows the toast and stays on
            // this screen.
            if(!TextUtils.isEmpty(isform)){
                if(isform.equals("normal")){
                    Intent intents = new Intent(this, HomeActivity.class);
                    intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intents.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intents.putExtra("renzheng", "renzheng");
                    startActivity(intents);
                }
                if(isform.equals("Wallet")){
                    // Returns RESULT_CANCELED, and the activity then closes back to its caller.
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                }
            }else {
                Intent intents = new Intent(this, HomeActivity.class);
                intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intents.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intents.putExtra("renzheng", "renzheng");
                startActivity(intents);
            }

        }
    }

    @Override
    public void getPayOKOrNo(String paySucess) {
        if(paySucess.equals("FAIL")){

        }
    }
}
