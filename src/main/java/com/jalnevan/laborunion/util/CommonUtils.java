/*
 * Static helpers for a mobile app: unit and money formatting, date and duration text, image
 * compression, app storage folders, login data persistence, launcher shortcuts, phone dialing,
 * device and network queries, and throttled usage reporting. Most methods are independent and take
 * a Context only to reach system services, resources or preferences. The image path starts in
 * getCompressedImageStream, which resolves a content Uri to a file path and hands it to
 * compressImageFile. saveUserInfo, clearUserInfo and addDesktopShortcut all write the shared
 * Preferences instance. The fields subscriberId, deviceId and lastStatTime are process-wide caches
 * shared by every caller.
 */
package com.jalnevan.laborunion.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.SplashActivity;
import com.jalnevan.laborunion.bean.RegionBean;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.home.PathConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的一些小工具类，单独抽出来
 */
public class CommonUtils {
	/**
	 * Cached subscriber id; it starts as "" so getSubscriberId returns an empty string, never
	 * null, when the telephony service reports nothing.
	 */
	private static String subscriberId = "";
	/**
	 * Cached device id; it stays null until the telephony service returns a non-empty value, so
	 * later calls query again.
	 */
	private static String deviceId;
	
	
	//dp转px
	public static int dpToPx(float dp, Resources res) {
		// The cast truncates, so 3dp at density 1.5 (4.5px) gives 4 here, while dpToPxWithDensity
		// rounds the same input to 5.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
		return px;
	}

	public static int dpToPxWithDensity(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 3dp at
		// density 1.5 is 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}

	public static InputStream getCompressedImageStream(ContentResolver contentResolver,Uri selectImg,int maxSizeKb) {
		InputStream is = null;
		String filePath = "";
		// Reads the file path from the media DATA column. The result is null when the cursor is
		// null or empty, the column is absent, or the path is empty.
		Cursor cursor = contentResolver.query(selectImg, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if(cursor != null)
		{
			if(cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if(columnIndex > -1)
					filePath = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		if(!TextUtils.isEmpty(filePath))
			is = compressImageFile(filePath, maxSizeKb);
		return is;
	}
	
	public static InputStream compressImageFile(String filePath, int maxSizeKb) {
		// A negative limit falls back to 250 KB. Zero is kept, so the reduction loops below run
		// until quality is exhausted.
		if (maxSizeKb < 0)
			maxSizeKb = 250;
		// 读取图片旋转角度
		int rotation = 0;
		// An unreadable EXIF block leaves rotation at 0, so the image is encoded as stored.
		// Orientations other than 90, 180 and 270, including flipped ones, are ignored.
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 只返回图片的参数（返回bitmap为null），让Bitmap.decodeFile可以快一些
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// decoded. The flag must be cleared before the second decode, or it would return no
		// bitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;

		int be = 1;// bitmap的大小是原图的几分之一；1为不缩小，2为缩小1/2，3为缩小1/3；数字越大，bitmap占的内存越小

		// Landscape images are scaled by width against 720 and portrait by height against 1200. A
		// 4000x3000 photo gets be = (int)(4000/720) = 5. Square images match neither branch and
		// keep be = 1.
		if (options.outWidth > options.outHeight
				&& options.outWidth > 720f) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) ((float) options.outWidth / 720f);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > 1200f) {// 如果高度高的话根据高度固定大小缩放
			be = (int) ((float) options.outHeight / 1200f);
		}
		// Integer division yields 0 only if a dimension is below its bound, which the conditions
		// already exclude. The guard keeps inSampleSize at least 1 all the same.
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		// 重新加载 压缩bitmap的大小是原图的几分之一
		bitmap = BitmapFactory.decodeFile(filePath, options);

		baos.reset();// 重置baos即清空baos
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// 质量压缩到某一范围内  
        int quality = 100; 
		// The later checks overwrite the earlier ones, so the largest threshold passed wins. A 300
		// KB full-quality encode gets quality 40, and a 2 MB one gets 80.
		if(baos.toByteArray().length / 1024>128) {//判断如果图片大于128k,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			quality = 20;
		}
		if(baos.toByteArray().length / 1024>256){
			quality = 40;
		}
		if(baos.toByteArray().length / 1024>512){
			quality = 60;
		}
		if(baos.toByteArray().length / 1024>1024){
			quality = 80;
		}
		
		// Re-encodes at the chosen quality. This output is kept only if it already fits under
		// maxSizeKb, because the loop below tests the current buffer before writing anything.
		baos.reset();// 重置baos即清空baos
		// 质量压缩方法，把压缩后的数据存放到baos中
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		
		// 质量压缩到某一范围内  
        quality = 100;
		// Each pass tests the size of the previous encode and then writes a new one at 100, 80,
		// 60, 40 and 20. After the pass at 20, quality is 0 and the loop stops even if the result
		// is still over the limit.
		while ( (baos.toByteArray().length / 1024) > maxSizeKb && quality > 0) {  
            baos.reset();  
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);  
            quality -= 20;  
        }  
		if(rotation > 0)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation);
			// Rotation happens after compression, so the rotated bitmap is encoded again at full
			// quality and reduced with its own loop starting at 80.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if(bitmap != null)
			{
				baos.reset();// 重置baos即清空baos
				// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// 旋转后的图片同样质量压缩到限制以内
				quality = 80;
				while ( (baos.toByteArray().length / 1024) > maxSizeKb && quality > 0) {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					quality -= 20;
				}
			}
		}
		// The bytes are already copied into baos, so the bitmap can be released before the stream
		// is built.
		recycleBitmap(bitmap);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@SuppressLint("DefaultLocale")
	public static String formatFenToYuan(int fen) {
		// Whole amounts drop the decimals: 200 gives "2" and 150 gives "1.50". A negative value
		// such as -150 gives "-1.50".
		if (fen % 100 == 0) {
			return String.format("%d", fen / 100);
		}
		DecimalFormat format = new DecimalFormat("######0.00");
		return format.format(fen / 100d);
	}

	public static String formatDuration(long ms) {
		if (ms < 0) {
			return "";
		}
		StringBuffer text = new StringBuffer();
		int originLength = text.length();
		long day = ms / (24 * 60 * 60 * 1000);
		// For non-negative ms this is always true, so the day and every later unit are always
		// appended: 5000 gives "0天0小时0分5秒". 90061000 gives "1天1小时1分1秒".
		if (day >= 0) {
			text.append(day).append("天");
		}
		long hour = (ms / (60 * 60 * 1000) - day * 24);
		if (text.length() > originLength || hour > 0) {
			text.append(hour).append("小时");
		}
		long minute = (ms / (60 * 1000) - day * 24 * 60 - hour * 60);
		if (text.length() > originLength || minute > 0) {
			text.append(minute).append("分");
		}
		long second = (ms / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
		if (text.length() > originLength || second > 0) {
			text.append(second).append("秒");
		}
		return text.toString();
	}

	public static String formatClockTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); // 解析出天，时分秒
		// Formatting the value as a UTC instant turns a duration into a clock face: 3725000 ms
		// gives "01:02:05". Whole days are dropped, so 25 hours shows as "01:00:00".
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); // 设置时区，否则会包含所在地区偏移时间
		String clockTime = "";
		try {
			clockTime = sdf.format(time);
		} catch (Exception e) {
			// 时间超长异常
		}
		return clockTime;
	}

	public static String formatTimestamp(long time, int type) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatTime = "";
		try {
			Date date = new Date(time);
			// An unknown type keeps the full "yyyy-MM-dd HH:mm:ss" pattern created above.
			// Formatting uses the device's default time zone.
			if (type == 0) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else if (type == 1) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			} else if (type == 2) {
				sdf = new SimpleDateFormat("HH:mm");
			} else if (type == 3) {
				sdf = new SimpleDateFormat("HH:mm:ss");
			}
			formatTime = sdf.format(date);
		} catch (Exception e) {
		}
		return formatTime;
	}

	public static String formatDateString(String time, int type) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatTime = "";
		try {
			// The deprecated Date(String) constructor parses the text. Unparseable input throws
			// IllegalArgumentException, which is caught, and the result is "".
			Date date = new Date(time);
			if (type == 0) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else if (type == 1) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			} else if (type == 2) {
				sdf = new SimpleDateFormat("HH:mm");
			} else if (type == 3) {
				sdf = new SimpleDateFormat("HH:mm:ss");
			}
			formatTime = sdf.format(date);
		} catch (Exception e) {
		}
		return formatTime;
	}

	public static String getAppDir(Context c) {
		// Uses external storage when it is mounted, otherwise the app's internal files directory.
		// mkdirs creates missing parents.
		String str = getStorageRoot(c) + File.separator + "jalnevan/laborUnion";
		File dir = new File(str);
		if (dir.exists()) {
			return dir.getAbsolutePath();
		} else {
			if (dir.mkdirs()) {
				return dir.getAbsolutePath();
			} else {
				// If creation fails, the same path is returned unchecked, so callers writing there
				// may still fail.
				return getStorageRoot(c) + File.separator + "jalnevan/laborUnion";
			}
		}
	}

	public static String getApkDir(Context c) {
		File dir = new File(getAppDir(c) + File.separator + "apk/");
		if (dir.exists()) {
			return dir.getAbsolutePath();
		} else {
			// mkdir creates only the last level and relies on getAppDir having created the parent
			// first.
			if (dir.mkdir()) {
				return dir.getAbsolutePath();
			} else {
				return getAppDir(c) + File.separator + "apk/";
			}
		}
	}

	public static String getJsonDir(Context c) {
		File dir = new File(getAppDir(c) + File.separator + "json/");
		if (dir.exists()) {
			return dir.getAbsolutePath();
		} else {
			if (dir.mkdir()) {
				return dir.getAbsolutePath();
			} else {
				return getAppDir(c) + File.separator + "json/";
			}
		}
	}

	public static String getImagesDir(Context c) {
		File dir = new File(getAppDir(c) + File.separator + "images/");
		if (dir.exists()) {
			return dir.getAbsolutePath();
		} else {
			if (dir.mkdir()) {
				return dir.getAbsolutePath();
			} else {
				return getAppDir(c) + File.separator + "images/";
			}
		}
	}
	
	public static String getObjectDir(Context c) {
		File dir = new File(getAppDir(c) + File.separator + "object/");
		if (dir.exists()) {
			return dir.getAbsolutePath();
		} else {
			if (dir.mkdir()) {
				return dir.getAbsolutePath();
			} else {
				return getAppDir(c) + File.separator + "json/";
			}
		}
	}
	
	public static String getFileNameFromUri(Uri uri) {
		String fileName = new File(uri.getPath()).getName();
		return fileName;
	}

	public static boolean isSdkAtLeast9() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isSdkAtLeast11() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isSdkAtLeast21() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static String formatOneDecimal(Double d) {
		DecimalFormat format = new DecimalFormat("0.0");
		return format.format(d);
	}
	
	public static String formatTwoDecimals(Double d) {
		DecimalFormat format = new DecimalFormat("######0.00");
		return format.format(d);
	}

	@SuppressLint("NewApi")
	public static void applyStatusBarColor(Activity activity) {
		// Window bar colours exist only from API 21, so older devices return unchanged.
		if (!CommonUtils.isSdkAtLeast21()) {
			return;
		}
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		int color = activity.getResources().getColor(R.color.colorPrimaryDark);
		// The status bar and navigation bar always get the same colour.
		window.setStatusBarColor(color);
		window.setNavigationBarColor(color);
	}

	@SuppressLint("NewApi")
	public static void applyStatusBarColor(Activity activity, int colorResId) {
		if (!CommonUtils.isSdkAtLeast21()) {
			return;
		}
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		int color = activity.getResources().getColor(colorResId);
		window.setStatusBarColor(color);
		window.setNavigationBarColor(color);
	}

	public static void saveUserInfo(Context context, UserInfoBean bean) {
		Preferences pre = Preferences.getInstance(context);
		pre.setLogin(true);
		// The numeric id is stored as text. The phone number is saved both as the telephone number
		// and as the login name.
		pre.setUid(bean.getId() + "");
		pre.setUnionId(bean.getUnionId());
		pre.setUsername(bean.getName());
		pre.setUnionName(bean.getUnionName());
		pre.setCityUnionName(bean.getCityUnionName());
		pre.setCity(bean.getCity());
		pre.setUnionCard(bean.getUnionCard());
		pre.setIconUrl(bean.getPhoto());
		pre.setTel(bean.getPhone());
		pre.setLoginName(bean.getPhone());
		pre.setCityId(bean.getCityId());
		
		// Runs after the preferences are written, so the login flag is already true even if
		// writing the config files fails.
		saveConfigFiles(context, bean);
	
		DebugLog.logError("登陆信息保存：" + bean);
	}

	private static void saveConfigFiles(Context context, UserInfoBean bean) {
		// Both configuration objects go into the same directory and are told apart only by their
		// file names.
		File configDir = new File(context.getFilesDir().getAbsolutePath() + PathConstants.configPath);
		SerialCache.writeFile(bean.getService(), configDir, "SERVER_CONFIG_NAME");
		File lifeConfigDir = new File(context.getFilesDir().getAbsolutePath() + PathConstants.configPath);
		SerialCache.writeFile(bean.getLive(), lifeConfigDir, "LIFE_CONFIG_NAME");
	}

	/**
	 * Username, telephone, login name and city union name are left in place. Only identity, union,
	 * city and login-state values are reset.
	 */
	public static void clearUserInfo(Context context) {
		Preferences pre = Preferences.getInstance(context);
		pre.setUid("");
		pre.setUnionCard("");
		pre.setUnionId("");
		pre.setUnionName("");
		pre.setIconUrl("");
		pre.setCity("");
		pre.setLogin(false);
		pre.setCityId("");
		pre.setLifeCityName("");
		pre.setCityId("");
	}

	public static void addDesktopShortcut(Context context, String name, int drawableId) {
		// Returns early when either the preference flag or the launcher query reports the
		// shortcut, so at most one broadcast is sent per install.
		if (isShortcutExists(context, name)) {
			return;
		}

		// 设定安装ShortCut的功能
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 取得程式名稱
		String title = name;
		// 取得程式Icon
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, drawableId);

		// 取得包裝Intent
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// The extra tells the launcher duplicates are allowed; repeat shortcuts are blocked only
		// by the check at the start of this method.
		shortcut.putExtra("duplicate", true);
		// 建立onClick时候的动作Intent
		Intent action = new Intent(Intent.ACTION_MAIN);
		action.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut always opens SplashActivity, whatever the name and icon passed in.
		action.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, action);
		// 送出产生程式捷径的Broadcast

		context.sendBroadcast(shortcut);

		// The flag is set once the broadcast is sent, whether or not the launcher created the
		// shortcut, so later calls stop at the preference check.
		Preferences.getInstance(context).setAddedShortcut();
	}

	public static void recycleBitmap(Bitmap bm) {
		if (bm != null) {
			bm.recycle();
		}
	}

	public static boolean isSamsung() {
		String brand = Build.BRAND.toLowerCase();
		return brand.startsWith("samsung");
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param context
	 * @param path
	 */
	public static boolean isFileExists(Context context, String path) {
		// The context is unused; only the path is tested.
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param context
	 * @param filePath
	 * @param fileName
	 */
	public static boolean isFileExists(Context context, String filePath, String fileName) {
		File file = new File(filePath + File.separator + fileName);
		return file.exists();
	}

	public static boolean deleteRecursively(File fileOrDirectory) {
		// Plain files and empty directories are deleted directly. list() returns null for a path
		// that does not exist, so the path must exist.
		if (fileOrDirectory.isFile() || fileOrDirectory.list().length == 0) {
			return fileOrDirectory.delete();
		} else {
			File[] files = fileOrDirectory.listFiles();
			for (File child : files) {
				deleteRecursively(child);
			}
			// The return value reflects only the final delete; failed child deletions show up as
			// this delete returning false on a non-empty directory.
			return fileOrDirectory.delete();
		}
	}

	/**
	 * 判断手机号是否正确
	 * 
	 * @param mobiles
	 */
	public static boolean isMobileNumber(String mobiles) {
		// Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18: "13812345678"
		// matches, while "16812345678" and 12-digit input do not.
		String numberExp = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(numberExp);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 从输入流中读取字节数据
	 * 
	 * @param inStream
	 */
	public static byte[] readStreamBytes(InputStream inStream) {
		byte[] buffer = null;
		try {
			// The buffer is sized from available() and filled with a single read whose count is
			// not checked. If that read throws, the buffer allocated so far is returned.
			buffer = new byte[inStream.available()];
			inStream.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public static byte[] readFileBytes(Context context, String fileName, String dir) {
		// Returns null when the file is missing or reading fails. Otherwise bytes are gathered in
		// 256-byte chunks until read returns -1.
		byte[] content = null;
		try {
			File file = new File(dir + File.separator + fileName);
			if (file.exists()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
				byte[] buffer = new byte[256];
				int len = 0;
				while ((len = in.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
					buffer = new byte[256];
				}
				in.close();
				if(baos != null) {
					content = baos.toByteArray();
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * 读取asset目录下资源文件
	 * 
	 * @param context
	 * @param fileName
	 */
	public static String readAssetText(Context context, String fileName) {
		String assetText = null;
		AssetManager am = context.getAssets();
		try {
			InputStream in = am.open(fileName);
			byte[] buffer = readStreamBytes(in);
			// Uses the platform default charset and trims surrounding whitespace. Returns null
			// when the asset cannot be opened.
			assetText = new String(buffer).trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assetText;
	}

	public static String unescapeHtml(String str) {
		if (str == null) {
			return "";
		}
		// "&amp;" is replaced first, so "&amp;lt;" ends up as "<".
		str = str.replace("&amp;", "&");
		str = str.replace("&quot;", "\"");
		// Pairs must be handled before single entities: "&nbsp;&nbsp;&nbsp;" becomes a tab
		// followed by one space.
		str = str.replace("&nbsp;&nbsp;", "\t");
		str = str.replace("&nbsp;", " ");
		str = str.replace("&lt;", "<");
		str = str.replace("&gt;", ">");
		return str;
	}

	public static boolean isShortcutExists(Context context, String shortCutName) {
		if (Preferences.getInstance(context).isAddedShortcut()) {
			return true;
		}
		return isShortcutInLauncher(context, shortCutName);
	}

	public static boolean isShortcutInLauncher(Context context, String shortCutName) {
		boolean result = false;
		try {
			String uriStr;
			// The favorites provider queried depends on the device brand check and the SDK level;
			// the row count for the given title decides the result.
			if (isSamsung()) {
				uriStr = "content://com.sec.android.app.twlauncher.settings/favorites?notify=true";
			} else {
				if (Build.VERSION.SDK_INT < 8) {
					uriStr = "content://com.android.launcher.settings/favorites?notify=true";
				} else {
					uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
				}
			}
			final Uri CONTENT_URI = Uri.parse(uriStr);
			Cursor c = context.getContentResolver().query(CONTENT_URI, null, "title=?", new String[] { shortCutName }, null);
			if (c == null) {
				result = false;
			} else {
				result = c.getCount() > 0;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		int num = defaultValue;
		if (!TextUtils.isEmpty(value)) {
			try {
				// Non-numeric or out-of-range input such as "12a" or "99999999999" leaves
				// defaultValue; so does null or "".
				num = Integer.valueOf(value);
			} catch (Exception e) {
			}
		}
		return num;
	}

	public static String getDeviceId(Context context) {
		// A cached id is returned even for a null context. Without a cache, a null context yields
		// "". An empty telephony value leaves null, which is returned.
		if (deviceId != null) {
			return deviceId;
		} else if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (!TextUtils.isEmpty(tm.getDeviceId())) {
				deviceId = tm.getDeviceId();
			}
		} else {
			return "";
		}
		return deviceId;
	}
	
	public static void dialPhone(Context context, String phone) {
		
		// Only the first number is kept, cut at '|', ',' or the full-width comma: "0571-1234,5678"
		// dials "0571-1234".
		if(phone.contains("|")){
			phone = phone.substring(0, phone.indexOf("|"));
		}
		if(phone.contains(",")){
			phone = phone.substring(0, phone.indexOf(","));
		}
		if(phone.contains("，")){
			phone = phone.substring(0, phone.indexOf("，"));
		}
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		// NEW_TASK lets a non-Activity context start the dialer. ACTION_DIAL only fills in the
		// number and does not place the call.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void callPhone(Context context, String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_CALL places the call immediately and requires the CALL_PHONE permission; the
		// number is used exactly as given.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * @param name
	 * @return 如果含有特殊字符，返回true,不含返回false
	 */
	public static boolean hasSpecialChars(String name) {
		// Each group can match empty, so at any position the pattern consumes a run of CJK
		// characters, letters, digits, hyphens, underscores or whitespace. Anything left afterward
		// counts as special: "张三_a!" leaves "!" and returns true.
		String allowedChars = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
		name = name.replaceAll(allowedChars, "");
		return name.length() == 0 ? false : true;
	}

	public static String maskPhone(String phone) {
		if (phone.length() == 11) {
			// Keeps the first and last three digits: "13812345678" becomes "138*****678".
			phone = phone.substring(0, 3) + "*****" + phone.substring(8);
		} else if (phone.length() > 11) {
			// For longer strings, six characters around the middle are replaced: a 15-character
			// value keeps indexes 0–3 and 10–14. Strings shorter than 11 are returned unchanged.
			phone = phone.substring(0, (phone.length() / 2) - 3) + "******" + phone.substring(phone.length() / 2 + 3);
		}
		return phone;
	}

	public static String getVersionName(Context context) {
		// Returns "" for a null context or a failed package lookup.
		String version = "";
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				version = info.versionName;
			} catch (NameNotFoundException e) {
			}
		}
		return version;
	}
	
	public static int getVersionCode(Context context) {
		// Returns 0 for a null context or any lookup failure.
		int version = 0;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				version = info.versionCode;
			} catch (Exception e) {
			}
		}
		return version;
	}
	/*
	 * 安装应用程序
	 */
	public static void installApk(Context context, String apkFile) {
		// A missing file returns silently without any intent being started.
		if (!isFileExists(context, apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			intent.putExtra(Intent.EXTRA_UID, pi.applicationInfo.uid);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getStorageRoot(Context context) {

		// Same choice as getAppDir: the external root when mounted, otherwise internal storage, so
		// app folders can move if the card state changes.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getAbsolutePath() : context.getFilesDir().getAbsolutePath();

	}
	
	/**
	 * Uptime of the last accepted report, shared by all callers for throttling.
	 */
	private static long lastStatTime = 0l;

	/**
	 * 统计用户操作
	 * 
	 * @param operCode
	 */
	public static void reportStat(final Context context, String operCode) {
		// Calls within 1 ms of the last accepted one are dropped. The timestamp is updated before
		// the network check, so offline calls still restart the window.
		if ((SystemClock.uptimeMillis() - lastStatTime) <= 1) {
			DebugLog.logError("统计太快了" + operCode);
			return;
		}
		lastStatTime = SystemClock.uptimeMillis();
		// 网络状态不能连接时,不操作
		if (context == null || !NetworkUtil.getInstance().isConnected()) {
			return;
		}
		com.loopj.android.http.RequestParams params = new CommonParams(context).getParams();
		JSONObject json;
		try {
			// The JSON comes from the application-wide context, not the one passed in, and the
			// operation code is added under "type". If JSON building fails, the request is still
			// posted without "para".
			json = new CommonParams(NewsApplication.getInstance()).toJson();
			json.put("type", operCode);
			params.put("para", XorBase64.encode(json.toString()));
		} catch (JSONException e) {
		}

		HttpUtil.post(ApiUrls.STAT_URL, params, new TextHttpHandler());
	}

	public static String getModel() {
		return Build.MODEL.toLowerCase();
	}

	public static String getBrand() {
		return Build.BRAND.toLowerCase();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when an active network exists and its type is Wi-Fi.
		return (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) ? false : true;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();

	}

	public static String getSubscriberId(Context context) {
		// Once a non-empty value is cached it is returned without querying telephony again.
		if (!TextUtils.isEmpty(subscriberId)) {
			return subscriberId;
		} else if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (!TextUtils.isEmpty(tm.getSubscriberId())) {
				subscriberId = tm.getSubscriberId();
			}
		}
		return subscriberId;
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	public static RegionBean loadRegion(Context context) {
		// Parses the bundled region.txt asset. If the asset cannot be read, the null text makes
		// Gson return null.
		return new Gson().fromJson(readAssetText(context, "region.txt"), RegionBean.class);
	}
	
	public static String formatDurationMinutes(long ms) {
		if (ms < 0) {
			return "";
		}
		StringBuffer text = new StringBuffer();
		int originLength = text.length();
		// Days and hours are computed only to subtract them, so the text shows just the minutes
		// and seconds within the hour: 3725000 gives "2分5秒". Zero gives "", and 60000 gives
		// "1分0秒".
		long day = ms / (24 * 60 * 60 * 1000);
		long hour = (ms / (60 * 60 * 1000) - day * 24);
		long minute = (ms / (60 * 1000) - day * 24 * 60 - hour * 60);
		if (text.length() > originLength || minute > 0) {
			text.append(minute).append("分");
		}
		long second = (ms / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
		if (text.length() > originLength || second > 0) {
			text.append(second).append("秒");
		}
		return text.toString();
	}
	
	/**
	 * 从assets的images目录读取图片
	 * 
	 * @param defaultImage
	 * @return bitmap
	 */
	public static Bitmap loadImageAsset(Context context, String defaultImage) {
		AssetManager assets = context.getResources().getAssets();
		// Assets are looked up under "images/". The result is null when the file cannot be opened
		// or cannot be decoded.
		String path = "images/".concat(defaultImage);
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = assets.open(path);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
