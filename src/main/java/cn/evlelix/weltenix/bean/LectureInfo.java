/*
 * Lombok-backed holder pairing a content type code with a list of LectureItem entries.
 */
package cn.evlelix.weltenix.bean;

import java.util.List;

import lombok.Data;

@Data
public class LectureInfo {

    private int content_type;
    private List<LectureItem> content;

}
