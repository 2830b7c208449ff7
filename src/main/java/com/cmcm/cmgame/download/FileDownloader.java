/*
 * Downloads a URL into a file through an OkHttp call queued with enqueue, so the result comes back
 * on OkHttp's worker thread through DownloadListener. One client with a 10-second connect timeout
 * and a 20-second read timeout is built per instance and shared by its downloads. Network
 * failures, non-200 statuses and stream errors go to onError. Otherwise the body is copied to the
 * file in 4096-byte chunks: percentage progress is reported each time it changes, and onComplete
 * receives the file, the byte count and the read and write time totals from TransferStats.
 */
package com.cmcm.cmgame.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader  {
    private final OkHttpClient httpClient;
    public FileDownloader() {
        // customize http client
        OkHttpClient.Builder httpClientBld = new OkHttpClient.Builder();
        httpClientBld.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBld.readTimeout(20, TimeUnit.SECONDS);
        httpClient = httpClientBld.build();
        httpClient.retryOnConnectionFailure();
    }

    /**
     * Returns at once; the listener may be null. Setting Accept-Encoding to identity keeps OkHttp
     * from transparently gzipping, so the bytes written and contentLength match the stored file.
     */
    public void download(final String downloadUrl, final String absoluteDirectoryPath,
                         final String fileName, final DownloadListener listener) {

        final Request request = new Request.Builder().addHeader("Connection", "Keep-Alive")
                .addHeader("Accept-Encoding", "identity")
                .url(downloadUrl).build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The second argument separates the cases: -1 for a network failure, 0 for a bad
                // HTTP status, and the bytes written for a stream error.
                if(listener!=null)
                    listener.onError(e,-1, "onFailure => ERROR:" + e.getMessage() );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; for example, 206 or 304 is passed to onError
                // with the status in the message.
                if (response.code()!=HttpURLConnection.HTTP_OK){
                    Log.e("gamesdk_DownloadUtil", "onResponse: code= "+response.code());

                    if(listener!=null)
                        listener.onError(new Exception(response.message()),0, "onResponse => CODE:" + response.code());

                    return ;
                }

                String absoluteDirectory = ensureDirectory(absoluteDirectoryPath);
                // FileOutputStream truncates an existing file with this name, so a repeat download
                // overwrites it.
                final File target = new File(absoluteDirectory, fileName);

                //请求成功. 开始下载
                long currentByteRead = 0;
                // try-with-resources closes both streams on success and on error; a partly written
                // file is left in place after an error.
                try (InputStream inputStream = response.body().byteStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(target)) {

                        byte[] buffer = new byte[4096];
                        // Taken from the response headers and used as the percentage denominator.
                        // For example, with 1,000,000 bytes, the first 4096-byte chunk gives
                        // int(409600/1000000) = 0 and the third chunk (12288 bytes) gives 1.
                        long totalBytesRead = response.body().contentLength();
                        int progress;
                        int lastPostProgress = -1;
                        TransferStats transferStats = new TransferStats();
                        int nRead;


                        while(true) {
                            transferStats.startRead();
                            nRead = inputStream.read(buffer);
                            transferStats.endRead();

                            // -1 means end of stream; the output is flushed before onComplete so
                            // the file is fully written when the listener sees it.
                            if (nRead == -1) { //读完了
                                fileOutputStream.flush();
                                // post complete
                                if(listener!=null)
                                    listener.onComplete(target, currentByteRead, String.valueOf(transferStats.getReadTotal()), String.valueOf(transferStats.getWriteTotal()));
                                break;
                            }

                            transferStats.startWrite();
                            fileOutputStream.write(buffer, 0, nRead);
                            transferStats.endWrite();
                            currentByteRead += nRead;
                            progress = (int) ((currentByteRead * 100.0f) / totalBytesRead);

                            //若不同才给外层发通知
                            if (listener != null && lastPostProgress != progress) {
                                listener.onProgress(progress);
                                lastPostProgress = progress;
                            }
                        }
                } catch (Exception e) {
                    // currentByteRead tells the listener how many bytes reached the file before
                    // the failure.
                    if(listener!=null)
                        listener.onError(e, currentByteRead,"onResponse => ERROR:" + e.getMessage());
                }
            }
        });
    }

    /**
     * mkdirs creates any missing parent folders; the absolute path is returned whether or not
     * creation succeeded.
     */
    private String ensureDirectory(String absoluteParentPath) throws IOException {
        File parentDirectory = new File(absoluteParentPath);
        if (!parentDirectory.exists()) {
            if (!parentDirectory.mkdirs()) {
                parentDirectory.createNewFile();
            }
        }
        return parentDirectory.getAbsolutePath();
    }

    /**
     * readWait and writeWait are millisecond totals given as strings; szOfTotal is the number of
     * bytes written.
     */
    public interface DownloadListener{
       void onComplete(File file, long szOfTotal, String readWait, String writeWait);
       void onError(Exception e, long szOfWrite, String msg);
       void onProgress(int progress);
    }
}
