package com.quavator.rm.net;

import com.quavator.rm.common.ResultCallback;

import e.b_2;
import e.d_2;
import e.r;

/**
 * A code of "0" means success. Any other code goes to onFail as text, and a null result or
 * transport failure reports "neterr".
 */
public class CallBackWrapper<R> implements d_2<Result<R>> {

    private ResultCallback<R> mCallBack;

    public CallBackWrapper(ResultCallback<R> callback) {

        this.mCallBack = callback;
    }

    @Override
    public void onResponse(b_2<Result<R>> call, r<Result<R>> response) {
        Result<R> result = response.d();
        if (result != null) {

            String code = result.getCode();
            if ("0".equals(code)) {
                mCallBack.onSuccess(result.getResult());
            } else {
                // A null code arrives here as the string "null".
                mCallBack.onFail(""+code);
            }
        } else {
            mCallBack.onFail("neterr");
        }
    }

    @Override
    public void onFailure(b_2<Result<R>> call, Throwable t) {
        mCallBack.onFail("neterr");
    }
}
