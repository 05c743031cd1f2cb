/*
 * Base class for every network call. Subclasses add form parameters with putParam; request then
 * snapshots them, POSTs them URL-encoded to F.PROXY_SERVER_URL plus getUrl() on one shared
 * background thread, and parses the JSON reply into ViewResult or the class of getEntity(). The
 * outcome is posted back to the main looper: code 0 goes to doSuccess, code 2 to doLogin, other
 * codes and transport or parse errors to doFail, and doAfter runs last in every case.
 */
package com.welnetro.zhibo.net.task;

import android.os.Handler;
import android.os.Looper;

import com.welnetro.zhibo.F;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求基类：表单 POST 到 F.PROXY_SERVER_URL + getUrl()，按发出的顺序逐个请求，应答回到主线程
 */
public abstract class AiaiBaseTask {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_LOGIN = 2;
    /**
     * One single-thread executor is shared by all tasks, so requests run one at a time in
     * submission order and a slow call delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Parameters stay in the instance across requests; a later putParam with the same key
     * overwrites the earlier value.
     */
    private final Map<String, String> params = new HashMap<>();

    public abstract String getUrl();

    public abstract void doSuccess(ViewResult result) throws Exception;

    public abstract void doFail(ViewResult result, String msg);

    public abstract void doAfter();

    public abstract void doLogin();

    public abstract ViewResult getEntity();

    public void putParam(Map<String, String> map) {
        params.putAll(map);
    }

    public void putParam(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public void request(boolean showLoading) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Copying the map gives the background thread a fixed snapshot, so later putParam calls
        // cannot change a request already queued.
        final Map<String, String> form = new HashMap<>(params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ViewResult result = null;
                String error = null;
                try {
                    result = post(form);
                    // A null parse result is given a fixed parse-failure message, so onResult
                    // takes the doFail path.
                    if (result == null) error = "数据解析失败";
                } catch (Exception e) {
                    // Connection, HTTP and parse exceptions all end here, and getMessage may
                    // return null.
                    error = e.getMessage();
                }
                final ViewResult viewResult = result;
                final String msg = error;
                // The Handler is bound to the main looper, so every callback runs on the UI
                // thread, where subclasses touch their activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(viewResult, msg);
                    }
                });
            }
        });
    }

    private ViewResult post(Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // An ampersand goes only between pairs: {page=1, sex=2} becomes page=1&sex=2, in
            // HashMap iteration order.
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(F.PROXY_SERVER_URL + getUrl()).openConnection();
        // Both timeouts are 10 seconds, so an unreachable or stalled server fails within about
        // that long per phase.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            ViewResult entity = getEntity();
            // The runtime class of getEntity() picks the parse target; null falls back to plain
            // ViewResult.
            Class<? extends ViewResult> clazz = entity == null ? ViewResult.class : entity.getClass();
            return JsonUtil.Json2T(bytes.toString("UTF-8"), clazz);
        } finally {
            conn.disconnect();
        }
    }

    private void onResult(ViewResult result, String msg) {
        if (result == null) {
            doFail(null, msg);
        } else if (result.getCode() == CODE_SUCCESS) {
            try {
                doSuccess(result);
            } catch (Exception e) {
                doFail(result, e.getMessage());
            }
        } else if (result.getCode() == CODE_NOT_LOGIN) {
            doLogin();
        } else {
            doFail(result, result.getMsg());
        }
        // Runs after success, failure and login alike, so subclasses put completion work such as
        // ending refresh states here.
        doAfter();
    }
}
