/*
 * Runs the consent flow against a remote API: it fetches terms for a screen, opens PrivacyActivity
 * to show them and posts the user's choices back. Each network call runs as a task on a one-thread
 * executor, so tasks from ask, revokeAllTerms and sendTerms run one after another, and outcomes
 * reach callers only through PrivacyCallback. The last fetched terms stay in savedTerms, which
 * getTerms hands out. Posting consent stores the returned tm string and its IAB form through
 * PreferencesManager, and the stored tm string is sent with the next terms request. Construction
 * also starts crash and ANR reporting and reads API credentials from manifest meta-data.
 */
package com.seltetro.privacy.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.seltetro.privacy.sdk.errors.ANRWatchDog
import com.seltetro.privacy.sdk.errors.ExceptionsHandler

import io.sentry.Sentry
import io.sentry.android.AndroidSentryClientFactory

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PrivacySdkImpl(context: Context) : IPrivacySdk {

    private val mPreferencesManager: PreferencesManager
    private val mApi: Api
    private val mExecutorService: ExecutorService?
    protected var savedTerms: Terms? = null

    init {
        setUpExceptionHandler(context)
        mPreferencesManager = PreferencesManager(context)
        // async property
        initDeviceId(context)
        mApi = initializeApi(context)
        // With THREAD_POOL at 1, queued tasks never overlap, so savedTerms and the stored strings
        // are written by one worker thread at a time, in submission order.
        mExecutorService = Executors.newFixedThreadPool(THREAD_POOL)
    }

    /**
     * Fetches terms for screeName on the worker thread and sets savedTerms before starting
     * PrivacyActivity, so getTerms already returns them. Callbacks run on the worker thread, and
     * onSuccess fires once the activity is started, not once the user answers.
     */
    override fun ask(context: Context, screeName: String, callback: PrivacyCallback?) {
        mExecutorService?.execute {

            initDeviceId(context)

            try {
                savedTerms = generateTerms(screeName)
                if (savedTerms == null) {
                    callback?.onError(PrivacyException("Null Terms"))
                    return@execute
                }

                // If the context is not an Activity, startActivity without FLAG_ACTIVITY_NEW_TASK
                // throws, and the catch below reports that through onError.
                context.startActivity(Intent(context, PrivacyActivity::class.java))
                callback?.onSuccess()
            } catch (e: Exception) {
                // localizedMessage can be null and is passed on as is.
                callback?.onError(PrivacyException(e.localizedMessage))
            }
        }
    }

    /**
     * Null before any fetch finishes, or after a fetch that returned no body.
     */
    override fun getTerms(): Terms? {
        return savedTerms
    }

    /**
     * Reuses savedTerms when present and fetches them otherwise, then posts with revokeAll true,
     * so the statuses inside the terms are not sent.
     */
    override fun revokeAllTerms(
        context: Context,
        screeName: String,
        callback: PrivacyCallback?
    ) {
        mExecutorService?.execute({
            if (savedTerms == null) {
                // A failed fetch (no network, say) is reported like missing terms, not thrown.
                savedTerms = try { generateTerms(screeName) } catch (e: Exception) { null }
            }
            if (savedTerms == null) {
                callback?.onError(PrivacyException("Null Terms"))
                return@execute
            }
            try {
                postConsent(context, savedTerms!!, true)
                callback?.onSuccess()
            } catch (e: Exception) {
                callback?.onError(PrivacyException(e.localizedMessage))
            }
        })
    }

    /**
     * No callback, so the caller learns nothing of the outcome; a success shows only in the stored
     * strings.
     */
    override fun sendTerms(context: Context, terms: Terms, revokeAll: Boolean) {

        // Any exception ends the task with nothing stored.
        mExecutorService?.execute {
            try {
                postConsent(context, terms, revokeAll)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Posts the consent of the terms and stores the tm and IAB strings it gives; throws on failure.
     */
    private fun postConsent(context: Context, terms: Terms, revokeAll: Boolean) {
        // The same value goes out as both device_id and advertising_id, and is "" when no id could
        // be read.
        val installationId = getDeviceId(context)

        //fetching vendors Id , filtering on active ones
        val vendorslist = terms.vendors.map { if (it.status != CONSENT_STATUS.REJECTED) it.id else -1 }.filter { it > 0 }

        //fetching purposes Id , filtering on active ones
        val purposeslist = terms.purposes.map { if (it.status != CONSENT_STATUS.REJECTED) it.id else -1 }.filter { it > 0 }

        System.out.println(purposeslist)
        System.out.println(vendorslist)

        // A revoke sends empty vendor and purpose lists instead of the filtered ones.
        val policy = if (revokeAll) Policy(listOf(), listOf()) else Policy(vendorslist, purposeslist)

        val vendorConsentPost = TermPost(
            id = terms.id,
            version = terms.version,
            device_id = installationId,
            advertising_id = installationId,
            policy = policy
        )

        // execute() blocks, which is why this runs on the worker thread. Retrofit returns a null
        // body on a non-success status, and this becomes a PrivacyException; I/O errors propagate
        // to the caller's catch.
        val response = mApi
            .consentService()
            .updateConsent(vendorConsentPost).execute()
            .body() ?: throw PrivacyException("Null consent")

        val tmString = response.consent_data
        // When consent_data is null nothing is stored and earlier strings stay. Otherwise the tm
        // string is saved before the format call, so a failing format call still leaves it stored,
        // and a null format body stores a null IAB string.
        if (tmString != null) {
            // consent tmString
            //"Save TMString on Device
            mPreferencesManager.setTmString(tmString)

            // calling iabformat api
            val formated = mApi
                .consentService()
                .formatConsent(ConvertPost(tmString, 1))
                .execute()
                .body()

            //"Save iabstring on Device
            mPreferencesManager.setIabString(formated?.output_data)
        }
    }

    /**
     * Sends the stored tm string, or "" when none is saved, with the screen name. Then it links
     * each vendor's purpose_ids and feature_ids to the matching objects in the response's
     * top-level lists and drops ids with no match: purpose_ids [1, 4] with only purpose 1 present
     * adds one purpose. Returns null on an empty body; network errors throw.
     */
    private fun generateTerms(screenName: String): Terms? {
        val storedTmString = mPreferencesManager.getTmString()
        val tmString = storedTmString ?: ""
        val body = TermBody(tmString, screenName)
        val response = mApi.consentService().getTerms(body)
            .execute() //retourne une reponse av wrapper ??  (statuscode 200/204 etc..)
            .body() // Unwrap

        response?.vendors?.forEach {
            //map les purpose class
            it.purposes.addAll(it.purpose_ids.mapNotNull { purposeId ->
                response.purposes.find {
                    it.id == purposeId
                }
            })
            //map les feature class
            it.features.addAll(it.feature_ids.mapNotNull { featureId ->
                response.features.find {
                    it.id == featureId
                }
            })
        }
        return response
    }

    /**
     * Blocking, as the advertising id lookup must run off the main thread. Returns the cached id,
     * otherwise reads it from Play services and caches it; on failure it logs and returns "" so
     * the post still goes out.
     */
    private fun getDeviceId(context: Context): String {
        Log.d(TAG, "device id init")
        var deviceId = mPreferencesManager.deviceId
        if (deviceId == null || deviceId.isEmpty()) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                deviceId = adInfo.id
                mPreferencesManager.deviceId = deviceId
                Log.d(TAG, "device id is : $deviceId")
            } catch (e: Exception) {
                Log.d(TAG, "Error trying to get advertising id", e)
            }
        }
        return deviceId ?: ""
    }

    /**
     * Same lookup as getDeviceId but queued with no result; it only fills the cached id for later
     * posts.
     */
    private fun initDeviceId(context: Context) {
        mExecutorService?.execute {
            var deviceId = mPreferencesManager.deviceId
            if (deviceId == null || deviceId.isEmpty()) {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    deviceId = adInfo.id
                    mPreferencesManager.deviceId = deviceId
                } catch (e: Exception) {
                    Log.d(TAG, "Error trying to get advertising id", e)
                }

            }
        }
    }

    /**
     * The missing-id-or-secret branch keeps the configured base URL. A missing meta-data bundle
     * (the NullPointerException) or a failed package lookup yields Api(-1, "") without one.
     */
    private fun initializeApi(context: Context): Api {
        val ID = "com.seltetro.privacy.sdk.APP_ID"
        val SECRET = "com.seltetro.privacy.sdk.APP_SECRET"
        val BASE_URL = "com.seltetro.privacy.sdk.BASE_URL"
        try {
            val app = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = app.metaData
            // The id must be integer meta-data; -1 marks it absent.
            val id = bundle.getInt(ID, -1)
            val secret = bundle.getString(SECRET, null)
            // Points the API at another server, such as the local stand-in.
            val baseUrl = bundle.getString(BASE_URL)
            return if (id == -1 || secret == null) {
                Log.w(
                    TAG,
                    "Invalid SDK credentials."
                            + " Make sure $ID and $SECRET meta-data are correctly set in your Manifest.xml"
                )
                Api(-1, "", baseUrl)
            } else {
                Api(id, secret, baseUrl)
            }
        } catch (e: NullPointerException) {
            Log.w(
                TAG,
                "Invalid SDK credentials."
                        + " Make sure $ID and $SECRET meta-data are correctly set in your Manifest.xml"
            )
            return Api(-1, "")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(
                TAG,
                "Invalid SDK credentials."
                        + " Make sure $ID and $SECRET meta-data are correctly set in your Manifest.xml"
            )
            return Api(-1, "")
        }
    }

    /**
     * The package name tags the reporting environment. The query parameter turns off Sentry's own
     * uncaught handler, so ExceptionsHandler, chained in front of the earlier default handler,
     * handles crashes. Main-thread ANRs go to the same handler, and debugger pauses are ignored.
     */
    private fun setUpExceptionHandler(context: Context) {
        val pm = context.packageManager
        val packageName: String
        packageName = try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            packageInfo.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            "unknwownPackage"
        }
        // The meta-data setting replaces the DSN, e.g. with noop://localhost, which sends nowhere.
        val dsn = try {
            pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("com.seltetro.privacy.sdk.SENTRY_DSN")
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: "https://YOUR_SENTRY_KEY@sentry.io/YOUR_PROJECT_ID"
        Sentry.init(
            dsn + "?uncaught.handler.enabled=false&environment=" + packageName,
            AndroidSentryClientFactory(context)
        )

        val exceptionsHandler = ExceptionsHandler(context)
        // The previous default handler is handed over before being replaced, so it stays
        // reachable.
        exceptionsHandler.setDefaultHandler(Thread.getDefaultUncaughtExceptionHandler())
        Thread.setDefaultUncaughtExceptionHandler(exceptionsHandler)

        ANRWatchDog()
            .setIgnoreDebugger(true)
            .setReportMainThreadOnly()
            .setANRListener { error -> exceptionsHandler.uncaughtException(Thread.currentThread(), error, true) }
            .start()
    }

    companion object {

        private const val THREAD_POOL = 1
        private const val TAG = "PrivacySdkImpl"
    }
}
