/*
 * Decides which resource archives need downloading and fetches them. completeResInfos adds
 * whichever of the six known archive names the server list lacks, and filterOutdated keeps the
 * entries whose local file is missing, has a different MD5, or, for image.zip, lacks
 * image/default.png. downloadFile streams one file through OkHttp with progress reporting, checks
 * its size and MD5, unpacks zip archives into their target folders and records size and MD5 in
 * preferences. Results arrive through onResult on OkHttp's callback thread.
 */
package cn.evlelix.weltenix.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.annimon.stream.Stream;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.UpdateResInfo;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.Md5Utils;
import cn.evlelix.weltenix.support.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

public class ResourceUpdater {

    /**
     * The archives every update list must cover; completeResInfos appends any the server did not
     * send.
     */
    private static final String[] resFileNames = {
            "static.zip",
            "guide.zip",
            "character.zip",
            "common.zip",
            "image.zip",
            "base.zip"
    };

    /**
     * 获得符合下载条件的资源列表
     */
    public static List<UpdateResInfo> filterOutdated(List<UpdateResInfo> resInfos) {
        // A null or empty list is returned as it is, so null stays null.
        if (CommonUtils.isEmpty2(resInfos))
            return resInfos;

        return Stream.of(resInfos)
                .filter(ResourceUpdater::needsUpdate)
                .toList();
    }

    /**
     * 列表是否包含该资源
     */
    private static boolean containsFile(List<UpdateResInfo> resInfos, String fileName) {
        for (UpdateResInfo info : resInfos) {
            // Calling equals on fileName means an entry with a null file simply does not match.
            if (fileName.equals(info.getFile())) {
                return true;
            }
        }

        return false;
    }

    public static void downloadFile(Context context, String url, String fullFileName, String md5, long length, Action1<Integer> onProgress, Action1<Boolean> onResult) {

        Request request = new Request.Builder()
                .url(url)
                .build();

        // Gives the percent of the body read so far: 512 of 2048 bytes gives 25, and an unknown or
        // zero length reports 0.
        ProgressResponseBody.ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            int progress = 0;
            if (contentLength > 0) {
                progress = (int) (100 * (bytesRead) / (contentLength));
            }
            onProgress.call(progress);
        };
        // A network interceptor wraps the response body, so the listener fires as onResponse reads
        // the body, not when the headers arrive.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    // 拦截
                    Response originalResponse = chain.proceed(chain.request());
                    // 包装响应体并返回
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                }).build();
        // 将请求封装为Call
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onResult.call(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        if (fullFileName.endsWith(".zip")) {
                            // The body is written to a .tmp file first and renamed onto
                            // fullFileName only after the size check.
                            writeStreamToFile(fullFileName + ".tmp", response.body().byteStream());

                            File downloadFile = new File(fullFileName + ".tmp");
                            long size = downloadFile.length();
                            // A length of 0 or less skips the check; with length 1024 and 1000
                            // bytes written, the temp file is deleted and false reported.
                            if (length > 0 && size != length) {
                                downloadFile.delete();
                                onResult.call(false);
                                return;
                            }

                            File newFile = new File(fullFileName);
                            // The old archive is deleted first so the rename has no existing
                            // target in its way.
                            if (newFile.exists()) {
                                newFile.delete();
                            }

                            if (!downloadFile.renameTo(newFile)) {
                                downloadFile.delete();
                                onResult.call(false);
                                return;
                            }

                            //计算文件的MD5 与服务器的进行比较
                            String fileMD5 = Md5Utils.fileMd5(newFile);
                            // An empty or null expected MD5 skips the check; a mismatch deletes
                            // the renamed file and reports failure.
                            if (!CommonUtils.isEmpty2(md5) && !md5.equalsIgnoreCase(fileMD5)) {
                                //文件校验失败，删除文件
                                newFile.delete();
                                onResult.call(false);
                                return;
                            }

                            // Matches on the bare file name, so the folder in fullFileName does
                            // not matter; names not listed, such as character.zip and common.zip,
                            // unpack into EFFECT.
                            switch (newFile.getName()) {
                                case "static.zip":
                                    GameData.getInstance().unzipStaticResources();
                                    break;
                                case "image.zip":
                                    GameData.getInstance().unzipImageResources();
                                    break;
                                case "guide.zip":
                                    ImageUtils.unzipFile(fullFileName, "EFFECT/Guide");
                                    break;
                                case "base.zip":
                                    ImageUtils.unzipFile(fullFileName, "EFFECT/BGM");
                                    break;
                                default:
                                    ImageUtils.unzipFile(fullFileName, "EFFECT");
                                    break;
                            }

                            // Both preference keys are the full path, and the MD5 saved is the one
                            // computed locally.
                            PreferenceUtils.putLong2(fullFileName + "_size", size);
                            PreferenceUtils.putString2(fullFileName, fileMD5);
                            onResult.call(true);
                            return;
                        } else if (fullFileName.endsWith(".apk")) {
                            //下载应用
                            writeStreamToFile(fullFileName, response.body().byteStream());
                            File newFile = new File(fullFileName);

                            //计算文件的MD5 与服务器的进行比较
                            String fileMD5 = Md5Utils.fileMd5(newFile);
                            // A null expected MD5 skips this check; any other value, even empty,
                            // must match ignoring case.
                            if ((!fileMD5.equalsIgnoreCase(md5))
                                    && md5 != null) {
                                onResult.call(false);
                                return;
                            }

                            onResult.call(true);
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception, including the RuntimeException from writeStreamToFile,
                        // ends in the false result below.
                        e.printStackTrace();
                    }

                    // Also reached by a successful response whose file name ends in neither .zip
                    // nor .apk.
                    onResult.call(false);
                    return;
                }
                if (response.body() != null) response.body().close();
                onResult.call(false);
            }
        });
    }

    public static List<UpdateResInfo> completeResInfos(List<UpdateResInfo> resInfoList) {
        List<UpdateResInfo> resInfos = new ArrayList<>();
        // Works on a copy, so the caller's list is not changed; existing entries keep their order
        // and missing names are appended, so an input holding only static.zip yields static,
        // guide, character, common, image and base.
        if (!CommonUtils.isEmpty2(resInfoList))
            resInfos.addAll(resInfoList);

        for (String fileName : resFileNames) {
            if (!containsFile(resInfos, fileName)) {
                // Added entries carry only a file name, so needsUpdate judges them on existence
                // and, for image.zip, on the default image.
                UpdateResInfo resInfo = new UpdateResInfo();

                resInfo.setFile(fileName);
                resInfos.add(resInfo);
            }
        }

        return resInfos;
    }

    /**
     * 检查当前资源是否需要更新
     */
    private static boolean needsUpdate(UpdateResInfo resInfo) {
        // An entry without a file name is never downloaded.
        if (CommonUtils.isEmpty2(resInfo.getFile()))
            return false;

        //文件不存在，说明需要资源更新
        if (!ImageUtils.fileExists(resInfo.getFile()))
            return true;

        //md5错误
        if (!CommonUtils.isEmpty2(resInfo.getMd5())
                && !resInfo.getMd5().equalsIgnoreCase(ImageUtils.getFileDigest(resInfo.getFile())))
            return true;

        // Reached when the file exists and its MD5 matches or none was given; only image.zip can
        // still need an update here.
        return !checkDefaultImage(resInfo.getFile());
    }

    private static boolean checkDefaultImage(String resFile) {
        if ("image.zip".equals(resFile))
            return ImageUtils.fileExists("image/default.png");
        return true;
    }

    /**
     * 根据流创建文件
     */
    public static void writeStreamToFile(String fileName, InputStream is) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);// 文件的写入
            // Copies in 1 KB chunks until read returns -1, then closes both streams.
            byte[] b = new byte[1024];
            int readLength;
            while ((readLength = is.read(b)) != -1) {
                out.write(b, 0, readLength);
            }
            is.close();
            out.close();
        } catch (Exception x) {
            x.printStackTrace();
            // Failures are rethrown unchecked, and downloadFile's catch turns them into a false
            // result.
            throw new RuntimeException(x);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
