/*
 * Declares an empty class with no fields, so only its type identity matters.
 */
package com.pelsavio.tmmssuite.event

class SessionStart {
}
