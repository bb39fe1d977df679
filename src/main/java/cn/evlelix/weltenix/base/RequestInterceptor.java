/*
 * Logs each HTTP request's method, URL, status code and elapsed milliseconds as it passes through
 * the OkHttp chain.
 */
package cn.evlelix.weltenix.base;

import com.apkfuns.logutils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个HTTP请求的地址、状态码和耗时
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // The time covers everything proceed does downstream; if proceed throws, nothing is
        // logged.
        Response response = chain.proceed(request);
        LogUtils.d(request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
