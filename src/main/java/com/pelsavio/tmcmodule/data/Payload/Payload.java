/*
 * Marker type for request bodies; adds no methods beyond Serializable.
 */
package com.pelsavio.tmcmodule.data.Payload;

import java.io.Serializable;

public interface Payload extends Serializable {
}
