/*
 * Bridges each Java AppRepository call into a Kotlin suspend function. Each wrapper hands the
 * caller's continuation straight to the Java method. If that method returns a value, the wrapper
 * returns it at once; if it returns the suspension marker, the coroutine waits until the
 * repository resumes the continuation. Because the continuation is not intercepted, the caller
 * resumes on whatever thread the repository resumes it from.
 */
package id.rensalia.woodid.data.repository

import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.data.model.response.HistoryResponse
import id.rensalia.woodid.data.model.response.IdentifyResponse
import id.rensalia.woodid.data.model.response.LoginResponse
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.data.model.response.WoodResponse
import id.rensalia.woodid.resource.Result
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.ResponseBody

/*
 * AppRepository is Java: its calls take the Continuation as their last parameter. These let the
 * Kotlin view models call them as suspend functions.
 */

suspend fun AppRepository.login(email: String, password: String): Result<LoginResponse> =
    suspendCoroutineUninterceptedOrReturn { login(email, password, it) }

/**
 * The nine form fields go through in the order the Java signUp takes them, with the continuation
 * last.
 */
suspend fun AppRepository.signUp(
    firstName: String, lastName: String, email: String, password: String, phone: String,
    institutionType: String, institutionName: String, address: String, purpose: String
): Result<ResponseBody> = suspendCoroutineUninterceptedOrReturn {
    signUp(firstName, lastName, email, password, phone, institutionType, institutionName, address, purpose, it)
}

suspend fun AppRepository.validateEmail(email: String): Result<ChangePasswordResponse> =
    suspendCoroutineUninterceptedOrReturn { validateEmail(email, it) }

suspend fun AppRepository.confirmCode(email: String, confirmationCode: String): Result<ChangePasswordResponse> =
    suspendCoroutineUninterceptedOrReturn { confirmCode(email, confirmationCode, it) }

suspend fun AppRepository.changePassword(email: String, password: String): Result<ChangePasswordResponse> =
    suspendCoroutineUninterceptedOrReturn { changePassword(email, password, it) }

suspend fun AppRepository.fetchHistory(): Result<HistoryResponse> =
    suspendCoroutineUninterceptedOrReturn { fetchHistory(it) }

/**
 * The image file, address and coordinates are passed through unchanged; no check is made here.
 */
suspend fun AppRepository.identify(file: File, address: String, latitude: Double, longitude: Double): Result<IdentifyResponse> =
    suspendCoroutineUninterceptedOrReturn { identify(file, address, latitude, longitude, it) }

suspend fun AppRepository.searchWoods(query: String): Result<WoodResponse> =
    suspendCoroutineUninterceptedOrReturn { searchWoods(query, it) }

/**
 * page is forwarded as given, so paging rules are left to the repository and the backend.
 */
suspend fun AppRepository.fetchWoodPage(page: Int): Result<WoodResponse> =
    suspendCoroutineUninterceptedOrReturn { fetchWoodPage(page, it) }

suspend fun AppRepository.fetchWoodDetail(id: Int): Result<Wood> =
    suspendCoroutineUninterceptedOrReturn { fetchWoodDetail(id, it) }
