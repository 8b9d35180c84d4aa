package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's POST request: posts the JSON body, converts the reply through the callback
 * and delivers onSuccess or onError on the main looper. A cancelled call delivers nothing.
 */
public class PostRequest<T> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private Object tag;
    private String json = "";

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Unlike OkGo, whose execute also calls the callback's onStart before sending and onFinish
     * after delivery, this stub calls only convertResponse and then one of onSuccess or onError.
     */
    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(json, JSON)).build();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().track(call, true);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpException("HTTP " + response.code());
                    }
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().track(call, false);
                if (call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
