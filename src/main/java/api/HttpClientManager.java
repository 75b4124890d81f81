/*
 * Hands out three lazily built, shared OkHttp clients, one per client type, chosen by a numeric
 * flag. Each getter checks its field, then takes that type's own lock and checks again before
 * building through HttpClientFactory, so concurrent first calls build one client per type. reset
 * drops all three clients so the next request builds fresh ones.
 */
package api;

import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;

public class HttpClientManager {

    private OkHttpClient generalClient;
    private OkHttpClient longClient;
    private OkHttpClient otherClient;
    private ReentrantLock generalLock = new ReentrantLock();
    private ReentrantLock longLock = new ReentrantLock();
    private ReentrantLock otherLock = new ReentrantLock();
    private ReentrantLock spareLock = new ReentrantLock();

    private HttpClientManager() {
    }

    /**
     * ClientHolder already creates the instance when it loads, so the null check finds it set and
     * this returns the holder's instance.
     */
    public static HttpClientManager getInstance() {
        if (ClientHolder.INSTANCE == null) {
            synchronized (HttpClientManager.class) {
                if (ClientHolder.INSTANCE == null) {
                    ClientHolder.INSTANCE = new HttpClientManager();
                }
            }
        }
        return ClientHolder.INSTANCE;
    }

    private OkHttpClient getGeneralClient() {
        if (null == generalClient) {
            generalLock.lock();
            try {
                if (null == generalClient) {
                    createGeneralClient();
                }
            } finally {
                generalLock.unlock();
            }
        }
        return generalClient;
    }

    private OkHttpClient getLongClient() {
        if (null == longClient) {
            longLock.lock();
            try {
                if (null == longClient) {
                    createLongClient();
                }
            } finally {
                longLock.unlock();
            }
        }

        return longClient;
    }

    private OkHttpClient getOtherClient() {
        if (null == otherClient) {
            otherLock.lock();
            try {
                if (null == otherClient) {
                    createOtherClient();
                }
            } finally {
                otherLock.unlock();
            }
        }

        return otherClient;
    }

    /**
     * Clients already handed out keep working. Only later getClient calls see null and build new
     * clients, with fresh interceptors and the AES key read again.
     */
    public void reset() {
        generalClient = null;
        longClient = null;
        otherClient = null;
    }

    private void createGeneralClient() {
        generalClient = HttpClientFactory.buildClient(HttpClientFactory.TYPE_GENERAL);
    }

    private void createLongClient() {
        longClient = HttpClientFactory.buildClient(HttpClientFactory.TYPE_LONG);
    }

    private void createOtherClient() {
        otherClient = HttpClientFactory.buildClient(HttpClientFactory.TYPE_OTHER);
    }

    private static class ClientHolder {
        static HttpClientManager INSTANCE = new HttpClientManager();
    }

    /**
     * Flag 1 selects the other client, and 4 and 7 select the long client with its 40 second
     * timeouts. Every other value, including 0, selects the general client.
     */
    public OkHttpClient getClient(int clientType) {
        OkHttpClient client;
        switch (clientType) {
            case 1:
                client = HttpClientManager.getInstance().getOtherClient();
                break;
            case 4:
            case 7:
                client = HttpClientManager.getInstance().getLongClient();
                break;
            default:
                client = HttpClientManager.getInstance().getGeneralClient();
                break;
        }
        return client;
    }

}
