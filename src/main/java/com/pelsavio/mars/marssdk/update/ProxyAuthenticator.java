package com.pelsavio.mars.marssdk.update;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the proxy's authentication challenges with the configured user and password. authCount
 * counts the answers given since the last setup, so a proxy that keeps refusing gets no more than
 * MAX_AUTH answers instead of an endless loop.
 */
public class ProxyAuthenticator extends Authenticator {
    private static final int MAX_AUTH = 3;

    private String host;
    private int port;
    private String user;
    private String password;
    public int authCount = 0;

    public ProxyAuthenticator(String host, int port, String user, String password) {
        setAuth(host, port, user, password);
    }

    public void setAuth(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Only challenges from this proxy are answered; a server's own challenge gets nothing.
        if (getRequestorType() != RequestorType.PROXY || port != getRequestingPort()
                || host == null || !host.equalsIgnoreCase(getRequestingHost())) {
            return null;
        }
        if (authCount++ >= MAX_AUTH) {
            return null;
        }
        return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProxyAuthenticator)) return false;
        ProxyAuthenticator a = (ProxyAuthenticator) o;
        return port == a.port && eq(host, a.host) && eq(user, a.user) && eq(password, a.password);
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
