package com.pelsavio.util;

import android.os.AsyncTask;

import com.pelsavio.tmcmodule.data.Response.base.File;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileFromURL extends AsyncTask<String, String, String> {

    File file;
    OnCompleteHandler completeHandler;
    public DownloadFileFromURL(File file, OnCompleteHandler completeHandler) {
        this.file = file;
        this.completeHandler = completeHandler;
    }

    public interface OnCompleteHandler {
        /** file is null when the download failed. */
        void onFinish(File file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Downloading file in background thread.
     * f_url[0] is the source URL, f_url[1] the output file path.
     */
    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            String f_name = f_url[1];
            // this will be useful so that you can show a typical 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream
            output = new FileOutputStream(f_name);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress(""+(int)((total*100)/lenghtOfFile));

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            return f_name;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        } finally {
            Utils.tryClose(output);
            Utils.tryClose(input);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    /**
     * After completing background task, notify the handler; file_url is null when it failed
     **/
    @Override
    protected void onPostExecute(String file_url) {
        if (this.completeHandler != null) {
            this.completeHandler.onFinish(file_url == null ? null : file);
        }
    }

}
