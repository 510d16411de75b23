/*
 * Marker interface with no methods; several classes here implement it to share one type.
 */
package com.pelsavio.license.response;

public interface Response {
}
