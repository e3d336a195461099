/*
 * Crops one image file into a new JPEG in the app cache. The file is decoded at a power-of-two
 * sample size, then its EXIF rotation and a downscale are applied in one matrix, and the centre
 * region of the requested aspect ratio is cut from the result. Failure to read the image or to
 * create the output folder surfaces as IOException.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪单选的图片：按宽高比从中间裁出最大的一块，再缩到最大尺寸以内，存为 JPEG
 */
public class CropUtils {

    /**
     * @param ratioX    宽高比的宽，0 为不限比例
     * @param ratioY    宽高比的高
     * @param maxWidth  结果的最大宽度，0 为不限
     * @param maxHeight 结果的最大高度，0 为不限
     * @return 裁剪出的图片路径
     */
    public static String crop(Context context, String path, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode that yields no size means the file is not a readable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + path);
        }
        // 先按目标尺寸缩小解码，省内存
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles the sample while the halved image would still cover the maximum in both
            // directions. A 4000x3000 image with a 1080x1080 maximum gets sample 2 (2000x1500),
            // because sample 4 would give 1000 wide, below 1080.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }

        Matrix matrix = new Matrix();
        int rotation = readRotation(path);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        // For 90 or 270 degrees the displayed width and height are swapped, so the crop is
        // computed in the rotated frame.
        boolean swap = rotation == 90 || rotation == 270;
        int width = swap ? source.getHeight() : source.getWidth();
        int height = swap ? source.getWidth() : source.getHeight();

        // 按比例从中间裁（旋转后的坐标）
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            // The side that is too long for the ratio is shortened. In the example, rotated 90
            // degrees to 1500x2000 with ratio 1:1, 1500 is not greater than 2000, so the height
            // becomes 1500 and the crop is 1500x1500.
            if (width * ratioY > height * ratioX) {
                cropWidth = Math.round(height * ratioX / ratioY);
            } else {
                cropHeight = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            // Scales down only, never up; the example gives 1080/1500 = 0.72.
            scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        }
        matrix.postScale(scale, scale);

        // Rotation and scale are applied to the whole bitmap at once; in the example it becomes
        // 1080x1440.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));
        // The crop is centred in the transformed bitmap: top = (1440-1080)/2 = 180 and left = 0,
        // giving 1080x1080. The min clamps keep the rectangle inside the bitmap when rounding
        // makes the computed size a pixel too large.
        int left = Math.max(0, (rotated.getWidth() - outWidth) / 2);
        int top = Math.max(0, (rotated.getHeight() - outHeight) / 2);
        Bitmap result = Bitmap.createBitmap(rotated, left, top,
                Math.min(outWidth, rotated.getWidth() - left), Math.min(outHeight, rotated.getHeight() - top));

        File dir = new File(context.getCacheDir(), "crop");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // createBitmap can return its input unchanged, so a bitmap is recycled only when it is a
        // distinct object.
        if (result != rotated) result.recycle();
        if (rotated != source) rotated.recycle();
        source.recycle();
        return out.getPath();
    }

    private static int readRotation(String path) {
        try {
            // Mirrored orientations and unreadable EXIF both count as no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
