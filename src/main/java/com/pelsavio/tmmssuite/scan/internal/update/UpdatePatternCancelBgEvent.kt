package com.pelsavio.tmmssuite.scan.internal.update

/**
 * Update pattern cancel background event for internal use
 */
class UpdatePatternCancelBgEvent
