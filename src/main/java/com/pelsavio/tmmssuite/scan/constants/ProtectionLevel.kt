/*
 * Protection levels, each carrying an integer from 1 for HIGH to 3 for LOW.
 */
package com.pelsavio.tmmssuite.scan.constants

enum class ProtectionLevel (val value: Int) {
    HIGH (1),
    MEDIUM (2),
    LOW(3)


}
