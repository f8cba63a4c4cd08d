package com.quavator.rm.net;

import androidx.lifecycle.LiveData;

import e.b_2;
import e.c_2;
import e.d_2;
import e.r;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<R> implements c_2<R, LiveData<R>> {
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(b_2<R> call) {
        return new LiveData<R>() {
            // Makes sure the call is enqueued only once. Later activations get the last posted
            // value instead of a new request.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.a(new d_2<R>() {

                        @Override
                        public void onResponse(b_2<R> call, r<R> response) {
                            R Ret_ = response.d();

                            call.d().d().e();
                            boolean isSuccess = response.c();
                            // A missing result on an unsuccessful response becomes a Result with
                            // code "-1" instead of null.
                            if(Ret_ == null && !isSuccess){
                                Ret_= (R) new Result<>();
                                ((Result) Ret_).setCode("-1");
                                postValue(Ret_);
                                return;// 不调用onFailure进行模拟code-1处理
                            }if(Ret_ instanceof Result){
                                // A non-"0" errorCode overwrites code, so observers only need to
                                // check code.
                                if(!((Result) Ret_).errorCode.equals("0")) {// 二级code错误
                                    ((Result) Ret_).setCode(((Result) Ret_).errorCode);
                                }
                            }
                            // postValue may be called from any thread. Observers receive the value
                            // on the main thread.
                            postValue(Ret_);

                        }

                        @Override
                        public void onFailure(b_2<R> call, Throwable t) {
                            // Connection failures post code "-1". Every other failure posts null,
                            // so observers must handle null.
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
