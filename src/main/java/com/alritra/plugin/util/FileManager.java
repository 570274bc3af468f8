package com.alritra.plugin.util;

import android.content.Context;
import android.os.StatFs;

import com.alritra.framework.util.AndroidFileOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Files for the plugin: the app's assets, its writable folders and plain file operations.
 * setContext must run before the assets or the writable paths are read.
 */
public class FileManager {
    private static FileManager instance;

    private Context context_;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        context_ = context;
    }

    /**
     * The asset's text, or "" when it cannot be read.
     */
    public String readFileFromAssets(String fileName) {
        return AndroidFileOperation.readFileFromAssetsWithContext(context_, fileName);
    }

    /**
     * The app's internal files folder, or its external one (the internal one when there is none).
     */
    public String getWritablePath(boolean internal) {
        File dir = internal ? null : context_.getExternalFilesDir(null);
        if (dir == null) {
            dir = context_.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Free bytes where getWritablePath points.
     */
    public double getAvailableCapacity(boolean internal) {
        StatFs stat = new StatFs(getWritablePath(internal));
        return stat.getAvailableBytes();
    }

    public boolean createDir(String directory) {
        File dir = new File(directory);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file and its missing folders; true when the file exists afterwards.
     */
    public boolean createFile(String filepath) {
        File file = new File(filepath);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteFile(String filepath) {
        return new File(filepath).delete();
    }

    public boolean isFileExist(String filepath) {
        return new File(filepath).exists();
    }

    /**
     * Names of the files and folders in directory; empty when it is no folder.
     */
    public String[] listSubFiles(String directory) {
        String[] names = new File(directory).list();
        return names == null ? new String[0] : names;
    }

    /**
     * Lowercase hex MD5 of the file's bytes, or null when it cannot be read.
     */
    public String getFileMD5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                md.update(buffer, 0, count);
            }
            in.close();
            StringBuilder result = new StringBuilder();
            for (byte b : md.digest()) {
                result.append(String.format("%02x", b));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
