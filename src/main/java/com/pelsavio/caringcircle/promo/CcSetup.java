package com.pelsavio.caringcircle.promo;

/** Three-way CC setup (group) state, never collapsed to a boolean. */
public enum CcSetup {
    /** Group state not yet known; the matrix must defer, not prompt. */
    UNKNOWN,
    /** Confirmed: no care group exists. */
    NO_GROUP,
    /** Confirmed: a care group already exists; the prompt never shows. */
    HAS_GROUP
}
