/*
 * Holds a file string, its MD5 and size, with Lombok-generated accessors.
 */
package cn.evlelix.weltenix.base;

import lombok.Data;

@Data
public class UpdateResInfo {
    // 文件
    private String file;
    // MD5值
    private String md5;
    // 大小
    private long size;
}
