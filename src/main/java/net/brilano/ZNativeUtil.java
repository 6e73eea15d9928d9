/*
 * Static helpers the game layer calls to reach Android services: device and locale facts, intents
 * for email, store links and settings pages, permission checks, crash-report keys and batched
 * local notifications. All state is static, and every call that needs a context or activity gets
 * it from SolitaireJS.app, so that field must be set first. Notifications follow a fixed order:
 * beginScheduleNotification clears the shared list, addNotification or addRepeatNotification
 * append records, and endScheduleNotification hands them all to AlarmHelper on the UI thread.
 * Hardware facts are read from sysfs and procfs and cached once computed. Permission requests use
 * request code 0, and the matching result callback reports the notification grant back into the
 * script engine on the GL thread.
 */
package net.brilano;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;
import com.brilano.payment.utils.IabHelper;
import com.brilano.tortanix.TortaNix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ZNativeUtil {

    static final String TAG = "ZNativeUtil";
    /**
     * Set only by setRestartedVM and read only by isRestartedVM; nothing else in this class looks
     * at it.
     */
    static boolean _isRestartedVM = false;

    /**
     * Every activity-dependent helper goes through here, so all of them depend on the static
     * SolitaireJS.app field being assigned.
     */
    private static SolitaireJS getGameActivity() {
        return SolitaireJS.app;
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string as the device identifier, read through the
     * activity's content resolver.
     */
    public final static String getUUID() {
        return Settings.Secure.getString(getGameActivity().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the orientation from the current resource configuration, so the answer follows the
     * live orientation rather than a value fixed at startup.
     */
    public final static boolean isInterfaceLandscape() {
        return getGameActivity().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The caller's subject gets the app version code appended, e.g. "Feedback" with version code
     * 42 becomes "Feedback(Android 42)"; any failure, including no mail app to handle the intent,
     * is printed and not rethrown.
     */
    public final static void sendEmail(String email, String title, String body) {
        try {
            int versionCode = getGameActivity().getPackageManager().getPackageInfo(getGameActivity().getPackageName(), 0).versionCode;

            title += "(Android " + versionCode + ")";

            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email clients; the
            // recipient goes in EXTRA_EMAIL as a one-element array.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    {
                            email
                    });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            startGameActivity(getGameActivity(), emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static void rateApp() {
        getGameActivity().rateApp();
    }

    /**
     * UTF-8 text stored by setBiContent and attached unchanged to every alarm that
     * endScheduleNotification schedules; it stays null until setBiContent is called.
     */
    static String biContent = null;

    public final static void setBiContent(byte[] binaryValues) {
        biContent = convertCStringToJniSafeString(binaryValues);
    }

    /**
     * Shared between the caller's thread, which appends, and the UI thread, which drains it; every
     * access synchronizes on this list object itself.
     */
    static List<NotifyRec> notifyList = new ArrayList<NotifyRec>();

    /**
     * One pending notification: seconds is the delay from the moment endScheduleNotification runs,
     * and intervalSeconds is the repeat period, 0 when added through addNotification.
     */
    static class NotifyRec {
        public int id;
        public int notifyCfgId;
        public int seconds;
        public String title;
        public String text;
        public String image;
        public String strJson;
        public int intervalSeconds;
    };

    /**
     * Clears any records left over so a new batch starts empty; call before the add methods.
     */
    public final static void beginScheduleNotification() {
        synchronized (notifyList) {
            notifyList.clear();
        }
    }


    /**
     * Decodes the bytes as UTF-8. Java always supports UTF-8, so the empty-string branch is not
     * reached in practice; a null array throws from the String constructor.
     */
    public static String convertCStringToJniSafeString(byte[] binaryValues) {
        try {
            return new String(binaryValues, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final static void addNotification(int id, int notifyCfgId, int seconds, byte[] bytesTitles, byte[] bytesTexts, byte[] bytesImage, byte[] bytesJson) {
        Log.e(TAG,"addNotification");
        // Same as a repeat notification with a zero interval.
        addRepeatNotification(id, notifyCfgId, seconds, bytesTitles, bytesTexts, bytesImage, bytesJson, 0);
    }

    public final static void addRepeatNotification(int id, int notifyCfgId, int seconds, byte[] bytesTitles, byte[] bytesTexts, byte[] bytesImage, byte[] bytesJson, int intervalSeconds) {
        Log.e(TAG, "addRepeatNotification");
        // All four byte arrays are decoded before taking the lock, so the synchronized section
        // only builds and appends the record.
        String title = convertCStringToJniSafeString(bytesTitles);
        String text = convertCStringToJniSafeString(bytesTexts);
        String image = convertCStringToJniSafeString(bytesImage);
        String strJson = convertCStringToJniSafeString(bytesJson);

        synchronized (notifyList) {
            NotifyRec rec = new NotifyRec();
            rec.id = id;
            rec.notifyCfgId = notifyCfgId;
            rec.seconds = seconds;
            rec.title = title;
            rec.text = text;
            rec.image = image;
            rec.strJson = strJson;
            rec.intervalSeconds = intervalSeconds;

            notifyList.add(rec);
        }
    }

    /**
     * Commit step of the batch: the work is posted to the UI thread, so this returns at once, and
     * records added before the runnable actually runs are still part of the batch.
     */
    public final static void endScheduleNotification() {
        Runnable runnable = new Runnable() {
            public void run() {
                synchronized (notifyList) {
                    try {
                        AlarmHelper alarm = new AlarmHelper(getGameActivity());
                        // Existing scheduled notifications are cancelled first, so the new batch
                        // replaces the old one instead of adding to it.
                        alarm.unScheduleNotification();
                        for (NotifyRec rec : notifyList) {
                            // Each record gets a fresh calendar of now plus its delay, e.g.
                            // seconds = 3600 fires one hour after this loop runs, not after the
                            // add call.
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.SECOND, rec.seconds);
                            Log.e(TAG,"pc77 alarm.scheduleNotification" + rec.id  + "," + rec.title+ "," + rec.seconds  + "," + rec.intervalSeconds);
                            // The interval is converted from seconds to milliseconds in long
                            // arithmetic before being passed on.
                            alarm.scheduleNotification(rec.id, rec.notifyCfgId, rec.title, rec.text, rec.image, rec.strJson, calendar, rec.intervalSeconds * 1000L,biContent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The list is cleared whether scheduling succeeded or threw, so a failed batch
                    // is dropped rather than retried.
                    notifyList.clear();
                }

            }
        };

        TortaNix.AsyncRunOnUiThread(runnable);

    }

    /**
     * Opens the URL with ACTION_VIEW so the system picks a handler, such as a browser or store
     * app.
     */
    public final static void goUpdate(String url) {
        startGameActivity(getGameActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Holds the last value passed to setDeepLinkUrl; empty string until one is set, and each set
     * overwrites the previous one.
     */
    private static String deepLinkUrl = "";
    public final static void setDeepLinkUrl(String urlStr) {
        deepLinkUrl = urlStr;
    }

    public final static String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    /**
     * Milliseconds since boot, sleep time included, as a decimal string.
     */
    final public static String getSystemUpTime() {
        return Long.toString(SystemClock.elapsedRealtime());
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Launch notification payload kept as an opaque string; empty until setLaunchNotification is
     * called, last write wins.
     */
    private static String notifications = "";

    public static final void setLaunchNotification(String aNotifications) {
        notifications = aNotifications;

    }
    public static String getLaunchNotification() {
        return notifications;
    }

    public static String getAppPackageName() {
        return TortaNix.getAppPackageName();
    }

    public static String getIP() {
        return TortaNix.getIp();
    }

    public static String GetDeviceModel() {
        return Build.MODEL;
    }
    
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    
    /**
     * Returns the same Build.MODEL value as GetDeviceModel.
     */
    public static String getDeviceCode() {
        return Build.MODEL;
    }

    public static String GetOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String GetLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String GetExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String GetAndroidId() {
       return TortaNix.getAndroidId();
    }

    public static String getGaid() {
        return TortaNix.getGaid();
    }

    public static void setLockScreenEnabled(boolean enabled) {
        GameApplication.setLockScreenEnabled(enabled);
    }

    public static boolean isLockScreenConfigValid() {
        return GameApplication.isLockScreenConfigValid();
    }

    public static void showLockScreenSetting() {
        GameApplication.showLockScreenSetting();
    }

    public static String getAdjustAdid() {
        return TortaNix.getAdjustAdid();
    }

    /**
     * The user id is set only for a non-null, non-empty uuid; every key of the JSON object then
     * becomes a custom key whose value is converted with String.valueOf, so numbers and nested
     * objects are recorded as their text.
     */
    public static void setCrashlyticInfo(String infoJson, String deviceUuid) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if(deviceUuid!=null && !deviceUuid.equals("")) {
            crashlytics.setUserId(deviceUuid);
        }
        // getMap returns an empty map when the JSON fails to parse, in which case the loop sets no
        // keys.
        Map<String, Object> customKeyMap = getMap(infoJson);
        if(customKeyMap==null){
            return;
        }
        for(String key: customKeyMap.keySet()){
            crashlytics.setCustomKey(key, String.valueOf(customKeyMap.get(key)));
        }
    }

    /**
     * Copies the top-level entries of a JSON object into a HashMap without converting nested
     * objects or arrays; parse errors are printed and leave the map empty or partly filled.
     */
    public static Map<String, Object> getMap(String jsonString)
    {
        JSONObject jsonObject;
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            jsonObject = new JSONObject(jsonString);


            Iterator<String> keysItr = jsonObject.keys();
            while(keysItr.hasNext())
            {
                String key = keysItr.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static int getTimeZoneOffset(){
        Calendar cal = Calendar.getInstance();
        // The raw offset ignores daylight saving, so the result is the standard offset in minutes,
        // e.g. UTC+5:30 gives 19800000 ms / 60000 = 330.
        return (cal.getTimeZone().getRawOffset())  / (60 * 1000); //millisecond
    }

    /**
     * Cached JSON result of getDeviceInfo, valid once hasGetDeviceInfo is true; after the first
     * call the hardware is never read again.
     */
    public static String deviceInfoString ="";
    public static boolean hasGetDeviceInfo = false;
    public static String getDeviceInfo(){
        if(hasGetDeviceInfo){
            return deviceInfoString;
        }
        Context ctx = getGameActivity().getContext();
        long totalMEM = getTotalMemory(ctx);
        ArrayList<Integer> freList = getCPUFreqMHzs();
        String sysVersion = Build.VERSION.RELEASE;
        int cpuCoreNum = getNumberOfCPUCores();

        // Produces JSON like
        // {"totalMemory":4096,"frequencyArrayList":[...],"systemVersion":"...","coreNumber":8}.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("totalMemory",totalMEM);
        map.put("frequencyArrayList",freList);
        map.put("systemVersion",sysVersion);
        map.put("coreNumber",cpuCoreNum);
        deviceInfoString= new JSONObject(map).toString();
        hasGetDeviceInfo = true;
        return deviceInfoString;

    }

    public static long getTotalMemory(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
            // Bytes to MiB by integer division, e.g. 4294967296 bytes gives 4096; devices below
            // API 16 get -1.
            return mi.totalMem / (1048576);
        }
        return -1;
    }

    /**
     * Returns one max frequency in MHz per core whose sysfs file is readable, or a single value
     * from /proc/cpuinfo when none is; an IOException ends the scan and returns what was collected
     * so far.
     */
    public static ArrayList<Integer> getCPUFreqMHzs() {

        ArrayList<Integer> freList = new ArrayList<Integer>();

        try {
            int cores = getNumberOfCPUCores();

            for (int i = 0; i < cores; i++) {
                String cpuInfoFile = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfo = new File(cpuInfoFile);
                if (cpuInfo.exists() && cpuInfo.canRead()) {
                    byte[] buf = new byte[128];
                    FileInputStream is = new FileInputStream(cpuInfo);
                    try {
                        is.read(buf);
                        // the file holds the frequency in kHz as leading digits
                        int endIndex = 0;
                        // Stops at the first non-digit, such as the trailing newline, so only the
                        // number is parsed.
                        while (Character.isDigit(buf[endIndex]) && endIndex < 128) {
                            endIndex++;
                        }
                        String req = new String(buf, 0, endIndex);
                        // kHz to MHz by integer division, e.g. "1800000" gives 1800; a core whose
                        // file holds no parsable number is skipped.
                        freList.add((Integer.parseInt(req)) / (1000));
                    } catch (NumberFormatException e) {
                    } finally {
                        is.close();
                    }
                }
            }
            // The fallback adds whatever parseFileForValue returns, which is -1 when no "cpu MHz"
            // line is found.
            if (freList.size() == 0) {
                FileInputStream is = new FileInputStream("/proc/cpuinfo");

                try {
                    freList.add(parseFileForValue("cpu MHz", is));
                } finally {
                    is.close();
                }
            }
        } catch (IOException e) {}

        return freList;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     * @return The number of cores, or -1 if failed to get result
     */
    public static int coreNumber = -1;

    /**
     * A -1 result is never cached because -1 is also the "not computed" sentinel, so failed
     * lookups are retried on each call; successful counts are cached in coreNumber.
     */
    public static int getNumberOfCPUCores() {
        if (coreNumber != -1) {
            return coreNumber;
        }
        // Devices at Gingerbread MR1 or older are taken to have one core without reading the
        // filesystem.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            coreNumber = 1;
            return coreNumber;
        }
        int cores = DEVICEINFO_UNKNOWN;
        try {
            // Read information about present CPU cores.
            // The present file normally holds a range such as "0-7"; anything else yields
            // DEVICEINFO_UNKNOWN and falls through to counting directories.
            int cpuCoresRes = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            if (cpuCoresRes == DEVICEINFO_UNKNOWN) {
                // Count devices that have names of the form "cpu(\d+)"
                cpuCoresRes = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
            }
            cores = cpuCoresRes;
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }
        coreNumber = cores;
        return coreNumber;
    }
    /** Error value for cases when getting the device info fails */
    public static final int DEVICEINFO_UNKNOWN = -1;
    /**
     * Accepts names that are "cpu" followed only by digits, so "cpu0" and "cpu12" count while
     * "cpufreq" and "cpuidle" do not.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String fileName = pathname.getName();
            if (fileName.startsWith("cpu")) {
                for (int i = 3; i < fileName.length(); i++) {
                    if (!Character.isDigit(fileName.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Reads only the first line of the file; a missing or unreadable file gives
     * DEVICEINFO_UNKNOWN.
     */
    private static int getCoresFromFileInfo(String fileLocation) {
        InputStream is = null;
        try {
            is = new FileInputStream(fileLocation);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            return getCoresFromFileString(fileContents);
        } catch (IOException e) {
            return DEVICEINFO_UNKNOWN;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Only a range starting at 0 is accepted, e.g. "0-7" gives 7 + 1 = 8 cores; a single "0" or a
     * list like "0-3,5" gives DEVICEINFO_UNKNOWN.
     */
    private static int getCoresFromFileString(String str) {
        if (str == null || !str.matches("0-[\\d]+$")) {
            return DEVICEINFO_UNKNOWN;
        }
        return Integer.valueOf(str.substring(2)) + 1;
    }

    /**
     * Scans one read of up to 1024 bytes for a line that starts with textToMatch and returns the
     * first integer after it on that line; read or parse failures and no match all give -1.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                // A match may start at the buffer's first byte or just after a newline, so the
                // query is only compared against line starts.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        //Text doesn't match query at some point.
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        //Text matches query here.
                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            // Cannot read from the file or parse integer
        }
        return -1;
    }
    /**
     * Skips to the first digit on the line and parses the run of digits, e.g. "cpu MHz\t\t:
     * 1800.000" gives 1800 because the '.' ends the run; returns -1 if the line has no digit.
     */
    private static int extractValue(byte[] buffer, int pos) {
        while (pos < buffer.length && buffer[pos] != '\n') {
            if (Character.isDigit(buffer[pos])) {
                int start = pos;
                pos++;
                while (pos < buffer.length && Character.isDigit(buffer[pos])) {
                    pos++;
                }
                // The four-argument String constructor with a high byte of 0 maps each byte
                // straight to a char, which is enough for ASCII digits.
                return Integer.parseInt(new String(buffer, 0, start, pos - start));
            }
            pos++;
        }
        return -1;
    }

    private static void setRestartedVM() {
        _isRestartedVM = true;
    }

    @SuppressWarnings("unused")
    private static boolean isRestartedVM() {
        return _isRestartedVM;
    }

    /**
     * From Android O the app's overall notification importance is checked; older versions use
     * areNotificationsEnabled.
     */
    public static boolean isNotificationPermissionOpen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(context).getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * "notification" is answered from the app's notification setting rather than from a runtime
     * permission check; other names go through getManifestPermissionName, so full manifest names
     * also work.
     */
    public static boolean checkPermissionStatus(String permissionName) {
        if (permissionName.equals("notification")) {
            return isNotificationPermissionOpen(getGameActivity());
        }
        String androidPermission = getManifestPermissionName(permissionName);
        return getGameActivity().getContext().checkCallingOrSelfPermission(androidPermission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(String permissionName) {
        boolean show = false;
        String androidPermission = getManifestPermissionName(permissionName);
        // Any exception, such as one from an unrecognized permission name, is treated as "don't
        // show the rationale".
        try {
            show = ActivityCompat.shouldShowRequestPermissionRationale(getGameActivity(), androidPermission);
        } catch (Exception e) {}
        return show;
    }

    public static void requestAndroidPermission(String permissionName) {
        String androidPermission = getManifestPermissionName(permissionName);
        // Request code 0 must match the check in onRequestPermissionsResult, which ignores every
        // other code.
        final int PERMISSION_REQ_CODE = 0;
        ActivityCompat.requestPermissions(getGameActivity(), new String[]{androidPermission}, PERMISSION_REQ_CODE);
    }

    /**
     * Maps the four short names to manifest permissions and returns any other string unchanged.
     */
    private static String getManifestPermissionName(String permissionName) {
        String androidPermission = permissionName;
        if (permissionName.equals("notification")) {
            androidPermission = "android.permission.POST_NOTIFICATIONS";
        }
        if (permissionName.equals("camera")) {
            androidPermission = "android.permission.CAMERA";
        }
        if (permissionName.equals("write_external_storage")) {
            androidPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        if (permissionName.equals("read_external_storage")) {
            androidPermission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        return androidPermission;
    }

    /**
     * Returns 1 when the first settings intent starts, 2 when the InstalledAppDetails fallback
     * starts, and 0 when both throw.
     */
    public static int openNotificationSetting() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The package extra differs by version: Settings.EXTRA_APP_PACKAGE from O onward,
                // the "app_package" and "app_uid" extras from Lollipop up to then.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getGameActivity().getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getGameActivity().getPackageName());
                intent.putExtra("app_uid", getGameActivity().getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getGameActivity().getPackageName()));
            }
            startGameActivity(getGameActivity(), intent);
            return 1;
        } catch (Exception e) {
            Log.e(TAG, "open Notification setting exception.1: " + e.getMessage());
        }

        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

            localIntent.putExtra("com.android.settings.ApplicationPkgName", getGameActivity().getPackageName());
            startGameActivity(getGameActivity(), localIntent);
            return 2;
        } catch (Exception e) {
            Log.e(TAG, "open Notification setting exception.2: " + e.getMessage());
        }
        return 0;
    }

    /**
     * A null intent is ignored; otherwise it is started from the given activity after the log
     * line.
     */
    public static void startGameActivity(SolitaireJS activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnet/brilano/SolitaireJS;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }

        // Posted to the GL thread because the result is passed into the script engine through
        // evalString.
        TortaNix.AsyncRunOnGLThread(() -> {
            try {
                // Stays PERMISSION_DENIED when POST_NOTIFICATIONS is not in the result, so that case
                // also reports "false".
                int result = PackageManager.PERMISSION_DENIED;
                for (int i = 0; i < permissions.length; i++) {
                    if ("android.permission.POST_NOTIFICATIONS".equals(permissions[i])) {
                        result = grantResults[i];
                        break;
                    }
                }
                // The script gets the string "true" or "false", not a boolean, and the call is
                // guarded so nothing runs when the handler is undefined or null.
                String js = String.format("if (typeof onAndroidNotificationAuthorization === \"function\") onAndroidNotificationAuthorization(\"%s\");", result == PackageManager.PERMISSION_GRANTED ? "true" : "false");
                Cocos2dxJavascriptJavaBridge.evalString(js);
            } catch (Exception e) {
                Log.e(TAG, "onRequestPermissionsResult: +" + e.getMessage());
            }
        });
    }

    /**
     * Reports the billing library generation as a label: "4.0" when IabHelper.IS_USE_V4_BILLING is
     * set, otherwise "5.0+".
     */
    public static String getGooglePayVersion() {
        if (IabHelper.IS_USE_V4_BILLING) {
            return "4.0";
        } else {
            return "5.0+";
        }

    }

    public static final String getDeployPlatform() {
        return "googleplay";
	}

    public static void showNativePrivacy(final String title, final String content, final String secondTitle, final String secondContent, final String url, final String agreeBtn, final String disagreeBtn) {
    }
}
