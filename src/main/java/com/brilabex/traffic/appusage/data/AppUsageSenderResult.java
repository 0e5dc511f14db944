/*
 * Carries the outcome of a send attempt: an overall success flag and the list of entities that
 * failed, stored by reference exactly as passed, including null.
 */
package com.brilabex.traffic.appusage.data;

import java.util.List;

public class AppUsageSenderResult {

    private final boolean mSuccess;
    private final List<AppUsageEntity> mFailedEntities;

    public AppUsageSenderResult(boolean success, List<AppUsageEntity> failedEntities) {
        mSuccess = success;
        mFailedEntities = failedEntities;
    }

    public List<AppUsageEntity> getFailedEntities() {
        return mFailedEntities;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
