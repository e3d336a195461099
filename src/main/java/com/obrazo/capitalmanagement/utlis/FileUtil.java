/*
 * Static helpers for local files and media URIs: copying, deleting, reading text, listing audio
 * files, formatting sizes and names, and guessing MIME types from extensions. A content URI
 * becomes a file in one of two ways: getFileFormUri copies its stream into the app cache through
 * writeFile, while getRealPathFromURI and getMedia ask the media store for the DATA column path.
 * getMedia then picks an image, video or generic MediaBean from the MIME type guessed for that
 * path. No state is shared between calls, and most failures are logged or printed rather than
 * thrown.
 */
package com.obrazo.capitalmanagement.utlis;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.brivilin.ultra.utils.CacheUtils;
import com.brivilin.ultra.utils.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	public static final String PREFIX_IMAGE = "image/";
	public static final String PREFIX_VIDEO = "video/";

	/**
	 * Binary units, each 1024 times the last: MEGABYTE is 1,048,576 and GIGABYTE is 1,073,741,824.
	 * formatFileSizeToString picks its unit from these.
	 */
	private static final long KILOBYTE = 1024;
	private static final long MEGABYTE = KILOBYTE * KILOBYTE;
	private static final long GIGABYTE = KILOBYTE * MEGABYTE;
	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 使用 FileChannel 复制文件
	 *
	 * @param s 源文件
	 * @param t 目标文件
	 */
	public static void fileChannelCopy(File s, File t) {
		// Null arguments are logged and the method returns without throwing, so the caller gets no
		// sign that nothing was copied.
		if (s == null || t == null) {
			Log.e(TAG, "Source or target file is null.");
			return;
		}
		// Try-with-resources closes both channels and both streams in reverse order, whether or
		// not the copy succeeds. Opening the output stream creates or truncates the target.
		try (FileInputStream fi = new FileInputStream(s);
			 FileOutputStream fo = new FileOutputStream(t);
			 FileChannel inChannel = fi.getChannel();
			 FileChannel outChannel = fo.getChannel()) {
			long startTime = System.currentTimeMillis();
			// One transferTo call covers the whole source, from position 0 to its size. The log
			// reports its return value, not the file size.
			long bytesTransferred = inChannel.transferTo(0, inChannel.size(), outChannel);
			long endTime = System.currentTimeMillis();
			// Duration is in seconds and speed in MiB per second. For example, 10,485,760 bytes
			// over 2,000 ms logs 2.0 seconds at 5.0 MB/s.
			double durationSeconds = (endTime - startTime) / 1000.0;
			double speedMBps = bytesTransferred / (1024.0 * 1024.0) / durationSeconds;

			Log.i(TAG, "Copied " + bytesTransferred + " bytes from " + s + " to " + t +
				" in " + durationSeconds + " seconds at " + speedMBps + " MB/s.");
		} catch (FileNotFoundException e) {
			Log.e(TAG, "Source file not found: " + s.getAbsolutePath(), e);
		} catch (IOException e) {
			Log.e(TAG, "Error copying file from " + s.getAbsolutePath() + " to " + t.getAbsolutePath(), e);
		}
	}

	/**
	 * A negative size returns "0B". Any other size gets two decimals in the largest unit it
	 * reaches: 500 gives "500.00B", 1536 gives 1536/1024 = "1.50KB", and 3,145,728 gives "3.00M".
	 */
	public static String formatFileSizeToString(long fileSize) {
		String fileSizeString = "0B";
		if (fileSize < 0) {
			return fileSizeString;
		}

		// BigDecimal.divide is called without a scale or rounding mode. It cannot throw here,
		// because every divisor is a power of two and so every quotient has a terminating decimal
		// expansion.
		BigDecimal fileSizeDecimal = BigDecimal.valueOf(fileSize);
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileSize < KILOBYTE) {
			fileSizeString = df.format(fileSizeDecimal) + "B";
		}
		else if (fileSize < MEGABYTE) {
			BigDecimal kilobyteDecimal = BigDecimal.valueOf(KILOBYTE);
			fileSizeString = df.format(fileSizeDecimal.divide(kilobyteDecimal)) + "KB";
		}
		else if (fileSize < GIGABYTE) {
			BigDecimal megabyteDecimal = BigDecimal.valueOf(MEGABYTE);
			fileSizeString = df.format(fileSizeDecimal.divide(megabyteDecimal)) + "M";
		}
		else {
			BigDecimal gigabyteDecimal = BigDecimal.valueOf(GIGABYTE);
			fileSizeString = df.format(fileSizeDecimal.divide(gigabyteDecimal)) + "G";
		}

		return fileSizeString;
	}

	/**
	 * Any exception, including one from a null path, is printed and swallowed. The result of
	 * delete is ignored, so the caller cannot tell whether the file is gone.
	 */
	public static void deleteFile(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for null. Otherwise returns true only when File.delete removed the file or
	 * empty directory.
	 */
	public static boolean deleteFile(File file) throws IOException {
		return file != null && file.delete();
	}

	/**
	 * Returns the text after the last dot, so "a.tar.gz" gives "gz". With no dot or a trailing
	 * dot, as in "readme" or "file.", the input comes back unchanged, and so do null and the empty
	 * string.
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	public static String getFileOutputString(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path), 8192);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line, the first included, is preceded by a newline, and the file's own
				// line terminators are dropped. Lines "a" and "b" yield "\na\nb", and an empty
				// file yields an empty string.
				sb.append("\n").append(line);
			}
			// The finally block closes the reader again. Closing an already closed BufferedReader
			// does nothing.
			reader.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an IOException, so null means the file could not be read.
		return null;
	}

	/**
	 * Not recursive. Only direct, non-directory entries whose names end in "mp3" or "m4r" are
	 * kept; the match is case-sensitive and needs no dot. A missing path or a non-directory makes
	 * listFiles return null, which gives an empty list.
	 */
	public static List<String> getFilesPathFromDir(String dirPath) {
		List<String> paths = new ArrayList<String>();
		File[] files = new File(dirPath).listFiles();
		if (files == null || files.length == 0) {
			return paths;
		}
		for (int index = 0; index < files.length; index++) {
			if (!files[index].isDirectory() && (files[index].getName().endsWith("mp3") || files[index].getName().endsWith("m4r"))) {

				paths.add(files[index].getAbsolutePath());
			}
		}

		return paths;
	}

	public static boolean isFileExist(String path, String fileName) {
		// The two parts are joined without a separator, so path must already end with one, as in
		// "/sdcard/" plus "a.txt".
		File file = new File(path + fileName);
		return file.exists();
	}

	public static boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Copies the content behind uri into the app cache directory, named after the last segment of
	 * the URI path, and overwrites any file of the same name. If the stream cannot be opened, the
	 * exception is printed and the File is still returned.
	 */
	public static File getFileFormUri(Context context, Uri uri) {
		String fileName = uri.getPath()
			.substring(uri.getPath()
				.lastIndexOf("/") + 1);
		File file = new File(context.getCacheDir()
			.getAbsolutePath() + "/" + fileName);
		try {
			writeFile(context.getContentResolver()
				.openInputStream(uri), file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Copies is into file in 1 KB chunks and closes both streams, so the caller hands over
	 * ownership of is, which must not be null. Failures are printed, not thrown, and can leave a
	 * partial file.
	 */
	public static void writeFile(InputStream is, File file) {
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getFileSize(String path) {
		File dir = new File(path);

		// Only an existing regular file is measured. Directories and missing paths return the
		// fixed text "0kb".
		if (!dir.isDirectory() && dir.exists()) {
			return CacheUtils.getFormatSize(dir.length());
		}
		return "0kb";
	}

	/**
	 * 获取本地文件文件名（不含扩展名）
	 */
	public static String getFileName(String url) {
		// Keeps the text between the last "/" and the last ".": "/a/b/photo.v2.jpg" gives
		// "photo.v2", and ".nomedia" gives an empty string.
		String name = url.substring(url.lastIndexOf("/") + 1);
		int dot = name.lastIndexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}

	private static String getMimeType(String fileName) {
		// The guess comes only from the file extension, looked up in the JDK's content-type table.
		// The file is never opened, and an unknown extension gives null.
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		return fileNameMap.getContentTypeFor(fileName);
	}

	public static boolean isVedioFile(String path) {
		String mimeType = getMimeType(path);
		// contains matches the prefix anywhere in the MIME type. An empty path or an unknown
		// extension returns false.
		if (!TextUtils.isEmpty(path) && mimeType != null && mimeType.contains(PREFIX_VIDEO)) {
			return true;
		}
		return false;
	}

	public static boolean isImageFile(String path) {
		String mimeType = getMimeType(path);
		if (!TextUtils.isEmpty(path) && mimeType != null && mimeType.contains(PREFIX_IMAGE)) {
			return true;
		}
		return false;
	}

	/**
	 * Queries the media store DATA column for contentUri and returns the value in the first row.
	 * The URI's own path is returned only when the query gives no cursor.
	 */
	public static String getRealPathFromURI(Activity activity, Uri contentUri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = activity.getContentResolver()
			.query(contentUri, projection, null, null, null);
		String realPath = contentUri.getPath();
		if (cursor == null) {
			return realPath;
		}
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(columnIndex);
		cursor.close();
		return result;
	}

	/**
	 * Logs the URI path, then resolves the media exactly as getMedia does.
	 */
	public static MediaBean getMediaFromURI(Context context, Uri originalUri) {
		String path = originalUri.getPath();
		Logger.INSTANCE.d(path);
		return getMedia(context, originalUri);
	}

	public static MediaBean getMedia(Context context, Uri originalUri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver()
			.query(originalUri, projection, null, null, null);
		// This URI path is the fallback when the query returns no cursor; otherwise the DATA
		// column overwrites it.
		String realPath = originalUri.getPath();

		if (cursor != null) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(columnIndex);
			cursor.close();
		}

		// Image is checked before video. Anything that is neither, including a path with an
		// unknown extension, becomes a plain file bean.
		if (isImageFile(realPath)) {
			return MediaUtils.getMediaBeanWithImage(context, realPath);
		} else if (isVedioFile(realPath)) {
			return MediaUtils.getMediaBeanWithVideo(context, realPath);
		} else {
			return MediaUtils.getMediaBeanWithFile(context, realPath);
		}
	}
}
