/*
 * Retrofit CallAdapter that returns LiveData: the request is enqueued the first time the LiveData
 * gets an active observer, and the response, or a substitute Result, is posted as its value. A
 * Result whose errorCode is not "0" has its code overwritten by that errorCode, so observers only
 * check one field. An unsuccessful response with no body, or a connection failure, becomes a
 * Result with code "-1"; other failures post null.
 */
package com.quavator.rm.net;

import androidx.lifecycle.LiveData;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    /**
     * Type that Retrofit uses to convert the response body.
     */
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(Call<R> call) {
        return new LiveData<R>() {
            // Makes sure the call is enqueued only once, even if the LiveData becomes active
            // again; a Retrofit Call can run only once.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {

                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            R body = response.body();

                            call.request().url().toString();
                            boolean isSuccess = response.isSuccessful();
                            // Retrofit leaves the body null for non-2xx responses, so every HTTP
                            // error becomes code "-1"; a successful response with an empty body
                            // falls through and posts null.
                            if(body == null && !isSuccess){
                                // The cast assumes R is Result.
                                body= (R) new Result<>();
                                ((Result) body).setCode("-1");
                                postValue(body);
                                return;// 不调用onFailure进行模拟code-1处理
                            }if(body instanceof Result){
                                // An errorCode of "0" keeps the outer code; e.g. errorCode "1002"
                                // replaces the code with "1002".
                                if(!((Result) body).errorCode.equals("0")) {// 二级code错误
                                    ((Result) body).setCode(((Result) body).errorCode);
                                }
                            }
                            // postValue is used because the callback may run off the main thread;
                            // the value reaches observers asynchronously.
                            postValue(body);

                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            // Only a ConnectException maps to code "-1"; timeouts and other errors
                            // post null.
                            if(t instanceof ConnectException){
                                Result r = new Result();
                                r.setCode("-1");
                                postValue((R) r);
                            }else{
                                postValue(null);// 代表错误？
                            }

                        }
                    });
                }
            }
        };
    }
}
