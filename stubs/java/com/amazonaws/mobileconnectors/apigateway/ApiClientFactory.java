/*
 * Stand-in for the AWS Mobile SDK's API Gateway client factory (com.amazonaws:aws-android-sdk-apigateway-core,
 * not served). build(Class) returns a working client for a generated client interface: its
 * execute(ApiRequest) sends the request over plain HTTP to the endpoint given and returns the
 * status and body. Requests are not signed (the credentials provider and region are accepted,
 * not used); a transport failure throws AmazonClientException, as the SDK does. Only the members the
 * app calls.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ApiClientFactory {
    private String endpoint;

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApiClientFactory region(String region) {
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        if (endpoint == null) {
            throw new IllegalArgumentException("endpoint is not set");
        }
        final String base = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return apiClass.getName() + "@" + base;
                        }
                    }
                    if (args != null && args.length == 1 && args[0] instanceof ApiRequest) {
                        return execute(base, (ApiRequest) args[0]);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private static ApiResponse execute(String base, ApiRequest request) {
        String path = request.getPath().startsWith("/") ? request.getPath() : "/" + request.getPath();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod(request.getHttpMethod().name());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getRawContent();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                }
            }
            return new ApiResponse(code, connection.getResponseMessage(), content.toByteArray());
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e, e);
        }
    }
}
