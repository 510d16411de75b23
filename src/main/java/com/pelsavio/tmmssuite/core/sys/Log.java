/*
 * Static logging front end over android.util.Log that adds a global enable switch, a minimum level
 * and a tag built from an app name. Each level has a tag-and-message form that filters and
 * forwards, and a message-only form that builds the tag with getTag and delegates to it. getTag
 * can append the calling class and method, found by scanning the current stack trace for the first
 * frame after Log's own frames.
 */
package com.pelsavio.tmmssuite.core.sys;

public class Log
{
    /* Constant Vars */
    public enum LogLevel {
        /**
         * Order matters: filtering compares ordinals, from v=0 up to n=5.
         */
        v,
        d,
        i,
        w,
        e,
        /**
         * Setting the level to n filters out every message, since no logging method uses a level
         * above e.
         */
        n,
    }
    
    public enum Mode {
        AppName,
        AppNameWithClass,
        AppNameWithMethod,
    }
    
    /* Internal Vars */
    private static Mode     sMode      = Mode.AppName;
    private static boolean  sEnabled   = true;
    /**
     * Minimum ordinal a message needs to pass; the default v lets every level through.
     */
    private static int      sLogLevel  = LogLevel.v.ordinal();
    private static String   sAppName   = "TMMS";
  
    
    public static void setEnable(boolean enabled) {
        sEnabled = enabled;
    }
    
    public static void setLogLevel(LogLevel level) {
        sLogLevel = level.ordinal();
    }
    
    /**
     * Raw ordinal form, e.g. 3 keeps only w and e messages, and any value above 4 silences
     * everything.
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }
    
    public static void setMode(Mode mode) {
        sMode = mode;
    }
    
    public static void setAppName(String appName) {
        sAppName = appName;
    }
    
    /*****************************************/
    public static void i(String tag, String msg) {
        // Two String arguments select this tag-and-message overload, so Log.i("a", "b") uses "a"
        // as the tag rather than logging under the default tag.
        if ((sEnabled == true) &&(LogLevel.i.ordinal() >= sLogLevel)) {
          android.util.Log.i(tag, msg);  
        }
    }
    
    public static void i(String tag, String msg, Throwable t) {
        if ((sEnabled == true) &&(LogLevel.i.ordinal() >= sLogLevel)) {
            android.util.Log.i(tag, msg, t);  
        }
    }

    public static void e(String tag, String msg) {
        if ((sEnabled == true) &&(LogLevel.e.ordinal() >= sLogLevel)) {
            android.util.Log.e(tag, msg);  
        }
    }
    
    public static void e(String tag, String msg, Throwable t) {
        if ((sEnabled == true) &&(LogLevel.e.ordinal() >= sLogLevel)) {
            android.util.Log.e(tag, msg, t);  
        }
    }
    
    public static void d(String tag, String msg) {
        if ((sEnabled == true) &&(LogLevel.d.ordinal() >= sLogLevel)) {
            android.util.Log.d(tag, msg);  
        }
    }
    
    public static void d(String tag, String msg, Throwable t) {
        if ((sEnabled == true) &&(LogLevel.d.ordinal() >= sLogLevel)) {
            android.util.Log.d(tag, msg, t);  
        }
    }
    public static void v(String tag, String msg) {
        if ((sEnabled == true) &&(LogLevel.v.ordinal() >= sLogLevel)) {
            android.util.Log.v(tag, msg);  
        }
    }
    
    public static void v(String tag, String msg, Throwable t) {
        if ((sEnabled == true) &&(LogLevel.v.ordinal() >= sLogLevel)) {
            android.util.Log.v(tag, msg, t);  
        }
    }
    
    /*****************************************/
    public static void w(String tag, String msg) {
        if ((sEnabled == true) &&(LogLevel.w.ordinal() >= sLogLevel)) {
            android.util.Log.w(tag, msg);  
        }
    }
    
    public static void w(String tag, String msg, Throwable t) {
        if ((sEnabled == true) &&(LogLevel.w.ordinal() >= sLogLevel)) {
            android.util.Log.w(tag, msg, t);  
        }
    }
    
    /*****************************************/
    public static void i(String msg) {
        i(getTag(), msg);
    }
    
    public static void i(String msg, Throwable t) {
        i(getTag(), msg, t);
    }
    
    public static void e(String msg) {
        e(getTag(), msg);
    }
    public static void e(String msg, Throwable t) {
        e(getTag(), msg, t);
    }
    
    public static void d(String msg) {
        d(getTag(), msg);
    }
    
    public static void d(String msg, Throwable t) {
        d(getTag(), msg, t);
    }
    
    public static void v(String msg) {
        v(getTag(), msg);
    }
    
    public static void v(String msg, Throwable t) {
        v(getTag(), msg, t);
    }
    
    public static void w(String msg) {
        w(getTag(), msg);
    }

    public static void w(String msg, Throwable t) {
        w(getTag(), msg, t);
    }
    
    /*****************************************/
    private static String getTag() {
        String tag = sAppName;
        
        switch (sMode) {
        case AppNameWithClass: {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // In this mode the stack is captured on every call; with fewer than four frames the
            // plain app name is kept.
            if (elements != null && elements.length >= 4) {
                String[] caller  = getCallerInfo(elements);
                tag = sAppName + "-" + caller[0];
            }
            break;
        }
            
        case AppNameWithMethod: {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements != null && elements.length >= 4) {
                String[] caller = getCallerInfo(elements);
                // E.g. app name TMMS, caller class Foo and method run give the tag TMMS-Foo:run.
                tag = sAppName + "-" + caller[0] + ":" + caller[1];
            }
            break;
        }
        
        case AppName:            
        default:
            break;
        }
        
        return tag;
    }
    
    private static String[] getCallerInfo(StackTraceElement[] elements) {
        String[] caller  = new String[]{"Unknown", "Unknown"};
    
        // Skips frames until the first one in Log, then takes the first later frame from any other
        // class as the caller; if neither is found both parts stay Unknown.
        boolean found = false;
        for (StackTraceElement element : elements) {            
            String clazz  = element.getClassName();
            
            if (!found) {
                if (clazz.equals(Log.class.getName()) == true) {
                    found = true;
                }
            } else {
                if (clazz.equals(Log.class.getName()) == false) {
                    String[] sp = clazz.split("\\.");  
                    
                    // Keeps only the class name after the last dot, so a nested class appears as
                    // Outer$Inner.
                    caller[0] = sp[sp.length-1];
                    caller[1] = element.getMethodName();
                    break;
                }
            }
            
            
        }
        
        return caller;
    }

    
}
