package com.pelsavio.caringcircle.api.data;

import java.io.Serializable;

/**
 * Base interface for all CCS server responses
 */
public interface CCSResponse extends Serializable {
}
