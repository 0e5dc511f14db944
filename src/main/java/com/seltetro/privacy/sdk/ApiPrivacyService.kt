/*
 * Declares three POST endpoints for Retrofit. Each sends its argument as a JSON body and returns
 * an unexecuted Call.
 */
package com.seltetro.privacy.sdk

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ApiPrivacyService {

    @POST("/v1/consent/")
    fun updateConsent(@Body termBody: TermPost): Call<ConsentData>

    @POST("/v1/terms_conditions/")
    fun getTerms(@Body termBody: TermBody): Call<Terms>

    @POST("/v1/consent/convert")
    fun formatConsent(@Body termBody: ConvertPost): Call<OutputData>

}
