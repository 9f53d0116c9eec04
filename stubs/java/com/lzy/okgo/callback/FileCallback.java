// Stand-in for com.lzy.okgo.callback.FileCallback (OkGo): saves the body to destDir/fileName, reporting progress; a
// transfer that breaks off leaves what was written, for the caller to clean up.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    //主线程: progress 为 0..1, networkSpeed 为 字节/秒
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                final long size = current;
                final long speed = size * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                // A progress update is posted for every 8192-byte read with no throttling, whereas
                // OkGo's own file conversion refreshes progress only at a set interval or on
                // completion.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(size, total, total > 0 ? (float) size / total : 0, speed);
                    }
                });
            }
        }
        return file;
    }
}
