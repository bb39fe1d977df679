/*
 * Lombok data holder for a download lookup result: where the file is, its size, whether the lookup
 * succeeded and its MD5 checksum.
 */
package cn.evlelix.weltenix.bean;

import lombok.Data;

@Data
public class LectureLink {
    /**
     * 文件下载路径
     */
    private String path;
    /**
     * 文件大小
     */
    private long fileSize;
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 文件校验MD5值
     */
    private String fileMD5;
}
