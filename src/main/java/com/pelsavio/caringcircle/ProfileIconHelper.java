package com.pelsavio.caringcircle;

import com.pelsavio.callblock.R;

/**
 * Profile Icon Helper
 *
 * Manages profile icon selection and resource mapping.
 * Retrieves appropriate icon drawable based on icon ID (1-10) and size (40, 60, 80).
 */
public class ProfileIconHelper {

    /**
     * Icon IDs for all available profile avatars
     */
    public static final int ICON_ORANGE = 1;
    /**
     * Icon IDs double as indices into ICONS_40, ICONS_60 and ICONS_80, so their order must match
     * the drawable order in those arrays.
     */
    public static final int ICON_RED = 2;
    public static final int ICON_MAGENTA = 3;
    public static final int ICON_PURPLE = 4;
    public static final int ICON_GREEN = 5;
    public static final int ICON_TEAL = 6;
    public static final int ICON_BLUE = 7;
    public static final int ICON_INDIGO = 8;
    public static final int ICON_LITE_GRAY = 9;
    public static final int ICON_DARK_GRAY = 10;

    /**
     * Total number of available icons
     */
    public static final int ICON_COUNT = 10;

    /**
     * Valid icon ID range
     */
    public static final int MIN_ICON_ID = 1;
    /**
     * MAX_ICON_ID and ICON_COUNT must both equal the last array index. Adding an icon means
     * raising both and appending a drawable to all three arrays.
     */
    public static final int MAX_ICON_ID = 10;

    /**
     * Icon sizes
     */
    public static final int SIZE_40 = 40;
    /**
     * These are the only sizes with their own arrays. Every other size is served from ICONS_40.
     */
    public static final int SIZE_60 = 60;
    public static final int SIZE_80 = 80;

    // Icon resource arrays indexed by icon ID (1-10)
    // Index 0 is unused, icons start from ID 1
    private static final int[] ICONS_40 = {
        0, // Placeholder for index 0
        R.drawable.icon_40_profile_orange,
        R.drawable.icon_40_profile_red,
        R.drawable.icon_40_profile_magenta,
        R.drawable.icon_40_profile_purple,
        R.drawable.icon_40_profile_green,
        R.drawable.icon_40_profile_teal,
        R.drawable.icon_40_profile_blue,
        R.drawable.icon_40_profile_indigo,
        R.drawable.icon_40_profile_lite_gray,
        R.drawable.icon_40_profile_dark_gray
    };

    /**
     * Same order and length as ICONS_40, with placeholder index 0.
     */
    private static final int[] ICONS_60 = {
        0, // Placeholder for index 0
        R.drawable.icon_60_profile_orange,
        R.drawable.icon_60_profile_red,
        R.drawable.icon_60_profile_magenta,
        R.drawable.icon_60_profile_purple,
        R.drawable.icon_60_profile_green,
        R.drawable.icon_60_profile_teal,
        R.drawable.icon_60_profile_blue,
        R.drawable.icon_60_profile_indigo,
        R.drawable.icon_60_profile_lite_gray,
        R.drawable.icon_60_profile_dark_gray
    };

    private static final int[] ICONS_80 = {
        0, // Placeholder for index 0
        R.drawable.icon_80_profile_orange,
        R.drawable.icon_80_profile_red,
        R.drawable.icon_80_profile_magenta,
        R.drawable.icon_80_profile_purple,
        R.drawable.icon_80_profile_green,
        R.drawable.icon_80_profile_teal,
        R.drawable.icon_80_profile_blue,
        R.drawable.icon_80_profile_indigo,
        R.drawable.icon_80_profile_lite_gray,
        R.drawable.icon_80_profile_dark_gray
    };

    /**
     * Get icon drawable resource ID for given icon ID and size
     *
     * @param iconId Icon ID (1-10)
     * @param size Icon size (SIZE_40, SIZE_60, or SIZE_80)
     * @return Drawable resource ID, or 0 if invalid icon ID
     */
    public static int getIconResource(int iconId, int size) {
        // The range check runs before any indexing, so the arrays are never read out of bounds.
        // Invalid IDs get 0, the same value as the placeholder.
        if (iconId < MIN_ICON_ID || iconId > MAX_ICON_ID) {
            return 0;
        }

        switch (size) {
            case SIZE_40:
                return ICONS_40[iconId];
            case SIZE_60:
                return ICONS_60[iconId];
            case SIZE_80:
                return ICONS_80[iconId];
            // Any other size, such as 48, falls back to the 40 px icon instead of failing.
            default:
                return ICONS_40[iconId];
        }
    }

    /**
     * Get a random icon ID
     *
     * @return Random icon ID between 1 and ICON_COUNT
     */
    public static int getRandomIconId() {
        // Math.random() lies in [0, 1), so the product is 0 to 9.999 and the result is 1 to 10.
        // For example, 0.95 gives 9 + 1 = 10.
        return (int)(Math.random() * ICON_COUNT) + 1;
    }

    /**
     * Check if icon ID is within the valid range
     */
    public static boolean isValidIconId(int iconId) {
        // Same bounds as the check in getIconResource.
        return iconId >= MIN_ICON_ID && iconId <= MAX_ICON_ID;
    }

}
