/*
 * Wraps one file that is reached either as a plain java.io.File or as a Storage Access Framework
 * DocumentFile, so callers can create, read, write, list, delete and rename it through a single
 * API. Each instance holds at most one of the two backings, and most checks try the File first.
 * The application Context and the granted SD card tree Uri are static, shared by all instances,
 * and set once by init4QPhase2. That call must come before the APP_* stores, any SAF lookup,
 * creating a document, or the static Uri helpers. Streams, readers, writers and descriptors handed
 * out here are the caller's to close.
 */
package com.pelsavio.mars.marssdk.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 為使APP符合Q版分割區存取架構，所有對檔案的操作，使用此class
 */
public class EntityFile {
    /**
     * Application context stored by init4QPhase2; every DocumentFile lookup and ContentResolver
     * call here goes through it.
     */
    private static Context sContext;
    /**
     * Tree Uri of the SD card whose read and write grant init4QPhase2 made persistable;
     * getPathFile walks from it, and several methods treat it as the sign that SAF is ready.
     */
    private static Uri sSdRoot;
    /**
     * Path or Uri string as given to the constructor, or the absolute path for a File;
     * createNewFile uses it to rebuild a document that does not exist yet.
     */
    private String mFilePath;
    private File mFile;
    /**
     * Stays null after the OTHER constructor when the document does not exist yet, which leaves
     * creating it to createNewFile.
     */
    private DocumentFile mDocFile;

    public EntityFile(DocumentFile f) {
        mDocFile = f;
    }

    /**
     * For getting the external storage dir as an EntityFile.
     */
    public static EntityFile getStorage() {
        return new EntityFile(Environment.getExternalStorageDirectory());
    }

    public enum Store {
        EXTERNAL_STORAGE,// relative to the external storage root.
        APP_EXTERNAL,// used for write/read on application external directory.
        APP_FILEDIR,// used for write/read on application filesDir.
        OTHER // other external resource.
    }

    /**
     * APP_EXTERNAL and APP_FILEDIR read sContext, so they need init4QPhase2 to have run first.
     */
    public EntityFile(String filePath, Store whichDir) throws IllegalStateException {
        mFilePath = filePath;

        switch (whichDir) {
            case EXTERNAL_STORAGE:
                mFile = new File(Environment.getExternalStorageDirectory(), filePath);
                break;
            case APP_EXTERNAL:
                mFile = new File(sContext.getExternalFilesDir(null), filePath);
                break;
            case APP_FILEDIR:
                mFile = new File(sContext.getFilesDir(), filePath);
                break;
            case OTHER:
                Uri uri = Uri.parse(filePath);
                // A string with both a scheme and an authority, such as a content Uri, is resolved
                // under the SAF tree; anything else is a plain path. If the document is missing,
                // fromUri gives null and neither backing is set.
                if (uri != null && uri.getScheme() != null && uri.getAuthority() != null) {
                    mDocFile = EntityFile.fromUri(uri);
                } else {
                    mFile = new File(filePath);
                }
                break;
            default:
                throw new IllegalStateException();
        }
    }

    public EntityFile(File f) {
        // A null File leaves both backings unset, so exists, isFile, canRead and the like all
        // return false.
        if (f == null) {
            return;
        }
        mFile = f;
        mFilePath = f.getAbsolutePath();
    }

    /**
     * Walks the tree one name at a time, because findFile only searches direct children. The text
     * after the tree's Uri is decoded and split on the separator; a remainder of docs/a.txt finds
     * docs, then a.txt inside it. Returns null if the Uri does not start with the tree Uri or any
     * name is missing.
     */
    public static DocumentFile fromUri(Uri uri) {
        DocumentFile docFile = null, f;
        String[] dirs;
        f = DocumentFile.fromTreeUri(sContext, uri);
        String token = f != null ? f.getUri().toString() : null;

        if (f == null || !uri.toString().startsWith(f.getUri().toString())) {
            return null;
        } else {
            dirs = Uri.decode(uri.toString()
                    .substring(token.length()))
                    .split(File.separator);
            for (String d : dirs) {
                f = f.findFile(d);
                if (f == null) {
                    return null;
                }
                docFile = f;
            }
        }

        return docFile;
    }

    /**
     * Gives a file: Uri for a File, the document's content Uri for SAF, and null when neither is
     * set.
     */
    public Uri getUri() {
        Uri uri = null;
        if (mFile != null) {
            uri = Uri.parse(mFile.toURI().toString());
        } else if (mDocFile != null) {
            uri = mDocFile.getUri();
        }

        return uri;
    }

    public void dumpUri() {
        Uri uri = getUri();
        String u = uri.toString(),
                scheme = "scheme = " + uri.getScheme() + "\n",
                sssp = "schemeSpecificPart = " + uri.getSchemeSpecificPart() + "\n",
                ui = "userinfo = " + uri.getUserInfo() + "\n",
                auth = "authority = " + uri.getAuthority() + "\n",
                host = "host = " + uri.getHost() + "\n",
                port = "port = " + uri.getPort() + "\n",
                path = "path = " + uri.getPath() + "\n",
                frag = "fragment = " + uri.getFragment() + "\n",
                query = "query = " + uri.getQuery() + "\n",
                lps = "lastPathSegment = " + uri.getLastPathSegment() + "\n",
                ea = "encodedAuthority = " + uri.getEncodedAuthority() + "\n",
                ef = "encodedFragment = " + uri.getEncodedFragment() + "\n",
                ep = "encodedPath = " + uri.getEncodedPath() + "\n",
                eq = "encodedQuery = " + uri.getEncodedQuery() + "\n",
                eui = "encodedUserInfo = " + uri.getEncodedUserInfo() + "\n",
                essp = "encodedSchemeSpecificPart = " + uri.getEncodedSchemeSpecificPart() + "\n",
                sp = "StoragePath = " + getStoragePath();

        Log.d("dumpUri", u + "\n" + scheme + sssp + ui + auth + host + port +
                path + frag + query + lps +
                ea + ef + ep + eq + eui + essp + sp);
    }

    /**
     * Starts from the SD card tree (sSdRoot), not from this instance's own backing, and returns
     * null at the first missing name.
     */
    public DocumentFile getPathFile(String path) {
        DocumentFile root = DocumentFile.fromTreeUri(sContext, sSdRoot);
        DocumentFile docFile = null;
        String[] paths = path.split(File.separator);

        docFile = root;
        for (String s : paths) {
            docFile = docFile.findFile(s);
            if (docFile == null) {
                break;
            }
        }

        return docFile;
    }

    public EntityFile getOutputFile(String path) {
        EntityFile file = null;
        if (mDocFile != null && mDocFile.exists() && path != null && !path.isEmpty()) {
            String[] paths = path.split(File.separator);
            DocumentFile dirFile = mDocFile, df;

            for (int i = 0; i < paths.length - 1; i++) {
                if (dirFile != null) {
                    dirFile = dirFile.findFile(paths[i]);
                } else {
                    break;
                }
            }

            if (dirFile != null) {
                df = dirFile.findFile(paths[paths.length - 1]);
                if (df == null) {
                    df = dirFile.createFile("*/*", paths[paths.length - 1]);
                }

                if (df != null) {
                    file = new EntityFile(df);
                }
            }
        } else if (mFile != null) {
            File combined = new File(mFile, path);
            file = new EntityFile(combined);
        }

        return file;
    }

    /**
     * Also true with no backing when SAF is set up and a path string is kept, because
     * createNewFile could still make the document.
     */
    public boolean isAvailable() {
        return mFile != null ? true : mDocFile != null ? true :
                sSdRoot != null && sContext != null && mFilePath != null ? true : false;
    }

    public boolean isFile() {
        boolean ret = false;
        if (mFile != null) {
            ret = mFile.isFile();
        } else if (mDocFile != null) {
            ret = mDocFile.isFile();
        }

        return ret;
    }

    public boolean isDirectory() {
        boolean ret = false;
        if (mFile != null) {
            ret = mFile.isDirectory();
        } else if (mDocFile != null) {
            ret = mDocFile.isDirectory();
        }

        return ret;
    }

    public boolean exists() {
        boolean ret = false;
        if (mFile != null) {
            ret = mFile.exists();
        } else if (mDocFile != null) {
            ret = mDocFile.exists();
        }

        return ret;
    }

    public boolean canRead() {
        boolean ret = false;
        if (mFile != null) {
            ret = mFile.canRead();
        } else if (mDocFile != null) {
            ret = mDocFile.canRead();
        }

        return ret;
    }

    public boolean canWrite() {
        boolean ret = false;
        if (mFile != null) {
            ret = mFile.canWrite();
        } else if (mDocFile != null) {
            ret = mDocFile.canWrite();
        } else if (sContext != null && sSdRoot != null) {
            DocumentFile df = DocumentFile.fromTreeUri(sContext, sSdRoot);

            ret = df.canWrite();
        }

        return ret;
    }

    /**
     * For SAF, mFilePath is parsed as a tree Uri, and the part after that tree's Uri is decoded
     * and split into names. Only the last name may be missing; it is then created in its parent,
     * so with docs present and a.txt absent, docs/a.txt makes a.txt. Returns the new document's
     * canWrite(). It returns false when a middle name is missing, SAF is not initialised, or the
     * document already exists.
     */
    public boolean createNewFile() throws IOException {
        if (mFile != null) {
            return mFile.createNewFile();
        } else if (mDocFile == null || !mDocFile.exists()) { // create file
            if (sSdRoot != null && sContext != null && mFilePath != null) {
                DocumentFile root = DocumentFile.fromTreeUri(sContext, Uri.parse(mFilePath));
                if (root != null) {
                    String token = root.getUri().toString();
                    String[] dirs = null;

                    // Avoiding getting files path not under the Uri
                    if (mFilePath.startsWith(token)) {
                        dirs = Uri.decode(mFilePath.substring(token.length()))
                                .split(File.separator);
                        DocumentFile f = root;
                        DocumentFile parent = null;
                        int i = 0;

                        // parent keeps the last directory found, and i counts the names looked at.
                        while (i < dirs.length && f != null) {
                            parent = f;
                            f = f.findFile(dirs[i]);
                            i++;
                        }

                        // filepath does not match storage structure
                        if (i < dirs.length) {
                            mDocFile = null;
                        } else if (f == null) {
                            // The missing name is the last one, so step back to dirs[i-1] and
                            // create it in parent.
                            i--;
                            mDocFile = parent.createFile("*/*", dirs[i]);
                        }
                    }
                }
                if (mDocFile != null) {
                    return mDocFile.canWrite();
                }
            }
        }

        return false;
    }

    /**
     * Delete errors are ignored. A document handle is dropped so that exists() turns false. A File
     * is kept, so the same path can be created again.
     */
    public void delete() {
        if (mFile != null) {
            mFile.delete();
        } else if (mDocFile != null) {
            mDocFile.delete();
            mDocFile = null;
        }
    }

    /**
     * Opens in append mode on either backing ("wa" for SAF, FileWriter with append set), creating
     * the entry first if it is missing. Throws InvalidObjectException when creation fails or the
     * entry cannot be written.
     */
    public Writer prepareWriter() throws IOException {
        OutputStream oss;
        Writer writer = null;

        // createNewFile returns canWrite() of a new document, so it can report false even though
        // the file was made; existence is checked again before failing.
        if (!exists() && !createNewFile()) { // make sure the file is existed
            if (!exists()) {
                throw new InvalidObjectException(String.format("Create file [%s] failed.", mFilePath));
            }
        }

        if (mDocFile != null) {
            if (mDocFile.canWrite()) {
                oss = sContext.getContentResolver().openOutputStream(mDocFile.getUri(), "wa");
                writer = new OutputStreamWriter(oss);
            } else {
                throw new InvalidObjectException(String.format("mDocFile cannot write"));
            }
        } else if (mFile != null) {
            if (mFile.canWrite()) {
                writer = new FileWriter(mFile, true);
            } else {
                throw new InvalidObjectException(String.format("mFile cannot write"));
            }
        } else {
            throw new InvalidObjectException(String.format("EntityFile is not instanced correctly,file exist=[%s]",
                    exists() ? "True" : "False"));
        }

        return writer;
    }

    /**
     * Unlike most methods, this tries the SAF document before the File. Throws
     * InvalidObjectException if the entry is missing or unreadable.
     */
    public Reader prepareReader() throws IOException {
        InputStream iis;
        Reader reader = null;

        if (!exists() || !canRead()) {
            throw new InvalidObjectException("EntityFile is not instanced correctly");
        }

        if (mDocFile != null && mDocFile.canRead()) {
            iis = sContext.getContentResolver().openInputStream(mDocFile.getUri());
            reader = new InputStreamReader(iis);
        } else if (mFile != null && mFile.canRead()) {
            reader = new FileReader(mFile);
        } else {
            throw new InvalidObjectException("EntityFile is not instanced correctly");
        }

        return reader;
    }

    /**
     * Unlike prepareWriter, this opens without append mode, creating the entry if needed. Failures
     * are logged and give null instead of throwing, so callers must check for null.
     */
    public OutputStream getOutputStream() {
        OutputStream os = null;

        try {
            if (exists() || createNewFile()) {
                if (mDocFile != null) {
                    os = sContext.getContentResolver().openOutputStream(mDocFile.getUri());
                } else if (mFile != null) {
                    os = new FileOutputStream(mFile);
                }
            }
        } catch (IOException e) {
            Log.w("EntityFile", "Unable to open file " + getUri());
        } catch (SecurityException se) {
            Log.w("EntityFile", "Can't access to file " + getUri());
        }

        return os;
    }

    /**
     * Only a File-backed directory is listed. A SAF entry, a non-directory or a failed listing
     * gives an empty array, never null.
     */
    public EntityFile[] listFiles() {
        EntityFile[] files = new EntityFile[0];
        File[] fs;

        if (mFile == null || !mFile.isDirectory()) {
            return files;
        }

        fs = mFile.listFiles();
        if (fs != null && fs.length > 0) {
            int i;

            files = new EntityFile[fs.length];
            for (i = 0; i < fs.length; i++) {
                files[i] = new EntityFile(fs[i]);
            }
        }

        return files;
    }

    /**
     * Empty for a SAF entry, which has no file system path.
     */
    public String getAbsolutePath() {
        return mFile != null ? mFile.getAbsolutePath() : "";
    }

    /**
     * Keeps the text after the last colon, so primary:Download/a.txt gives Download/a.txt; with no
     * colon it returns the whole string.
     */
    public String getStoragePath() {
        String rs;
        String token = ":";

        int i = mFilePath.lastIndexOf(token.charAt(0));
        if (i >= 0) {
            rs = mFilePath.substring(i + 1);
        } else {
            rs = mFilePath;
        }

        return rs;
    }

//////////////////////////////////////////////////////////////////////////////////////////////
//Static functions for init                                                                 //
//////////////////////////////////////////////////////////////////////////////////////////////
    public static final int REQUEST_CODE_SAF = 4097;
    public static final boolean USING_SAF = false;

    /**
     * Accepts only Uris from Android's external storage documents provider; a null Uri gives
     * false.
     */
    public static boolean checkSdcardAvailable(Uri uri) {
        if (uri != null) {
            return "com.android.externalstorage.documents".equals(uri.getAuthority());
        } else {
            return false;
        }
    }

    //For Q only
    public static boolean init4QPhase2(Context context, Uri sdRoot) {
        // Works only once: it returns false if either static is already set, an argument is null,
        // or the Uri fails checkSdcardAvailable. The grant is made persistable so it outlasts
        // process restarts.
        boolean ret = false;
        if (sContext == null && sSdRoot == null && context != null && sdRoot != null) {
            if (checkSdcardAvailable(sdRoot)) {
                sContext = context.getApplicationContext();
                sSdRoot = sdRoot;
                context.getContentResolver().takePersistableUriPermission(sSdRoot,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ret = true;
            }
        }

        return ret;
    }

    public static int unlinkUriFile(String uriPath) {
        Uri uri = Uri.parse(uriPath);
        DocumentFile docFile = DocumentFile.fromSingleUri(sContext, uri);
        EntityFile file = new EntityFile(docFile);

        if (file.exists()) {
            file.delete();
            return 0;
        }

        return -1;
    }

    // Returns a detached native FD (or -1); the caller owns it and must close it.
    public static int openUriFD(String uriPath, String mode) {
        int fd = -1;
        EntityFile entity;
        DocumentFile docFile;

        Uri uri = Uri.parse(uriPath);
        if (uri != null && sContext != null && sSdRoot != null) {
            // Resolves through the granted tree, so init4QPhase2 must have run.
            docFile = fromUri(uri);

            // File not existed. Create it when mode is writable.
            if ((docFile == null || !docFile.exists()) && mode.contains("w")) {
                // The OTHER constructor leaves mDocFile null for a missing document, so
                // createNewFile builds it from the Uri string, and the new handle is read back.
                entity = new EntityFile(uri.toString(), EntityFile.Store.OTHER);
                try {
                    entity.createNewFile();
                    docFile = entity.mDocFile;
                } catch (IOException e) {
                    Log.e("openUriFD", "Can't create file " + uriPath + " for writing", e);
                    return fd;
                }
            }

            if (docFile != null && docFile.exists()) {
                Log.w("openFileFD", "uri = " + uri.toString() + "; docUri = " + docFile.getUri().toString());

                try (ParcelFileDescriptor pfd = sContext.getContentResolver()
                        .openFileDescriptor(docFile.getUri(), mode)) {
                    // Detaching hands the raw descriptor out before try-with-resources closes pfd,
                    // so that close leaves it open.
                    fd = pfd.detachFd();
                } catch (IOException e) {
                    Log.e("openFileFD", "Failed to open file " + uriPath + " in mode '" + mode + "'", e);
                }
            }
        }
        return fd;
    }

    /**
     * Only the last name in dst is used, so this renames in place and cannot move a file. A dst
     * whose last segment decodes to primary:Download/new.txt gives the name new.txt. Returns false
     * when SAF is not initialised, src yields no Uri, or the document is not found.
     */
    public static boolean rename(String src, String dst) {
        ContentResolver resolver;
        Uri srcUri = new EntityFile(src, Store.OTHER).getUri();
        String displayName;

        if (srcUri != null && sContext != null && sSdRoot != null) {
            resolver = sContext.getContentResolver();
            displayName = Uri.decode(Uri.parse(dst).getLastPathSegment());
            displayName = displayName.substring(displayName.lastIndexOf('/') + 1);

            try {
                DocumentsContract.renameDocument(resolver, srcUri, displayName);
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean init4QPhase1(Activity activity) {
        return true;
    }
}
