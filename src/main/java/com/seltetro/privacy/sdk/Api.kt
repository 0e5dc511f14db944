/*
 * Builds one Retrofit implementation of ApiPrivacyService per instance. The private factory
 * methods are nested inside the field initializer: Moshi goes into its converter, the header
 * interceptor goes into the OkHttp client, and both go into Retrofit. The finished service is then
 * returned by consentService.
 */
package com.seltetro.privacy.sdk

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A null baseUrl falls back to the built-in default host; appId and appSecret are passed only to
 * the header interceptor.
 */
internal class Api(appId: Int, appSecret: String, baseUrl: String? = null) {

    /**
     * Evaluated once at construction, so every consentService call returns this same service
     * object backed by the same client.
     */
    private val mPrivacyApi: ApiPrivacyService = consentApi(
        retrofit(
            baseUrl = baseUrl ?: "https://privacy-sdk-api.example",
            okHttpClient = okHttpClient(
                headerInterceptor = headerInterceptor(appId = appId, appSecret = appSecret),
                loggingInterceptor = loggingInterceptor()
            ),
            moshiFactory = moshiConverter(
                moshi = moshi()
            )
        )
    )


    private fun moshi(): Moshi {
        // KotlinJsonAdapterFactory lets Moshi read and write Kotlin classes by reflection.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private fun moshiConverter(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    private fun headerInterceptor(appId: Int, appSecret: String): ApiHeaderInterceptor {
        return ApiHeaderInterceptor(appId, appSecret)
    }

    private fun loggingInterceptor() = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    // The logging interceptor is not added to the client.
    private fun okHttpClient(
        headerInterceptor: ApiHeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Runs on every request and adds the signed Authorization header before sending.
            addInterceptor(headerInterceptor)
            // Connect, read and write each get a 60-second limit.
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }.build()
    }

    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient, moshiFactory: MoshiConverterFactory): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(okHttpClient)
            // Request bodies and responses are converted to and from JSON through this Moshi
            // instance.
            addConverterFactory(moshiFactory)
        }.build()
    }

    private fun consentApi(retrofit: Retrofit): ApiPrivacyService {
        return retrofit.create(ApiPrivacyService::class.java)
    }

    fun consentService() = mPrivacyApi


}
