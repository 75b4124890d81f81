/*
 * Answers the shared network module's questions for this app by delegating to AppContext,
 * EnvFlags, HttpClientManager and DomainManager.
 */
package api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.game.component.third.net.okhttp.INetModule;
import com.game.component.third.net.okhttp.dns.DNSPointer;

import java.util.List;

import core.AppContext;
import env.EnvFlags;
import okhttp3.OkHttpClient;

public class NetModuleImpl implements INetModule {

    @Override
    public Context getApplicationContext() {
        return AppContext.getContext();
    }

    @Override
    public boolean encryption(String url) {
        // The url is ignored: every request is encrypted unless the environment flag turns
        // encryption off.
        return !EnvFlags.isEncryptDisabled();
    }

    @Override
    public int provideIdentity() {
        return 5;
    }

    @Override
    public boolean contentTypeNotJson(String url) {
        return false;
    }

    @NonNull
    @Override
    public OkHttpClient findSuitableOkHttpClient(int flag) {
        // The flag is passed through unchanged, so the mapping in HttpClientManager.getClient
        // decides which client is used.
        return HttpClientManager.getInstance().getClient(flag);
    }

    @Nullable
    @Override
    public List<DNSPointer> queryDNSListByDomain(String domain) {
        // Null when the domain has no registered pointers.
        return DomainManager.getInstance().getDnsPointers(domain);
    }

    @Override
    public String API_DOMAIN() {
        return DomainManager.getApiHost();
    }
}
