/*
 * Sends blocking HTTP GET and multipart POST requests through HttpURLConnection, directly or
 * through an HTTP or SOCKS proxy, and returns the status, body and error details in an
 * HttpResponse. httpGet gets its connection from GetConnection, while httpPost builds its own
 * inline. Both run an inner loop of up to retry attempts inside an outer loop of at most 10
 * passes, and stop passing once timeout*retry milliseconds have elapsed. Bodies of 2xx and 404
 * replies are read whole by readContent, which can also copy them to a file. Proxy credentials go
 * out as a header and are also set in one process-wide Authenticator, and the static block sets
 * JVM-wide keep-alive properties.
 */
package com.pelsavio.mars.marssdk.update;

import android.util.Base64;
import android.util.Log;

import com.pelsavio.mars.marssdk.scan.EntityFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpGet {
  private static final String TAG_GET = "HttpGet";
  private static final String TAG_POST = "HttpPost";
  /**
   * Caps the pooled keep-alive connections through the http.maxConnections system property set at
   * class load.
   */
  static final int MAX_CONNECTIONS = 10;
  /**
   * Single authenticator set as the JVM default, created on first use and then updated in place;
   * it is only changed inside the synchronized setupProxyAuthenticator.
   */
  private static ProxyAuthenticator proxyAuth = null;
  private static final String CONTENTFILE = "contentfile";
  /**
   * Sent in the POST Content-Type header; the method does not frame the body, so postContent must
   * already be encoded as multipart with this same boundary.
   */
  private static final String Boundary = "----------bWFycyBxdWVyeQ0----------";
  /**
   * One factory instance, installed as the process-wide default before each request opens a
   * connection.
   */
  private static final NoSSLv3SocketFactory noSSLv3Factory = new NoSSLv3SocketFactory();

  static {
    // These properties apply to every URL connection in the process, not only to ones made here.
    System.setProperty("http.keepAlive", "true");
    System.setProperty("http.maxConnections", String.valueOf(MAX_CONNECTIONS));
  }

  // Parses "[scheme://]host:port"; a socks scheme selects a SOCKS proxy, anything else HTTP.
  private static Proxy getProxy(String proxyUrl) {
    Proxy proxy = null;
    if (proxyUrl != null && proxyUrl.length() > 0) {
      int pos = proxyUrl.indexOf("://");
      Proxy.Type type = Proxy.Type.HTTP;
      if (pos != -1) {
        String t = proxyUrl.substring(0, pos);
        proxyUrl = proxyUrl.substring(pos + 3);
        // Any scheme beginning with socks in lower or upper case, such as socks5, selects SOCKS.
        if (t.startsWith("socks") || t.startsWith("SOCKS")) {
          type = Proxy.Type.SOCKS;
        }
      }
      pos = proxyUrl.indexOf(":");
      if (pos != -1) {
        String ip = proxyUrl.substring(0, pos);
        int port = Integer.parseInt(proxyUrl.substring(pos + 1));
        proxy = new Proxy(type, new InetSocketAddress(ip, port));
      }
    }
    // A null, empty or portless string falls back to a direct connection; callers test for this
    // with == NO_PROXY.
    if (proxy == null) {
      proxy = Proxy.NO_PROXY;
    }
    return proxy;
  }


  /**
   * Buffers the whole body in memory and throws if reading fails. When contentDir is
   * non-empty, it also writes a copy to "contentfile" there.
   */
  private static byte[] readContent(InputStream sr, String contentDir) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream(80);
    byte[] data1 = new byte[80];
    OutputStream w = null;
    try {
      int count = -1;
      // Reads in 80-byte chunks until end of stream; the ByteArrayOutputStream grows to hold the
      // whole body.
      while ((count = sr.read(data1, 0, data1.length)) != -1) {
        output.write(data1, 0, count);
      }
    } catch (Exception e) {
      // Only the in-memory buffer is closed before the rethrow; the caller still owns and closes
      // the input stream.
      output.close();
      throw e;
    }
    if (output instanceof ByteArrayOutputStream) {
      byte[] data;
      data = output.toByteArray();

      output.close();
      if (contentDir != null && contentDir.length() > 0) {
        // The copy is named CONTENTFILE, matching the path the request methods store in
        // resp.contentFile. If no file or stream can be had, the copy is skipped and the bytes are
        // still returned.
        EntityFile file = new EntityFile(contentDir, EntityFile.Store.OTHER).getOutputFile(CONTENTFILE);
        if (file != null) {
          w = file.getOutputStream();
          if (w != null) {
            try {
              w.write(data);
            } finally {
              // Closes the file even if the write fails; that IOException then propagates out of
              // readContent.
              w.close();
            }
          }
        }
      }
      return data;
    } else {
      output.close();
      return null;
    }

  }

  /**
   * Synchronized on the class so concurrent requests cannot interleave while replacing the global
   * default. Later calls build a temporary instance only to compare it with equals, and update the
   * shared one when it differs.
   */
  synchronized public static void setupProxyAuthenticator(Proxy proxy, String proxyUser, String proxyPassword) {
    if (proxyAuth == null) {
      // The cast holds for proxies from getProxy, which always builds them with an
      // InetSocketAddress.
      proxyAuth = new ProxyAuthenticator(((InetSocketAddress) proxy.address()).getHostName(),
              ((InetSocketAddress) proxy.address()).getPort(), proxyUser, proxyPassword);
      Authenticator.setDefault(proxyAuth);
    } else {
      ProxyAuthenticator auth = new ProxyAuthenticator(((InetSocketAddress) proxy.address()).getHostName(),
              ((InetSocketAddress) proxy.address()).getPort(), proxyUser, proxyPassword);
      if (!proxyAuth.equals(auth)) {
        proxyAuth.setAuth(((InetSocketAddress) proxy.address()).getHostName(),
                ((InetSocketAddress) proxy.address()).getPort(), proxyUser, proxyPassword);
        Authenticator.setDefault(null);
        Authenticator.setDefault(proxyAuth);
      }
      // Resets the shared authCount on every call after the first, whether or not the credentials
      // changed.
      proxyAuth.authCount = 0;
    }
  }

  /**
   * Returns null when the URL is malformed or opening fails, because those exceptions are only
   * printed. Callers must set timeouts and call connect themselves.
   */
  public static HttpURLConnection GetConnection(String url, String proxyUrl, String proxyUser, String proxyPassword) {
    HttpURLConnection urlConnection = null;
    try {
      NoSSLv3SocketFactory sslSocketFactory = noSSLv3Factory;
      HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
      URL uri = new URL(url);
      Proxy proxy = getProxy(proxyUrl);
      if (proxy == Proxy.NO_PROXY) {
        urlConnection = (HttpURLConnection) uri.openConnection();
      } else {
        urlConnection = (HttpURLConnection) uri.openConnection(proxy);
        // proxyUser must be non-null whenever a proxy is used. Credentials apply only to HTTP
        // proxies with a non-empty user; for example, user u and password p give "Basic " plus the
        // Base64 of "u:p".
        if (proxyUser.length() != 0 && proxy.type() == Proxy.Type.HTTP) {
          String auth = Base64.encodeToString((proxyUser + ":" + proxyPassword).getBytes(), Base64.NO_WRAP);
          urlConnection.setRequestProperty("Proxy-Authorization", "Basic " + auth);
          setupProxyAuthenticator(proxy, proxyUser, proxyPassword);

        }

      }
      // Asks the server not to compress, so the bytes read back are the raw body.
      urlConnection.setRequestProperty("Accept-Encoding", "identity");
      // The cast below is valid because an https URL yields an HttpsURLConnection. Only
      // all-lowercase or all-uppercase prefixes match.
      if (url.startsWith("https") || url.startsWith("HTTPS")) {
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        ((HttpsURLConnection) urlConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
      }
      urlConnection.setDoInput(true);
      urlConnection.setRequestMethod("GET");

    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return urlConnection;
  }



  public static HttpResponse httpGet(String url, String proxyUrl, String proxyUser, String proxyPassword,
                                     int timeout, int retry, int slot, String contentDir, String cookieEncode) {
    HttpURLConnection urlConnection = null;
    // Timeouts are floored at 3000 ms; the same value is used for both connect and read.
    if (timeout <= 3000) {
      timeout = 3000;
    }

    long start = System.currentTimeMillis();
    long end = start;
    HttpResponse resp = new HttpResponse();

    // Bounds the outer passes to 10. After a break on pass k, count is 10-k, so the logged 10 -
    // count equals k.
    int count = 10;
    while (count-- > 0) {
      try {
        resp = new HttpResponse();
        // A null connection here makes the next header or timeout call throw NullPointerException,
        // which lands in the outer catch as ERROT_OTHERS.
        urlConnection = GetConnection(url, proxyUrl, proxyUser, proxyPassword);

        // cookieEncode must be non-null; a non-empty value is sent verbatim as the Authorization
        // header.
        if (cookieEncode.length() > 0) {
          urlConnection.setRequestProperty("Authorization", cookieEncode);
        }

        urlConnection.setConnectTimeout(timeout);
        urlConnection.setReadTimeout(timeout);
        int i = 0;
        BufferedInputStream bufferedInputStream = null;
        for (; i < retry; i++) {
          try {
            // After a timeout, open a fresh connection with the round number appended to the query
            if (resp.errorCode == HttpResponse.ERROR_TIMEOUT) {
              if (urlConnection != null) urlConnection.disconnect();
              if (url.contains("?")) {
                urlConnection = GetConnection(url + "&b101=" + i, proxyUrl, proxyUser, proxyPassword);

              } else {
                urlConnection = GetConnection(url + "?b101=" + i, proxyUrl, proxyUser, proxyPassword);
              }
              urlConnection.setConnectTimeout(timeout);
              urlConnection.setReadTimeout(timeout);
              // retryCode counts how many times a fresh connection was opened after a timeout.
              resp.retryCode++;
            }

            urlConnection.connect();
            resp.responseCode = urlConnection.getResponseCode();

            // Only 2xx and 404 bodies are read; 404 content comes from the error stream, and other
            // codes leave content null.
            if ((resp.responseCode >= 200 && resp.responseCode < 300) || resp.responseCode == 404) {
              if (resp.responseCode == 404) {
                bufferedInputStream = new BufferedInputStream(urlConnection.getErrorStream());

              } else {
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

              }

              resp.content = readContent(bufferedInputStream, contentDir);

              if (contentDir != null && contentDir.length() > 0) {
                resp.contentFile = contentDir + File.separator + CONTENTFILE;
              }
            }

            // Leaves the retry loop on any received status, 500 included, so a later NO_ERROR
            // means a reply arrived and callers must still check responseCode.
            break;

          } catch (SocketTimeoutException e) {
            resp.errorMsg = e.getMessage();
            resp.errorCode = HttpResponse.ERROR_TIMEOUT;
            Log.e(TAG_GET, "Exception:", e);
          } catch (NullPointerException e) {
            // no connection could be opened this round; try the next one
          } finally {
            if (bufferedInputStream != null) {
              try {
                bufferedInputStream.close();
              } catch (IOException e) {
                Log.e(TAG_GET, "exception:", e);
              }
            }
            // Runs every round, so the connection is disconnected even after success. After a
            // timeout, the next round opens a new one.
            if (urlConnection != null) urlConnection.disconnect();
          }
        }
        // Example with retry=3: a reply on round 1 leaves i=1 and clears the error. Three timeouts
        // leave i=3, keep ERROR_TIMEOUT and start another outer pass.
        if (i < retry) {
          resp.errorMsg = null;
          resp.errorCode = HttpResponse.NO_ERROR;
          Log.d(TAG_GET, String.format("Success,round[%d], max retry [%d],timeout=[%d],cost=[%d]", i, retry, timeout, System.currentTimeMillis() - start));
          break;
        }
      } catch (Exception e) {
        resp.errorMsg = e.getMessage();
        resp.errorCode = HttpResponse.ERROT_OTHERS;
      }

      end = System.currentTimeMillis();


      // Example: timeout 5000 and retry 3 stop new passes after 15000 ms. The check runs only
      // between passes, so a running pass can overshoot it.
      if (end - start > timeout * retry) {
        break;
      }
    }
    // Covers every pass, not only the last one.
    resp.time = System.currentTimeMillis() - start;
    if (resp.errorMsg != null && resp.errorMsg.length() != 0) {
      Log.e(TAG_GET, String.format("Network error=[%s],time cost=[%d],timeout=[%d],connect retry=[%d]", resp.errorMsg, resp.time, timeout, 10 - count));
    } else if (resp.time > timeout) {
      Log.e(TAG_GET, String.format("Network time cost[%d > %d],fails retry=[%d]", resp.time, timeout, 10 - count));
    }
    return resp;
  }

  /**
   * Replaces any existing file. It returns without writing if the old file cannot be deleted, and
   * IOExceptions are printed rather than thrown.
   */
  private static void saveToFile(byte[] data, String fileName) {

    File file = new File(fileName);
    if (file.exists()) {
      if (!file.delete()) {
        return;
      }
    }
    try {
      file.createNewFile();
      OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
      output.write(data);
      output.flush();
      output.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same pass and retry structure as httpGet. The connection is built inline, the multipart body
   * is sent once before the retry loop, and no fresh connection is opened between rounds.
   */
  public static HttpResponse httpPost(String url, byte[] postContent, String proxyUrl, String proxyUser, String proxyPassword,
                                      int timeout, int retry, int slot, String contentDir, String authorization) {
    HttpURLConnection urlConnection = null;
    if (timeout <= 3000) {
      timeout = 3000;
    }

    long start = System.currentTimeMillis();
    long end = start;

    int count = 10;
    HttpResponse resp = new HttpResponse();
    while (count-- > 0) {
      resp = new HttpResponse();
      try {
        NoSSLv3SocketFactory sslSocketFactory = noSSLv3Factory;
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        URL uri = new URL(url);
        Proxy proxy = getProxy(proxyUrl);
        if (proxy == Proxy.NO_PROXY) {
          urlConnection = (HttpURLConnection) uri.openConnection();
        } else {
          urlConnection = (HttpURLConnection) uri.openConnection(proxy);
          if (proxyUser.length() != 0 && proxy.type() == Proxy.Type.HTTP) {
            String auth = Base64.encodeToString((proxyUser + ":" + proxyPassword).getBytes(), Base64.NO_WRAP);
            urlConnection.setRequestProperty("Proxy-Authorization", "Basic " + auth);
            setupProxyAuthenticator(proxy, proxyUser, proxyPassword);

          }

        }
        urlConnection.setConnectTimeout(timeout);
        urlConnection.setReadTimeout(timeout);
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Accept-Encoding", "identity");
        // authorization must be non-null; a non-empty value is sent verbatim.
        if (authorization.length() > 0) {
          urlConnection.setRequestProperty("Authorization", authorization);
        }
        if (url.startsWith("https") || url.startsWith("HTTPS")) {
          HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
          ((HttpsURLConnection) urlConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        String contentType = "multipart/form-data;boundary=" + Boundary;

        urlConnection.setRequestProperty("Content-Type", contentType);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        // Streams exactly postContent.length bytes without buffering; postContent must be
        // non-null.
        urlConnection.setFixedLengthStreamingMode(postContent.length);

        // Writing the body opens the connection, so the later connect call has no further effect
        // on an open connection.
        try (OutputStream out = urlConnection.getOutputStream()) {
          out.write(postContent);
          out.flush();
        }

        int i = 0;
        BufferedInputStream bufferedInputStream = null;
        // Only SocketTimeoutException is caught per round. Any other exception ends the pass
        // through the outer catch as ERROT_OTHERS.
        for (; i < retry; i++) {
          try {
            urlConnection.connect();
            resp.responseCode = urlConnection.getResponseCode();

            if ((resp.responseCode >= 200 && resp.responseCode < 300) || resp.responseCode == 404) {

              if (resp.responseCode == 404) {
                bufferedInputStream = new BufferedInputStream(urlConnection.getErrorStream());
              } else {
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
              }
              resp.content = readContent(bufferedInputStream, contentDir);
              if (contentDir != null && contentDir.length() > 0) {
                resp.contentFile = contentDir + File.separator + CONTENTFILE;
              }
            }
            break;
          } catch (SocketTimeoutException e) {
            resp.errorMsg = e.getMessage();
            resp.errorCode = HttpResponse.ERROR_TIMEOUT;
            Log.e(TAG_POST, "Exception:", e);
          } finally {
            if (bufferedInputStream != null) {
              try {
                bufferedInputStream.close();
              } catch (IOException e) {
                Log.e(TAG_POST, "finally", e);
              }
            }
            if (urlConnection != null) urlConnection.disconnect();
          }
        }
        // As in httpGet, i < retry only means some status was received, not that it was 2xx.
        if (i < retry) {
          resp.errorMsg = null;
          resp.errorCode = HttpResponse.NO_ERROR;
          Log.d(TAG_POST, String.format("Success,round[%d], max retry [%d],timeout=[%d],cost=[%d],size=[%d]", i, retry, timeout, System.currentTimeMillis() - start, postContent.length));
          break;
        }
      } catch (Exception e) {
        resp.errorMsg = e.getMessage();
        resp.errorCode = HttpResponse.ERROT_OTHERS;
      }
      end = System.currentTimeMillis();
      // The timeout*retry budget is computed in int and checked only after each full pass.
      if (end - start > timeout * retry) {
        break;
      }
    }
    resp.time = System.currentTimeMillis() - start;
    if (resp.errorMsg != null && resp.errorMsg.length() != 0) {
      Log.e(TAG_POST, String.format("Network error=[%s],time cost=[%d],timeout=[%d],connect retry=[%d]", resp.errorMsg, resp.time, timeout, 10 - count));
    } else if (resp.time > timeout) {
      Log.e(TAG_POST, String.format("Network time cost[%d > %d],fails retry=[%d]", resp.time, timeout, 10 - count));
    }
    return resp;
  }
}
