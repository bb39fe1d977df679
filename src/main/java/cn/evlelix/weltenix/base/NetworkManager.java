/*
 * Builds the shared GameApi client: an OkHttp client with fixed timeouts, a request interceptor
 * and a token-appending interceptor, wrapped by Retrofit with a Gson converter and an RxJava call
 * adapter. The client and the api live in static fields, so every NetworkManager instance hands
 * out the same api. Construction builds both at once from App.gameSession's server address, so the
 * session must already be set. resetApi drops the api, and the next getApi call rebuilds the
 * client and Retrofit against whatever server the session holds at that moment.
 */
package cn.evlelix.weltenix.base;

import cn.weltenix.resources.App;
import cn.evlelix.weltenix.support.CommonUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.conn.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    /**
     * Dates are written as epoch milliseconds by DateSerializer and read from "yyyy-MM-dd
     * HH:mm:ss" text by DateDeserializer.
     */
    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date.class, new DateSerializer())
            .setDateFormat(DateFormat.LONG)
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .setDateFormat(DateFormat.LONG)
            .create();
    /**
     * Shared by all instances, only assigned in initHttpClient, and replaced by a new client on
     * each rebuild.
     */
    private static OkHttpClient httpClient;
    /**
     * Null until initRetrofit runs and again after resetApi; getApi treats null as the signal to
     * rebuild.
     */
    private static GameApi api;

    public NetworkManager() {
        initRetrofit();
    }

    /**
     * Settings common to every client: 5 seconds to connect, 10 seconds for each read and each
     * write, and OkHttp retries a failed connection on its own.
     */
    private static OkHttpClient.Builder createClientBuilder(boolean debug, boolean trustAllCert) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so as an application interceptor it runs before any added later, such as
        // the token interceptor in initHttpClient, and sees the URL without the token.
        builder.addInterceptor(new RequestInterceptor());
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        if (trustAllCert) {
            try {
                builder.sslSocketFactory(createTrustAllSocketFactory()).hostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder;
    }

    private static javax.net.ssl.SSLSocketFactory createTrustAllSocketFactory() throws Exception {
        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        // Install the all-trusting trust manager
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAllCerts, new SecureRandom());
        // Create an ssl socket factory with our all-trusting manager
        return sslContext.getSocketFactory();
    }

    /**
     * Rebuilds the HTTP client before Retrofit. The base URL is read from the session only here,
     * so a server change takes effect only after the next rebuild.
     */
    private void initRetrofit() {
        LogUtils.d("网络服务初始化");

        initHttpClient();

        // init retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.gameSession.getServer())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        api = retrofit.create(GameApi.class);
    }

    private static void initHttpClient() {
        OkHttpClient.Builder builder = createClientBuilder(App.gameSession.isDebug(), false);
        // Reads the token on every request rather than at build time, so a token set after login
        // is sent without a rebuild. When the session is null or the token is empty, the request
        // goes out unchanged.
        builder.addInterceptor(chain -> {
            Request req = chain.request();
            if (App.gameSession != null && !CommonUtils.isEmpty2(App.gameSession.getToken())) {
                HttpUrl originalUrl = req.url();
                // Example: a request to .../user?id=3 with token abc becomes
                // .../user?id=3&token=abc.
                HttpUrl url = originalUrl.newBuilder()
                        .addQueryParameter("token", App.gameSession.getToken())
                        .build();
                req = req.newBuilder().url(url).build();
            }
            return chain.proceed(req);
        });
        httpClient = builder.build();
    }

    /**
     * Clears only the api. The next getApi on any instance rebuilds both the client and Retrofit.
     */
    public static void resetApi() {
        api = null;
    }

    /**
     * Rebuilds lazily when the api has been reset, then returns the shared static instance.
     */
    public GameApi getApi() {
        if (api == null) {
            initRetrofit();
        }
        return api;
    }

    /**
     * Writes a Date as its epoch-millisecond count, which is a JSON number.
     */
    private static class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }
    }

    private static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Creates a new formatter on each call, because SimpleDateFormat keeps mutable parse
            // state and is not thread-safe, while responses may be parsed on several threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return format.parse(json.getAsJsonPrimitive().getAsString());
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // When the text does not match the pattern, the stack trace is printed and null is
            // returned, so the field becomes null instead of the whole response failing.
            return null;
        }

    }
}
