// Stand-in for com.lzy.okgo.callback.AbsCallback (OkGo): turns the response into T, results on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    //在子线程中把响应转换成结果
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    //response 为 null 表示网络失败
    public void onError(Call call, Response response, Exception e) {
    }
}
