/*
 * Lombok data holder for one downloadable item: its identity, size, update time, download count,
 * author, file path, MD5 and package name.
 */
package cn.evlelix.weltenix.bean;

import lombok.Data;

@Data
public class LectureItem {

    private String marketType;

    private int id;

    private String name;

    private long size;

    private long updatedate;

    private int downloadcount;

    private String introduction;

    private String author;

    private String filePath;

    private String fileMD5;

    private String packageName;
}
