/*
 * Builds one OkHttp client for each of three client types, which differ in timeout, interceptor
 * chain, TLS setup and cookie handling. Interceptors see the request in the order they are added
 * and the response in reverse order, so the exception interceptor, added first, wraps everything
 * after it. For the signed types, the signing interceptor rewrites the body before the AES request
 * interceptor receives it. The AES key is read once per build and passed to both of those
 * interceptors, so they work with the same key.
 */
package api;

import com.game.component.third.net.okhttp.OkHttpAESRequestInterceptor;
import com.game.component.third.net.okhttp.OkHttpAESResponseInterceptor;
import com.game.component.third.net.okhttp.OkHttpExceptionInterceptor;
import com.game.component.third.net.okhttp.OkHttpRetryIntercept;
import com.game.component.third.net.okhttp.OtherApiHttpIntercept;
import com.game.component.third.net.okhttp.cookie.PersistentCookieJar;
import com.game.component.third.net.okhttp.cookie.cache.SetCookieCache;
import com.game.component.third.net.okhttp.cookie.persistence.SharedPrefsCookiePersistor;
import com.game.component.third.net.rsautils.AESUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import core.AppContext;
import env.EnvFlags;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

class HttpClientFactory {

    static final int TYPE_GENERAL = 0;
    static final int TYPE_LONG = 1;
    static final int TYPE_OTHER = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientType {
    }

    public static OkHttpClient buildClient(@ClientType int clientType) {
        // Ten seconds is the default and is what TYPE_OTHER gets. TYPE_GENERAL uses 12 seconds and
        // TYPE_LONG uses 40, for both connect and read.
        int timeOutSecond = 10;
        if (clientType == TYPE_GENERAL) {
            timeOutSecond = 12;
        } else if (clientType == TYPE_LONG) {
            timeOutSecond = 40;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(timeOutSecond, TimeUnit.SECONDS)// 设置超时时间
                .retryOnConnectionFailure(true)
                .readTimeout(timeOutSecond, TimeUnit.SECONDS);//设置读取超时时间
        // Outside debug, connections go direct and ignore any system proxy setting.
        if (!EnvFlags.isDebugEnv()) {
            builder.proxy(Proxy.NO_PROXY);
        }
        builder.addInterceptor(new OkHttpExceptionInterceptor());//before all interceptor
        if (EnvFlags.isDebugEnv() || EnvFlags.isHttpLogEnabled()) {
            builder.addInterceptor(new HttpLogInterceptor());
        }
        final String aesKey = AESUtils.getAESKey();
        switch (clientType) {
            case TYPE_GENERAL:
                builder.addInterceptor(new SignInterceptor(true, aesKey));
                builder.addInterceptor(new OkHttpAESRequestInterceptor(aesKey));
                builder.addInterceptor(new OkHttpRetryIntercept(true));
                builder.addInterceptor(new OkHttpAESResponseInterceptor());
                try {
                    // Connection specs are tried in list order: first a modern spec allowing TLS
                    // 1.1 to 1.3, then the compatible fallback, then CLEARTEXT last. CLEARTEXT is
                    // what lets plain http URLs go through this client.
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
                            .build();
                    List<ConnectionSpec> connectionSpecs = new ArrayList<>();
                    connectionSpecs.add(cs);
                    connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
                    connectionSpecs.add(ConnectionSpec.CLEARTEXT);

                    builder.connectionSpecs(connectionSpecs);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case TYPE_LONG:
                builder.addInterceptor(new SignInterceptor(false, aesKey));
                builder.addInterceptor(new OkHttpAESRequestInterceptor(aesKey));
                builder.addInterceptor(new OkHttpRetryIntercept(false));
                builder.addInterceptor(new OkHttpAESResponseInterceptor());
                break;
            case TYPE_OTHER:
                builder.addInterceptor(new OtherApiHttpIntercept());
                break;
        }

        // Only the two signed types keep cookies, which are persisted in shared preferences
        // through the app context. AppContext must therefore be ready before either of these
        // clients is built.
        if (clientType == TYPE_GENERAL || clientType == TYPE_LONG) {
            builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppContext.getContext())));
        }
        return builder.build();
    }

}
