/*
 * Extends Glide's AppGlideModule without overriding anything, keeping every default.
 */
package com.pelsavio.util;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlide extends AppGlideModule {
}
