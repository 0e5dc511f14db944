/*
 * Holds one app-usage record as final fields and turns it into text in two forms: a tab-separated
 * line for output and a labeled multi-line dump. createDataOutputFormat writes fifteen values in a
 * fixed order and leaves out the record id. toString shows the same values and adds each storage
 * size in units of 1024 * 1024 bytes. The getters return the fields unchanged, and getId is the
 * only way to read the id.
 */
package com.brilabex.traffic.appusage.data;

import java.util.Locale;

public class AppUsageEntity {

    /**
     * Values are appended without escaping, so a tab or newline inside a string value also lands
     * in the output line.
     */
    private static final String COLUMN_SEPARATOR = "\t";
    private static final String ROW_SEPARATOR = "\n";

    /**
     * The record id is kept for getId but is not written by createDataOutputFormat.
     */
    private final long mId;
    private final long mTimeStamp;
    private final String mDeviceOsVersion;
    private final String mAppVersion;
    private final String mAppName;
    private final String mInstalledVersion;
    private final long mInternalStorage;
    private final long mInternalUsedStorage;
    private final long mExternalStorage;
    private final long mExternalUsedStorage;
    private final String mPackageName;
    private final float mBatteryLevel;
    private final int mChargingStatus;
    private final String mAppAction;
    private final String mPermissions;
    private final int mFlag;

    /**
     * Stores every argument unchanged, with no checks; null strings are accepted and later print
     * as "null" in both text forms.
     */
    public AppUsageEntity(long id,
                          long timeStamp,
                          String deviceOsVersion,
                          String appVersion,
                          String appName,
                          String installedVersion,
                          long internalStorage,
                          long internalUsedStorage,
                          long externalStorage,
                          long externalUsedStorage,
                          String packageName,
                          float batteryLevel,
                          int chargingStatus,
                          String appAction,
                          String permissions,
                          int flag) {
        mId = id;
        mTimeStamp = timeStamp;
        mDeviceOsVersion = deviceOsVersion;
        mAppVersion = appVersion;
        mAppName = appName;
        mInstalledVersion = installedVersion;
        mInternalStorage = internalStorage;
        mInternalUsedStorage = internalUsedStorage;
        mExternalStorage = externalStorage;
        mExternalUsedStorage = externalUsedStorage;
        mPackageName = packageName;
        mBatteryLevel = batteryLevel;
        mChargingStatus = chargingStatus;
        mAppAction = appAction;
        mPermissions = permissions;
        mFlag = flag;
    }

    /**
     * Builds one line in this order: timestamp, OS version, app version, app name, installed
     * version, the four storage values, package name, battery level, charging status, action,
     * permissions and flag. Each value is followed by a tab except the flag, which is followed by
     * a newline. Lines from several records can therefore be concatenated directly into one
     * tab-separated table.
     */
    public String createDataOutputFormat() {
        StringBuilder sb = new StringBuilder();

        // The battery level is printed with one decimal in Locale.ENGLISH, so the decimal mark is
        // a point whatever the device locale; for example, 45.67f becomes "45.7". The other
        // numbers use their default decimal text.
        sb.append(mTimeStamp).append(COLUMN_SEPARATOR)
                .append(mDeviceOsVersion).append(COLUMN_SEPARATOR)
                .append(mAppVersion).append(COLUMN_SEPARATOR)
                .append(mAppName).append(COLUMN_SEPARATOR)
                .append(mInstalledVersion).append(COLUMN_SEPARATOR)
                .append(mInternalStorage).append(COLUMN_SEPARATOR)
                .append(mInternalUsedStorage).append(COLUMN_SEPARATOR)
                .append(mExternalStorage).append(COLUMN_SEPARATOR)
                .append(mExternalUsedStorage).append(COLUMN_SEPARATOR)
                .append(mPackageName).append(COLUMN_SEPARATOR)
                .append(String.format(Locale.ENGLISH, "%.1f", mBatteryLevel)).append(COLUMN_SEPARATOR)
                .append(mChargingStatus).append(COLUMN_SEPARATOR)
                .append(mAppAction).append(COLUMN_SEPARATOR)
                .append(mPermissions).append(COLUMN_SEPARATOR)
                .append(mFlag).append(ROW_SEPARATOR);

        return sb.toString();
    }

    public String getAppAction() {
        return mAppAction;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public float getBatteryLevel() {
        return mBatteryLevel;
    }

    public int getChargingStatus() {
        return mChargingStatus;
    }

    public String getDeviceOsVersion() {
        return mDeviceOsVersion;
    }

    public long getExternalStorage() {
        return mExternalStorage;
    }

    public long getExternalUsedStorage() {
        return mExternalUsedStorage;
    }

    public int getFlag() {
        return mFlag;
    }

    public long getId() {
        return mId;
    }

    public String getInstalledVersion() {
        return mInstalledVersion;
    }

    public long getInternalStorage() {
        return mInternalStorage;
    }

    public long getInternalUsedStorage() {
        return mInternalUsedStorage;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPermissions() {
        return mPermissions;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public String toString() {
        // Storage values are divided by 1024 * 1024 with integer division, which drops the
        // remainder: 1,610,612,736 bytes prints as 1536 Mb. The long operand keeps the division in
        // long arithmetic.
        return "timestamp:                " + mTimeStamp + "\n" +
                " device OS version:     " + mDeviceOsVersion + "\n" +
                " app version:           " + mAppVersion + "\n" +
                " app name:              " + mAppName + "\n" +
                " installed version:     " + mInstalledVersion + "\n" +
                " internal storage:      " + mInternalStorage + " = " + mInternalStorage / (1024 * 1024) + " Mb" + "\n" +
                " used internal storage: " + mInternalUsedStorage + " = " + mInternalUsedStorage / (1024 * 1024) + " Mb" + "\n" +
                " external storage:      " + mExternalStorage + " = " + mExternalStorage / (1024 * 1024) + " Mb" + "\n" +
                " used external storage: " + mExternalUsedStorage + " = " + mExternalUsedStorage / (1024 * 1024) + " Mb" + "\n" +
                " package name:          " + mPackageName + "\n" +
                " battery level:         " + mBatteryLevel + "\n" +
                " charging status:       " + mChargingStatus + "\n" +
                " app action:            " + mAppAction + "\n" +
                " permissions:           " + mPermissions + "\n" +
                " flag:                  " + mFlag;
    }
}
