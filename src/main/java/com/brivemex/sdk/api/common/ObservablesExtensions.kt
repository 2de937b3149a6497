/*
 * Turns a Single of API responses into one that fails with typed exceptions instead of delivering
 * unusable results. intercept first checks each success value: it rejects a null value, a body
 * whose status is ERROR, and item, list or page wrappers with missing contents. Its
 * onErrorResumeNext then sends HTTP failures to errorBuilder, which picks a 3xx, 4xx or 5xx
 * exception by status code. createExceptionForNon2xxStatusCode fills that exception from the JSON
 * error body. Any other error is printed and passed on unchanged.
 */
package com.brivemex.sdk.api.common

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.brivemex.sdk.api.common.exceptions.NullResponseException
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith2xxException
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith3xxException
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith4xxException
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith5xxException
import com.brivemex.sdk.api.common.exceptions.ResponseException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException

/**
 * T is declared nullable so that the null check inside map type-checks.
 */
fun <T : Response?> Single<out T>.intercept(): Single<T> {
    return map {
        if (it == null) {
            throw NullResponseException()
        }
        // An HTTP success whose body reports ERROR becomes ResponseErrorWith2xxException, carrying
        // the body's own error code and message.
        if (it.status == Response.Status.ERROR) {
            throw createExceptionFor2xxStatusCode(it)
        }

        val itemResponseWithNullItem = it is ResponseItem<*> && it.item == null
        val itemsResponseWithNullItems = it is ResponseItems<*> && it.items == null
        // Short-circuiting means the page is checked before its items, so the !! is reached only
        // with a non-null page.
        val paginatedResponseWithNullPageOrItems =
            it is ResponsePaginatedItems<*> && (it.page == null || it.page!!.items == null)

        if (itemResponseWithNullItem || itemsResponseWithNullItems || paginatedResponseWithNullPageOrItems) {
            throw NullResponseException()
        }

        it
    }.onErrorResumeNext {
        when (it) {
            is HttpException -> errorBuilder(it)
            is CompositeException -> {
                // A CompositeException that wraps exactly one HttpException is unwrapped so it
                // gets the same status mapping as a bare HttpException; with more causes it is
                // passed on whole.
                if (it.size() == 1) {
                    if (it.exceptions[0] is HttpException) {
                        errorBuilder(it.exceptions[0] as HttpException)
                    } else {
                        println("Single.error($it)")
                        Single.error(it)
                    }
                } else {
                    println("Single.error($it)")
                    Single.error(it)
                }
            }
            else -> {
                println("Single.error($it)")
                Single.error(it)
            }
        }
    }
}

/**
 * The same as Single.intercept(), in the call form that AuthenticationService uses.
 */
@JvmName("interceptSingle")
fun <T : Response?> intercept(single: Single<out T>): Single<T> = single.intercept()

private fun <T : Response?> errorBuilder(it: HttpException): SingleSource<out T> {
    // Example: a 404 falls in 400..499 and yields ResponseErrorWith4xxException with statusCode
    // 404. A code outside 300..599, such as 600, rethrows the HttpException unchanged.
    return when (it.code()) {
        in 300..399 -> {
            Single.error(
                createExceptionForNon2xxStatusCode(
                    it,
                    ResponseErrorWith3xxException(it.message(),it)
                )
            )
        }
        in 400..499 -> {
            Single.error(
                createExceptionForNon2xxStatusCode(
                    it,
                    ResponseErrorWith4xxException(it.message(),it)
                )
            )
        }
        in 500..599 -> Single.error(
            createExceptionForNon2xxStatusCode(
                it,
                ResponseErrorWith5xxException(it.message(),it)
            )
        )
        else -> Single.error(it)
    }
}

private fun createExceptionFor2xxStatusCode(it: Response): ResponseException {
    val exception = ResponseErrorWith2xxException()
    exception.jwErrorCode = it.error?.code
    exception.jwErrorMessage = it.error?.message
    return exception
}

// work on non 2xx cases
private fun createExceptionForNon2xxStatusCode(
    httpException: HttpException,
    responseException: ResponseException
): ResponseException {
    // With no raw response this throws NullResponseException here instead of returning a band
    // exception.
    val rawResponse = httpException.response() ?: throw NullResponseException()
    responseException.statusCode = httpException.code()

    // An absent or zero-length body leaves errorJson empty, so the code and message fields stay
    // unset.
    val bytes = rawResponse.errorBody()?.bytes()
    val errorJson = if (bytes != null && bytes.isNotEmpty()) {
        // The bytes are decoded with the platform default charset.
        String(bytes)
    } else {
        ""
    }

    if (errorJson.isNotEmpty()) {
        // The error body is parsed with the same Response shape as a success body. Malformed JSON
        // leaves the code and message fields unset and keeps the band exception.
        val response = try {
            Gson().fromJson<Response>(errorJson, Response::class.java)
        } catch (e: JsonParseException) {
            null
        }
        responseException.jwErrorCode = response?.error?.code
        responseException.jwErrorMessage = response?.error?.message
    }

    return responseException
}
