/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.pelsavio.tmmssuite.event

class A11yServiceStart {

}
