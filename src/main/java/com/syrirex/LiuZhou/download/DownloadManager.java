package com.syrirex.LiuZhou.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.syrirex.LiuZhou.callback.DialogListener;
import com.syrirex.LiuZhou.params.ConfigParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 升级文件下载，带进度对话框
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ProgressDialog dialog;
    private Call call;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public void startDownload(String url, final DialogListener listener) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> {
            cancelDownload();
            dismiss();
            listener.onCancel();
        });
        dialog.show();
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                handler.post(() -> {
                    if (call == c) {
                        call = null;
                        dismiss();
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response;
                     OutputStream out = new FileOutputStream(ConfigParams.APP_STORAGE_PATH)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength();
                    long done = 0;
                    int last = -1;
                    InputStream in = r.body().byteStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            handler.post(() -> {
                                if (call == c) {
                                    dialog.setProgress(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                handler.post(() -> {
                    if (call == c) {
                        call = null;
                        dismiss();
                        listener.onSubmit();
                    }
                });
            }
        });
    }

    public void cancelDownload() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void destroyDownload() {
        cancelDownload();
        dismiss();
        context = null;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
