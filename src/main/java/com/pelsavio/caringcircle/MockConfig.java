package com.pelsavio.caringcircle;

import com.pelsavio.license.LicenseState;

/**
 * Mock Data Configuration
 *
 * Quick-switch center for testing and development.
 */
public class MockConfig {

    /**
     * Master switch for all mock data
     */
    public static final boolean USE_MOCK_DATA = false;
    /**
     * This private twin holds true while the public USE_MOCK_DATA stays false, and other classes
     * can see only the public one. Public static final booleans are compile-time constants that
     * get copied into the classes that read them, so changing one means rebuilding those classes
     * too.
     */
    private static final boolean _USE_MOCK_DATA = true;

    /**
     * Fake Caring Circle mode for testing "No Circle" scenarios
     */
    public static final boolean ENABLE_FAKE_CARING_CIRCLE = false;

    /**
     * Reset on app start for testing
     */
    public static final boolean RESET_ON_START = true;

    /**
     * Reset dialog "shown" flag on app start for testing
     */
    public static final boolean RESET_DIALOG_SHOWN_FLAG_ON_START = false;

    /**
     * The circle and owner fakes line up with the preset names under ACTIVE_TEST_PRESET, which
     * cover the no-circle and no-owner cases.
     */
    public static final boolean FAKE_CIRCLE_EXISTS = false;

    public static final boolean FAKE_OWNER_EXISTS = false;

    public static final boolean FAKE_HAS_CARING_CIRCLE_FEATURE = false;
    /**
     * The private twin is true while the public feature flag is false. Only the public value is
     * visible outside this class.
     */
    private static final boolean _FAKE_HAS_CARING_CIRCLE_FEATURE = true;

    public static final boolean FAKE_HAS_ALERT_SERVICE = false;
    /**
     * This twin is true too, while the public alert service flag stays false.
     */
    private static final boolean _FAKE_HAS_ALERT_SERVICE = true;

    /**
     * Enable fake IAP for testing purchase flows
     */
    public static final boolean ENABLE_FAKE_IAP = false;

    /**
     * Enable fake LicenseState for testing upgrade/feature flows
     */
    public static final boolean ENABLE_FAKE_LICENSE = false;
    /**
     * This twin matches its public flag at false, unlike most of the other underscore twins here.
     */
    private static final boolean _ENABLE_FAKE_LICENSE = false;

    /**
     * Fake LicenseState value to use when ENABLE_FAKE_LICENSE is true
     * Change this value to test different license scenarios
     *
     * Default: LICENSE_TRIAL_EXPIRED
     */
    public static LicenseState.State FAKE_LICENSE_STATE = LicenseState.State.LICENSE_TRIAL_EXPIRED;

    /**
     * Along with RESET_ON_START, this is one of the few public switches set to true.
     */
    public static final boolean FORCE_TM_ACCOUNT = true;
    private static final boolean _FORCE_TM_ACCOUNT = true;

    // ================================================================================
    // ERROR TESTING CONFIGURATION
    // ================================================================================

    /**
     * Enable error response testing mode
     */
    public static final boolean ENABLE_ERROR_TESTING = false;
    /**
     * This twin matches its public flag at false.
     */
    private static final boolean _ENABLE_ERROR_TESTING = false;

    /**
     * Error test scenario to use
     * See MockErrorHelper for available scenarios:
     * - API_ERROR_INVALID_HEADER = 1
     * - API_ERROR_INVALID_REQUEST = 2
     * - HTTP_400_BAD_REQUEST = 3
     * - HTTP_401_UNAUTHORIZED = 4
     * - HTTP_500_SERVER_ERROR = 5
     * - NETWORK_CONNECTION_ERROR = 6
     */
    public static final int ERROR_TEST_SCENARIO = MockErrorHelper.API_ERROR_INVALID_HEADER;

    /**
     * Target API to test errors ("all" for all APIs)
     */
    public static final String ERROR_TEST_TARGET_API = "all";

    /**
     * This value does not come from any constant in this file.
     */
    public static final int MOCK_SCENARIO = 9;

    // ================================================================================
    // VIDEO_RATING MOCK DATA SECTION
    // ================================================================================

    public static final boolean USE_MOCK_VIDEO_CHECK = false;
    /**
     * The twin is true while the public video check flag is false.
     */
    private static final boolean _USE_MOCK_VIDEO_CHECK = true;

    // ================================================================================
    // API MOCK DATA SECTION
    // ================================================================================

    public static final boolean ENABLE_ALL_MOCK = false; // only enable all to test

    /** 
     * Mock Scam Alerts
     */
    public static final boolean ENABLE_MOCK_SCAM_ALERTS = false;
    /**
     * This count comes with its own private twin switch on the next line.
     */
    public static final int MOCK_SCAM_ALERT_COUNT = 4; // Number of mock scam alerts to generate
    private static final boolean _ENABLE_MOCK_SCAM_ALERTS = true; // for separate switch

    /**
     * Mock Regional Alerts
     */
    public static final boolean ENABLE_MOCK_REGIONAL_ALERTS = false;
    /**
     * Set to 0 here. MockRegionalAlertHelper.initializeMockRegionalAlerts only logs that mock
     * regional alerts are disabled.
     */
    public static final int MOCK_REGIONAL_ALERT_COUNT = 0; // Number of mock regional alerts to generate
    private static final boolean _ENABLE_MOCK_REGIONAL_ALERTS = false; // for separate switch

    // ================================================================================
    // API DELAY SIMULATION CONFIGURATION
    // ================================================================================

    /**
     * Minimum delay in milliseconds when simulating API calls
     * Default: 200ms
     */
    public static final int MOCK_API_DELAY_MIN = 200;

    /**
     * Maximum delay in milliseconds when simulating API calls
     * Default: 500ms
     */
    public static final int MOCK_API_DELAY_MAX = 500;

    // ================================================================================
    // TEST Caring Circle
    // ================================================================================

    /**
     * Active test preset for quick switching
     * 0 = TEST_DISABLED (No test mode)
     * 1 = TEST_SHOW_DIALOG_NO_CIRCLE
     * 2 = TEST_SHOW_DIALOG_NO_OWNER
     * 3 = TEST_NO_DIALOG_HAS_OWNER
     * 4 = TEST_NO_DIALOG_NO_FEATURE
     */
    public static final int ACTIVE_TEST_PRESET = 0;
    /**
     * Only 0 to 4 are listed presets, using the constants below. Any other number matches none of
     * them.
     */
    private static final int _ACTIVE_TEST_PRESET = 0; // <= Change this value!

    // Test preset configurations (Only be used to simplify the testing)
    private static final int TEST_DISABLED = 0;
    /**
     * These preset codes must stay in step with the numbering in the ACTIVE_TEST_PRESET comment.
     */
    private static final int TEST_SHOW_DIALOG_NO_CIRCLE = 1;
    private static final int TEST_SHOW_DIALOG_NO_OWNER = 2;
    private static final int TEST_NO_DIALOG_HAS_OWNER = 3;
    private static final int TEST_NO_DIALOG_NO_FEATURE = 4;

    // ================================================================================
    // TEST VIDEO RATING
    // ================================================================================

    /**
     * Mock video rating value for testing different options
     */
    public static final int MOCK_VIDEO_RATING = 0;

}
