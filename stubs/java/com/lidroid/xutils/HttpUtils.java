// Stand-in for xUtils' HttpUtils: file download through Apache httpclient on a background thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Unlike xUtils, whose download returns an HttpHandler that can cancel the download, this download
 * returns nothing and cannot be stopped. The callback's start, loading (progress) and cancelled
 * methods are never called; only success or failure is reported.
 */
public class HttpUtils {

    /**
     * Saves url to target. autoResume asks only for the bytes past the file's current length;
     * autoRename renames the file to the name in the answer's Content-Disposition.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File file = fetch(url, new File(target), autoResume, autoRename);
                main.post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
            } catch (HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        }).start();
    }

    private static File fetch(String url, File file, boolean autoResume, boolean autoRename)
            throws HttpException {
        HttpGet get = new HttpGet(url);
        long have = autoResume && file.exists() ? file.length() : 0;
        if (have > 0) {
            get.addHeader("Range", "bytes=" + have + "-");
        }
        // Plain http only: on the host the framework's old org.apache.http.conn.ssl classes come
        // first, so httpclient's SSL socket factory cannot be loaded.
        BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(manager).build();
             CloseableHttpResponse response = client.execute(get)) {
            int code = response.getStatusLine().getStatusCode();
            if (code >= 300) {
                throw new HttpException(response.getStatusLine().toString());
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // 206 carries the rest of the file; any other answer is the whole file.
            try (OutputStream out = new FileOutputStream(file, code == 206)) {
                if (response.getEntity() != null) {
                    response.getEntity().writeTo(out);
                }
            }
            String name = autoRename ? fileName(response.getFirstHeader("Content-Disposition")) : null;
            if (name != null) {
                File renamed = new File(file.getParentFile(), name);
                if (file.renameTo(renamed)) {
                    file = renamed;
                }
            }
            return file;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private static String fileName(Header disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.getValue().indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.getValue().substring(i + 9).split(";")[0].trim().replace("\"", "");
        name = new File(name).getName();
        return name.isEmpty() ? null : name;
    }
}
