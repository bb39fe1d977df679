/*
 * Decides which server-listed resource files need downloading and downloads one file over OkHttp
 * with percent progress. filterNeedUpdate compares each entry with the md5 and size saved in
 * PrefsUtils under its local path, and with the md5 of the file on disk. download streams the body
 * to disk. A zip goes to a .tmp file and is accepted only when its length equals the expected
 * size; it is then moved into place, unpacked or loaded according to its name, and its size is
 * saved. An apk is accepted by md5 match. The outcome reaches completeAction on OkHttp's callback
 * thread.
 */
package cn.evlelix.weltenix.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.annimon.stream.Stream;

import cn.evlelix.weltenix.base.FileUtil;
import cn.evlelix.weltenix.base.UpdateResInfo;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.AppUtils;
import cn.evlelix.weltenix.support.Md5Utils;
import cn.evlelix.weltenix.support.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.functions.Action1;

public class ResourceDownloader {

    /**
     * Any one match skips the file. For example, a stored md5 that differs but a stored size equal
     * to item.getSize() still returns false, and entries without a file or md5 are never
     * downloaded.
     */
    private static boolean needsUpdate(UpdateResInfo item) {
        if (AppUtils.isEmpty2(item.getFile()) || AppUtils.isEmpty2(item.getMd5())) {
            return false;
        }
        String path = FileUtil.getLocalPath(item.getFile());
        // 如果md5没有改变，则不更新
        String md5 = PrefsUtils.getString(path);
        if (item.getMd5().equalsIgnoreCase(md5)) {
            return false;
        }
        // 文件size没有改变，也不更新
        long size = PrefsUtils.getLong(path + "_size");
        if (size == item.getSize()) {
            return false;
        }
        //如果文件md5与服务器一致，则不更新
        if (FileUtil.exists(item.getFile())) {
            String fileMd5 = FileUtil.getMd5(item.getFile());
            if (item.getMd5().equalsIgnoreCase(fileMd5))
                return false;
        }
        return true;
    }

    public static List<UpdateResInfo> filterNeedUpdate(List<UpdateResInfo> resList) {
        // A null or empty list is returned unchanged.
        if (AppUtils.isEmpty2(resList)) {
            return resList;
        }
        return Stream.of(resList).filter(ResourceDownloader::needsUpdate).toList();
    }

    public static void download(Context context, String url, final String path, final String md5,
                                final long size, Action1<Integer> func, final Action1<Boolean> completeAction) {
        Request.Builder builder = new Request.Builder().url(url);
        Request request = builder.build();

        ProgressResponseBody.ProgressListener listener = (read, contentLength, done) -> {
            if (contentLength <= 0) {
                return;
            }
            // 100L keeps the multiply in long; 512 of 2048 bytes gives 51200 / 2048 = 25. Unknown
            // length (0 or less) reports nothing.
            long progress = read * 100L / contentLength;
            func.call((int) progress);
        };
        OkHttpClient httpClient = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), listener))
                            .build();
                })
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completeAction.call(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                if (body == null) return;
                try {
                    if (path.endsWith(".zip")) {
                        // Written to a .tmp file first so an incomplete download never replaces
                        // the existing archive.
                        String tmpfile = path + ".tmp";
                        saveStream(tmpfile, body.byteStream());
                        File file2 = new File(tmpfile);
                        long fileLen = file2.length();
                        // Acceptance rests on byte length against the size argument alone; a
                        // mismatch falls through to completeAction(false).
                        if (fileLen == size) {
                            File file = new File(path);
                            if (file.exists()) {
                                // The old archive is deleted first so the renamed temp file can
                                // take its place.
                                file.delete();
                            }
                            file2.renameTo(file);
                            String name = file.getName();
                            // The file name picks the action: static.zip and image.zip go to
                            // GameData instead of being unzipped here, and unknown names unzip
                            // into EFFECT.
                            switch (name) {
                                case "base.zip":
                                    FileUtil.unzip(path, "EFFECT/BGM");
                                    break;
                                case "guide.zip":
                                    FileUtil.unzip(path, "EFFECT/Guide");
                                    break;
                                case "static.zip":
                                    GameData.getInstance().loadStaticData();
                                    break;
                                case "image.zip":
                                    GameData.getInstance().unpackImages();
                                    break;
                                default:
                                    FileUtil.unzip(path, "EFFECT");
                                    break;
                            }
                            // Saved under path + "_size", the same key form needsUpdate reads, so
                            // a later check with an equal size skips this file.
                            PrefsUtils.putLong2(path + "_size", fileLen);
                            completeAction.call(true);
                            return;
                        }
                    } else if (path.endsWith(".apk")) {
                        saveStream(path, body.byteStream());
                        String md5hashcode = Md5Utils.md5File(new File(path));
                        // With a null md5, equalsIgnoreCase returns false and the md5 == null test
                        // accepts any downloaded apk.
                        if (md5hashcode.equalsIgnoreCase(md5) || md5 == null) {
                            completeAction.call(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through the try, including both early returns after
                    // success.
                    response.close();
                }
                // Reached on a size or md5 mismatch, an unsupported extension, or any exception.
                completeAction.call(false);
            }
        });
    }

    /**
     * Copies in 1 KB chunks. Failures are rethrown as RuntimeException so download's catch reports
     * false, and the stream is closed again in finally, which has no effect on an already closed
     * FileOutputStream.
     */
    public static void saveStream(String fileStr, InputStream ins) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileStr);
            byte[] buff = new byte[1024];
            int len;
            while ((len = ins.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            ins.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
