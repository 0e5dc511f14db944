/*
 * Holds one process-wide IPrivacySdk, created by the first with call. Later with calls only log a
 * warning. Until with runs, instance logs a warning and returns null.
 */
package com.seltetro.privacy.sdk

import android.content.Context
import android.util.Log

object PrivacySdk {

    private var TAG = "PrivacySdk"
    private var sPrivacyImpl: IPrivacySdk? = null

    @JvmStatic
    fun with(context: Context) {
        if (sPrivacyImpl == null) {
            sPrivacyImpl = PrivacySdkImpl(context)
        } else {
            Log.w(TAG, "The SDK has already been initialized")
        }
    }

    @JvmStatic
    fun instance(): IPrivacySdk? {
        if (sPrivacyImpl == null) {
            Log.w(TAG, "The SDK must be initialized using ConsentSdk.with(Context context)")
        }
        return sPrivacyImpl
    }

}
