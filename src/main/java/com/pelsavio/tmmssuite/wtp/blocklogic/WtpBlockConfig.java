/*
 * Holds the block limits: score thresholds indexed by level, and three category lists, each
 * containing the one below it. Each list is copied from a local array in a static initializer.
 */
package com.pelsavio.tmmssuite.wtp.blocklogic;

public class WtpBlockConfig {

	/**
	 * Entry n is the highest score still blocked at level value n; at index 1, a score of 65
	 * blocks but 66 does not.
	 */
	public static final int[] WRS_LEVEL_SCORES = { 50, 65, 80 };
	public static final int[] PC_LOW_LEVEL_TYPES;
	static {
		int[] init = { 1, 3, 6, 8, 9, 11, 25, 26, 14, 73, 76, 82 };
		PC_LOW_LEVEL_TYPES = new int[init.length];

		System.arraycopy(init, 0, PC_LOW_LEVEL_TYPES, 0, PC_LOW_LEVEL_TYPES.length);
	}
	public static final int[] PC_MEDIUM_LEVEL_TYPES;
	static {
		int[] init = { 1, 3, 4, 5, 6, 8, 9, 11, 14, 15, 16, 22, 25, 26, 35, 47, 59, 63, 73, 76, 82 };
		PC_MEDIUM_LEVEL_TYPES = new int[init.length];
		System.arraycopy(init, 0, PC_MEDIUM_LEVEL_TYPES, 0, PC_MEDIUM_LEVEL_TYPES.length);
	}
	public static final int[] PC_HIGH_LEVEL_TYPES;
	static {
		int[] init = { 1, 3, 4, 5, 6, 8, 9, 10, 11, 14, 15, 16, 22, 25, 26, 33, 35,
					42, 47, 43, 50, 51, 52, 53, 55, 56, 57, 58, 59, 63, 69, 70, 71, 73, 76, 82, 88 };
		PC_HIGH_LEVEL_TYPES = new int[init.length];
		System.arraycopy(init, 0, PC_HIGH_LEVEL_TYPES, 0, PC_HIGH_LEVEL_TYPES.length);
	}

}
