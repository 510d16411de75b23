/*
 * Collects the app's log files into a password-protected zip, Base64-encodes it and sends it with
 * device and app identifiers as a JSON PUT to an API Gateway endpoint, signed through Cognito
 * credentials. A send runs sendFeedbackWithType, then generatePendingInfo, getLogFilesContent
 * (which calls compress2ZipFile, compressWithPassword and compress), generateJson and finally
 * sendToAWSServer, which does the network call on a new thread. A failed send caused by
 * certificate path validation stores the JSON through SharedPrefHelper, and resendToAWSServer
 * replays a stored string. Any later send that gets a response clears that stored copy.
 */
package com.pelsavio.autofeedback;

import android.os.Build;
import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.regions.Regions;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.VersionInfo;
import com.pelsavio.tmmssuite.encrypt.TmEncrypt;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONObject;

public class AutoFeedbackModule {
    /**
     * Created lazily by getInstance and then shared by every caller through this static field.
     */
    private static AutoFeedbackModule sInstance;
    private String TAG = getClass().getSimpleName();
    /**
     * Set to the type of the latest send that passed the opt-in check in sendFeedbackWithType.
     */
    String Type = "";
    /**
     * These strings go into the JSON "type" field unchanged.
     */
    public static final String TYPE_PURCHASE = "Purchase";
    public static final String TYPE_AUTO_RENEW = "AutoRenew";
    public static final String TYPE_MANUAL = "Manual";  //Sent regardless of the help improve setting
    public static final String TYPE_TEST = "TestType";

    public static AutoFeedbackModule getInstance(){
        if(sInstance == null){
            sInstance = new AutoFeedbackModule();
        }
        return sInstance;
    }

    /**
     * Returns early when the help-improve setting is off, unless the type is TYPE_MANUAL. For
     * example, with the setting off, "Purchase" sends nothing and "Manual" is still sent. A null
     * type with the setting off throws NullPointerException at the equals call.
     */
    public void sendFeedbackWithType(String type){
        if (!SharedPrefHelper.getHelpImprove() && !type.equals(TYPE_MANUAL)){
            return;
        }
        Type = type;
        // Runs before the logs are gathered, so the state lines it logs are written first.
        generatePendingInfo();
        // Time in whole seconds, so 12345678 ms becomes 12345. The same value names the temporary
        // zip and is sent as content_name.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        byte[] logData = getLogFilesContent(currentTimeStamp);
        // Null means zipping or reading the archive failed, so nothing is sent.
        if(logData == null)
            return;
        Log.i(TAG, "log length : " + logData.length);
        // Errors from encoding, JSON building or client setup are logged here. The outcome of the
        // network call is handled only on the sender thread.
        try {
            String base64Data = convertToBase64(logData, logData.length);
            JSONObject jsonObject = generateJson(type, base64Data, String.valueOf(currentTimeStamp));
            sendToAWSServer(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Reads the whole archive into memory in one array sized from the file length cast to int. The
     * temporary zip is deleted in the finally block whether or not the read succeeds. Any failure,
     * including opening an archive that was already deleted, returns null.
     */
    private byte[] getLogFilesContent(Long timeStamp){
        Log.i(TAG, "getLogFilesContent");
        int len = 0;
        try {
            File logFile = compress2ZipFile(FileLoggingTree.getLogFiles(), timeStamp.toString());
            len = (int) logFile.length();
            byte[] logData = new byte[len];
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(logFile));
            try {
                // Uses a single read call into the full-length buffer.
                buf.read(logData, 0, len);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return null;
            } finally {
                logFile.delete();
                buf.close();
            }
            return logData;
        }catch (Exception e){
            Log.e(TAG, "get log exception : " + e);
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * NO_WRAP keeps line breaks out of the encoded text, so it sits in one JSON string value.
     */
    private String convertToBase64(byte[] data, int len){
        return Base64.encodeToString(data, 0 , len, Base64.NO_WRAP);
    }

    /**
     * Builds the request body. If any put throws, it logs the error and returns null instead of a
     * partial object.
     */
    private JSONObject generateJson(String type, String content, String fileName){
        try {
            JSONObject body = new JSONObject();
            body.put("uid", Utils.guidGenerate(Global.sharedContext));
            body.put("pid", Utils.getPID());
            body.put("version", VersionInfo.getFullVerString());
            body.put("model", Build.MODEL);
            body.put("osVer", Build.VERSION.RELEASE);
            body.put("type", type);
            // Holds the seconds timestamp that also named the temporary zip file.
            body.put("content_name", fileName);
            body.put("content", content);
            return body;
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Creates a new Cognito credentials provider and API client on every call. The pool id and
     * endpoint come from string resources, and the AP_NORTHEAST_1 region is used for both.
     */
    private void sendToAWSServer(final JSONObject jsonData){
        String poolID = Global.sharedContext.getResources().getString(R.string.maven_pool_id);
        String endpoint = Global.sharedContext.getResources().getString(R.string.maven_endpoint);

        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                Global.sharedContext,
                poolID,
                Regions.AP_NORTHEAST_1); // Region

        ApiClientFactory factory = new ApiClientFactory().credentialsProvider(
                credentialsProvider);
        factory = factory.endpoint(endpoint);
        factory.region(Regions.AP_NORTHEAST_1.getName());
        final ProdmavenslsClient serviceClient = factory.build(ProdmavenslsClient.class);

        // The request runs on its own thread, so the caller returns before the server answers.
        new Thread() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest("AutoFeedbackRequest");
                request.withHttpMethod(HttpMethodName.PUT);
                request.withPath("/api/v1/logrepo");
                // The header value is the character count of the serialized JSON.
                request.addHeader("Content-Length", String.valueOf(jsonData.toString().length()));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Accept", "application/json");
                request.withBody(jsonData.toString());
                try {
                    final ApiResponse response = serviceClient.execute(request);
                    Log.i(TAG, "response statusCode : " + response.getStatusCode());
                    Log.i(TAG, "response statusText : " + response.getStatusText());
                    // Any call that returns without an exception, whatever its status code, clears
                    // the cached payload.
                    SharedPrefHelper.setAutoFeedbackCacheJson(null);
                }catch (Exception e){
                    Log.e(TAG,"Send auto feedback failed : " + e);
                    // Only an AmazonClientException whose text contains CertPathValidatorException
                    // is cached for a later resend. Other failures are only logged.
                    if(e instanceof AmazonClientException && e.toString().contains("java.security.cert.CertPathValidatorException")){
                        Log.e(TAG,"Send auto feedback failed : CertPathValidatorException");
                        SharedPrefHelper.setAutoFeedbackCacheJson(jsonData.toString());
                    }
                }
            }
        }.start();
    }

    /**
     * Parses a stored JSON string and sends it again. The send thread then clears the cache or
     * stores the payload again, depending on the outcome. Unparseable input is only logged.
     */
    public void resendToAWSServer(String jsonString){
        Log.i(TAG, "resendToAWSServer");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            sendToAWSServer(jsonObject);
        }catch (Exception e){
            Log.e(TAG, "resendToAWSServer with exception : " + e);
        }
    }


    /**
     * Gzips the string's bytes, in the platform default charset, into a byte array in memory.
     */
    private static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream byteStream=new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(byteStream);
        gzip.write(str.getBytes());
        gzip.close();
        final byte[] bytes = byteStream.toByteArray();
        byteStream.close();
        return bytes;
    }

    /**
     * Creates an empty file named after the timestamp in the app's files directory, replacing any
     * file with that name, and fills it through compressWithPassword. The file is returned even if
     * that step fails. A failed step has already deleted it, so the later read throws and returns
     * null.
     */
    private File compress2ZipFile(File[] files, String time){
        Log.i(TAG, "compress2ZipFile " + time);
        File zip = null;
        try {
            zip = new File(Global.sharedContext.getFilesDir(), time);
            if(zip.exists()) {
                zip.delete();
            }
            zip.createNewFile();
            // The password comes from TmEncrypt for the "logKey" name.
            compressWithPassword(files, zip, TmEncrypt.getEncryptedKey("logKey"));
            return zip;
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return zip;
    }

    /**
     * Writes a plain zip with one entry per input file, copied through a 4096-byte buffer. Errors,
     * including a duplicate entry name, are only logged.
     */
    private void compress(File[] files, File zipFile){
        Log.i(TAG, "compress");
        try {
            FileOutputStream dest = new FileOutputStream(zipFile);
            ZipOutputStream out = new ZipOutputStream(
                    new BufferedOutputStream(dest));
            try {
            byte data[] = new byte[4096];
            for (int i = 0; i < files.length; i++) {
                Log.i(TAG, "Adding: " + files[i].getAbsolutePath());
                FileInputStream fis = new FileInputStream(files[i].getAbsolutePath());
                BufferedInputStream origin = new BufferedInputStream(fis, 4096);
                try {

                // The entry name is the part of the path after the last "/", so /a/b/app.log
                // becomes app.log.
                ZipEntry entry = new ZipEntry(files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf("/")+1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 4096)) != -1) {
                    out.write(data, 0, count);
                }
                } finally {
                    origin.close();
                }
            }
            } finally {
                out.close();
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Works in two stages. It writes the plain archive with compress, then reopens it with zip4j
     * and adds the same files again, DEFLATE-compressed at ULTRA level with standard zip
     * encryption under the given password.
     */
    private void compressWithPassword(File[] files, File zipFile, String password){
        Log.i(TAG, "compressWithPassword");
        try {
            compress(files, zipFile);
            ZipFile encryptedZipFile = new ZipFile(zipFile);
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.ULTRA);
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            Log.d(TAG, "compressWithPassword debug level with password : " + password.toCharArray());
            // Set password on the zip file
            encryptedZipFile.setPassword(password.toCharArray());
            encryptedZipFile.addFiles(new ArrayList<File>(Arrays.asList(files)), zipParameters);

        }catch (Exception e){
            Log.e(TAG, "compressWithPassword with error : " + e.getMessage());
            e.printStackTrace();
            // Deleting the archive on failure makes the later read in getLogFilesContent fail, so
            // a half-built archive is not sent.
            zipFile.delete();
        }
    }

    /**
     * Logs SIM presence, country code, locale, US server choice and the next pending permission
     * for each of four features between two marker lines.
     */
    private void generatePendingInfo(){
        Log.i(TAG, "====================== PendingInfo ======================");
        Log.i(TAG, "Has SIM : " + Utils.hasSimCard());
        Log.i(TAG, "Region : " + Utils.getCountryCode());
        Log.i(TAG, "Locale : " + Utils.getLocale());
        Log.i(TAG, "Connect to US server : " + Utils.isUS());
        Log.i(TAG, "CallBlock next permission : " + Permission.getNextPermissionRequest(Permission.Feature.CallBlock));
        Log.i(TAG, "SMSFilter next necessary permission : " + Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary));
        Log.i(TAG, "SMSFilter next permission : " + Permission.getNextPermissionRequest(Permission.Feature.SMSFilter));
        Log.i(TAG, "Contact next permission : " + Permission.getNextPermissionRequest(Permission.Feature.Contact));
        Log.i(TAG, "==================== PendingInfo END ====================");
    }
}
