/*
 * Shapes a request's JSON into the body the server expects and computes a short MD5-based
 * signature.
 */
package api;

import com.game.component.third.net.bb.BbNetPublicParams;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.utils.StringUtils;

public class RequestParamUtils {

    public static final String PARAMS_KEY = "params";
    public static final String COMMON_KEY = "common";

    /**
     * For a non-POST body, the caller's JSON must already contain a common object, and the request
     * id is added to it in place. If common is missing, the exception is printed and the JSON goes
     * out without the id. For POST, a body of {"a":1} becomes {"params":{"a":1},"common":{public
     * params plus "_reqId"}}.
     */
    static String wrapRequestBody(JSONObject requestParams, boolean postMethod, String impressionId) {
        final String requestBody;
        if (!postMethod) {
            try {
                JSONObject common = requestParams.getJSONObject(COMMON_KEY);
                common.put("_reqId", impressionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBody = requestParams.toString();
        } else {
            JSONObject paramsJson = new JSONObject();
            Map<String, String> commonParams = postMethod ? BbNetPublicParams.getPublicRequestParamsForPost() : new HashMap<>();
            JSONObject commonJson = new JSONObject(commonParams);
            try {
                paramsJson.put(PARAMS_KEY, requestParams);
                commonJson.put("_reqId", impressionId);
                paramsJson.put(COMMON_KEY, commonJson);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            requestBody = paramsJson.toString();
        }
        return requestBody;
    }

    /**
     * 参数签名
     *
     * @param input 被签名的参数
     * @param key   签名密钥
     * @return 签名校验码
     */
    private static String computeSign(String input, String key) {
        // Takes the digest of the input followed by the key and keeps characters 2 to 21, 20 in
        // all, in lower case. A digest shorter than 22 characters makes substring throw.
        String sign = StringUtils.calcMd5(input + key);
        sign = sign.substring(2, 22).toLowerCase(Locale.US);
        if (DebugLog.isDebug()) {
            DebugLog.d("NetWorkInterceptor", "value: " + input + " sign = " + sign);
        }
        return sign;
    }

}
