/*
 * Creates Retrofit service proxies for the server at VariableBag.BASE_URL, and all of them share
 * one static OkHttpClient with its timeouts. Each createService call builds a fresh Retrofit with
 * a lenient Gson converter and the RxJava call adapter, so service methods can return Observables.
 */
package com.Callavo.bms.network;

import com.Callavo.bms.utility.VariableBag;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the society server at VariableBag.BASE_URL.
 */
public class RestClient {

    // Profile and registration upload Base64 photos, so the timeouts are long.
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        // Lenient Gson accepts loosely formed JSON, such as unquoted names or single-quoted
        // strings.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VariableBag.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
