package com.pelsavio.autofeedback;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;

/**
 * The API Gateway client of the log repository service. ApiClientFactory.build makes the
 * implementation; execute sends one request to the factory's endpoint.
 */
public interface ProdmavenslsClient {
    ApiResponse execute(ApiRequest request);
}
