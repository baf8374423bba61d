/*
 * Wraps awaited Retrofit calls into Result values: a successful response with a body becomes
 * Success, and every other outcome becomes Error. Failed responses become an IOException whose
 * message comes from the parsed BaseError body when one can be read.
 */
package id.rensalia.woodid.data.repository

import com.google.gson.Gson
import com.google.gson.JsonParseException
import id.rensalia.woodid.data.model.error.BaseError
import id.rensalia.woodid.resource.Result

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Deferred

import retrofit2.HttpException
import retrofit2.Response

open class BaseRepository
{
    suspend fun <T> safeApiCall(call: Deferred<Response<T>>, block: ((T) -> Unit)? = null): Result<@JvmSuppressWildcards T> {
        try {
            val result = call.await()
            if (result.isSuccessful && result.body() != null) {
                // A successful response with no body falls through to the error below; block runs
                // before Success is built.
                block?.invoke(result.body()!!)
                return Result.Success(result.body()!!)
            } else if(result.code() == 401){
                return Result.Error(IOException("User not found"))
            } else {
                // The generic text is used when errorMessage returns null, for example for a
                // missing error body or one with no error entries.
                return Result.Error(IOException(errorMessage(result) ?: "Error Occurred during getting Api result"))
            }
        } catch (error: HttpException) {
            return Result.Error(error)
        } catch (error: UnknownHostException) {
            return Result.Error(error)
        } catch (error: SocketTimeoutException) {
            return Result.Error(error)
        } catch (error: IOException) {
            return Result.Error(error)
        }
    }

    /**
     * The first message of a failed response's BaseError body, or null when it has none.
     */
    private fun errorMessage(response: Response<*>): String? = try {
        Gson().fromJson(response.errorBody()?.string(), BaseError::class.java)?.error?.firstOrNull()
    } catch (error: JsonParseException) {
        null
    }
}
