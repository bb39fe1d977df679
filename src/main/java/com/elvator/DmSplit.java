/*
 * Splits text for speech into entries flagged English or not, cutting where the script changes and
 * where a stretch grows past MAX_LEN. Tags matching XUNFEI_MARK_PATTERN are stripped first and
 * recorded as marks at their positions in the stripped text. Language marks and force-cut marks
 * join them in one static position map, and getResults walks that map to build the entries.
 * Because the map is shared, each public method runs these steps in a fixed order under the class
 * lock.
 */
package com.elvator;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DmSplit {

    // 语音合成语音类型
    private static final int UNUSED_TYPE = -1;
    private static final int CHINESE_TYPE = 1; // 中文
    private static final int ENGLISH_TYPE = 2; // 英文
    private static final int XUNFEI_PREFIX_TYPE = 3; // 讯飞控制标签
    private static final int XUNFEI_SUFFIX_TYPE = 4; // 讯飞控制标签
    private static final int FORCE_TYPE = 0; // 强制分离类型
    private static final int MAX_LEN = 100; // 最大长度
    /**
     * The first form, a bracketed letter from c to z plus digits such as "[n1]", becomes a prefix
     * mark; the second, which starts with "[=", becomes a suffix mark.
     */
    private static final Pattern XUNFEI_MARK_PATTERN = Pattern.compile("\\[[c-z]\\d+\\]|\\[=[A-Za-z]+\\d+\\]");
    /**
     * A run starts with an ASCII letter and continues over letters, spaces and ASCII punctuation,
     * so in "你好abc, 世界" the run "abc, " spans indexes 2 to 7.
     */
    private static Pattern ENGLISTH_PATTERN = Pattern.compile("[A-Za-z][A-Za-z \\p{Punct}]*");
    // 中英文标点
    private static Pattern PUNC_PATTERN = Pattern.compile("[，。？！：；（）《》、 \\p{Punct} ]");

    /**
     * Keyed by position in the stripped text and cleared by strimXunFeiTag; SparseArray keeps the
     * keys in ascending order for the walks below.
     */
    private static final SparseArray<Marks> mMarksMap = new SparseArray<Marks>();

    private static class Mark {
        public int mType;
        public final String mExtra;

        public Mark(int type, String extra) {
            mType = type;
            mExtra = extra;
        }
    }

    private static class Marks {

        private final List<Mark> mLists = new ArrayList<Mark>();

        /**
         * Tag marks go to the end so prefix tags join in source order; other marks go to the
         * front.
         */
        public void add(Mark mark) {
            if (mark.mType == XUNFEI_PREFIX_TYPE
                    || mark.mType == XUNFEI_SUFFIX_TYPE) {
                mLists.add(mark);
            } else {
                mLists.add(0, mark);
            }
        }

        public Mark findByType(int type) {
            int size = mLists.size();
            for (int i = 0; i < size; i++) {
                Mark mark = mLists.get(i);
                if (mark.mType == type) {
                    return mark;
                }
            }
            return null;
        }

        public String getAllXunFeiPrefix() {
            StringBuilder sb = new StringBuilder("");
            int size = mLists.size();
            for (int i = 0; i < size; i++) {
                final Mark mark = mLists.get(i);
                if (mark.mType == XUNFEI_PREFIX_TYPE) {
                    sb.append(mark.mExtra);
                }
            }
            return sb.toString();
        }

        public void remove(Mark m) {
            m.mType = UNUSED_TYPE;
        }
    }

    private static Mark addMarkAtPosition(int type, String extra,
                                          int pos) {
        Mark m = new Mark(type, extra);
        final SparseArray<Marks> marksMap = mMarksMap;
        Marks ms = marksMap.get(pos);
        if (ms == null) {
            ms = new Marks();
            marksMap.put(pos, ms);
        }
        ms.add(m);
        return m;
    }

    /**
     * A run at index 0 retires the initial Chinese mark, and a run that reaches the end of the
     * text adds no closing Chinese mark.
     */
    private static void appendChineseEnglishTag(String str) {

        int len = str.length();
        Mark mark = addMarkAtPosition(CHINESE_TYPE, null, 0);
        Matcher matcher = ENGLISTH_PATTERN.matcher(str);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // 删除已存在的CHINESE_TYPE的标记
            if (start == 0) {
                mMarksMap.get(0).remove(mark);
            }
            addMarkAtPosition(ENGLISH_TYPE, null, start);
            if (end < len) {
                addMarkAtPosition(CHINESE_TYPE, null, end);
            }
        }
    }

    /**
     * Each round steps MAX_LEN past the last cut and lets getBestFitIndex move it. Example: 250
     * characters with marks only at 0 and the only punctuation or space at 150; the first step of
     * 100 moves to 151, 99 characters remain, and the loop stops.
     */
    private static void appendForceSplitTag(String str) {
        int len = str.length();
        if (len <= MAX_LEN) {
            return;
        }

        int startPos = 0;
        while (len - startPos > MAX_LEN) {
            startPos += MAX_LEN;
            startPos = getBestFitIndex(str, startPos);
            // 添加到mark中
            addMarkAtPosition(FORCE_TYPE, null, startPos);
        }
    }

    /**
     * Prefers the mark position nearest index that is strictly closer than start, which lies
     * MAX_LEN before it, and a tie keeps the earlier choice. Failing that, it cuts just after the
     * last punctuation within 99 characters of index on either side, else at index itself.
     */
    private static int getBestFitIndex(String str, int index) {
        int start = index - MAX_LEN;
        if (start < 0) {
            start = 0;
        }

        int key;
        int bestKey = start;

        boolean isPunc = false;
        int size = mMarksMap.size();
        for (int i = 0; i < size; i++) {
            key = mMarksMap.keyAt(i);
            final int startDiff = Math.abs(index - bestKey);
            final int ktmDiff = Math.abs(key - index);
            if (startDiff > ktmDiff) {
                bestKey = key;
                isPunc = true;
            }
        }

        if (!isPunc) {
            Matcher matcher = PUNC_PATTERN.matcher(str);
            // 与起点比较，取最后一个满足条件的标点
            int puncKey = bestKey;
            // bestKey is fixed during this scan, so each later qualifying match overwrites
            // puncKey.
            while (matcher.find()) {
                int st = matcher.start();
                int end = st;

                final int startDiff = Math.abs(index - bestKey);
                final int ktmDiff = Math.abs(st - index);
                if (startDiff > ktmDiff) {
                    puncKey = end + 1; //+1, 保证包括标点符号
                    isPunc = true;
                }
            }
            bestKey = puncKey;
        }

        if (isPunc) {
            return bestKey;
        }
        return index;
    }

    /**
     * Walks each marked position from 0 to len inclusive, copying the text since the previous one
     * into the current segment. Suffix tags close that segment and a force mark emits it. A
     * language switch emits it and opens the next segment with that position's prefix tags.
     */
    private static List<SplitSpeakContent.SplitEntry> getResults(
            String src) {

        List<SplitSpeakContent.SplitEntry> array = new ArrayList<SplitSpeakContent.SplitEntry>();

        int pos;
        int startPos = 0;

        int len = src.length();
        StringBuilder sb = new StringBuilder("");

        boolean isEnglishLast = false;
        int start;
        for (pos = 0; pos <= len; pos++) {
            Marks marks = mMarksMap.get(pos);
            if (marks == null) {
                continue;
            }
            if (startPos != pos) {
                start = startPos;
                startPos = pos;
                sb.append(src.substring(start, startPos));
            }

            // 1. 讯飞后缀标签
            Mark tagMark = marks
                    .findByType(XUNFEI_SUFFIX_TYPE);
            while (tagMark != null) {
                sb.append(tagMark.mExtra);
                marks.remove(tagMark);
                tagMark = marks.findByType(XUNFEI_SUFFIX_TYPE);
            }

            // 2. 强制分离
            tagMark = marks.findByType(FORCE_TYPE);
            // Suffix tags and the force mark are retired before the repeat pass, so the second
            // visit handles only prefix tags and language marks.
            if (tagMark != null) {
                if (sb.length() > 0) {
                    array.add(new SplitSpeakContent.SplitEntry(sb.toString(),
                            isEnglishLast));
                    startPos = pos;
                }
                marks.remove(tagMark);
                sb = new StringBuilder("");
                // 同一位置再处理一次剩余标记
                pos--;
                continue;
            }

            String xunFeiTags = marks.getAllXunFeiPrefix();
            boolean addTags = false;

            // Example, "你好abc, 世界": the English mark at 2 emits ("你好", false), the Chinese mark at
            // 7 emits ("abc, ", true), and the tail "世界" ends as a non-English entry.
            if (isEnglishLast) { // 如果英文且有中文tag
                if (marks.findByType(CHINESE_TYPE) != null) {
                    addTags = true;
                }
            } else { // 如果中文且有英文tag
                if (marks.findByType(ENGLISH_TYPE) != null) {
                    addTags = true;
                }
            }

            if (addTags) {
                if (sb.length() > 0) {
                    startPos = pos;
                    array.add(new SplitSpeakContent.SplitEntry(sb.toString(),
                            isEnglishLast));
                }
                sb = new StringBuilder(xunFeiTags);
                isEnglishLast = !isEnglishLast;
            } else {
                sb.append(xunFeiTags);
            }
        }

        if (startPos < len) {
            sb.append(src.substring(startPos));
        }

        if (sb.length() > 0) {
            array.add(new SplitSpeakContent.SplitEntry(sb.toString(),
                    isEnglishLast));
        }
        return array;
    }

    /**
     * Runs strimXunFeiTag first because it clears the map, and adds the force cut last so it can
     * snap to the language marks.
     */
    public synchronized static List<SplitSpeakContent.SplitEntry> splits(
            String src) {
        String str = strimXunFeiTag(src);
        appendChineseEnglishTag(str);
        appendForceSplitTag(str);
        return getResults(str);
    }

    public synchronized static List<SplitSpeakContent.SplitEntry> splitsByLength(
            String src) {
        String str = strimXunFeiTag(src);
        // Only this Chinese mark is added, so no switch occurs; every entry is flagged non-English
        // and segments end only at force cuts.
        addMarkAtPosition(CHINESE_TYPE, null, 0);
        appendForceSplitTag(str);
        return getResults(str);
    }

    private static String strimXunFeiTag(String src) {
        mMarksMap.clear();

        StringBuilder sb = new StringBuilder();
        Matcher matcher = XUNFEI_MARK_PATTERN.matcher(src);
        int end = 0, removeLen = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int tagEnd = matcher.end();
            String tag = src.substring(start, tagEnd);
            if (start != end) {
                sb.append(src.substring(end, start));
            }
            int type = XUNFEI_PREFIX_TYPE;
            // Every match starts with "[" and is at least four characters long, so start + 1 is in
            // range.
            if (src.charAt(start + 1) == '=') {
                type = XUNFEI_SUFFIX_TYPE;
            }
            // Positions refer to the stripped text: in "a[n1]b[n2]c" the tags land at 1 and 2 of
            // "abc".
            addMarkAtPosition(type, tag, start - removeLen);
            removeLen += tag.length();
            end = tagEnd;
        }
        if (end == 0) {
            sb.append(src);
        } else {
            if (end < src.length()) {
                sb.append(src.substring(end));
            }
        }

        return sb.toString();
    }

}
