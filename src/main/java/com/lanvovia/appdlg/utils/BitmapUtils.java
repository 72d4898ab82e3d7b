/*
 * Static helpers that decode, downsample, re-encode, rotate, resize and watermark Android bitmaps,
 * and convert between Bitmap, Drawable, byte arrays, streams and files. The decode paths first
 * read only the image bounds, derive an integer sample size from the screen size, and then decode
 * again. The JPEG paths lower the quality in steps of 10 until the encoded bytes fit in 1 MB.
 * Rotating and resizing go through a Matrix and createBitmap, bitmap2File writes the JPEG, and
 * both bitmaps are recycled afterwards. createTextToBitmap copies a decoded image onto a new
 * canvas, adds a timestamp and a tiled text pattern through drawTextToBitmap, and saves it back
 * over the source file.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.common.utils.DateUtils;
import com.hyphenate.util.DensityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 压缩图片1MB
     *
     * @param bitmap 图片
     * @return
     */
    public static Bitmap comp(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();   //初始化输出流
        // JPEG quality starts at 100, and each pass of the loop below re-encodes the whole bitmap
        // 10 lower (100, 90, 80 and so on) until the output is at most 1048576 bytes.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  //把图片放进输出流
        //判断 图片大于1M,进行压缩避免在生成图片(BitmapFactory.decodeStream)时溢出
        while (baos.toByteArray().length > 1024 * 1024) {
            options -= 10;
            // reset empties the buffer, so the next compress replaces the earlier attempt instead
            // of appending to its bytes.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The stream wraps the final JPEG bytes, and a ByteArrayInputStream can go back to
        // position 0 with reset, so the same bytes can be decoded twice below.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Integer division truncates. A 4000x3000 image on a 1080x1920 display gives widthRatio 3
        // and heightRatio 1, so the larger value, 3, becomes the sample size. An image smaller
        // than the display gives 0 and falls back to 1.
        int widthRatio = newOpts.outWidth / manager.getDefaultDisplay().getWidth();
        int heightRatio = newOpts.outHeight / manager.getDefaultDisplay().getHeight();
        //简单的根据设备的宽高比例来进行判断图片的宽高
        int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = ratio > 1 ? ratio : 1;   //设置比例
        //读取边界信息时流已被读完，需回到开头重新读取
        isBm.reset();
        return BitmapFactory.decodeStream(isBm, null, newOpts); //按比例从流中加载Bitmap
    }

    /**
     * 压缩图片1MB
     *
     * @param filePath 图片的路径
     * @return
     */
    public static Bitmap comp(Context context, String filePath) {
        // Reads the file's dimensions, decodes it subsampled to roughly screen size, and then
        // passes the result through compressImage, so the returned bitmap is decoded from JPEG
        // data of at most 1 MB.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解码图片的边沿信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width and height in pixels from the application context's resources are the
        // target that the sample size is measured against.
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Same truncating division as the Bitmap overload. A 2160x3840 file on a 1080x1920 screen
        // gives a ratio of 2, which halves each side.
        int widthRatio = options.outWidth / metrics.widthPixels;
        int heightRatio = options.outHeight / metrics.heightPixels;

        int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio > 1 ? ratio : 1;
        // Returns null if the file can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        //开始进行更近一步的图片压缩
        Bitmap scaledBitmap = compressImage(bitmap);
        return scaledBitmap;
    }

    /**
     * Same bounds-then-sample decode as comp(Context, String), but the subsampled bitmap is
     * returned directly without the JPEG re-encoding step. It returns null when the file can't be
     * decoded.
     */
    public static Bitmap getUsableImage(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解码图片的边沿信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int widthRatio = options.outWidth / metrics.widthPixels;
        int heightRatio = options.outHeight / metrics.heightPixels;

        int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio > 1 ? ratio : 1;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 再次对图片进行压缩
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Encodes to JPEG at quality 100, then 90, 80 and lower until the bytes fit in 1 MB, and
        // decodes those bytes into a new Bitmap. The input bitmap is left as it is and not
        // recycled here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length > 1024 * 1024) {   //循环判断如果压缩后图片是否大于1M,大于继续压缩
            options -= 10;//每次都减少10
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Null options decode at full size with default settings, so the pixel dimensions match
        // the input. Only the JPEG quality loss differs.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 转换图片的大小
     * <p>
     * srcPath 源图片路径
     * desPath 修改大小后, 图片的输出路径
     * newWidth 转换后的宽
     * newHeight 转换后的高
     */
    public static void transImage(String srcPath, String desPath,
                                  int newWidth, int newHeight, int quality) {
        // Decoded at full size; nothing is written when srcPath can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }

        // The scale factors are target over source for each axis, e.g. 1000x500 to 200x100 gives
        // 0.2 and 0.2. Unequal factors stretch the image because the aspect ratio isn't kept.
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // 创建操作图片用的矩阵对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale((float) newWidth / originWidth, (float) newHeight / originHeight);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);

        // quality goes straight to the JPEG encoder. If writing fails, bitmap2File returns null,
        // which is ignored here, and both bitmaps are still recycled.
        bitmap2File(desPath, quality, resizedBitmap);

        // Recycling happens only after writing, because compress still needs resizedBitmap's
        // pixels.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
            resizedBitmap.recycle();
        }
    }


    /**
     * 修复图片旋转
     */
    public static File rotateImage(byte[] source, String newFilePath, float angle, int quality) {
        // Bytes2Bitmap1 decodes at half width and height in RGB_565, so the saved file has half
        // the source resolution. Empty or undecodable bytes end in a null return.
        Bitmap bitmap = Bytes2Bitmap1(source);

        if (bitmap == null) {
            return null;
        }

        int src_width = bitmap.getWidth();
        int src_height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // postRotate turns about the origin, and createBitmap sizes the new bitmap to the rotated
        // bounds, e.g. 90 degrees turns 400x300 into 300x400.
        matrix.postRotate(angle);

        // With filter false, the rotated pixels are sampled without smoothing.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, src_width, src_height, matrix, false);

        File desfile = bitmap2File(newFilePath, quality, resizedBitmap); //保存修复后图片

        // When the write fails, null is returned and neither bitmap is recycled on this path.
        if (desfile == null) {
            return null;
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();//记得释放资源，否则会内存溢出
            }
            if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
            }

            return desfile;
        }
    }

    public static File ByteToFile(byte[] source, File compressCaptureFile, float angle, int quality) {
        // Unlike rotateImage, this decodes at full size with the default config through
        // Bytes2Bitmap, then rotates and writes the JPEG in the same way.
        Bitmap bitmap = Bytes2Bitmap(source);

        if (bitmap == null) {
            return null;
        }

        int src_width = bitmap.getWidth();
        int src_height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, src_width, src_height, matrix, false);

        // File.toString returns the path the File was created with, so the output goes to
        // compressCaptureFile itself.
        File desfile = bitmap2File(compressCaptureFile.toString(), quality, resizedBitmap); //保存修复后图片

        if (desfile == null) {
            return null;
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();//记得释放资源，否则会内存溢出
            }
            if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
            }

            return desfile;
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality and returns the File, or null when compress
     * returns false.
     */
    public static File bitmap2File(String desPath, int quality, Bitmap bitmap) {
        File file = new File(desPath);
        try {
            // A FileNotFoundException from opening the stream, e.g. when the parent directory
            // doesn't exist, is caught below and turned into a null return.
            FileOutputStream outputStream = new FileOutputStream(file);
            // The stream is flushed when compress succeeds and closed in every case.
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                    outputStream.flush();
                    return file;
                }
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {

        // The drawable must report a positive intrinsic size, because createBitmap rejects a width
        // or height of zero or less.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Only fully opaque drawables get RGB_565, which has no alpha channel. Translucent or
        // transparent ones keep ARGB_8888 so their alpha survives.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill exactly the new bitmap. Without it, draw would use
        // whatever bounds the drawable already had.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Bitmap类型转换成InputStream类型
     *
     * @param bitmap
     * @return
     */
    public static InputStream bitmap2Input(Bitmap bitmap, int quality) {

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so this argument doesn't change the
        // output.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteOutputStream);
        // The returned stream reads the encoded PNG bytes from memory, so it can be read without
        // touching the bitmap again.
        ByteArrayInputStream byteImputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());

        return byteImputStream;
    }

    /**
     * Bitmap类型转换成InputStream类型
     *
     * @param bitmap
     * @return
     */
    public static InputStream bitmap2Input(Bitmap bitmap) {

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        // Lossless PNG keeps full pixel data, including alpha, unlike the JPEG paths above.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOutputStream);
        ByteArrayInputStream byteImputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());

        return byteImputStream;
    }

    /**
     * Bitmap类型转换成byte类型
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2ByteArray(Bitmap bitmap, int quality) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The PNG quality argument has no effect; the parameter only keeps the signature.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
        byte[] bitmapByte = baos.toByteArray();

        return bitmapByte;
    }

    /**
     * Bitmap类型转换成byte类型
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2ByteArray(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        return bitmapByte;
    }

    /**
     * Drawable类型转换成byte类型
     *
     * @param drawable
     * @return
     */
    public static byte[] drawable2ByteArray(Drawable drawable) {

        // The cast requires a BitmapDrawable. Any other Drawable type throws ClassCastException,
        // whereas drawableToBitamp handles it by drawing onto a canvas.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        return bitmapByte;
    }

    /**
     * 把byte类型转换成Bitmap类型
     *
     * @param bytes
     * @return
     */
    public static Bitmap Bytes2Bitmap(byte[] bytes) {

        // A null array throws on length. An empty array returns null, as do bytes that
        // BitmapFactory can't decode.
        if (bytes.length != 0) {

            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {

            return null;
        }
    }

    /**
     * 把byte类型转换成Bitmap类型
     *
     * @param bytes
     * @return
     */
    public static Bitmap Bytes2Bitmap1(byte[] bytes) {

        if (bytes.length != 0) {

            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inSampleSize = 2;//为2时，图片宽高都会变为原来的一半
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;//RGB_565每个像素占2字节，比默认的ARGB_8888省内存

            mOptions.inJustDecodeBounds = false;//为false时解码出完整图片；为true时只获取图片原始宽高，不生成图片

            // For example, a 4000x3000 JPEG comes back as 2000x1500 at 2 bytes per pixel, about 6
            // MB instead of 48 MB at full size in ARGB_8888.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, mOptions);
        } else {

            return null;
        }
    }

    /**
     * 把文件变成bitmap
     *
     * @return
     */
    public static Bitmap decodeBitmapFromFile(File file) {

        // No sample size is set, so the file is decoded at full resolution. It returns null when
        // the file can't be decoded.
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inPreferredConfig = Bitmap.Config.RGB_565;//RGB_565比默认的ARGB_8888省内存
        mOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), mOptions);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeigt) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 2;

        return inSampleSize;
    }

    /**
     * 获取图片的宽高
     *
     * @return
     */
    public static int[] getImageWidthHeight(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;   //不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        BitmapFactory.decodeFile(path, options);
        // Only the header is parsed, so this costs little even for large files. The array holds
        // the width first, then the height.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 加文字给图片
     *
     * @return
     */
    public static void createTextToBitmap(Context context, String path, String text) {

        // The file is decoded at half size, watermarked and then written back over path as JPEG
        // quality 100, so each call leaves the file at half the width and height it had before.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;//为2时，图片宽高都会变为原来的一半
        options.inPreferredConfig = Bitmap.Config.RGB_565;//RGB_565每个像素占2字节，比默认的ARGB_8888省内存

        Bitmap orginalimage = BitmapFactory.decodeFile(path, options);

        if (orginalimage != null) {
            int orginalWidth = orginalimage.getWidth();
            int orginalHeight = orginalimage.getHeight();
            String str = "截图时间：" + DateUtils.getCurrentTime(System.currentTimeMillis());

            //由于要在图片上写字，但图片为不可变的位图 (Bitmap).所有用下列方法,复制原始位图
            Bitmap temImage = Bitmap.createBitmap(orginalWidth, orginalHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(temImage);

            Paint pText = new Paint();
            Typeface font = Typeface.create("宋体", Typeface.BOLD);
            pText.setColor(Color.GRAY);
            pText.setTypeface(font);
            // Text size 20 is in raw pixels, unlike drawTextToBitmap, which converts dp with
            // DensityUtil, so the timestamp looks smaller on denser screens.
            pText.setTextSize(20);

            // Drawing at 0,0 with the same size fills temImage completely, so the source can be
            // recycled right after, as its pixels now live in temImage.
            canvas.drawBitmap(orginalimage, 0, 0, pText);

            if (orginalimage != null && !orginalimage.isRecycled()) {
                orginalimage.recycle();
            }

            // The timestamp baseline sits at y=200 at the left edge, drawn with the same gray bold
            // paint, before the tiled pattern is added.
            canvas.drawText(str, 0, 200, pText);
            // This save pairs with the restore below. drawTextToBitmap saves and restores around
            // its own rotation, so it leaves this state untouched.
            canvas.save(Canvas.ALL_SAVE_FLAG);
            drawTextToBitmap(context, canvas, orginalWidth, orginalHeight, text);

            //恢复到save时的状态，可以重复利用Canvas了
            canvas.restore();

            // temImage is written back to the path it was read from, replacing the original image
            // with the watermarked one.
            bitmap2File(path, 100, temImage);

            if (temImage != null && !temImage.isRecycled()) {
                temImage.recycle();//记得释放资源，否则会内存溢出
            }
        }
    }

    /**
     * 功能：给图片打印文字
     *
     * @param context
     * @param canvas       画布
     * @param orginalWidth
     * @param orginalHeigt
     * @param text         输入文字
     */
    public static void drawTextToBitmap(Context context, Canvas canvas, int orginalWidth,
                                        int orginalHeigt, String text) {
        // Tiles the text across the canvas in rows rotated by -30 degrees. Rows are 80dp apart,
        // starting 30dp above the top. Within a row, copies sit every two text widths, and odd
        // rows are shifted by one width so the rows interleave.
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        // Alpha 80 of 255 makes the gray text faint. Calling setAlpha after setColor overrides the
        // color's own alpha.
        paint.setAlpha(80);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(context, 15));

        canvas.save();
        // The rotation is about the canvas origin, so the loop coordinates below are in the
        // rotated frame. The start x of -0.58 times the height begins each row to the left of the
        // origin.
        canvas.rotate(-30);
        float textLength = paint.measureText(text);
        // Empty text measures 0 and would keep textStart from ever advancing, so the method
        // restores and returns before the loops.
        if (textLength <= 0) {
            canvas.restore();
            return;
        }
        // Rows advance by 80dp until the baseline passes orginalHeigt, a bound checked in the
        // rotated coordinates.
        int textHeigth = -DensityUtil.dip2px(context, 30);
        int index = 0;
        for (; textHeigth <= orginalHeigt; ) {
            // For example, a height of 1000 and a textLength of 100 give row starts of -580 for
            // even rows and -480 for odd rows, each repeating every 200 pixels until x reaches
            // orginalWidth.
            float textStart = -0.58f * orginalHeigt + (index % 2) * textLength;
            for (; textStart < orginalWidth; ) {
                canvas.drawText(text, textStart, textHeigth, paint);
                textStart += 2 * textLength;
            }
            index++;
            textHeigth += DensityUtil.dip2px(context, 80);
        }
        // Restoring undoes the rotation, so the caller's canvas matrix is as it was before the
        // call.
        canvas.restore();
    }
}
