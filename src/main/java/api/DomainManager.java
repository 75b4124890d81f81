/*
 * Keeps a process-wide map from a host name to its ordered list of DNS pointers and serves that
 * list to the network layer. The singleton is created lazily by its holder class. Its constructor
 * fills the map by registering each host with a semicolon-separated group of addresses, and
 * getDnsPointers then reads the shared map.
 */
package api;

import android.text.TextUtils;

import com.game.component.third.net.okhttp.dns.DNSPointer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import env.EnvFlags;

public class DomainManager {
    private static final String apiHost = "api.studio.example";//api
    private static final String logHost = "log.studio.example";
    private static final String analyticsHost = "log.studio.example";
    private static final String reportHost = "log.studio.example";
    private static final String SEPARATOR = ";";

    public static String getApiHost() {
        return apiHost;
    }

    public static String getLogHost() {
        return logHost;
    }

    public static String getAnalyticsHost() {
        return analyticsHost;
    }

    public static String getReportHost() {
        return reportHost;
    }

    /**
     * Static and synchronized, so every instance shares it and each get and put is atomic across
     * threads. The log, analytics and report hosts are the same string, so they share one key, and
     * the last registration replaces the earlier list.
     */
    private static Map<String, List<DNSPointer>> dnsCache = Collections.synchronizedMap(new HashMap<String, List<DNSPointer>>());

    private DomainManager() {
        initDomains();
    }

    public void initDomains() {
        registerDomain(getApiHost(), "https://api.studio.example;http://api.studio.example");
        registerDomain(getLogHost(), "https://log.studio.example;http://log.studio.example");
        registerDomain(getAnalyticsHost(), "https://log.studio.example;http://log.studio.example");
        registerDomain(getReportHost(), "https://log.studio.example;http://log.studio.example");
    }

    private static class DomainHolder {
        static DomainManager INSTANCE = new DomainManager();
    }

    public static DomainManager getInstance() {
        return DomainHolder.INSTANCE;
    }

    /**
     * Returns null for a null or empty domain and for a domain that was never registered, so
     * callers must handle a missing list.
     */
    public List<DNSPointer> getDnsPointers(String domain) {
        List<DNSPointer> pointers = null;
        if (!TextUtils.isEmpty(domain)) {
            pointers = dnsCache.get(domain);
        }
        return pointers;
    }

    /**
     * 设置域名对应地址列表
     *
     * @param domain    域名
     * @param hostGroup 以;分隔的地址列表
     */
    private void registerDomain(String domain, String hostGroup) {
        // A group of an https address and an http address gives two pointers, with https first. In
        // a debug, http-only environment the https entry is skipped and only the http pointer
        // remains. An empty result is not stored, so any earlier list for that domain is kept.
        if (!TextUtils.isEmpty(hostGroup)) {
            String[] group = hostGroup.split(SEPARATOR);
            List<DNSPointer> result = new ArrayList<>();
            for (int i = 0; i < group.length; i++) {
                final String host = group[i];
                if (!TextUtils.isEmpty(group[i])) {
                    if (EnvFlags.isDebugEnv() && EnvFlags.isHttpOnly() && host.startsWith("https")) {
                        continue;
                    }
                    result.add(new DNSPointer(group[i]));
                }
            }
            if (!result.isEmpty()) {
                dnsCache.put(domain, result);
            }
        }
    }
}
