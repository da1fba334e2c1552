/*
 * Caches one OkHttpClient, one Retrofit built on it and one proxy per service interface, all in
 * static fields guarded by the class lock. Every api call reads the base URL again. When the URL
 * differs from the one the current Retrofit was built with, Retrofit and the proxy cache are
 * rebuilt while the client is kept. init resets every cache, so it must run before the first api
 * call, and services fetched earlier should be fetched again afterwards.
 */
package com.renvemex.basic.core.rxhttp.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务的入口：Api.api(Service.class) 返回该接口的实现。
 * 应用启动时调用 init，给出基础地址的来源（每次取服务时读取，地址变了就重建 Retrofit）
 * 以及要加到 OkHttp 的拦截器（如请求头）。
 */
public class Api {

    /**
     * 基础地址的来源，返回的地址以 "/" 结尾
     */
    public interface BaseUrlProvider {
        String getBaseUrl();
    }

    private static BaseUrlProvider baseUrlProvider;

    private static final List<Interceptor> interceptors = new ArrayList<>();

    private static OkHttpClient client;

    private static Retrofit retrofit;

    private static String retrofitBaseUrl;

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized void init(BaseUrlProvider provider, Interceptor... extraInterceptors) {
        baseUrlProvider = provider;
        interceptors.clear();
        interceptors.addAll(Arrays.asList(extraInterceptors));
        // Dropping the client makes getClient rebuild it with the new interceptor list on the next
        // api call.
        client = null;
        retrofit = null;
        retrofitBaseUrl = null;
        services.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T api(Class<T> service) {
        if (baseUrlProvider == null) {
            throw new IllegalStateException("Api.init 未在应用启动时调用");
        }
        String baseUrl = baseUrlProvider.getBaseUrl();
        // Plain string comparison: the same URL reuses Retrofit, and any change rebuilds it on
        // this call. The provider must not return null, or equals throws a NullPointerException.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
            // Proxies from the old Retrofit keep the old base URL, so they are discarded and
            // created again on demand.
            services.clear();
        }
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }

    private static OkHttpClient getClient() {
        // Called only from inside the synchronized api method, which keeps this lazy creation to a
        // single client.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
