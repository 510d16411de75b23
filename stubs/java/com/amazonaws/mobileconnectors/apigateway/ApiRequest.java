/*
 * Stand-in for the AWS Mobile SDK's API Gateway request (com.amazonaws:aws-android-sdk-apigateway-core,
 * not served): the method, path, headers and body of one call. Only the members the app calls.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpMethodName;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    private final String serviceName;
    private HttpMethodName httpMethod = HttpMethodName.GET;
    private String path = "/";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public ApiRequest(String serviceName) {
        this.serviceName = serviceName;
    }

    public ApiRequest withHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HttpMethodName getHttpMethod() {
        return httpMethod;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getRawContent() {
        return body;
    }
}
