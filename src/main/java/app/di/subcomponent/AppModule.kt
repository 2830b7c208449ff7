/*
 * Provides the application as the Context and builds the single Retrofit API service. Each request
 * passes through an OkHttp client with 5 s connect and 10 s read and write timeouts. A first
 * interceptor adds JSON, version and session headers. A logging interceptor is added only in
 * debuggable builds, and an auth interceptor is added last. Moshi converts bodies, and Deferred
 * results are wrapped so that an HTTP error response reaches the awaiting caller as ApiException.
 */
package app.di.subcomponent

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.api.ApiException
import app.api.AuthInterceptor
import app.api.GoldenEggService
import app.api.LoginState
import app.calendar2.ApiLogInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * App-wide bindings: the application context and the API client.
 */
@Module
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideApiService(context: Context): GoldenEggService {
        val builder = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .header("Content-Type", "application/json; charset=utf-8")
                        .header("App-Version", "1.2.5")
                        .header("User-Session-Id", LoginState.sessionId)
                        .build()
                )
            }
        // Kotlin gives infix and a higher precedence than !=, so this reads as (flags and
        // FLAG_DEBUGGABLE) != 0.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            builder.addInterceptor(ApiLogInterceptor())
        }
        // Application interceptors run in the order they are added, so this one and the logger
        // both see the headers added above.
        builder.addInterceptor(AuthInterceptor())
        // KotlinJsonAdapterFactory lets Moshi build Kotlin classes through their constructors, so
        // defaulted parameters get their defaults when a key is absent.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(GoldenEggService::class.java)
    }

    /**
     * An error response carries {code, message}; the awaiting caller gets them as ApiException.
     */
    private class ApiExceptionCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null makes Retrofit try the next factory for non-Deferred types.
            if (getRawType(returnType) != Deferred::class.java) return null
            @Suppress("UNCHECKED_CAST")
            val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Deferred<Any>>
            return object : CallAdapter<Any, Deferred<Any>> {
                override fun responseType(): Type = delegate.responseType()

                override fun adapt(call: Call<Any>): Deferred<Any> {
                    val deferred = delegate.adapt(call)
                    // Unconfined starts running on the caller's thread, and the outcome, value or
                    // exception, is stored in the returned Deferred for await.
                    return GlobalScope.async(Dispatchers.Unconfined) {
                        try {
                            deferred.await()
                        } catch (e: HttpException) {
                            val body = try {
                                // The error body can be read only once, and an empty or non-JSON
                                // body makes JSONObject throw, which yields an empty object.
                                JSONObject(e.response()?.errorBody()?.string() ?: "")
                            } catch (ignored: Exception) {
                                JSONObject()
                            }
                            // Example: a 401 with body {"code":1001,"message":"x"} gives
                            // ApiException(1001, "x"), and a 401 with no usable body gives (401,
                            // e.message()). Non-HTTP failures pass through unchanged.
                            throw ApiException(body.optInt("code", e.code()), body.optString("message", e.message()))
                        }
                    }
                }
            }
        }
    }

    /**
     * baseUrl is a getter, so the property is read on each access, and the singleton service reads
     * it once.
     */
    companion object {
        /**
         * The API server. The system property goldenegg.api.base points the app at another one.
         */
        val baseUrl: String
            get() = System.getProperty("goldenegg.api.base", "https://api.service.example/")
    }
}
