package com.seltetro.privacy.sdk

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class ApiHeaderInterceptor(appId: Int, private val mAppSecret: String) : Interceptor {

    private val mAppId: String = appId.toString()

    /**
     * If signing fails, the error is only logged and the request still goes out without an
     * Authorization header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        try {
            builder.addHeader(
                "Authorization",
                "Token " + generateAuthorizationToken(
                    mAppId,
                    mAppSecret,
                    System.currentTimeMillis() / 1000
                )
            )
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "Error adding headers to request", e)
        } catch (e: InvalidKeyException) {
            Log.e(TAG, "Error adding headers to request", e)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Error adding headers to request", e)
        }
        // Kept outside the try block, so network failures propagate to the caller instead of being
        // logged.
        return chain.proceed(builder.build())
    }

    /**
     * Generates a signed token for use as an Authorization header.
     *
     * The token is the app id, a '/' and the Base64 encoding of the 8-byte
     * timestamp followed by the first 16 bytes of its HMAC-SHA512 signature,
     * keyed with the app secret.
     *
     * @param id
     * The app id.
     * @param secret
     * UTF-8 encoded app secret.
     * @param timestamp
     * The timestamp in seconds.
     * @return The signed token string.
     * @throws NoSuchAlgorithmException when HmacSHA512 is not available.
     * @throws InvalidKeyException      if the key is invalid.
     * @throws IllegalArgumentException if the id or secret is empty.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    private fun generateAuthorizationToken(
        id: String,
        secret: String,
        timestamp: Long
    ): String {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(secret)) {
            throw IllegalArgumentException("illegal id or secret")
        }

        // The HMAC is computed over the same bytes that are embedded in the token, so the server
        // can rebuild it from the token alone.
        val contentBytes = longToBytes(timestamp)

        val hashed: ByteArray
        val hMacSHA512 = Mac.getInstance("HmacSHA512")
        val charset = Charset.forName("UTF-8")
        val secret_bytes = secret.toByteArray(charset)
        hMacSHA512.init(SecretKeySpec(secret_bytes, hMacSHA512.algorithm))
        hashed = hMacSHA512.doFinal(contentBytes)

        // 8 timestamp bytes plus 16 MAC bytes give 24 bytes. That encodes to exactly 32 Base64
        // characters with no padding.
        val output = ByteArray(24)
        System.arraycopy(contentBytes, 0, output, 0, 8)
        System.arraycopy(hashed, 0, output, 8, 16)

        // NO_WRAP keeps the value on one line, because a header value cannot contain a newline.
        val encoded = Base64.encodeToString(output, Base64.NO_WRAP)

        return String.format("%s/%s", id, encoded)
    }

    private fun longToBytes(l: Long): ByteArray {
        // Little-endian: the least significant byte comes first. For example, 1 becomes 01 00 00
        // 00 00 00 00 00.
        val result = ByteArray(8)
        result[7] = (l ushr 56).toByte()
        result[6] = (l ushr 48).toByte()
        result[5] = (l ushr 40).toByte()
        result[4] = (l ushr 32).toByte()
        result[3] = (l ushr 24).toByte()
        result[2] = (l ushr 16).toByte()
        result[1] = (l ushr 8).toByte()
        result[0] = (l ushr 0).toByte()
        return result
    }

    companion object {
        private const val TAG = "ApiHeaderInterceptor"
    }
}
