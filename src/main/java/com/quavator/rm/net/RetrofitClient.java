/*
 * Builds a Retrofit instance for a base URL, with a Gson converter and the LiveData call adapter,
 * on top of an OkHttp client with two interceptors. Both interceptors share the "net"
 * SharedPreferences file. One adds every stored cookie and a stored Authorization token to each
 * outgoing request. The other saves the Set-Cookie values of any response that has them, replacing
 * the earlier set. So cookies from one response are sent on later requests from any client built
 * with the same preferences.
 */
package com.quavator.rm.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitClient {
    private Retrofit mRetrofit;
    private Context mContext;

    public RetrofitClient(Context context, String baseUrl) {
        this.mContext = context;

        // Retrofit needs the base URL to end in "/", so e.g. "a/api" becomes "a/api/"; an empty or
        // null URL is passed on unchanged.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
            baseUrl += "/";
        }

        mRetrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    // Uses the platform's default certificate and hostname verification
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the cookie interceptor sees
        // the request with the added headers.
        builder.addInterceptor(new AddHeaderInterceptor(mContext));
        builder.addInterceptor(new ReceivedCookiesInterceptor(mContext));
        return builder.build();
    }


    /**
     * Each call creates a service proxy backed by the one shared Retrofit instance.
     */
    public <T> T createService(Class<T> cls) {
        return mRetrofit.create(cls);
    }

    public class AddHeaderInterceptor implements Interceptor {

        private Context mContext;

        public AddHeaderInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();

            // Preferences are read on every request, so a newly saved cookie or token applies from
            // the next call on.
            SharedPreferences sp = mContext.getSharedPreferences("net", Context.MODE_PRIVATE);
            Set<String> preferences = sp.getStringSet("cookie_set", null);
            if (preferences != null) {
                for (String cookie : preferences) {
                    // Each stored cookie goes out as its own Cookie header instead of being joined
                    // into one.
                    builder.addHeader("Cookie", cookie);
                }
            }

            // The token is sent as stored, so any scheme prefix must already be part of the saved
            // value.
            String token = sp.getString("header_auth", null);
            if (token != null) {
                builder.addHeader("Authorization", token);
            }

            return chain.proceed(builder.build());
        }
    }

    public class ReceivedCookiesInterceptor implements Interceptor {

        private Context mContext;

        public ReceivedCookiesInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            //这里获取请求返回的cookie
            Response originalResponse = chain.proceed(chain.request());
            // Responses without Set-Cookie leave the stored set untouched.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // Whole header values are stored, attributes included, and this set replaces the
                // old one instead of merging with it, so earlier cookies are dropped.
                Set<String> cookies = new HashSet<>(originalResponse.headers("Set-Cookie"));
                // Save cookies
                SharedPreferences.Editor spe = mContext.getSharedPreferences("net", Context.MODE_PRIVATE).edit();
                spe.putStringSet("cookie_set", cookies);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                spe.apply();
            }

            return originalResponse;
        }
    }
}
