/*
 * Rewrites each outgoing request into a signed JSON POST. It reads the body, wraps it through
 * RequestParamUtils with a request id, and sends an RSA-encrypted Base64 copy of the AES key as a
 * header. postMode picks the body shape: either the POST envelope or the common object updated in
 * place. If the body cannot be parsed or the key cannot be encrypted, the request passes on
 * unchanged.
 */
package api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.game.component.third.net.okhttp.NetModuleUtils;
import com.game.component.third.net.okhttp.OkTag;
import com.game.component.third.net.rsautils.RSAUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Objects;

import core.AppContext;
import core.DeviceInfo;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

import video.game.commom.lab.io.IoUtil;
import video.game.commom.lab.logger.DebugLog;

class SignInterceptor implements Interceptor {
    private final boolean postMode;
    private final String aesKey;

    public SignInterceptor(boolean postMode, String aesKey) {
        this.postMode = postMode;
        this.aesKey = aesKey;
    }

    /**
     * PEM public key used to encrypt the AES key before it is sent.
     */
    private static final String PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----\n" +
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChQb7GWi2TGZnGft4Aq00TloH/\n" +
            "/8a3TBHskKaQYXY0NOv7D15dLKFo9PEciE+m9NBkMjsdXn4fFz0M7U1lDZ58MH+i\n" +
            "TJyayJNNTcMR4yb6un7Jo/K4eRCAtQ5wzmgJJ3J9WVxvxP19ccD3i6FjnKfYfnF4\n" +
            "7MO2yBc+zYsDs2nlEwIDAQAB\n" +
            "-----END PUBLIC KEY-----";

    private static final String SIGN_KEY = "_sign";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        Object tag = request.tag();
        OkTag okTag = null;
        if (tag instanceof OkTag) {
            okTag = (OkTag) tag;
        }
        // Both values are computed for every request, even one that ends up passing through
        // unchanged.
        String requestContent = buildSignedBody(requestBody, okTag, postMode);
        String encryptedKey = RSAUtils.encryptToBase64(aesKey.getBytes(Charset.defaultCharset()), RSAUtils.generatePublicKey(PUBLIC_KEY));

        Response response;
        if (requestContent != null && !TextUtils.isEmpty(encryptedKey)) {
            if (DebugLog.isDebug()) {
                DebugLog.d("NetWorkInterceptor", "raw data url: " + request.url() +
                        "requestContent: " + requestContent + " sign: " + encryptedKey);
            }
            RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestContent);
            // Whatever the original method, the rebuilt request is a POST with a UTF-8 JSON body.
            // The headers carry the encrypted key, the sign type and the app package name. Headers
            // are added rather than set, so any the request already had stay.
            response = chain.proceed(request.newBuilder().addHeader("Sign2", encryptedKey)
                    .addHeader("SignType", "1")
                    .addHeader("tpAppId", DeviceInfo.getAppPackageName(AppContext.getContext()))
                    .addHeader("tpAppIdSign", "com.game.app")
                    .post(newBody)
                    .build());
        } else {
            Log.w("okHttp", "not add public params,please make sure it's you want");
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * Never returns null: a null body, or any failure while writing, gives an empty string, which
     * buildSignedBody turns into an empty JSON object.
     */
    private static String readBodyAsString(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            if (requestBody == null) return "";
            requestBody.writeTo(buffer);

            return buffer.readUtf8();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtil.closeSilently(buffer);
        }
    }


    /**
     * The request id is taken from the tag when one is set. Otherwise one is made from the body's
     * hash code (0 for a null body) and written back to the tag, so later reads of the tag return
     * the same id.
     */
    private static String buildSignedBody(RequestBody requestBody, OkTag okTag, boolean postMethod) {
        String oldRequestContent = readBodyAsString(requestBody);
        String requestContent;
        try {
            JSONObject requestJson = TextUtils.isEmpty(oldRequestContent) ? new JSONObject() : new JSONObject(oldRequestContent);
            String impressionId;
            if (okTag != null) {
                impressionId = okTag.getImpressionId();
            } else {
                impressionId = "";
            }
            if (TextUtils.isEmpty(impressionId)) {
                impressionId = NetModuleUtils.createImpressionId("" + Objects.hashCode(requestBody));
                if (okTag != null) {
                    okTag.setImpressionId(impressionId);
                }
            }
            requestContent = RequestParamUtils.wrapRequestBody(requestJson, postMethod, impressionId);
        } catch (Throwable e) {
            // A body that is not a JSON object is not signed: the request goes out as it is.
            e.printStackTrace();
            requestContent = null;
        }
        return requestContent;
    }

    /**
     * Builds a form-encoded string in the map's iteration order, with each pair followed by '&'
     * and null values written as empty strings. For example, a map of a to "x y" gives "a=x+y&".
     */
    private byte[] encodeParams(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        String paramsEncoding = "utf-8";
        try {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
}
