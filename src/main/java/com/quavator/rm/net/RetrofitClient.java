package com.quavator.rm.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import e.s;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ab;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

public class RetrofitClient {
    private s mRetrofit;
    private Context mContext;

    public RetrofitClient(Context context, String baseUrl) {
        this.mContext = context;

        // Appends a missing trailing slash, e.g. ".../api" becomes ".../api/". An empty or null
        // baseUrl is left as is.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
            baseUrl += "/";
        }

        mRetrofit = new s.a_2()
                .a(getOkHttpClient())
                .a(baseUrl)
                .a(e.a.a.a_2.a())
                .a(new LiveDataCallAdapterFactory())
                .a();
    }

    // Uses the platform's default certificate and hostname verification
    private x getOkHttpClient() {
        x.a_2 builder = new x.a_2();
        return builder.E();
    }


    public <T> T createService(Class<T> cls) {
        return mRetrofit.a(cls);
    }

    /**
     * Reads what ReceivedCookiesInterceptor stores in the "net" preferences and adds it to each
     * request.
     */
    public class AddHeaderInterceptor implements u {

        private Context mContext;

        public AddHeaderInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            z.a_2 builder = chain.a().b();

            SharedPreferences sp = mContext.getSharedPreferences("net", Context.MODE_PRIVATE);
            Set<String> preferences = sp.getStringSet("cookie_set", null);
            if (preferences != null) {
                for (String cookie : preferences) {
                    // Each stored cookie becomes its own Cookie header.
                    builder.b("Cookie", cookie);
                }
            }

            String token = sp.getString("header_auth", null);
            // Authorization is only added when header_auth has been saved.
            if (token != null) {
                builder.b("Authorization", token);
            }

            return chain.a(builder.a());
        }
    }

    public class ReceivedCookiesInterceptor implements u {

        private Context mContext;

        public ReceivedCookiesInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            //这里获取请求返回的cookie
            ab originalResponse = chain.a(chain.a());
            // Only responses that carry Set-Cookie touch storage. The new set replaces earlier
            // cookies entirely instead of merging with them.
            if (!originalResponse.a("Set-Cookie").isEmpty()) {
                Set<String> cookies = new HashSet<>(originalResponse.a("Set-Cookie"));
                // Save cookies
                SharedPreferences.Editor spe = mContext.getSharedPreferences("net", Context.MODE_PRIVATE).edit();
                spe.putStringSet("cookie_set", cookies);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // next request already sees the new cookies.
                spe.apply();
            }

            return originalResponse;
        }
    }
}
