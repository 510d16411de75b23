/*
 * Wraps one Apache DefaultHttpClient, which the constructor builds once with a pooled thread-safe
 * connection manager, fixed connect and read timeouts, and a keep-alive policy capped by the total
 * timeout. Callers may set a proxy and then pass requests to execute. execute retries plain I/O
 * failures and 503 responses up to the attempt count. The last request given to execute is kept,
 * so abortCurRequest can cancel it.
 */
package com.pelsavio.tmmssuite.core.util;

import com.pelsavio.tmmssuite.core.sys.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpKeepSessionClient {
    /**
     * Cap in milliseconds on how long an idle pooled connection is kept alive; the constructor
     * always replaces this default.
     */
    private int mTotalTimeout = 10 * 60 * 1000;
    /**
     * Total number of attempts that execute makes, not extra retries; 1 means a single try.
     */
    private int mRetryTimes = 1;

    private DefaultHttpClient mHttpClient = null;
    /**
     * Last request passed to execute, kept so abortCurRequest can cancel it.
     */
    private HttpUriRequest mCurRequest = null;

    /**
     * Pool limits for the shared connection manager: 400 connections in total and 200 to any one
     * route.
     */
    private static final int MAX_CONNECTIONS = 400;
    private static final int MAX_CONNECTIONS_PER_ROUTE = 200;
    private static final int SOCKET_BUFFER_SIZE = 8 * 1024;

    /**
     * timeoutVal is the connect and read timeout in milliseconds, totalTimeoutVal caps keep-alive,
     * and retryTimesVal is the attempt count for execute.
     */
    public HttpKeepSessionClient(int timeoutVal, int totalTimeoutVal, int retryTimesVal) {
        initClient(timeoutVal, totalTimeoutVal, retryTimesVal);
    }

    /**
     * Routes later requests through ip:port. A null ip or port leaves the client unchanged.
     */
    public void setProxy(String ip, String port, String userName, String password) {
        if (ip != null && port != null) {
            // A non-numeric port throws NumberFormatException. A number outside 1-65535, such as 0
            // or 70000, falls back to 80.
            int intPort = Integer.parseInt(port);
            if (intPort <= 0 || intPort > 65535) {
                intPort = 80;
            }

            HttpHost proxy = new HttpHost(ip, intPort);

            // Credentials are set only when both name and password are given, and they are scoped
            // to the proxy's host and port.
            if (userName != null && password != null) {
                UsernamePasswordCredentials upc =
                        new UsernamePasswordCredentials(userName, password);
                mHttpClient.getCredentialsProvider().setCredentials(new AuthScope(ip, intPort), upc);
            }
            mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }

    private void initClient(int timeoutVal, int totalTimeoutVal, int retryTimesVal) {
        // Builds the client once; the constructor is the only caller.
        if (null != mHttpClient) {
            return;
        }
        mTotalTimeout = totalTimeoutVal;
        mRetryTimes = retryTimesVal;

        HttpParams connParams = new BasicHttpParams();
        // The connection manager reads these pool limits from connParams, which are kept apart
        // from the request params below.
        ConnManagerParams.setMaxConnectionsPerRoute(connParams, new ConnPerRoute() {
            public int getMaxForRoute(HttpRoute route) {
                return MAX_CONNECTIONS_PER_ROUTE;
            }
        });
        ConnManagerParams.setMaxTotalConnections(connParams, MAX_CONNECTIONS);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            // Strict hostname checking requires the certificate name to match the host. If setting
            // up the factory throws, only http is registered and https requests cannot run.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", sf, 443));
        } catch (Exception e) {
            Log.e(e.toString());
        }

        // The thread-safe manager lets several threads execute on this one client at once, drawing
        // connections from the pool.
        ClientConnectionManager manager =
                new ThreadSafeClientConnManager(connParams, schemeRegistry);

        HttpParams params = new BasicHttpParams();
        // The same value bounds both connecting and waiting for data on the socket.
        HttpConnectionParams.setConnectionTimeout(params, timeoutVal);
        HttpConnectionParams.setSoTimeout(params, timeoutVal);
        HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // With expect-continue, requests that carry a body first send Expect: 100-continue and
        // wait for the server before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // Overrides the keep-alive policy, so pooled connections are reused for at most
        // mTotalTimeout milliseconds, or less if the server asks for less.
        mHttpClient = new DefaultHttpClient(manager, params) {
            @Override
            protected ConnectionKeepAliveStrategy
                    createConnectionKeepAliveStrategy() {
                return new KeepAliveStrategy(mTotalTimeout);
            }
        };
    }

    /**
     * Tries up to mRetryTimes times. With 3 attempts and repeated 503s, the first two responses
     * have their bodies consumed to free the connection, and the third is returned unread. Any
     * other status ends the loop at once. If mRetryTimes is zero or less, no request is sent and
     * null is returned.
     */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        mCurRequest = request;
        HttpResponse response = null;
        for (int i = 0; i < mRetryTimes; ++i) {
            try {
                response = mHttpClient.execute(request);
                StatusLine statusLine = response.getStatusLine();
                // A response with no status line is neither accepted nor consumed; the loop just
                // tries again.
                if (null != statusLine && statusLine.getStatusCode() == 503) {
                    Log.e("get 503 response");
                    if (i < mRetryTimes - 1 && null != response.getEntity()) {
                        response.getEntity().consumeContent();
                    }
                } else if (null != statusLine) {
                    break;
                }
            } catch (SocketException e) {
                Log.d("catch SocketException, do not retry");
                throw e;
            } catch (ClientProtocolException e) {
                Log.d("catch ClientProtocolException, do not retry");
                throw e;
            } catch (SSLException e) {
                Log.d("catch SSLException, do not retry");
                throw e;
            } catch (UnknownServiceException e) {
                Log.d("catch UnknownServiceException, do not retry");
                throw e;
            } catch (UnknownHostException e) {
                Log.d("catch UnknownHostException, do not retry");
                throw e;
            } catch (IllegalArgumentException e) {
                Log.d("catch IllegalArgumentException, do not retry");
                throw new IOException();
            } catch (IOException e) {
                String mes = e.getMessage();
                if (null != mes) {
                    Log.d(mes);
                }
                Log.d(String.format("catch IOException, retry %d times", i + 1));
                if (i == mRetryTimes - 1) {
                    throw e;
                }
            }
        }
        // If every attempt ended on a 503 or a missing status line, this is the last response
        // received.
        return response;
    }

    /**
     * Cancels the request most recently passed to execute, which can interrupt a call still
     * blocked on another thread.
     */
    public void abortCurRequest() {
        if (null != mCurRequest) {
            mCurRequest.abort();
        }
    }

    /**
     * Keep-alive policy that takes the smaller of the configured cap and any timeout the server
     * sends in its Keep-Alive header.
     */
    private static class KeepAliveStrategy implements ConnectionKeepAliveStrategy {

        private int mTotalTimeout;

        public KeepAliveStrategy(int totalTimeout) {
            mTotalTimeout = totalTimeout;
        }

        /**
         * Example: "Keep-Alive: timeout=5, max=100" with a 600000 ms cap gives min(600000, 5000) =
         * 5000 ms. Without the header, the cap itself is used.
         */
        public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
            long keepAlive = mTotalTimeout;

            HeaderElementIterator it = new BasicHeaderElementIterator
                                                (response.headerIterator(HTTP.CONN_KEEP_ALIVE));
            while (it.hasNext()) {
                HeaderElement he = it.nextElement();
                String param = he.getName();
                String value = he.getValue();

                // Only the timeout parameter counts. A non-numeric value is ignored and leaves
                // keepAlive unchanged.
                if (value != null && param.equalsIgnoreCase("timeout")) {
                    try {
                        keepAlive = Math.min(keepAlive, Long.parseLong(value) * 1000);
                    } catch(NumberFormatException e) {
                        // ignore
                    }
                }
            }
            return keepAlive;
        }
    }
}
