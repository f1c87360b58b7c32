/*
 * Keeps one process-wide cache helper built on BaseFileCacheUtil, giving the base class "dmss" as
 * its cache directory name and adding a way to read a whole internal file into a byte array. init
 * must run before getInstance, which throws otherwise. getInternalFileContents returns null when
 * the file cannot be opened or read.
 */
package com.lanbedex.citizenframeworklib.common;

import android.content.Context;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Responsible for caching files
 */

public class SelfServiceFileCacheUtil extends BaseFileCacheUtil {

    private static volatile SelfServiceFileCacheUtil instance;

    /**
     * Only the first call creates the instance, so later calls, even with another Context, keep
     * the helper built from the first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SelfServiceFileCacheUtil(context);
        }
    }

    /**
     * Fails fast with a RuntimeException rather than returning null when init has not run yet.
     */
    public static SelfServiceFileCacheUtil getInstance() {
        if (instance == null) {
            throw new RuntimeException("SelfServiceFileCacheUtil singleton accessed before initialisation.");
        }
        return instance;
    }


    public SelfServiceFileCacheUtil(Context context) {
        super(context);
    }

    @Override
    public String getCacheDirName() {
        return "dmss";
    }

    public byte[] getInternalFileContents(String fileName, boolean temporary) {
        File file = getInternalFile(fileName, temporary);
        // The buffer is sized from the file length at call time; for a missing file File.length
        // gives 0, and the FileInputStream constructor then throws FileNotFoundException, so the
        // method returns null.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        BufferedInputStream buf;
        try {
            buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return bytes;
    }


}
