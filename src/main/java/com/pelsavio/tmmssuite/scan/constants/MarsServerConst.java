/*
 * Names the fields of a server scan request and the keys of its reply, together with result status
 * codes, privacy level bounds, virus type thresholds and bit flags. Keys are short strings such as
 * "0103" for the package name, so the constants must match the server's text exactly.
 * Req_VirusName and Key_VirusName both use "8103", so request and reply share that key.
 */
package com.pelsavio.tmmssuite.scan.constants;

public class MarsServerConst{
	public static final String Req_MarsReqVersionKey = "Version";
	public static final String Req_MarsReqVersionValue = "1.0";
	public static final String Req_CategoryApp = "app";
	public static final String Req_InterfaceTmmi = "tmmi";
	public static final String Req_Uid = "Uid";
	public static final String Req_SecurityCode = "SecurityCode";
	/**
	 * These keys are compared as text, so "0102" must keep its leading zero.
	 */
	public static final String Req_DexSha1 = "0102";
	public static final String Req_PkgName = "0103";
	public static final String Req_AppName = "0104";
	public static final String Req_VerCode = "0107";
	public static final String Req_Size = "0105";
	public static final String Req_UserName = "UserName";
	public static final String Req_PublicKey = "0109";
	
	public static final String Req_VirusName = "8103";
	
	public static final String Key_ResultCode = "8102";
	public static final String Key_VirusMajorType = "8104";
	public static final String Key_VirusMinorType = "8105";
	public static final String Key_Category = "8601";
	public static final String Key_UploadFlag = "upload";
	public static final String Key_VirusName = "8103";
	public static final String Key_PrivacyLevel = "a102";
	public static final String Key_IsScam = "8106";
	
	public static final String Key_BehaviorBmp = "8112";
	public static final String Key_PrivacyLeakBmp = "8110";

	public static final String Key_Billing_OriLabel = "a110";
	public static final String Key_Billing_OriUrl = "a111";
	public static final String Key_Billing_OriWebsite = "a112";
	public static final String Key_Billing_OriCategory = "a113";
	public static final String Key_Billing_IsOri = "a114";

	public static final String Key_PopularityFlag = "a120";
	
	public static final String Key_VulAppUpgradeAvailable = "a121";

	public static final String Key_ScamLabel = "8603";

	public static final String Key_Repack_OriSHA1 = "8201";
	public static final String Key_Repack_OriLabel = "8202";
	public static final String Key_Repack_OriUrl = "8204";
	public static final String Key_Repack_OriWebsite = "8205";
	public static final String Key_Repack_OriCategory = "8206";
	public static final String Key_Repack_OriPkgName = "8207";
	public static final String Key_Repack_IsOri = "8210";
	
	public static final String Key_White_Popular = "a501";

	public static final String Key_Vul_Bitmap = "8301";
	public static final String Key_Vul_Risk = "8302";
	public static final String Key_Vul_High_List = "8305";
	public static final String Key_Vul_Medium_List = "8306";
	public static final String Key_Vul_Low_List = "8307";

	/**
	 * Status codes are plain ints. All except 260 reuse the numbers of the HTTP statuses with the
	 * same names, and Status_MaxValueOfFound at 300 lies above Success, Scanning and DexHit.
	 */
	public static final int Status_Success = 200;
	public static final int Status_Scanning = 202;
	public static final int Status_DexHit = 260;
	public static final int Status_MaxValueOfFound = 300;
	public static final int Status_BadRequest = 400;
	public static final int Status_NotFound = 404;
	public static final int Status_InternalError = 500;

	/**
	 * Unknown and Safe share the value 100, so the two cannot be told apart by equality. Per the
	 * note, anything below 100 means unknown, and the other levels rise through 200, 250 and 300.
	 */
	public static final int Value_PrivacyLevelUnknown = 100; // <100 means unknown
	public static final int Value_PrivacyLevelSafe = 100;
	public static final int Value_PrivacyLevelLow = 200;
	public static final int Value_PrivacyLevelMedium = 250;
	public static final int Value_PrivacyLevelHigh = 300;
	
	/**
	 * A virus type of 400 or more counts as a threat and 300 or less as grey, so 301 to 399 fall
	 * in neither band by these two bounds.
	 */
	public static final int Value_VirusTypeThreat = 400; // >=400 means threat
	public static final int Value_VirusTypePUA = 300;	 // <=300 means grey
	
	public static final String OBJECT = "app0";
	
	/**
	 * Each flag is a single bit, so flags can be OR-ed into one int: Trust | Installed gives 5.
	 */
	public static final int Value_FB_Trust = 1; //0x01
	public static final int Value_FB_SysApp = 2;//0x02
	public static final int Value_FB_Installed = 4;//0x04
	public static final int Value_FB_RunBackground = 8;//0x08
	public static final int Value_FB_RtScan = 16;//0x10
	/**
	 * The mask is 1 + 4 + 16, so it keeps Trust, Installed and RtScan and clears SysApp and
	 * RunBackground. For example, 31 & 21 gives 21.
	 */
	public static final int Value_FB_Mask = 21;//0x15
}
