package com.pelsavio.callblock;

import java.net.MalformedURLException;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Points the app's Firebase clients at the stand-in server (stubs/server: /firebase/…) instead of
 * Google's hosts: the installations service, which hands out the token that remote config needs,
 * and remote config's fetch. Used as Robolectric shadows (@Config(shadows = …)).
 */
public final class FirebaseHostsStandIn {
    private FirebaseHostsStandIn() {}

    static final String BASE = "http://127.0.0.1:18080/firebase/";

    @Implements(className = "com.google.firebase.installations.remote.FirebaseInstallationServiceClient", isInAndroidSdk = false)
    public static class Installations {
        @Implementation
        protected URL getFullyQualifiedRequestUri(String resourceName) throws MalformedURLException {
            return new URL(BASE + "installations/v1/" + resourceName);
        }
    }

    @Implements(className = "com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient", isInAndroidSdk = false)
    public static class RemoteConfig {
        @Implementation
        protected String getFetchUrl(String projectNumber, String namespace) {
            return BASE + "remoteconfig/v1/projects/" + projectNumber + "/namespaces/" + namespace + ":fetch";
        }
    }
}
