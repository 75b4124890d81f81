/*
 * Lets the app supply what the net module needs. NetGo stores one implementation, and each request
 * asks it for a client by flag. The AES request interceptor asks it which URLs to encrypt, and the
 * retry interceptor asks it for a host's other addresses. Building the public parameters reads its
 * identity.
 */
package com.game.component.third.net.okhttp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.game.component.third.net.okhttp.dns.DNSPointer;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * What the app gives the net module: its context, clients, hosts and encryption rule.
 */
public interface INetModule {

    Context getApplicationContext();

    /** Whether requests to this URL go out AES-encrypted. */
    boolean encryption(String url);

    int provideIdentity();

    boolean contentTypeNotJson(String url);

    /** The client for a request-type flag. */
    @NonNull
    OkHttpClient findSuitableOkHttpClient(int flag);

    /** The addresses to try for a host, in order. */
    @Nullable
    List<DNSPointer> queryDNSListByDomain(String domain);

    String API_DOMAIN();
}
