/*
 * Constants: string names of stored settings and int codes for targets, list types, on/off state
 * and levels. The strings equal the key names WtpSettings uses, such as "pcstatus" and "wrslevel".
 */
package com.pelsavio.tmmssuite.wtp.info;

public class WtpPcConsts {
    public static final String PCSTATUS         = "pcstatus"; 
    public static final String IMSTATUS         = "imstatus";
    public static final String PCSETTINGLEVEL   = "pclevel"; 
    public static final String WRSSTATUS        = "wrsstatus";
    public static final String WRSSETTINGLEVEL  = "wrslevel";
    public static final String PCHASHPASSWORD   = "hashpassword";
    public static final String PCPWHINT         = "hint";
    public static final String WIFICHECKERSTATUS = "wificheckerstatus";
    public static final String VPN_STATUS = "vpn_status";

    public static final int    WRS = 0;
    public static final int    PC = 1;
    /**
     * In these four codes the low bit equals WRS (0) or PC (1), and each BLACK code is its WHITE
     * code plus 2.
     */
    public static final int    SS_WHITE = 0;
    public static final int    SS_BLACK = 2;
    public static final int    PC_WHITE = 1;
    public static final int    PC_BLACK = 3;
    
    public static final int			ON = 1;
	public static final int			OFF = 0;
	
	public static final int			LOW = 0;	
	public static final int			MID = 1;	
	public static final int			HIGH = 2;
}
