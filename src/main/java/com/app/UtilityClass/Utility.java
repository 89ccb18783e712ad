/*
 * Collects Android helpers that share the Context given to the constructor. They cover network and
 * permission checks, an error alert, a reusable loading dialog, a station-offline alert whose
 * texts follow the "HN" preference, relative "time ago" strings for publication dates, discovery
 * of storage roots, album-art loading through MediaStore and Glide, RecyclerView layout setup and
 * analytics events. getPubDateInfo relies on isNumeric, dateFromMultipleFormats and getPlural.
 * getStorageDirectories relies on checkStoragePermission, getExtSdCardPathsForActivity and
 * canListFiles. The alertDialog and loadingDialog fields carry dialogs between calls, and the
 * screen-size and dialog methods need the stored Context to be an Activity.
 */
package com.app.UtilityClass;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.Model.ReportIssue;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class Utility {

    /**
     * Used only when EMULATED_STORAGE_TARGET and EXTERNAL_STORAGE are both empty and this
     * directory exists; otherwise Environment's external storage directory is used instead.
     */
    private static final String DEFAULT_FALLBACK_STORAGE_PATH = "/storage/sdcard0";
    /**
     * Splits absolute paths on "/" in getStorageDirectories, so a path with a leading slash yields
     * an empty first element.
     */
    public static final Pattern DIR_SEPARATOR = Pattern.compile("/");
    public static ProgressDialog progressDialog1;
    public SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Holds the dialog most recently built by stationErrorAlert, so hideAlret and the next
     * stationErrorAlert call can dismiss it if it is still showing.
     */
    public AlertDialog alertDialog;
    Context context;
    /**
     * Built lazily on the first getProgressDialog call and then reused for the life of this
     * Utility instance.
     */
    Dialog loadingDialog = null;

    /**
     * The preferences helper is built from the same Context; stationErrorAlert reads the "HN" flag
     * through it and the storage-status methods receive their own helper as a parameter.
     */
    public Utility(Context context) {
        this.context = context;
        sharedPreferenceUtils = new SharedPreferenceUtils(context);

    }

    /**
     * Returns true only for a readable directory; a missing path or a plain file gives false,
     * which keeps such candidates out of getStorageDirectories.
     */
    public static boolean canListFiles(File f) {
        return f.canRead() && f.isDirectory();
    }

    /**
     * Tries each format in turn without stopping at the first match, so the last format that
     * parses wins; returns null when none parse. The single pattern expects input such as "Mon,05
     * Jun 23 10:00:00 GMT", with day and month names in the device's default locale.
     */
    private Date dateFromMultipleFormats(String pubDate) {
        List<SimpleDateFormat> knownPatterns = new ArrayList<SimpleDateFormat>();
        Date parsedDate = null;
        try {
            knownPatterns.add(new SimpleDateFormat("E,dd MMM yy HH:mm:ss z", Locale.getDefault()));
        } catch (Exception ignored) {
            ignored.getMessage();

        }
         /* Loop throw the parsers and find the right one */
        for (SimpleDateFormat pattern : knownPatterns) {
            try {
                // A parse failure is swallowed, so parsedDate keeps whatever an earlier format
                // produced, or null.
                parsedDate = new Date(pattern.parse(pubDate).getTime());
            } catch (Exception pe) {
                // Loop on
            }
        }
        return parsedDate;
    }

    /**
     * Turns each app-specific external files directory into its volume root by cutting at
     * "/Android/data". For example "/storage/emulated/0/Android/data/pkg/files/external" becomes
     * "/storage/emulated/0". Null entries, which belong to unavailable volumes, are skipped. Paths
     * without the marker are logged and dropped. If nothing is left, "/storage/sdcard1" is
     * returned, so the array is never empty.
     */
    @TargetApi(19)
    public static String[] getExtSdCardPathsForActivity(Context context) {
        List<String> paths = new ArrayList<>();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("AmazeFileUtils", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // Canonicalizing resolves symbolic links so that the same volume reached
                        // by different paths compares equal in getStorageDirectories; on
                        // IOException the raw substring is kept.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            paths.add("/storage/sdcard1");
        }
        return paths.toArray(new String[0]);
    }

    /**
     * Builds "N unit ago", and the unit must carry its leading space. getPlural(1, " hour") gives
     * "1 hour ago" and getPlural(3, " hour") gives "3 hours ago". Any value other than 1,
     * including 0 and negatives, takes the plural.
     */
    private String getPlural(long diff, String f) {
        String ret = "";
        try {
            if (diff == 1) {
                ret += Math.abs(diff) + f+ " ago";
            } else {
                ret += Math.abs(diff) + f + "s ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret += diff + f + "s ago";
        }

        return ret;
    }

    /**
     * Error code AppConstant.SPLASH closes the whole activity on confirm. Every other code only
     * dismisses the dialog.
     */
    public void SweetAlertInternetError(Activity activity, int errorCode) {
        // Any exception while building or showing the dialog is swallowed, so on failure the user
        // sees nothing and the caller is not told.
        try {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Oops...");
            sweetAlertDialog.setContentText("Please check your internet connection!");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    // errorCode is captured when the dialog is built, so the choice between
                    // finishing the activity and dismissing the dialog is fixed at that point.
                    if (errorCode == AppConstant.SPLASH) {
                        activity.finish();
                    } else {
                        sweetAlertDialog.dismiss();
                    }
                }
            });
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * null active network, for example in airplane mode, gives false and prints a line to standard
     * output.
     */
    public boolean checkInternetConnection() {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, against the Context passed in rather than the stored
     * one.
     */
    public boolean checkStoragePermission(Context context) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the MediaStore audio row whose DATA column equals audioFilePath exactly, reads its
     * ALBUM_ID and asks Glide to load that album's art into iv. If the query returns null or
     * matches no row, the method returns without touching iv, so the view keeps its previous
     * image. Exceptions are swallowed.
     */
    public void getAudioAlbumImageContentUri(Context context, String audioFilePath, ImageView iv) {

        // query column 0 is TrackID, column 1 is AlbumID
        try {
            Uri audioMediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor cur = context.getContentResolver().query(

                    audioMediaStoreUri,

                    // Which columns to return
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.AlbumColumns.ALBUM_ID

                    },

                    // Which rows to return
                    MediaStore.Audio.Media.DATA + "=? ",

                    // Selection arguments
                    new String[]{
                            audioFilePath
                    },

                    // No sort order
                    null);


            if (cur == null) {
                // Query failed...
                return;
            }

            // moveToFirst is false for an empty result; only the first matching row is ever used.
            if (!cur.moveToFirst()) {
                // No media entry for this file
                cur.close();
                return;
            }

            int albumIDColumn = cur.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ID);

            Long currentAlbumID = cur.getLong(albumIDColumn);

            Uri AudioCoverImgUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"), currentAlbumID);

            Log.d(EventBus.TAG, "AudioCoverImgUri = " + AudioCoverImgUri.toString());

            // Both placeholder and error use the same box drawable, so missing art looks the same
            // as art that is still loading. Skipping the memory cache makes every load go to
            // Glide's disk cache or to the source.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);

            Glide.with(context)
                    .load(AudioCoverImgUri)
                    .apply(requestOptions)
                    .into(iv);

            // Glide loads asynchronously, so the cursor can be closed once the request is queued;
            // the URI already holds the album id.
            cur.close();
        } catch (Exception e) {
            e.getMessage();

        }

    }

    /**
     * Casts the stored Context to Activity, so constructing Utility with any other Context makes
     * this call throw ClassCastException. Returns the default display's height in pixels.
     */
    public int getHight() {
        //Get the dimensions of the View
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Returns the same non-cancelable Dialog on every call and never shows it; callers must call
     * show and dismiss themselves, because the back button cannot close it.
     */
    public Dialog getProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.CustomProgressBar);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(loadingDialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.progress_bar);
            loadingDialog.setCancelable(false);
            // Status-bar drawing flags and colours exist only from API 21, so older devices get
            // the dialog without the tinted status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                loadingDialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.black_translucent));
            }

        }
        return loadingDialog;
    }


    /**
     * Gives "" for null input or anything that fails to parse. For example, 90 minutes ago gives
     * "1 hour ago", 150 minutes ago gives "2 hours ago", 5 minutes ago gives "5 minutes ago" and
     * 30 seconds ago gives "Now". A difference of 30 hours gives "1 days ago", and a time in the
     * future also gives "Now".
     */
    public String getPubDateInfo(String valueA) {
        if (valueA == null) {
            return "";
        }
        long diffInTimeStamp = 0;
        long diffindays = 0;

        try {
            Calendar now = Calendar.getInstance();        // Current date an time
            try {
                Calendar c = Calendar.getInstance();

                // All-digit strings are treated as Unix seconds and multiplied by 1000 for
                // Calendar. A signed value is not all digits, so it goes to the date parser. A
                // digit string too long for a long makes parseLong throw, and the catch below
                // returns "".
                if (isNumeric(valueA)) {
                    long timestamp = Long.parseLong(valueA);
                    c.setTimeInMillis(timestamp * 1000L);
                } else {
                    Date pubDate = dateFromMultipleFormats(valueA);
                    // If no format matched, pubDate is null and setTime throws; the catch below
                    // turns that into "".
                    c.setTime(pubDate);
                }

                long timeInMilliseconds1 = c.getTimeInMillis();       // Pub date time
                diffInTimeStamp = now.getTimeInMillis() - timeInMilliseconds1;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            // Long division truncates toward zero, so 5,999,999 ms gives 1 hour and 99 minutes,
            // and the hour branch wins.
            long diffInHours = diffInTimeStamp / 1000 / 3600;
            long diffInMins = diffInTimeStamp / 1000 / 60;
            long diffInSec = diffInTimeStamp / 1000;

            long resetMins = ((diffInTimeStamp / 1000) % 3600) / 60;
            long resetSeconds = (diffInTimeStamp / 1000 % 3600) % 60;
            String ret = "";
            if (diffInHours > 0) {
                ret += getPlural(diffInHours, " hour");

                // Past 24 hours the hour text is replaced by whole days, so 49 hours gives 49 / 24
                // = 2, "2 days ago". Exactly 24 hours still reads "24 hours ago".
                if (diffInHours > 24) {
                    diffindays = diffInHours / 24;
                    ret = diffindays + " days ago";
                }

            } else {
                if (diffInMins > 0) {
                    ret += getPlural(diffInMins, " minute");
                } else if (diffInSec > 0 && diffInSec < 60) {
                    return "Now";
                } else if (diffInTimeStamp <= 0) {
                    return "Now";
                }
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Collects candidate storage roots, first from the EXTERNAL_STORAGE, EMULATED_STORAGE_TARGET
     * and SECONDARY_STORAGE environment variables, then from the per-app directories in
     * getExtSdCardPathsForActivity. It is synchronized, so concurrent callers on one instance run
     * one at a time.
     */
    public synchronized ArrayList<String> getStorageDirectories(Context context) {

        ArrayList<String> paths = new ArrayList<>();

        String storagePath = System.getenv("EXTERNAL_STORAGE");
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String externalStorageRootDir;
        final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(emulatedStorageTarget)) {
            // no emulated storage on non-multiuser device, so external = emulated

            if (TextUtils.isEmpty(storagePath)) {
                if (new File(DEFAULT_FALLBACK_STORAGE_PATH).exists()) {
                    storagePath = DEFAULT_FALLBACK_STORAGE_PATH;
                } else {
                    storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

                }
            }
            paths.add(storagePath);

        } else {

            externalStorageRootDir = "";

            // From API 17 a numeric last segment of the external storage path is taken as the user
            // id and appended to the emulated target, giving for example EMULATED_STORAGE_TARGET +
            // "/0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                File externalStorageDir = Environment.getExternalStorageDirectory();
                String externalStorageDirPath = externalStorageDir.getAbsolutePath();
                // "/storage/emulated/0" splits into "", "storage", "emulated" and "0", so the last
                // element is "0".
                String split[] = DIR_SEPARATOR.split(externalStorageDirPath);

                String lastFolder = split[split.length - 1];

                boolean isDigit = false;

                // Integer.valueOf serves only as a digit test; a NumberFormatException leaves
                // isDigit false and the bare emulated target is used.
                try {
                    //noinspection ResultOfMethodCallIgnored
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {

                }

                externalStorageRootDir = isDigit ? lastFolder : "";
            }

            // /storage/emulated/0[1,2,...]
            if (TextUtils.isEmpty(externalStorageRootDir)) {

                paths.add(emulatedStorageTarget);


            } else {
                storagePath = emulatedStorageTarget + File.separator + externalStorageRootDir;

                paths.add(storagePath);
            }
        }

        // add all secondary storages
        if (!TextUtils.isEmpty(secondaryStorage)) { // all Secondary SD-CARDs splited into array

            // SECONDARY_STORAGE holds a list separated by File.pathSeparator, which is ":" on
            // Android. Each entry is added as is, with no existence check or de-duplication.
            final String rawSecondaryStorages[] = secondaryStorage.split(File.pathSeparator);
            Collections.addAll(paths, rawSecondaryStorages);

        }

        // From API 23, once write permission is granted, the paths taken from environment
        // variables are dropped and only the listable roots from the loop below remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkStoragePermission(context)) {
            paths.clear();

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] results = getExtSdCardPathsForActivity(context);
            int resultsLength = results.length;
            for (int i = 0; i < resultsLength; i++) {
                String currentPath = results[i];
                File currentFile = new File(currentPath);
                // Skips roots already present by exact string match and any root that canListFiles
                // rejects, so the "/storage/sdcard1" fallback is added only when it is a readable
                // directory.
                if (!paths.contains(currentPath) && canListFiles(currentFile)) {
                    paths.add(currentPath);
                }
            }
        }

        return paths;

    }

    /**
     * Has the same Activity-cast requirement as getHight and returns the display width in pixels.
     */
    public int getWidth() {
        //Get the dimensions of the View
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void hideAlret() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Matches one or more ASCII digits only; an empty string, a sign or a decimal point gives
     * false, and null throws. getPubDateInfo rules out null before calling it.
     */
    public boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * Gives whole days, truncated toward zero: 36 hours gives 1 and -36 hours gives -1. The
     * constant 86,400,000 fits in int arithmetic before being widened to long.
     */
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        long daysInMilli = 1000 * 60 * 60 * 24;

        int elapsedDays = (int) (different / daysInMilli);

        return elapsedDays;

    }

    /**
     * Revisits the "M" key only when its stored value contains "S": it keeps "S" while external
     * storage is writable and otherwise sets "M". Empty or other values are left alone, and
     * setStatusMemory is the method that fills an empty key. Exceptions are swallowed.
     */
    public void setCheckStatusMemory(SharedPreferenceUtils sharedPreferenceUtils, StorageHelper storageHelper) {
        try {
            String str = sharedPreferenceUtils.getStringValue("M", "");
            if (str.contains("S")) {
                if (storageHelper.isExternalStorageAvailableAndWriteable()) {
                    str = "S";
                    sharedPreferenceUtils.setValue("M", str);
                } else {
                    str = "M";
                    sharedPreferenceUtils.setValue("M", str);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Gives a single-column vertical list with no spacing decoration.
     */
    public void setRecycleviewONE(RecyclerView mRecyclerView, Context context) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Each call also adds a decoration, so calling it twice on the same RecyclerView stacks the
     * spacing. The first argument, 3, matches the grid's span count.
     */
    public void setRecycleviewTHREE(RecyclerView mRecyclerView, Context context) {

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
    }

    /**
     * Uses the same grid setup as the three-column version with two columns; it differs from
     * setRecycleviewTWOLive only in the second decoration argument.
     */
    public void setRecycleviewTWO(RecyclerView mRecyclerView, Context context) {

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
    }

    public void setRecycleviewTWOLive(RecyclerView mRecyclerView, Context context) {

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));
    }

    /**
     * Sets the "M" key once, only when it is empty: "S" if external storage is writable, otherwise
     * "M". An existing value is never overwritten here.
     */
    public void setStatusMemory(SharedPreferenceUtils sharedPreferenceUtils, StorageHelper storageHelper) {
        try {
            String str = sharedPreferenceUtils.getStringValue("M", "");
            if (str.isEmpty()) {
                if (storageHelper.isExternalStorageAvailableAndWriteable()) {
                    str = "S";
                    sharedPreferenceUtils.setValue("M", str);
                } else {
                    str = "M";
                    sharedPreferenceUtils.setValue("M", str);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Dismisses any alert still showing from an earlier call, then builds and shows a new one.
     * When "HN" is true or unset, the texts are in English; otherwise the escaped alternative
     * strings are used. The positive button only dismisses. The second button posts a ReportIssue
     * to the default EventBus and leaves the reporting to its subscribers. The stored Context must
     * be able to host a dialog.
     */
    public void stationErrorAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(
                context).create();

        if (sharedPreferenceUtils.getBoolanValue("HN", true)) {
            alertDialog.setTitle("Heads Up");
        } else {
            alertDialog.setTitle("\u0938\u091a\u0947\u0924!");
        }

        if (sharedPreferenceUtils.getBoolanValue("HN", true)) {
            alertDialog.setMessage("The station is not reachable or is currently offline. Please,try again after sometimes.In the meanwhile try other stations.");
        } else {
            alertDialog.setMessage("\u0938\u094d\u091f\u0947\u0936\u0928 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948 \u092f\u093e \u0935\u0930\u094d\u0924\u092e\u093e\u0928 \u092e\u0947\u0902 \u0911\u092b\u093c\u0932\u093e\u0907\u0928 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e, \u0925\u094b\u0921\u0940 \u0926\u0947\u0930 \u092c\u093e\u0926 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964 \u0907\u0938 \u092c\u0940\u091a \u0905\u0928\u094d\u092f \u0938\u094d\u091f\u0947\u0936\u0928\u094b\u0902 \u0915\u093e \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964");
        }

        // Setting Icon to Dialog
        alertDialog.setIcon(R.mipmap.ic_launcher_round);
        // Setting Buttons
        if (sharedPreferenceUtils.getBoolanValue("HN", true)) {
            // setButton and setButton2 are AlertDialog's older calls for the positive and negative
            // buttons.
            alertDialog.setButton("GOT IT! Thanks", (dialog, which) -> alertDialog.dismiss());

            alertDialog.setButton2("Report now", (dialog, which) -> {
                // A fresh ReportIssue with no data is posted; subscribers registered on the
                // default bus receive it on the thread the bus is set up for.
                EventBus.getDefault().post(new ReportIssue());
                alertDialog.dismiss();

            });

        } else {
            alertDialog.setButton("\u0938\u092e\u091d \u0917\u092f\u093e! \u0927\u0928\u094d\u092f\u0935\u093e\u0926", (dialog, which) -> alertDialog.dismiss());

            alertDialog.setButton2("\u0936\u093f\u0915\u093e\u092f\u0924 \u0915\u0930\u0947", (dialog, which) -> {
                EventBus.getDefault().post(new ReportIssue());
                alertDialog.dismiss();

            });
        }

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Note the order: the action comes first, then the category, then the label.
     */
    public void trackingMethod(String action, String category, String label, Tracker tracker) {
        // Sends exactly one event hit through the given tracker, which must not be null. The
        // arguments are matched to the builder by name, so swapping action and category at the
        // call site changes how the event is reported.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label) // Provide label when required
                .build());
    }

}
