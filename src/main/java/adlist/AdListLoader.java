/*
 * Posts the position id to the ad-config endpoint and turns the answer into exactly one callback
 * call: onAdListSuccess when the envelope code equals ApiUrls.CODE_A0000, otherwise onAdListError.
 * Both callbacks always receive a non-null list, so callers need no null check. The loader holds
 * only the callback, so one instance can run several loads, each reported on its own.
 */
package adlist;

import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.ApiResponse;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import api.ApiUrls;

/**
 * Fetches the server's ad list for one position ({@code ads/v1/configs}).
 */
public class AdListLoader {

    /**
     * Each load ends in exactly one of these calls, and the error call always carries an empty
     * list.
     */
    public interface AdListCallback {
        void onAdListSuccess(List<AdRecord> adRecords, String url);

        void onAdListError(List<AdRecord> adRecords, NetException exception);
    }

    private final AdListCallback callback;

    public AdListLoader(AdListCallback callback) {
        this.callback = callback;
    }

    public void load(int posId) {
        Map<String, Object> params = Collections.singletonMap("posId", posId);
        // The request tag carries the position, so requests for different positions are tagged
        // apart; for example, posId 12 gives "ads_12".
        NetGo.post(ApiUrls.ApiEndpoints.ADS_CONFIGS_URL).addObjectParams(params).tag("ads_" + posId)
                .enqueue(new JavaBeanCallback<ApiResponse<List<AdRecord>>>() {
                    @Override
                    public void onSuccess(NetResponse<ApiResponse<List<AdRecord>>> response) {
                        ApiResponse<List<AdRecord>> body = response.getBody();
                        // A missing body and a non-success code are both reported as ERROR_PARSE
                        // with the HTTP status. The message shows the code, for example "code
                        // null" when there is no body.
                        if (body == null || !ApiUrls.CODE_A0000.equals(body.getCode())) {
                            callback.onAdListError(new ArrayList<>(), new NetException(NetException.ERROR_PARSE,
                                    response.getStatusCode(), "code " + (body == null ? null : body.getCode()), null));
                            return;
                        }
                        // A success with no data is passed on as an empty list, never as null.
                        List<AdRecord> records = body.getData() == null ? new ArrayList<>() : body.getData();
                        callback.onAdListSuccess(records, ApiUrls.ApiEndpoints.ADS_CONFIGS_URL);
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        // A transport failure passes the library's exception on unchanged.
                        callback.onAdListError(new ArrayList<>(), exception);
                    }
                });
    }
}
