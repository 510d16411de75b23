/*
 * Carries no fields, so an instance conveys only its type.
 */
package com.pelsavio.license.event;

public class SignOutActionEvent {
}
