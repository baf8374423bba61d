/*
 * Builds the Koin graph for the network stack: a shared lenient Gson, an interceptor that adds a
 * bearer token, an interceptor that reacts to 401 responses, and an ApiService from a Retrofit
 * instance using both. The header interceptor is added first, so the error interceptor sees
 * responses to requests that already carry the token.
 */
package id.rensalia.woodid.di

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import id.rensalia.woodid.commons.SingleLiveEvent
import id.rensalia.woodid.state.prefs.AppPreferences
import id.rensalia.woodid.state.remote.ApiService
import id.rensalia.woodid.data.repository.AppRepository

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.koin.core.qualifier.named

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Defines Koin dependency injection modules
 */
val module = org.koin.dsl.module {

    single<Interceptor>(named("header_interceptor")) {
        Interceptor {
            val original = it.request()

            // The token is read on each request, so a token saved after startup is used at once.
            val appPref: AppPreferences = get()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
            // With no token the request goes out without an Authorization header.
            appPref.getAccessToken()?.let { token -> requestBuilder.addHeader("Authorization", "Bearer " + token) }

            val request = requestBuilder.build()
            it.proceed(request)
        }
    }

    single<Interceptor>(named("global_error")) {
        Interceptor {
            val response = it.proceed(it.request())
            // On any 401 the session is cleared through logout.
            if (response.code() == 401) {
                val repository:AppRepository = get()
                repository.logout()

                val path = response.request().url().url().path
                // Requests whose URL path contains "token" are logged out without posting
                // token_expire, so only other paths notify observers.
                if(!path.contains("token")){
                    val event = get<SingleLiveEvent<Void>>(named("token_expire"))
                    event.postCall(null)
                }
            }
            // The 401 response is still returned, so safeApiCall still turns it into an Error.
            response
        }
    }

    single {
        val gson: Gson = get()
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(get<Interceptor>(named("header_interceptor")))
            .addInterceptor(get<Interceptor>(named("global_error")))
            .addNetworkInterceptor(StethoInterceptor())
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("woodid.api.url", "https://api.example/api/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

    single {
        GsonBuilder()
            .setLenient()
            .create()
    }


}
