package com.lanbedex.dm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.core.text.TextValidator;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.utilities.FileProviderUtil;

/**
 * Manages the app's on-disk files: a cache directory on external storage with an internal
 * fallback, an internal files directory with "public" and "temp" subdirectories, and encrypted
 * image storage. Files written to "temp" by saveImage are encrypted, and they are decrypted into
 * "public" only when they are shared.
 */
public class BaseFileCacheUtil {

    private final static String TAG = "FileCacheUtil";
    private static final String TMP_FILE_NAME = ".tmp";
    private static final String TMP_PDF_FILE_NAME = "Form.pdf";
    private static final String NO_MEDIA = ".nomedia";
    private File cacheDir;
    private String formsPath;

    private static final int BYTE_BUFFER = 1024;

    private final Context context;

    /**
     * The constructor resolves the cache directory at once, so getCacheDir normally returns the
     * cached value without touching storage again.
     */
    public BaseFileCacheUtil(Context context) {
        this.context = context;
        createCacheDir();
    }

    /**
     * Reads the stream to its end and returns every byte read. An empty stream gives an empty
     * array. The stream is left open, so the caller must close it.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buf = new byte[BYTE_BUFFER];
        int n = -1;

        while((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }

        return bos.toByteArray();
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 0 is ignored for this format. The stream is
        // not closed if compress throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        out.close();
    }

    public static boolean isNoMediaFile(File file) {
        return NO_MEDIA.equals(file.getName());
    }


    /**
     * When encrypt is true, the bytes pass through a CipherOutputStream, and close() on that
     * stream writes the final cipher block. If close fails, the failure is only logged, and the
     * file may be left truncated or unreadable.
     */
    public static void saveImageToFile(File file, Bitmap bitmap, int quality, boolean encrypt, Bitmap.CompressFormat compress) throws FileNotFoundException{
        OutputStream out = new FileOutputStream(file);
        if (encrypt) {
            try {
                out = new CipherOutputStream(out, CipherUtil.getInstance().getCipher(Collect.getInstance().getApplicationContext(), true));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e){
                // The checked crypto exceptions are wrapped in an unchecked one, so callers only
                // have to declare FileNotFoundException.
                throw new RuntimeException(e);
            }
        }
        bitmap.compress(compress, quality, out);
        try {
            out.flush();
            out.close();
        } catch (Exception e){
            LogUtil.error("BaseFileCacheUtil", "Error saving image to file.", e);
        }
    }

    /**
     * Repeats until the name is not already taken in the internal temp directory. The time prefix
     * alone is not unique within one millisecond, so the random suffix keeps the loop short.
     */
    public String generateFileName() {
        String name;
        do {
            name = System.currentTimeMillis() + StringUtil.randomString();
        } while (isFileCreated(name));

        return name;
    }

    /**
     * The order of fallbacks is: external files storage when media is mounted, then the context
     * cache dir, then a directory under filesDir if an exception is thrown. A failure to create
     * .nomedia is logged and not rethrown, so construction still succeeds.
     */
    private void createCacheDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                this.cacheDir = new File(context.getExternalFilesDir(null), getCacheDirName());
            } else {
                this.cacheDir = context.getCacheDir();
            }

            // mkdirs failure is not checked here. The catch only covers exceptions, not a false
            // return.
            if(!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } catch (Exception e) {
            this.cacheDir = new File(context.getFilesDir(), getCacheDirName());
        }
        try {
            createNoMediaFile(this.cacheDir);
        } catch (IOException ex) {
            LogUtil.error(TAG, "Failed to create .nomedia file in directory " + this.cacheDir.getPath(), ex);
        }
    }

    /**
     * Not supported; always throws.
     * @param fileName name of the file
     * @throws RuntimeException always
     */
    public synchronized File getdFile(String fileName) {
        throw new RuntimeException("Using external storage");
    }

    public boolean isFileCreated(String fileName){
        // A null or empty name counts as taken. This keeps generateFileName looping instead of
        // returning an empty name.
        if(TextValidator.isNullOrEmpty(fileName)){
            return true;
        } else {
            return getInternalFile(fileName, true).exists();
        }
    }

    /**
     * Looks for a temporary file in the application's cache directory, or creates a new one if it wasn't found
     * @return temporary File that is wanted
     */
    public synchronized File getTempFile() {
        File cacheDir = getCacheDir();
        File cacheDirPublic = new File(cacheDir, "public");
        // The file lives under cache/public so that it can be handed out through a FileProvider.
        // The same path is returned on every call, which means callers share one temp file.
        cacheDirPublic.mkdirs();
        File f = new File(cacheDirPublic, TMP_FILE_NAME);
        if (!f.exists()) {
            try {
                LogUtil.debug("Deleting temporary file.");
                f.createNewFile();
            } catch (IOException e) {
                LogUtil.error(TAG, e);
            }
        }
        return f;
    }

    /**
     * Gets the temporary pdf file in the application's cache directory. The file is not created.
     * @return pdf File that is wanted
     */
    public synchronized File getTempPdfFile() {
        File cacheDir = getCacheDir();
        return new File(cacheDir, TMP_PDF_FILE_NAME);
    }

    /**
     * Deletes temporary file from cache.
     * @return true, if file was deleted. false, when failed to delete the file or there wasn't any
     * cached file.
     */
    public synchronized boolean deleteTempFile() {
        LogUtil.debug(getClass().getSimpleName(), "Deleting temp file");
        // getTempFile recreates the file if it is missing, so there is always a file to delete,
        // and false here means the delete itself failed.
        return FileUtils.deleteQuietly(getTempFile());
    }

    /**
     * Deletes temporary pdf file from cache.
     * @return true, if file was deleted. false, when failed to delete the file or there wasn't any
     * cached file.
     */
    public synchronized boolean deleteTempPdfFile() {
        return FileUtils.deleteQuietly(getTempPdfFile());
    }

    /**
     * Returns the forms path inside the internal files directory, creating the directory if needed.
     * @return String path to forms directory
     */
    public synchronized String getFormsPath(){
        // The path is computed once, but the directory is checked on each call, so it is recreated
        // if it gets deleted.
        if(formsPath == null) {
            formsPath = getInternalFilesDir().getPath() + File.separator + "forms";
        }
        File directory = new File(formsPath);
        if(!directory.exists()){
            directory.mkdirs();
        }
        return formsPath;
    }

    /**
     * Gets the cache directory and if it's not created, then it tries to create a new one.
     * If creating it fails, it falls back to a directory inside filesDir.
     * @return the cache directory
     */
    public File getCacheDir() {
        if(cacheDir == null) {
            createCacheDir();
        }
        return this.cacheDir;
    }

    /**
     * Clears (deletes) directories where files are stored.
     */
    public void clear(){
        try {
            // Each directory is cleaned in its own try block, so a failure in one does not stop
            // the others from being cleared.
            FileUtils.cleanDirectory(getCacheDir());
        } catch (IOException | IllegalArgumentException ex) {
            LogUtil.error(TAG, "Exception occurred cleaning cacheDir.", ex);
        }

        try {
            String ODK_ROOT = Collect.ODK_ROOT;
            if (ODK_ROOT != null){
                File file = new File(ODK_ROOT);
                if (file.exists()) {
                    FileUtils.cleanDirectory(file);
                }

                // The ODK directories are recreated right after cleaning, because other code
                // expects them to exist.
                Collect.createODKDirs();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "Exception occurred cleaning odk dir.", e);
        }

        try {
            FileUtils.cleanDirectory(getInternalTempDirectory());
        } catch (IOException e) {
            LogUtil.error(TAG, "Exception occurred cleaning the internal temp dir.", e);
        }

        try {
            FileUtils.cleanDirectory(getPublicDirectory());
        } catch (IOException e) {
            LogUtil.error(TAG, "Exception occurred cleaning the public dir.", e);
        }

        // This runs after the cache dir has been cleaned, and getTempFile first recreates
        // cache/public/.tmp, so the delete has something to remove.
        deleteTempFile();
    }

    /**
     * Gets the cache dir name
     * @return String - cacheDir name
     */
    public String getCacheDirName() {
        return ".dmc";
    }

    /**
     * Gets the class's {@link Context}.
     * @return The class' stored {@link Context} object.
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Gets a {@link File} for a new cache file for videos or a temp file for photos.
     * @param inPrivate Set true to retrieve a secure temp file for a video or false for a photo.
     * @return A {@link File} for a new cache file for videos or a temp file for photos.
     */
    public File getOutputMediaFileForVideos(boolean inPrivate) {
        File file;
        String fileName;
        if (inPrivate){
            fileName = "temp_video";
            // Passing null data returns the path without writing anything. The fixed name
            // "temp_video" means every private capture reuses the same file.
            file = saveInternalFile(null, fileName, null, true);
        } else {
            file = getTempFile();
        }
        return file;
    }

    /**
     * Gets a {@link Uri} for a new cache file for videos or a file for photos.
     * @param inPrivate Set true to retrieve a {@link Uri} for a secure file for a video or false
     *                  for a photo.
     * @return The appropriate {@link Uri}.
     */
    public Uri getOutputMediaFileUriForVideos(boolean inPrivate) {
        return FileProviderUtil.provideFile(getOutputMediaFileForVideos(inPrivate), this.context);
    }

    /**
     * Gets a temp file for photos.
     * @return A temp {@link File} for photos.
     */
    public File getOutputMediaFile() {
        try {
            // Passing null targets the cache dir, so gallery scanners skip captured photos.
            // Failure is only logged.
            createNoMediaFile(null);
        } catch (Exception e){
            LogUtil.error(TAG, "Error creating nomedia file", e);
        }
        return getTempFile();
    }

    /**
     * Creates an empty ".nomedia" file in the given directory if it doesn't exist yet.
     * @param directory A {@link File} that represents the directory where the file should be
     *                  created. If the passed in {@link File} is null then the app's cache dir
     *                  is used.
     * @throws IOException Thrown if the new file could not be created for any reason.
     */
    public void createNoMediaFile(File directory) throws IOException {
        if (directory == null){
            directory = getCacheDir();
        }
        // Does nothing when the target is not an existing directory. createNewFile returns false
        // without error if .nomedia already exists.
        if (directory.isDirectory()){
            new File(directory, NO_MEDIA).createNewFile();
        }
    }

    public void saveImage(ImageRelatable imageRelatable, Bitmap fullPhoto, Bitmap thumbnail){
        saveImage(imageRelatable, fullPhoto, thumbnail, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Both images are encrypted into the internal temp dir and named by the current time in
     * milliseconds. The memory cache is keyed by the same names. Upload size is the sum of the
     * unencrypted byte counts. If neither bitmap is given, the size becomes 0 and the record is
     * still updated.
     */
    public void saveImage(final ImageRelatable imageRelatable, Bitmap fullPhoto, Bitmap thumbnail, Bitmap.CompressFormat format){
        long length = 0;
        String name = String.valueOf(System.currentTimeMillis());
        if (fullPhoto != null){
            MemoryCacheUtil.getInstance().addBitmapToMemoryCache(name, fullPhoto);
            byte[] awe = BaseImageUtil.getByteArrayFromBitmap(fullPhoto, format);
            saveInternalFile(null, name, CipherUtil.getInstance().encryptBytes(awe, getContext()), true);
            imageRelatable.setFullPhotoFileName(name);
            length = awe.length;
        }
        // A missing thumbnail is derived from the full photo, so saving only a full photo still
        // produces both files.
        if (thumbnail == null && fullPhoto != null){
            thumbnail = BaseImageUtil.getImageThumbnail(fullPhoto);
        }
        if (thumbnail != null){
            // The name is taken again from the clock, waiting for the next millisecond if needed so
            // that it differs from the full-photo name.
            String previousName = name;
            do {
                name = String.valueOf(System.currentTimeMillis());
            } while (fullPhoto != null && name.equals(previousName));
            MemoryCacheUtil.getInstance().addBitmapToMemoryCache(name, thumbnail);
            byte[] awe = BaseImageUtil.getByteArrayFromBitmap(thumbnail);
            saveInternalFile(null, name, CipherUtil.getInstance().encryptBytes(awe, getContext()), true);
            imageRelatable.setThumbnailPhotoFileName(name);
            length += awe.length;
        }

        imageRelatable.setUploadSize(length);

        // The record is persisted inside a transaction only after both files are written, so the
        // stored file names refer to existing files.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                imageRelatable.update();
            }
        });
    }

    /**
     * Returns null when no file exists under this name in the internal temp dir. The file content
     * is decrypted before decoding.
     */
    public synchronized Bitmap getBitmapFromCache(String path){
        File file = getInternalFile(path, true);

        Bitmap bitmap = null;
        if(file.exists()){
            byte[] bytes = CipherUtil.getInstance().decryptFile(file.getAbsolutePath(), getContext());
            Bitmap live = BaseImageUtil.getBitmapFromBytes(bytes);
            bitmap = live;
        }
        return bitmap;
    }

    public synchronized Bitmap getBitmapFromCache(String path, int width, int height){
        File file = getInternalFile(path, true);

        Bitmap bitmap = null;
        if(file.exists()){
            byte[] bytes = CipherUtil.getInstance().decryptFile(file.getAbsolutePath(), getContext());
            if(bytes == null){
                return null;
            }
            // A width or height of 0 means no scaling, and the bitmap is decoded at its full size.
            if(width == 0 || height == 0){
                bitmap = BaseImageUtil.getBitmapFromBytes(bytes);
            } else {
                return BaseImageUtil.scaleBitmap(width, height, bytes);
            }
        }
        return bitmap;
    }

    public synchronized Bitmap getBitmapFromUri(Uri uri, int width, int height) throws IOException {

        Bitmap bitmap = null;
        byte[] array;
        // Content at the uri is expected to be encrypted. A null result from decryption returns
        // null. The input stream is closed after reading.
        try (InputStream inputStream = this.context.getContentResolver().openInputStream(uri)) {
            array = CipherUtil.getInstance().decryptBytes(getBytes(inputStream), this.context);
        }
        if(array == null){
            return null;
        }
        if(width == 0 || height == 0){
            bitmap = BaseImageUtil.getBitmapFromBytes(array);
        } else {
            return BaseImageUtil.scaleBitmap(width, height, array);
        }
        return bitmap;
    }


    public synchronized void copyImageFromAssetToSDCard(String imagePath, String formsPath) {

        try {
            InputStream input = null;
            input = context.getAssets().open(imagePath);
            // The asset path is reused as the relative output path, so any subdirectories in
            // imagePath must already exist under formsPath.
            File outFile = new File(formsPath + "/" + imagePath);
            int size = BYTE_BUFFER;

            byte[] buffer = new byte[BYTE_BUFFER];
            FileOutputStream fos = new FileOutputStream(outFile);
            int quantity = 0;
            // read returns -1 at end of stream. A return of 0 would just loop again, and so that
            // case does not end the copy.
            while ((quantity = input.read(buffer, 0, size)) >= 0) {
                fos.write(buffer, 0, quantity);
            }
            fos.flush();
            fos.close();
            input.close();
        } catch ( IOException ex) {
            LogUtil.error(TAG, "Error copying the image to forms file path");
        }
    }

    /*
        Internal file operations.
        Directories: public, temp, files
     */

    // "public" directory inside the internal files dir
    public File getPublicDirectory(){
        return getInternalDirectory("public");
    }

    // "temp" directory inside the internal files dir
    public File getInternalTempDirectory(){
        return getInternalDirectory("temp");
    }

    private File getInternalDirectory(String name){
        File publicDirectory = new File(getInternalFilesDir(), name);
        if (!publicDirectory.exists()){
            publicDirectory.mkdir();
        }
        return publicDirectory;
    }

    private File getInternalFilesDir(){
        File file = getContext().getFilesDir();
        return file;
    }

    /**
     * A null or empty name gets a fresh generated name. temp selects filesDir/temp; otherwise
     * filesDir is used. Returns null when the validator rejects the resolved path. Null data
     * returns the path without writing, and a write failure is rethrown unchecked.
     */
    public File saveInternalFile(String subDirectory, String fileName, byte[] data, boolean temp){
        if (StringUtil.isNullOrEmpty(fileName)){
            fileName = generateFileName();
        }

        File directory;
        if (temp){
            directory = getInternalTempDirectory();
        } else {
            directory = getInternalFilesDir();
        }
        if (!TextValidator.isNullOrEmpty(subDirectory)) {
            // The subdirectory goes through the same validator as file names, so a relative path
            // cannot resolve outside the base directory.
            directory = FileValidator.INSTANCE.validateInternalFile(directory, subDirectory, context);
        }
        if (!directory.exists()){
            directory.mkdirs();
        }

        File retVal = FileValidator.INSTANCE.validateInternalFile(directory, fileName, context);
        if (retVal == null){
            return null;
        }

        // The file name may itself contain path separators, so the parent is created separately
        // from directory.
        if (!retVal.getParentFile().exists()) {
            retVal.getParentFile().mkdirs();
        }

        if (data == null){
            return retVal;
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(retVal);
            outputStream.write(data);
            outputStream.close();
        } catch (IOException ex){
            throw new RuntimeException("Failed to create internal file", ex);
        }
        return retVal;
    }

    public File saveInternalFile(byte[] data){
        return saveInternalFile(null, null, data, true);
    }

    /**
     * Only builds the path. It neither validates nor creates the file.
     */
    public File getInternalFile(String fileName, boolean temp) {
        File retVal;
        if (temp){
            retVal = new File(getInternalTempDirectory(), fileName);
        } else {
            retVal = new File(getInternalFilesDir(), fileName);
        }
        return retVal;
    }

    public void copy(File source, File destination) throws IOException{
        FileUtils.copyFile(source, destination);
    }

    public File saveBitmapToFile(Bitmap bitmap) throws IOException {
        File file = getInternalFile(UUID.randomUUID().toString(), true);
        BaseFileCacheUtil.saveBitmapToFile(bitmap, file);
        return file;
    }

    public File saveBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
        File file = getInternalFile(UUID.randomUUID().toString(), true);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, quality, out);
        out.close();
        return file;
    }

    /**
     * Shares a file from filesDir/temp by decrypting a copy into filesDir/public and opening it
     * with ACTION_VIEW through a FileProvider uri. The decrypted copy stays in public until
     * clear() runs.
     */
    public void shareInternalFile(Activity activity, String fileName, String extension, String rename){
        shareInternalFile(activity, fileName, extension, rename, null);
    }

    public void shareInternalFile(final Activity activity, String fileName, String extension, String rename, String mimeType){
        if (TextValidator.isNullOrEmpty(fileName)){
            Toast.makeText(activity, R.string.document_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextValidator.isNullOrEmpty(rename)){
            rename = fileName;
        }

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

        // The extension and MIME type are each filled in from the other when only one is given. If
        // both are missing, the name gets the suffix ".null".
        if (TextValidator.isNullOrEmpty(extension) && TextValidator.isNotNullOrEmpty(mimeType)){
            extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
        }

        if (TextValidator.isNullOrEmpty(mimeType) && TextValidator.isNotNullOrEmpty(extension)){
            mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        }

        // Locate the encrypted source file.
        File tempDir = getInternalTempDirectory();
        File tempFile = FileValidator.INSTANCE.validateInternalFile(tempDir, fileName, context);

        String finalName = rename;
        // An extension is added only when the rename contains no dot at all.
        if (!rename.contains(".")) {
            finalName = rename + "." + extension;
        }

        // Create a temporary public file.
        File publicDirectory = getPublicDirectory();
        File publicFile = FileValidator.INSTANCE.validateInternalFile(publicDirectory, getSafeFileName(finalName), getContext());
        if (publicFile == null){
            return;
        }
        String publicFilePath = publicFile.getAbsolutePath();

        // Decrypt the source file to the temporary public path.
        CipherUtil.getInstance().decryptFile(tempFile.getAbsolutePath(), publicFilePath, null);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Get URI and MIME type of file
        Uri uri = null;
        try {
            uri = FileProviderUtil.provideFile(publicFile, activity);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivityForResult(intent, 31);
        } catch (Exception e) {
            // The message uses rename plus the extension even when finalName already had a dot, so
            // the text can differ from the real file name.
            Toast.makeText(activity, activity.getString(R.string.no_app_available_for_file, rename + "." + extension), Toast.LENGTH_SHORT).show();
            LogUtil.error(TAG, "Failed to show file.",e);
        }
    }

    /**
     * With attachments, each named file is decrypted from temp into public and sent with
     * ACTION_SEND_MULTIPLE. Without attachments, a plain mailto: SENDTO intent is used. fileNames
     * must not be null.
     */
    public void shareToEmail(final Activity activity, String email, String subject, String body,
                                List<String> fileNames){
        Intent emailIntent = new Intent();
        emailIntent.setType("message/rfc822");
        if (StringUtil.isNotNullOrEmpty(email)) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        if (fileNames.size() > 0) {
            ArrayList<Uri> uris = new ArrayList<Uri>();

            CipherUtil cipherUtil = CipherUtil.getInstance();

            for (String fileName : fileNames) {
                File tempSecureFile = new File(getInternalTempDirectory(), fileName);
                File publicDirectory = getPublicDirectory();
                File insecurePdfFile = new File(publicDirectory, getSafeFileName(fileName));
                String securePdfPath = insecurePdfFile.getAbsolutePath();

                cipherUtil.decryptFile(tempSecureFile.getAbsolutePath(), securePdfPath, null);

                Uri uri = null;
                try {
                    uri = FileProviderUtil.provideFile(insecurePdfFile, activity);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException(e);
                }
                uris.add(uri);
            }
            emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            emailIntent.setAction(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
        }

        if (StringUtil.isNotNullOrEmpty(subject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (StringUtil.isNotNullOrEmpty(body)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // Launching is posted to the main thread and skipped when the activity is no longer valid
        // by the time the post runs.
        handler.post(() -> {
            if(!ViewUtil.isValidActivity(activity)){
                return;
            }
            try {
                ViewUtil.startActivityForResult(activity, emailIntent, 31, false, true);
            } catch (Exception e) {
                Toast.makeText(activity, R.string.error_no_email, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a regex character class of characters that are illegal in file names and removes each
     * occurrence. For example, "a:b?.pdf" becomes "ab.pdf". Inside the brackets the backslash is
     * doubled in the builder, so it matches a literal backslash.
     */
    private String getSafeFileName(String fileName){
        char[] illegalCharacters = new char[]{'|', '\\', '?', '*', '<', '\"', ':', '>'};
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < illegalCharacters.length; i++){
            builder.append(illegalCharacters[i]);
        }
        builder.append("]");
        return fileName.replaceAll(builder.toString(), "");
    }

    public File validateInternalFilePath(String path){
        return FileValidator.INSTANCE.validateInternalFilePath(path, getContext());
    }

    /**
     * Measures the bitmap by writing it as a PNG to a temporary file and then deleting that file.
     * The size depends on PNG encoding, not on in-memory size.
     */
    public long getBitmapFileSize(Bitmap bitmap) throws IOException {
        File file = saveBitmapToFile(bitmap);
        if (file != null){
            long awe = file.length();
            FileUtils.deleteQuietly(file);
            return awe;
        }
        return 0;
    }
}
