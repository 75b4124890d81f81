/*
 * Fires ad-traffic statistic GET requests and keeps failed ones in a PendingDeliverModel table for
 * later resending. A call with id -100 stands for a new statistic with no stored row; if it fails,
 * it is saved unless the failure is a bad request. A call with a real row id is a resend: success
 * deletes that row, and failure raises its retryCount when uuid is 1. Every failure is also passed
 * to AdDeliverReporter.
 */
package com.game.app.deliver;

import android.text.TextUtils;

import com.commonbusiness.v1.db.model.ApiResponse;
import com.commonbusiness.v1.db.model.PendingDeliverModel;
import com.commonbusiness.v1.db.model.PendingDeliverModel_Table;
import com.game.app.model.AdDeliverInfo;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.callback.StringCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 广告引流点事件发送
 */

public class StatisticsDeliverForAd {
    private static final String TAG = "AbsStatisticsDeliverForAd";

    public static void sendStatistic(String baseUrl, int uuid) {
        // -100 表示没有对应的本地记录
        sendStatisticWithExtra(baseUrl, uuid, -100);
    }

    public static void sendStatisticWithExtra(String baseUrl, int uuid, int id) {
        // Every statistic sent through here is stored with type 9 if it later fails and gets
        // saved.
        sendStatisticRequest(baseUrl, 9, uuid, id);
    }


    protected static void sendStatisticRequest(final String baseUrl, final int type, final int uuid, final int id) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        // The request runs asynchronously, so this method returns before either callback fires.
        NetGo.get(baseUrl).requestType(1).enqueue(new StringCallback() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                if (id != -100) {
                    // 发送成功后删除本地记录
                    SQLite.delete()
                            .from(PendingDeliverModel.class)
                            .where(new SQLOperator[]{PendingDeliverModel_Table.id.eq(Integer.valueOf(id))})
                            .execute();
                }
            }

            @Override
            public void onFailure(NetException exception) {
                String url = baseUrl;
                if (id == -100) {
                    // A bad request is never saved for retry.
                    if (exception.getErrorCode() != NetException.ERROR_BAD_REQUEST) {
                        // 保存失败的请求，稍后重发
                        PendingDeliverModel pendingModel = new PendingDeliverModel();
                        // Saved copies are marked as duplicates: every dup=false in the url
                        // becomes dup=true before storing.
                        if (url.contains("dup=false")) {
                            url = url.replace("dup=false", "dup=true");
                        }
                        pendingModel.setUrl(url);
                        pendingModel.setType(type);
                        pendingModel.setUuid(uuid);
                        try {
                            pendingModel.save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (uuid == 1) {
                    SQLite.update(PendingDeliverModel.class)
                            .set(PendingDeliverModel_Table.retryCount.eq(PendingDeliverModel_Table.retryCount.plus(Integer.valueOf(1))))
                            .where(new SQLOperator[]{PendingDeliverModel_Table.id.eq(Integer.valueOf(id))})
                            .execute();
                }

                // The reported url is the rewritten one whenever a dup=false request was saved.
                // Each missing exception field becomes an empty string.
                String errorCode = exception == null ? "" : exception.getErrorCode() + "";
                String statusCode = exception == null ? "" : exception.getStatusCode() + "";
                String message = exception == null ? "" : exception.getMessage() + "";
                AdDeliverReporter.onDeliverFailed(errorCode, statusCode, message, url, id);
            }
        });

    }


    public static void fetchJavaBean(String baseUrl, JavaBeanCallback<ApiResponse<AdDeliverInfo>> callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        // The request is tagged with its own url.
        NetGo.get(baseUrl).requestType(1).tag(baseUrl).enqueue(callback);
    }

}
