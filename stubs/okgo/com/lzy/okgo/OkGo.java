package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: requests run on OkHttp and their
 * callbacks come back on the main looper.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private final Set<Call> calls = new HashSet<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Calls whose outcome has not been delivered yet; cancelling one drops its delivery too. */
    public synchronized void track(Call call, boolean pending) {
        if (pending) {
            calls.add(call);
        } else {
            calls.remove(call);
        }
    }

    public synchronized void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
    }
}
