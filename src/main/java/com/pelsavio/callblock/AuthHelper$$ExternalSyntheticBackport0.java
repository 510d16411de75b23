/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package com.pelsavio.callblock;

public final class AuthHelper$$ExternalSyntheticBackport0 {}
