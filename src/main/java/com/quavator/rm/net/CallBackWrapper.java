/*
 * Turns a Retrofit callback that carries a Result envelope into the app's ResultCallback. A code
 * of "0" passes the inner result to onSuccess, and any other code goes to onFail as text. A
 * missing body or a transport failure both report "neterr".
 */
package com.quavator.rm.net;

import com.quavator.rm.common.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBackWrapper<R> implements Callback<Result<R>> {

    private ResultCallback<R> mCallBack;

    public CallBackWrapper(ResultCallback<R> callback) {

        this.mCallBack = callback;
    }

    @Override
    public void onResponse(Call<Result<R>> call, Response<Result<R>> response) {
        Result<R> result = response.body();
        if (result != null) {

            String code = result.getCode();
            // A null code also fails here, and reaches onFail as the text "null".
            if ("0".equals(code)) {
                mCallBack.onSuccess(result.getResult());
            } else {
                mCallBack.onFail(""+code);
            }
        } else {
            mCallBack.onFail("neterr");
        }
    }

    @Override
    public void onFailure(Call<Result<R>> call, Throwable t) {
        mCallBack.onFail("neterr");
    }
}
