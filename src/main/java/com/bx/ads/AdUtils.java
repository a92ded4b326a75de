/*
 * Static helpers for ad delivery: filling placeholders in tracking and click URLs with touch
 * coordinates, location, ad size, screen size and a click id; converting between JSON arrays and
 * Java arrays; reading network type, Wi-Fi state, last known location and display metrics;
 * hex-hashing strings; setting up a WebView; copying a content Uri into app files; queuing a
 * package download; and showing a confirm dialog. replaceMacros, replaceClickMacros and
 * replaceDownMacros each work on their own placeholder set, and each returns the input URL
 * unchanged on empty input, a null location or any exception. The class writes none of its fields,
 * so its methods can be called in any order.
 */
package com.bx.ads;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bx.ads.model.Device;
import com.bx.ads.model.Geo;
import com.bx.ads.model.Tracking;
import com.bx.ads.model.TouchLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    private static final String TAG = "ab";

    /**
     * Placeholders that replaceMacros swaps for the touch location's longitude and latitude; the
     * DOWN and UP pairs below are swapped for the touch coordinates cast to int.
     */
    private static String LON_MACRO = "%%LON%%";
    private static String LAT_MACRO = "%%LAT%%";

    private static String DOWN_X_MACRO = "%%DOWNX%%";
    private static String DOWN_Y_MACRO = "%%DOWNY%%";

    private static String UP_X_MACRO = "%%UPX%%";
    private static String UP_Y_MACRO = "%%UPY%%";

    /**
     * replaceClickMacros rewrites a coordinate field only while it still holds this marker value.
     */
    private static String NO_VALUE = "-999";

    /**
     * URL-encoded JSON key prefixes, where %22 is a double quote and %3A a colon, so DOWN_X_PARAM
     * matches the text "down_x": inside an encoded JSON value; replaceClickMacros appends NO_VALUE
     * to these to find fields that are still unfilled.
     */
    private static String DOWN_X_PARAM = "%22down_x%22%3A";
    private static String DOWN_Y_PARAM = "%22down_y%22%3A";

    private static String UP_X_PARAM = "%22up_x%22%3A";
    private static String UP_Y_PARAM = "%22up_y%22%3A";

    /**
     * Placeholders filled by replaceDownMacros: ad width and height here, then touch coordinates
     * and screen size below; they are public, so other classes can build URLs that contain them.
     */
    public static String WIDTH_MACRO = "__WIDTH__";
    public static String HEIGHT_MACRO = "__HEIGHT__";

    public static String DOWN_X_PLACEHOLDER = "__DOWN_X__";
    public static String DOWN_Y_PLACEHOLDER = "__DOWN_Y__";

    public static String UP_X_PLACEHOLDER = "__UP_X__";
    public static String UP_Y_PLACEHOLDER = "__UP_Y__";

    public static String SCREEN_WIDTH_MACRO = "__SWIDTH__";
    public static String SCREEN_HEIGHT_MACRO = "__SHEIGHT__";

    /**
     * Placeholder that replaceClickId swaps for the caller's click id.
     */
    private static String CLICK_ID_MACRO = "%%CLICKID%%";

    /**
     * Formats the current time with the default locale and time zone as 24-hour hours and minutes,
     * e.g. 09:05.
     */
    public static String getCurrentTimeText() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Reports whether Class.forName finds the class, which also initializes it when found; any
     * Exception, including ClassNotFoundException, yields false.
     */
    public static Boolean isClassAvailable(String name) {
        Class<?> cls = null;
        try {
            cls = Class.forName(name);
        } catch (Exception ignored) {
        }
        return cls != null;
    }

    /**
     * Loads through the ClassLoader held by AdConstants.loc rather than this class's own loader;
     * returns null when that holder is null, the name is empty, or the lookup throws, including
     * when the holder yields no loader.
     */
    static Class loadClassFromLoader(String className) {
        try {
            if (AdConstants.loc != null && !TextUtils.isEmpty(className)) {
                ClassLoader classLoader = AdConstants.loc.get();
                return classLoader.loadClass(className);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the lowercase hex digest of the string's bytes in the platform default charset; a
     * null or empty input, or an algorithm the platform lacks, gives an empty string.
     */
    public static String hashHex(final String string) {

        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            // The digest algorithm name is built from these codes by CommonUtils.intArrayToString.
            int[] arr = new int[3];
            arr[0] = 77;
            arr[1] = 68;
            arr[2] = 53;
            MessageDigest digest = MessageDigest.getInstance(CommonUtils.intArrayToString(arr));
            byte[] hash = digest.digest(string.getBytes());
            String hashValue = "";
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes ff
                // rather than ffffffff; a single digit such as a for 10 is padded to 0a to keep
                // every byte two characters wide.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hashValue = hashValue + hex;
            }
            return hashValue;
        } catch (NoSuchAlgorithmException e) {
            Logger.e("i:100", e);
        }
        return "";
    }

    /**
     * Uses getRealMetrics, which can report a larger area than the getSize call in getScreenWidth
     * and getScreenHeight.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Replaces every occurrence of the click-id placeholder; with an empty url or click id, the
     * url comes back as is and any placeholder stays in it.
     */
    public static String replaceClickId(String url, String clickId) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(clickId)) {
                return url.replace(CLICK_ID_MACRO, clickId);
            }
        } catch (Exception e) {
            Log.e(TAG, "replaceClickID: ", e);
        }
        return url;
    }

    /**
     * Coordinates are truncated to int, e.g. a down_x of 123.9 becomes 123, while longitude and
     * latitude keep their String.valueOf form; with a null location nothing is replaced.
     */
    public static String replaceMacros(String url, TouchLocation location) {
        try {
            if (location != null){
                Log.d(TAG, "replaceMacros: " + location.toString());
            }
            if (!TextUtils.isEmpty(url)) {
                if (location != null){
                    return url.replace(LON_MACRO, String.valueOf(location.getLon()))
                            .replace(LAT_MACRO, String.valueOf(location.getLat()))
                            .replace(DOWN_X_MACRO, String.valueOf((int) location.getDown_x()))
                            .replace(DOWN_Y_MACRO, String.valueOf((int) location.getDown_y()))
                            .replace(UP_X_MACRO, String.valueOf((int) location.getUp_x()))
                            .replace(UP_Y_MACRO, String.valueOf((int) location.getUp_y()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Only fields that still hold NO_VALUE are rewritten: with a down_x of 412.6,
     * %22down_x%22%3A-999 becomes %22down_x%22%3A412, while a field that already carries a value
     * is left alone.
     */
    public static String replaceClickMacros(String url, TouchLocation location) {
        try {
            if (location != null){
                Log.d(TAG, "replaceClickMacros: " + location.toString());
            }
            if (!TextUtils.isEmpty(url)) {
                if (location != null){
                    return url.replace(DOWN_X_PARAM + NO_VALUE, DOWN_X_PARAM + (int) location.getDown_x())
                            .replace(DOWN_Y_PARAM + NO_VALUE, DOWN_Y_PARAM + (int) location.getDown_y())
                            .replace(UP_X_PARAM + NO_VALUE, UP_X_PARAM + (int) location.getUp_x())
                            .replace(UP_Y_PARAM + NO_VALUE, UP_Y_PARAM + (int) location.getUp_y());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "replaceClickMacros: ", e);
        }
        return url;
    }

    /**
     * Fills touch placeholders with coordinates truncated to int, the caller's ad width and
     * height, and the screen size read from the application context that AppEnvironment holds.
     */
    public static String replaceDownMacros(String url, TouchLocation location, int adW, int adH) {
        try {
            if (location != null){
                Log.d(TAG, "replaceDownMacros: " + location.toString());
            }
            if (!TextUtils.isEmpty(url)) {
                if (location != null){
                    // url is reassigned only after the whole chain succeeds, so if any step throws
                    // (for example, no app context), the URL is returned untouched.
                    url = url.replace(DOWN_X_PLACEHOLDER, String.valueOf((int) location.getDown_x()))
                            .replace(DOWN_Y_PLACEHOLDER, String.valueOf((int) location.getDown_y()))
                            .replace(UP_X_PLACEHOLDER, String.valueOf((int) location.getUp_x()))
                            .replace(UP_Y_PLACEHOLDER, String.valueOf((int) location.getUp_y()))

                            .replace(WIDTH_MACRO, String.valueOf(adW))
                            .replace(HEIGHT_MACRO, String.valueOf(adH))

                            .replace(SCREEN_WIDTH_MACRO, String.valueOf(getScreenWidth(AppEnvironment.getInstance().getAppContext())))
                            .replace(SCREEN_HEIGHT_MACRO, String.valueOf(getScreenHeight(AppEnvironment.getInstance().getAppContext())));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "replaceDownMacros: ", e);
        }
        return url;
    }

    /**
     * True only when the active network is of Wi-Fi type and connected; a missing connectivity
     * service or no active network yields false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork != null) {
            int netType = activeNetwork.getType();
            activeNetwork.getSubtype();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return activeNetwork.isConnected();
            }
        }
        return false;
    }

    /**
     * Null input gives null; if any element cannot be read as an int, the whole result becomes an
     * empty array rather than a partly filled one. E.g. [1,"x"] gives an empty array, while
     * [1,"2"] gives {1,2}, since getInt accepts numeric strings.
     */
    public static int[] jsonToIntArray(JSONArray jsonArray) {
        int[] intArray;
        if (jsonArray == null) {
            intArray = null;
        } else {
            intArray = new int[jsonArray.length()];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    intArray[i] = jsonArray.getInt(i);
                }
            } catch (JSONException e) {
                intArray = new int[0];
                e.printStackTrace();
            }
        }
        return intArray;
    }

    /**
     * Null input gives an empty JSONArray, not null, unlike the reverse conversions.
     */
    public static JSONArray intArrayToJson(int[] values) {
        JSONArray jsonArray = new JSONArray();
        if (null != values) {
            try {
                for (int i = 0; i < values.length; i++) {
                    jsonArray.put(values[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Null input gives an empty JSONArray; elements are put in array order.
     */
    public static JSONArray toJsonArray(String[] values) {
        JSONArray jsonArray = new JSONArray();
        if (null != values) {
            try {
                for (int i = 0; i < values.length; i++) {
                    jsonArray.put(values[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Same contract as jsonToIntArray: null stays null, and a failure on any element empties the
     * whole result; getString turns a non-string element such as 5 into "5".
     */
    public static String[] jsonToStringArray(JSONArray jsonArray) {
        String[] stringArray;
        if (jsonArray == null) {
            stringArray = null;
        } else {
            stringArray = new String[jsonArray.length()];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringArray[i] = jsonArray.getString(i);
                }
            } catch (JSONException e) {
                stringArray = new String[0];
                e.printStackTrace();
            }
        }
        return stringArray;
    }

    /**
     * Strips newlines, then URL-encodes the whole value as UTF-8 only if a control character or a
     * char at 0x7f or above remains. Plain printable ASCII comes back unencoded, so "a b" stays "a
     * b" while "é" becomes %C3%A9; a carriage return also triggers encoding. A null value becomes
     * the text "null".
     */
    public static String encodeValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            String tempValue = value.replace("\n", "");
            final int length = tempValue.length();
            for (int i = 0; i < length; i++) {
                char c = tempValue.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    return URLEncoder.encode(tempValue, "UTF-8");
                }
            }
            return tempValue;
        } catch (Exception e) {
            Log.e(TAG, "getValueEncoded: ", e);
        }
        return value;
    }

    /**
     * Prefers an enabled GPS provider over the network provider, and reads the last known fix only
     * when coarse location permission is granted. Returns null with no enabled provider, no
     * permission or any exception; otherwise returns whatever Geo.fromLocation makes of the fix,
     * which may itself be null.
     */
    public static Geo getLastLocation(Context context) {
        Geo geo = null;
        try {
            String locationProvider = null;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
                Log.d(TAG, "GPS_PROVIDER");
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
                Log.d(TAG, "NETWORK_PROVIDER");
            } else {
                Log.d(TAG, "NO_PROVIDER");
            }
            if (!TextUtils.isEmpty(locationProvider) && context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(locationProvider);
                geo = Geo.fromLocation(location, locationProvider);
                if (geo != null){
                    Log.d(TAG, "geo: " + geo.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "allocate: ", e);
        }
        return geo;
    }

    /**
     * Null when the connectivity service is missing or no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * Null when the key is absent or its value cannot be read as a JSON array; the object must be
     * non-null, since has() is called outside the try.
     */
    public static String[] getStringArray(String key, JSONObject object) {
        if (object.has(key)) {
            try {
                return AdUtils.jsonToStringArray(object.getJSONArray(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Divides by density and adds 0.5 before truncating, which rounds positive values to the
     * nearest integer, e.g. 100 px at density 2.75 is 36.36 + 0.5, giving 36.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by density with the same rounding, e.g. 10 dp at density 2.75 is 27.5 + 0.5,
     * giving 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width from Display.getSize, the app's usable display area, which can be smaller than the
     * real size from getRealDisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    /**
     * Height from the same getSize call as getScreenWidth, with the same difference from the real
     * display size.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Maps the active network to a Device constant. No active network reports generic cellular,
     * and Wi-Fi is returned before the subtype is looked at. Listed telephony subtypes map to 2G
     * or 3G, and LTE maps to 4G.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return Device.CONNECTION_CELLULAR;
        }
        String subtypeName = networkInfo.getSubtypeName();
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return Device.CONNECTION_WIFI;
        }
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Device.CONNECTION_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return Device.CONNECTION_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return Device.CONNECTION_4G;
            // An unlisted subtype counts as 3G only when its name is TD-SCDMA, WCDMA or CDMA2000,
            // ignoring case; any other name is reported as generic cellular.
            default:
                if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                    return Device.CONNECTION_3G;
                }
                return Device.CONNECTION_CELLULAR;
        }
    }

    /**
     * Scans trackings in order and returns the first non-empty value that follows the literal text
     * tagetid= in an entry's first tracking value, cut at the next &. E.g. x?a=1&tagetid=77&b=2
     * yields 77. Returns null when no entry matches or the list is empty. Only index 0 of each
     * value array is read, so each array needs at least one element.
     */
    public static String extractTargetId(List<Tracking> trackings) {
        String targetID = null;
        for (Tracking tracking : trackings) {
            String[] click_report = tracking.getTracking_value();
            String[] split;
            String tid;
            if (!TextUtils.isEmpty(click_report[0])) {
                split = click_report[0].split("tagetid=");
                tid = split.length > 1 ? split[1] : null;
                if (!TextUtils.isEmpty(tid)) {
                    String[] vs = tid.split("&");
                    targetID = vs[0];
                }
            }
            if (!TextUtils.isEmpty(targetID)) {
                Log.d(TAG, "convertTargetID: " + targetID);
                break;
            }
        }
        return targetID;
    }

    /**
     * Enables remote content debugging only for debuggable app builds on API 19 and above. It then
     * turns on JavaScript, DOM storage, database storage, app cache, content access and
     * script-opened windows, while file access and geolocation are turned off.
     */
    public static void configureWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 设置Webview的内容是否由webpage上的HTML代码控制的属性
        webSettings.setJavaScriptEnabled(true);
        // 是否启用或禁用 WebView 访问文件数据 setAllowFileAccess

        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);

        // 设置默认的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);

        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(true);

        //设置可以自动打开新窗口，必须设置此项webview调用js中的window.open()或者_blank才能正常的打开新窗口。默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        webView.requestFocus();
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // 去掉X方向的滚动条
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Reads the display name from the content resolver, copies the Uri's stream into the app's
     * files directory under that name and returns the new file's path. Any failure, such as an
     * empty cursor or a null name, returns null.
     */
    public static String copyUriToFile(Context context, Uri uri) {
        String fileName = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(nameIndex);
            // only the last path segment, so the copy stays inside the files directory
            File file = new File(context.getFilesDir(), new File(fileName).getName());
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // A file with the same name that is already there is overwritten.
            FileOutputStream outputStream = new FileOutputStream(file);
            int read;
            // The buffer size is what available() reports, capped at 1 MiB, e.g. 3 MiB available
            // gives a 1 MiB buffer.
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                // available() may report 0 while data is still readable
                bufferSize = 8192;
            }
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            cursor.close();
            inputStream.close();
            outputStream.close();
            fileName = file.getPath();
        } catch (Exception e) {
            fileName = null;
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 使用系统下载服务下载安装包
     */
    public static long enqueueDownload(Context context,
                                       String filePath,
                                       String title,
                                       String description,
                                       String url) {
        // 获取系统下载服务
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 新建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置下载状态通知上显示的MIME类型
        request.setMimeType("application/vnd.android.package-archive");
        // 指定系统存放下载文件的位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath);
        // 下载中和下载完成后通知栏是否显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 在通知栏中显示，默认就是显示的
        request.setDescription(description);
        request.setTitle(title);
        //最终会通过系统service 文件扫描服务 扫描到，请注意Environment.DIRECTORY_DOWNLOADS 目录下面的文件
        request.allowScanningByMediaScanner();
        // The id that enqueue returns is how DownloadManager identifies this request in later
        // queries.
        request.setVisibleInDownloadsUi(true);

        // 开始下载
        return dm.enqueue(request);
    }

    /**
     * Shows a cancelable dialog whose confirm button runs the caller's listener and whose cancel
     * button uses CancelClickListener; the context must be able to show a window, such as an
     * Activity.
     */
    public static void showConfirmDialog(Context context, int icon, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("确认", listener);
        builder.setNegativeButton("取消", new CancelClickListener());
        builder.create().show();
    }

    /**
     * Same contract as getStringArray, but an element that is not an int gives an empty array, as
     * in jsonToIntArray.
     */
    public static int[] getIntArray(String key, JSONObject object) {
        if (object.has(key)) {
            try {
                return AdUtils.jsonToIntArray(object.getJSONArray(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
