/*
 * Background task that syncs a remote bundle set into a local directory. It always refreshes
 * GameInfoHash.bytes. It downloads GameInfo.bytes again only when the hash text changed, then
 * parses that file's BundleList JSON. Each listed bundle whose local length differs from its
 * listed size is fetched. Progress is reported as bytes covered over the total, and any
 * IOException deletes the local hash and reports failure. cdnUrl and localDir are set at the start
 * of doInBackground and read by every helper, so the helpers only work after that.
 */
package com.alritra.plugin.framework;

import android.os.AsyncTask;
import android.util.Log;

import com.alritra.plugin.FishDownloadListener;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishPreloader extends AsyncTask<String, Void, Void> {

    /**
     * May be null; every callback checks it first.
     */
    private FishDownloadListener listener;

    private String cdnUrl;
    private String localDir;

    public FishPreloader(FishDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... params) {
        // downloadFile appends file names to this value directly, so it must already end with a
        // separator.
        cdnUrl = params[0];
        localDir = params[1];
        if (listener != null) {
            // Callbacks run on the background thread, not the UI thread.
            listener.onProgress(0f);
        }

        try {
            // Reads the cached hash before it is overwritten; a missing file yields an empty
            // string.
            String gameInfoHash = readText("GameInfoHash.bytes");
            downloadFile("GameInfoHash.bytes", false);
            Log.d("xoxo", "preload GameInfoHash = " + gameInfoHash);
            // Only refetch the bundle list when the remote hash differs from the cached one
            if (!readText("GameInfoHash.bytes").equalsIgnoreCase(gameInfoHash)) {
                Log.d("xoxo", "preload download GameInfo from remote");
                downloadFile("GameInfo.bytes", false);
            }

            // Floats make current / totalCount a fractional division.
            float totalCount = 0;
            float current = 0;

            List<FileInfo> fileInfos = new LinkedList<FileInfo>();
            // If the hash matched but GameInfo.bytes is absent, the FileReader throws. The failure
            // path then deletes the hash, so the next run downloads the list again.
            totalCount = parseGameInfo(fileInfos);
            for (FileInfo fileInfo : fileInfos) {
                // A missing file counts as length 0, so an entry listed with size 0 is never
                // downloaded.
                if (getFileSize(fileInfo.fileName) != fileInfo.size) {
                    downloadFile(fileInfo.fileName, true);
                }

                // Skipped files count toward progress too. For sizes 100 and 300 the total is 401,
                // giving about 0.25 and then 400/401, about 0.998, before onSuccess.
                current += fileInfo.size;
                if (listener != null) {
                    listener.onProgress(current / totalCount);
                }
            }

            if (listener != null) {
                listener.onSuccess();
            }
        } catch (IOException e) {
            // Also reached for bad JSON (rewrapped in parseGameInfo) and for a file name that
            // resolves outside the directory.
            e.printStackTrace();
            // A failed run leaves no hash behind, so the next run fetches the bundle list again.
            getLocalFile("GameInfoHash.bytes").delete();
            if (listener != null) {
                listener.onFailed();
            }
        }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits; negative bytes format as unsigned, so {0x0f,
     * 0xa0} gives "0fa0".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) result.append(String.format("%02x", b));
        return result.toString();
    }

    /**
     * Resolves a name relative to localDir; a name containing "../" can resolve outside it, which
     * downloadFile checks.
     */
    File getLocalFile(String fileName) {
        return new File(localDir, fileName);
    }

    /**
     * Each line is appended with a newline, so the hash comparison covers the full text. A read
     * error, including a missing file, returns whatever was read, possibly an empty string.
     */
    String readText(String fileName) throws IOException {
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            File file = getLocalFile(fileName);
            reader = new BufferedReader(new FileReader(file));

            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
        }

        return result.toString();
    }

    /**
     * Missing and empty files both report 0.
     */
    long getFileSize(String fileName) {
        File file = getLocalFile(fileName);
        if (file.exists()) {
            return file.length();
        } else {
            return 0L;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator stops a sibling
     * directory such as "CacheFiles2" from passing as inside "CacheFiles".
     */
    private boolean isInsideLocalDir(File file) throws IOException {
        String base = new File(localDir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Writes straight over the local file. A failure mid-stream leaves a partial file: a partial
     * bundle fails the size check on the next run, and a partial GameInfo.bytes fails to parse.
     */
    protected void downloadFile(String fileName, boolean deleteIfError) throws IOException {
        File localFile = getLocalFile(fileName);
        if (!isInsideLocalDir(localFile)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        URL url = new URL(cdnUrl + fileName);
        Log.d("xoxo", "preload begin to download file  " + url.toString());
        URLConnection connection = url.openConnection();
        connection.connect();

        InputStream inputStream = url.openStream();
        DataInputStream stream = new DataInputStream(inputStream);

        byte[] buffer = new byte[1024];
        int count = 0;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(localFile);
            // read returns -1 at end of stream, which ends the loop.
            while ((count = stream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } finally {
            stream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        Log.d("xoxo", "preload download success  " + fileName);
    }

    protected long parseGameInfo(List<FileInfo> fileInfos) throws IOException {
        // Starts at 1 so the progress ratio never divides by zero
        long total = 1;

        StringBuilder result = new StringBuilder();
        File file = getLocalFile("GameInfo.bytes");
        // Lines are joined without newlines; this is fine because JSON needs no line breaks
        // between its tokens.
        BufferedReader reader = new BufferedReader(new FileReader(file));

        String line = null;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        reader.close();

        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            // Expects a top-level BundleList array whose items carry Hash (used as the file name),
            // CRC and SizeBytes; a missing key throws JSONException.
            JSONArray jsonArray = jsonObject.getJSONArray("BundleList");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String fileName = item.getString("Hash");
                String crc = item.getString("CRC");
                long bytes = item.getInt("SizeBytes");

                fileInfos.add(new FileInfo(fileName, crc, bytes));

                total += bytes;
            }
        } catch (JSONException e) {
            // Rewrapped so that the single IOException handler in doInBackground also covers bad
            // JSON.
            throw new IOException(e);
        }
        return total;
    }

    /**
     * One BundleList entry: fileName holds the entry's Hash value and size its SizeBytes.
     */
    class FileInfo {
        public String fileName;
        public String crc;
        public long size;

        public FileInfo(String fileName, String crc, long size) {
            this.fileName = fileName;
            this.crc = crc;
            this.size = size;
        }
    }
}
