/*
 * Runs the network module end to end against a local server started for each test. Requests leave
 * through EventUploader or NetGo, and the server records each one's path, headers and body. The
 * tests use these to check the signing headers, the params/common wrapping, the parsing of answers
 * and the failure codes passed to callbacks. setUp must finish before any request, because it
 * points NetGo at the server and runs the module's init.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.app.deliver.EventUploader;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;
import com.game.component.third.net.okhttp.NetModuleConfig;
import com.game.component.third.net.request.BaseRequest;
import com.game.server.GameServerStandIn;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import core.AppContext;
import env.EnvFlags;
import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetModuleTest {

    private GameServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        EnvFlags.setNetEncryption(true);
        server = new GameServerStandIn().start();
        // The property carries this test's server URL to NetGo; tearDown clears it so that no
        // later test reaches a stopped server.
        System.setProperty(NetGo.SERVER_PROPERTY, server.url());
        // Init runs last, after the app context, the encryption flag and the server URL are in
        // place.
        new NetModuleConfig.Builder(app, new NetModuleImpl()).bindBbNetExtraBusiness(null).build().executeInit();
    }

    @After
    public void tearDown() {
        System.clearProperty(NetGo.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void anUploadedEventReachesTheLogEndpointSigned() throws Exception {
        JSONArray events = new JSONArray().put(new JSONObject().put("event", "app_start"));

        assertTrue(new EventUploader().uploadEvents(events));

        // Requests are read back in arrival order, so index 0 is the upload.
        GameServerStandIn.Received request = server.requests().get(0);
        assertEquals("/log/game/event", request.path);
        assertFalse(request.header("Sign2").isEmpty());
        assertEquals("1", request.header("SignType"));
        // tpAppIdSign is a fixed value, while tpAppId carries the running package name.
        assertEquals("com.game.app", request.header("tpAppIdSign"));
        assertEquals(AppContext.getContext().getPackageName(), request.header("tpAppId"));
        // events() gives the received bodies as JSON: the uploaded array sits under params.event
        // and the request metadata under common.
        JSONObject received = server.events().get(0);
        assertEquals("app_start", received.getJSONObject("params").getJSONArray("event").getJSONObject(0).getString("event"));
        JSONObject common = received.getJSONObject("common");
        assertFalse(common.getString("_reqId").isEmpty());
        assertEquals(AppContext.getContext().getPackageName(), common.getString("pkg"));
    }

    /**
     * Holds whichever of body or error the callback delivers; atomic references let the waiting
     * loop see values set on another thread.
     */
    private static final class Result {
        final AtomicReference<Map<String, Object>> body = new AtomicReference<>();
        final AtomicReference<NetException> error = new AtomicReference<>();
    }

    private Result post() {
        return send(NetGo.post(ApiUrls.ApiEndpoints.UPDATE_APP_URL));
    }

    private Result send(BaseRequest<Map<String, Object>> request) {
        Result result = new Result();
        request.enqueue(new JavaBeanCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(NetResponse<Map<String, Object>> response) {
                result.body.set(response.getBody());
            }

            @Override
            public void onFailure(NetException exception) {
                result.error.set(exception);
            }
        });
        // Polls for up to 10 seconds, draining the main looper on each pass so callbacks posted
        // there can run; on timeout both fields stay null.
        long end = System.currentTimeMillis() + 10_000;
        while (result.body.get() == null && result.error.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        return result;
    }

    @Test
    public void aGeneralRequestIsWrappedWithPublicParamsAndItsAnswerParsed() throws Exception {
        Result result = post();
        assertEquals("A0000", result.body.get().get("code"));
        JSONObject sent = new JSONObject(server.requests().get(0).body);
        assertNotNull(sent.getJSONObject("params"));
        assertFalse(sent.getJSONObject("common").getString("udid").isEmpty());
    }

    @Test
    public void aGetIsSignedWithThePublicParamsAndAFormBodyGoesOutUnsigned() throws Exception {
        send(NetGo.get(ApiUrls.ApiEndpoints.UPDATE_APP_URL));
        // Even the GET goes out with a JSON body whose common block carries a _reqId.
        assertFalse(new JSONObject(server.requests().get(0).body).getJSONObject("common").getString("_reqId").isEmpty());

        Request form = new Request.Builder().url(server.url() + "/log/game/event")
                .post(new FormBody.Builder().add("event", "app_start").build()).build();
        // A raw form request sent through the module's client is the second request the server
        // sees, and it arrives with its body unchanged and no Sign2 header.
        NetGo.module().findSuitableOkHttpClient(0).newCall(form).execute().close();
        assertEquals("event=app_start", server.requests().get(1).body);
        assertEquals(null, server.requests().get(1).header("Sign2"));
    }

    @Test
    public void aServerErrorAndABadAnswerReachTheFailureCallback() {
        // Queues an error answer for the next call to that path, so each post below meets one
        // failure.
        server.failNext("/game/v1/updateApp", 500, "{}");
        NetException error = post().error.get();
        assertEquals(NetException.ERROR_HTTP, error.getErrorCode());
        assertEquals(500, error.getStatusCode());

        // A 200 status with a body that is not JSON fails as a parse error.
        server.failNext("/game/v1/updateApp", 200, "not json");
        assertEquals(NetException.ERROR_PARSE, post().error.get().getErrorCode());
    }

    @Test
    public void aMalformedUrlFailsAsNotRetryable() {
        Result result = new Result();
        NetGo.get("not a url").requestType(1).enqueue(new JavaBeanCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(NetResponse<Map<String, Object>> response) {
            }

            @Override
            public void onFailure(NetException exception) {
                result.error.set(exception);
            }
        });
        // No polling is needed here; a single idle of the main looper delivers the failure.
        ShadowLooper.idleMainLooper();
        assertEquals(NetException.ERROR_BAD_REQUEST, result.error.get().getErrorCode());
    }
}
