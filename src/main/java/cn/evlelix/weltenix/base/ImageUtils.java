/*
 * Works with files under the app's internal files directory: building paths there, checking
 * existence, hashing, deleting recursively, decoding images scaled toward a target size and
 * extracting zip archives. Image names map to image/<name>.png; loadImage falls back to
 * image/default.png when the named file is absent. decodeSampledBitmap reads the bounds once, then
 * decodes again with a factor from calculateInSampleSize. unzipStream resolves every entry against
 * the target folder and aborts when an entry would land outside it.
 */
package cn.evlelix.weltenix.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.weltenix.resources.App;
import cn.evlelix.weltenix.support.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImageUtils {

    private static final String DEFAULT_IMAGE_PATH = "image" + File.separator + "default.png";

    /**
     * Returns a downscale factor equal to the smaller of the rounded height and width ratios, so
     * neither side shrinks far below the request. A 2000x1000 image asked for at 500x500 gives
     * ratios 2 and 4, and 2 is picked. A zero requested size, as from a view not yet laid out, or
     * an image already within bounds, gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqHeight == 0 || reqWidth == 0) {
            return inSampleSize;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Children are deleted before the directory because File.delete fails on a non-empty
     * directory. When listFiles returns null on an I/O error, the children are skipped, and a
     * failed delete is not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public static void deletePath(String path) {
        File file = new File(path);
        deleteRecursively(file);
    }

    public static String getImagePath(@NonNull String name) {
        return "image" + File.separator + name + ".png";
    }

    public static String getFilesDirPath() {
        return App.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * The path is relative to the files directory, as in fileExists and decodeSampledBitmap.
     */
    public static String getFileDigest(String relativePath) {
        String path = ImageUtils.getFilePath(relativePath);
        return Md5Utils.fileMd5(new File(path));
    }

    public static String getFilePath(String name) {
        return getFilesDirPath() + File.separator + name;
    }

    public static String getExternalFilePath(String name) {
        return App.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + name;
    }

    public static boolean fileExists(String path) {
        File file = new File(getFilePath(path));
        return file.exists();
    }

    /**
     * The default image itself is not checked for existence, so a missing default yields whatever
     * decodeSampledBitmap returns, which is null when decoding fails.
     */
    public static Bitmap loadImage(String name, int reqWidth, int reqHeight) {
        String relativePath = getImagePath(name);
        if (!fileExists(relativePath)) {
            return ImageUtils.decodeSampledBitmap(DEFAULT_IMAGE_PATH, reqWidth, reqHeight);
        }
        return ImageUtils.decodeSampledBitmap(relativePath, reqWidth, reqHeight);
    }

    public static Bitmap loadImageFor(String name, ImageView iv) {
        return loadImage(name, iv.getWidth(), iv.getHeight());
    }

    /**
     * The first pass, with inJustDecodeBounds set, fills only outWidth and outHeight without
     * allocating pixels; the second pass decodes at the computed sample size. Returns null when
     * BitmapFactory cannot decode the file.
     */
    @Nullable
    public static Bitmap decodeSampledBitmap(@NonNull String relativePath, int reqWidth, int reqHeight) {
        String path = ImageUtils.getFilePath(relativePath);

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A missing archive is ignored without error. Because force is passed as true, entries always
     * overwrite existing files.
     */
    public static void unzipFile(String filename, String childPath) throws IOException {
        File file = new File(filename);
        if (file.exists()) {
            InputStream inputStream = new FileInputStream(file);
            try {
                unzipStream(inputStream, childPath, true);
            } finally {
                inputStream.close();
            }
        }
    }

    public static void unzipStream(InputStream inputStream, String childPath, boolean force) throws IOException {
        String path = getFilesDirPath();
        String basePath = new File(path + File.separator + childPath).getCanonicalPath();
        ZipInputStream zin = new ZipInputStream(inputStream);
        ZipEntry entry = zin.getNextEntry();
        int b;
        // One 1 MiB buffer is reused for every entry.
        byte[] data = new byte[1024 * 1024];
        while (entry != null) {
            File file = new File(path + File.separator + childPath + File.separator + entry.getName());
            String filePath = file.getCanonicalPath();
            // Canonical paths resolve ".." and links. Under base /files/res, an entry named
            // ../other/a.png resolves to /files/other/a.png and is rejected. Comparing against
            // basePath plus a separator also rejects a sibling such as /files/res2.
            if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                zin.close();
                throw new IOException("Zip entry outside of target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!file.exists())
                    file.mkdir();
            } else if (force || !file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // that file only.
                    while ((b = zin.read(data)) > 0) {
                        outputStream.write(data, 0, b);
                    }
                } finally {
                    outputStream.close();
                }
            }
            entry = zin.getNextEntry();
        }
        zin.close();
    }
}
