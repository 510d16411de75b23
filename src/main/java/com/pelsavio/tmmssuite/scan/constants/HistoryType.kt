/*
 * Two kinds of history records, virus and privacy, with no attached values.
 */
package com.pelsavio.tmmssuite.scan.constants

enum class HistoryType{
    VIRUS,
    PRIVACY
}
