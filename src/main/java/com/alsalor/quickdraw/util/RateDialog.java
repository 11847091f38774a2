/*
 * Decides when to ask the user to rate the app, shows that prompt, and keeps its counters in a
 * private SharedPreferences file. onCreate must run at each launch before shouldShowRateDialog or
 * showRateDialogIfNeeded: it records the install time on first run, increments the launch count
 * and loads the saved values into the static fields that the check reads. The dialog's buttons
 * write back to the same store. Rating or declining sets the opt-out flag, while "later" or cancel
 * removes the install date and launch count and stamps the ask-later date with the current time.
 * init and setRateCallback replace the static Config and Callback that every later call uses.
 */
package com.alsalor.quickdraw.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alsalor.quickdraw.R;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RateDialog {

    /**
     * Hooks fired from the dialog's listeners; each one is skipped when no callback has been set.
     */
    public interface Callback {
        /**
         * được gọi khi người dùng đã nhấn vào nút đánh giá.
         */
        void onRateClicked();

        /**
         * được gọi khi người dùng đã nhấn vào nút not now.
         */
        void onNotNowClicked();

        /**
         * được gọi khi người dùng đã nhấn vào nút dể sau.
         */
        void onLaterClicked();

        /**
         * được gọi khi hộp thoại đã bị hủy.
         */
        void onCancelClicked();

        void onDismissClicked();
    }


    /**
     * Thresholds and optional text resources for the prompt. A resource id of 0 means the app's
     * default string is used, and a null or empty url means the market link for this package.
     */
    public static class Config {
        public static final int CANCEL_MODE_BACK_KEY_OR_TOUCH_OUTSIDE = 0;
        public static final int CANCEL_MODE_BACK_KEY = 1;
        public static final int CANCEL_MODE_NONE = 2;

        /**
         * Days that must pass since both the install date and the last ask-later date; only
         * consulted while the launch count is below criteriaLaunchTimes.
         */
        private int criteriaInstallDays;
        private int criteriaLaunchTimes;
        private String url = null;
        private int title = 0;
        private int description = 0;
        private int strYes = 0;
        private int strNo = 0;
        private int strLater = 0;
        private int cancelMode = CANCEL_MODE_BACK_KEY_OR_TOUCH_OUTSIDE;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        /**
         * Defaults to 7 days and 3 launches.
         */
        public Config() {
            this(7, 3);
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public int getDescription() {
            return description;
        }

        public void setDescription(int description) {
            this.description = description;
        }

        public int getStrYes() {
            return strYes;
        }

        public void setStrYes(int strYes) {
            this.strYes = strYes;
        }

        public int getStrNo() {
            return strNo;
        }

        public void setStrNo(int strNo) {
            this.strNo = strNo;
        }

        public int getStrLater() {
            return strLater;
        }

        public void setStrLater(int strLater) {
            this.strLater = strLater;
        }

        public int getCriteriaInstallDays() {
            return criteriaInstallDays;
        }

        public void setCriteriaInstallDays(int criteriaInstallDays) {
            this.criteriaInstallDays = criteriaInstallDays;
        }

        public int getCriteriaLaunchTimes() {
            return criteriaLaunchTimes;
        }

        public void setCriteriaLaunchTimes(int criteriaLaunchTimes) {
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getCancelMode() {
            return cancelMode;
        }

        public void setCancelMode(int cancelMode) {
            this.cancelMode = cancelMode;
        }
    }

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final String KEY_ASK_LATER_DATE = "rta_ask_later_date";

    private static Callback sCallback = null;
    private static Config sConfig = new Config();
    private static WeakReference<AlertDialog> sDialogRef;

    /**
     * Cached copies filled by onCreate. Before onCreate runs they mean: not opted out, zero
     * launches, and install and ask-later dates of now, so with the default Config the check
     * returns false.
     */
    private static boolean mOptOut = false;
    private static Date mInstallDate = new Date();
    private static int mLaunchTimes = 0;
    private static Date mAskLaterDate = new Date();

    public static void init(Config config) {
        sConfig = config;
    }

    public static void setRateCallback(Callback callback) {
        sCallback = callback;
    }

    public static void onCreate(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Dùng để Lần đầu tiên mở app
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0L) {
            storeInstallDate(context, editor);
        }
        // làm tăng bộ đếm ứng dụng số lần khởi động
        int launchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        launchTimes++;
        // The same editor also carries the install date from storeInstallDate. apply updates the
        // in-memory preferences at once, so the reads below already see the new values.
        editor.putInt(KEY_LAUNCH_TIMES, launchTimes); editor.apply();
        mInstallDate = new Date(pref.getLong(KEY_INSTALL_DATE, 0));
        mLaunchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = pref.getBoolean(KEY_OPT_OUT, false);
        // With no ask-later date stored this reads as time 0, so that condition is met until the
        // user picks "later" or cancels.
        mAskLaterDate = new Date(pref.getLong(KEY_ASK_LATER_DATE, 0));
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        boolean shouldShowRateDialog = false;
        if (shouldShowRateDialog()) {
            showRateDialog(context);
            shouldShowRateDialog = true;
        }
        return shouldShowRateDialog;
    }

    public static boolean shouldShowRateDialog() {
        boolean shouldShowRateDialog = false;
        // Example with the default Config: on the 3rd launch the dialog shows. On the 2nd launch
        // it shows only if both the install date and the ask-later date are at least 604800000 ms
        // (7 days) old.
        if (!mOptOut) {// Số lần mở app (criteriaLaunchTimes)
            if (mLaunchTimes >= sConfig.getCriteriaLaunchTimes()) {
                shouldShowRateDialog = true;
            } else {
                long threshold = TimeUnit.DAYS.toMillis(sConfig.getCriteriaInstallDays()); // thời gian kể từ lần đầu tiên mở app (criteriaInstallDays)
                if ((new Date().getTime() - mInstallDate.getTime() >= threshold) && (new Date().getTime() - mAskLaterDate.getTime() >= threshold)) {
                    shouldShowRateDialog = true;
                }
            }
        }
        return shouldShowRateDialog;
    }

    private static void showRateDialog(final Context context) {
        // Only one dialog at a time: a new one is built only when none is referenced, or when the
        // earlier one was cleared on dismiss or garbage-collected.
        if (sDialogRef == null || sDialogRef.get() == null) {
            int title = sConfig.getTitle() != 0 ? sConfig.getTitle() : R.string.rate_title,
                    description = sConfig.getDescription() != 0 ? sConfig.getDescription() : R.string.rate_description,
                    strYes = sConfig.getStrYes() != 0 ? sConfig.getStrYes() : R.string.action_rate_now,
                    strNo = sConfig.getStrNo() != 0 ? sConfig.getStrNo() : R.string.action_no,
                    strLater = sConfig.getStrLater() != 0 ? sConfig.getStrLater() : R.string.action_later;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(description);
            // Any other cancelMode value leaves the builder's default cancelable setting.
            switch (sConfig.getCancelMode()) {
                case Config.CANCEL_MODE_BACK_KEY_OR_TOUCH_OUTSIDE:
                    builder.setCancelable(true);
                    break;
                case Config.CANCEL_MODE_BACK_KEY:
                    builder.setCancelable(false);
                    // Cancelable is off, so touching outside does nothing, and the back key is
                    // handled by hand. Calling cancel still runs the cancel listener below.
                    builder.setOnKeyListener((dialog, keyCode, event) -> {
                        boolean processed = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.cancel();
                            processed = true;
                        }
                        return processed;
                    });
                    break;
                case Config.CANCEL_MODE_NONE:
                    builder.setCancelable(false);
                    break;
            }
            // A non-empty Config url replaces the market URI. If no activity can open it, the web
            // store page for the same package is opened instead. Either way the user is then opted
            // out for good.
            builder.setPositiveButton(strYes, (dialog, which) -> {
                if (sCallback != null) {
                    sCallback.onRateClicked();
                }
                String appPackage = context.getPackageName();
                String url = "market://details?id=" + appPackage;
                if (!TextUtils.isEmpty(sConfig.getUrl())) {
                    url = sConfig.getUrl();
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException exception) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                setOptOut(context, true);
            });
            // Declining opts out just like rating does.
            builder.setNegativeButton(strNo, (dialog, which) -> {
                if (sCallback != null) {
                    sCallback.onNotNowClicked();
                }
                setOptOut(context, true);
            });
            // Removing the launch count restarts counting at 1 on the next onCreate. The install
            // date is then restored from the package's first install time, so the new ask-later
            // date is what makes the user wait the full number of days again.
            builder.setNeutralButton(strLater, (dialog, which) -> {
                if (sCallback != null) {
                    sCallback.onLaterClicked();
                }
                clearSharedPreferences(context);
                storeAskLaterDate(context);
            });
            // Cancelling is treated the same as "later".
            builder.setOnCancelListener(dialogInterface -> {
                if (sCallback != null) {
                    sCallback.onCancelClicked();
                }
                clearSharedPreferences(context);
                storeAskLaterDate(context);
            });
            // Clearing the reference lets the next showRateDialog call build a fresh dialog.
            builder.setOnDismissListener(dialogInterface -> {
                if(sCallback != null){
                    sCallback.onDismissClicked();
                }
                sDialogRef.clear();
            });
            // A weak reference keeps this static field from holding the dialog, and through it the
            // context, alive.
            sDialogRef = new WeakReference<>(builder.show());
        }
    }

    /**
     * Also updates the cached flag, so shouldShowRateDialog returns false for the rest of this
     * session.
     */
    private static void setOptOut(final Context context, boolean optOut) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.apply();
        mOptOut = optOut;
    }

    /**
     * Leaves the opt-out flag and the ask-later date in place.
     */
    private static void clearSharedPreferences(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(KEY_INSTALL_DATE);
        editor.remove(KEY_LAUNCH_TIMES);
        editor.apply();
    }

    /**
     * Writes only into the caller's editor; the caller must apply it. If the package lookup fails,
     * the current time is used instead.
     */
    private static void storeInstallDate(final Context context, SharedPreferences.Editor editor) {
        Date installDate = new Date();
        PackageManager packMan = context.getPackageManager();
        try {
            PackageInfo pkgInfo = packMan.getPackageInfo(context.getPackageName(), 0);
            installDate = new Date(pkgInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        editor.putLong(KEY_INSTALL_DATE, installDate.getTime());
    }

    /**
     * Only the stored value changes; mAskLaterDate picks it up on the next onCreate.
     */
    private static void storeAskLaterDate(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_ASK_LATER_DATE, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Reads storage directly rather than mLaunchTimes. Returns 0 before the first onCreate and
     * after "later" or cancel until the next onCreate.
     */
    public static int getLaunchCount(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getInt(KEY_LAUNCH_TIMES, 0);
    }

}
