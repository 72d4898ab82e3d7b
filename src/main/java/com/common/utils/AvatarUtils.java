/*
 * Composes one to four bitmaps into a new w by h ARGB_8888 bitmap, laid out as tiles with a
 * 6-pixel gap. One image fills the area, and two sit side by side as centre strips. Three put a
 * strip on the left and two squares stacked on the right, and four fill the quadrants. Gaps are
 * left undrawn, and a list of any other size returns the bitmap with nothing drawn.
 */
package com.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class AvatarUtils {

	/**
	 * Total gap between tiles, with each tile giving up half: for w = 100, tiles are 47 wide and
	 * the right column starts at 53.
	 */
	private static final int marginWhiteWidth = 6;

	/***
	 * @param finalPhotoList
	 *            一个最多只传四张图片
	 * @param w
	 *            最终要保存图片的宽度
	 * @param h
	 *            最终要保存图片的高度
	 */
	public static Bitmap getAvatar(List<Bitmap> finalPhotoList, int w, int h) {
		Bitmap avatar = Bitmap
				.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(avatar);

		switch (finalPhotoList.size()) {
		case 1:
			Bitmap bitmap = Bitmap.createScaledBitmap(
					finalPhotoList.get(0), w, h, false);
			canvas.drawBitmap(bitmap, 0, 0, null);
			break;
		case 2:
			// 画两张图片
			Bitmap s0 = Bitmap
					.createScaledBitmap(finalPhotoList.get(0), w, h,
							false);
			Bitmap s1 = Bitmap
					.createScaledBitmap(finalPhotoList.get(1), w, h,
							false);
			// Each image is scaled to full size first, then its middle is cut out: for w = 100 the
			// strip starts at x = 28 and is 47 wide, ending at 75, inside the source.
			Bitmap t0 = Bitmap.createBitmap(s0,
					(w / 4) + (marginWhiteWidth / 2), 0, (w / 2)
							- (marginWhiteWidth / 2), h);
			Bitmap t1 = Bitmap.createBitmap(s1,
					(w / 4) + (marginWhiteWidth / 2), 0, (w / 2)
							- (marginWhiteWidth / 2), h);

			canvas.drawBitmap(t0, 0, 0, null);
			canvas.drawBitmap(t1, (w / 2) + (marginWhiteWidth / 2), 0,
					null);
			break;
		case 3:
			// 画三张拼图
			Bitmap b0 = Bitmap
					.createScaledBitmap(finalPhotoList.get(0), w, h,
							false);
			Bitmap u0 = Bitmap.createBitmap(b0,
					(w / 4) + (marginWhiteWidth / 2), 0, (w / 2)
							- (marginWhiteWidth / 2), h);
			Bitmap b1 = finalPhotoList.get(1);
			Bitmap b2 = finalPhotoList.get(2);
			// Needs w and h of at least 8, otherwise the tile size w / 2 - 3 is not positive and
			// bitmap creation throws.
			Bitmap u1 = Bitmap.createScaledBitmap(b1,
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);
			Bitmap u2 = Bitmap.createScaledBitmap(b2,
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);
			canvas.drawBitmap(u0, 0, 0, null);
			canvas.drawBitmap(u1, (w / 2) + (marginWhiteWidth / 2), 0,
					null);
			canvas.drawBitmap(u2, (w / 2) + (marginWhiteWidth / 2),
					(h / 2) + (marginWhiteWidth / 2), null);
			break;
		case 4:
			// 画四张拼图
			Bitmap c0 = Bitmap.createScaledBitmap(
					finalPhotoList.get(0),
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);
			Bitmap c1 = Bitmap.createScaledBitmap(
					finalPhotoList.get(1),
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);
			Bitmap c2 = Bitmap.createScaledBitmap(
					finalPhotoList.get(2),
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);
			Bitmap c3 = Bitmap.createScaledBitmap(
					finalPhotoList.get(3),
					(w / 2) - (marginWhiteWidth / 2),
					(h / 2) - (marginWhiteWidth / 2), false);

			canvas.drawBitmap(c0, 0, 0, null);
			canvas.drawBitmap(c1, (w / 2) + (marginWhiteWidth / 2), 0,
					null);
			canvas.drawBitmap(c2, 0, (h / 2) + (marginWhiteWidth / 2),
					null);
			canvas.drawBitmap(c3, (w / 2) + (marginWhiteWidth / 2),
					(h / 2) + (marginWhiteWidth / 2), null);
			break;
		default:
			break;
		}

		return avatar;
	}
}
