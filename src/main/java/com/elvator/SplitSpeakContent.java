/*
 * Splits speech text into entries that alternate between Chinese-class runs (digits and any char
 * above 0x80) and English-letter runs, cutting long runs into pieces of about MAX_LEN chars.
 * Bracketed control and pinyin marks stay whole and attached to the right text. splitSync first
 * replaces each mark with one placeholder char whose class decides which run it joins, and records
 * the mark in the static stubEntityMap under the placeholder's position. It then cuts the
 * placeholder string into typed runs through subSplit and swaps each placeholder back for the
 * original mark text. stubEntityMap is shared static state, so split makes all callers take turns
 * by locking on the pattern object.
 */
package com.elvator;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplitSpeakContent {
    
    public static final int TYPE_CHINESE = 0;
    public static final int TYPE_ENGLISH = 1;
    public static final int TYPE_OTHERS = 2;
    
    /**
     * Placeholder chars for marks: 1 counts as Chinese in isChineseChar, 2 as English in
     * isEnglishChar, and 3 as neither, so it joins whichever run it falls in.
     */
    private static final char CHINESE_CHAR = 1;
    private static final char ENGLISH_CHAR = 2;
    private static final char OTHER_CHAR = 3;
    
    public static class SplitEntry {
        public final String mContent;
        public final boolean isEnglish;
        
        public SplitEntry(String content, boolean isEn) {
            mContent = content;
            isEnglish = isEn;
        }
        
        @Override
        public String toString() {
            return mContent;
        }
    }
    
    /**
     * Holds one mark's span in the original content (start inclusive, end exclusive), the run type
     * its placeholder takes, and whether it is a pinyin mark of the [=...] form.
     */
    public static class StubEntity {
        int start;
        int end;
        int type;
        boolean isPinYingMark;
        
        public StubEntity(int start, int end, int type, boolean isPinYingMark) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.isPinYingMark = isPinYingMark;
        }
    }
    
    /**
     * 匹配讯飞的控制符以及拼音
     */
    private static Pattern XUNFEI_MARK_PATTERN = Pattern.compile("(\\[[c-z]\\d+\\])+|(\\[=[A-Za-z]+\\d+\\])");
    
    /**
     * Keyed by the placeholder's index in the preprocessed string. It is cleared at the start of
     * each split and is only meaningful while split holds the lock.
     */
    private static final SparseArray<StubEntity> stubEntityMap = new SparseArray<StubEntity>();
    
    static final int MAX_LEN = 100;
    
    private static boolean isChineseChar(char c) {
        // Digits count as Chinese-class, as does every char above 0x80, including full-width
        // punctuation.
        return (((c >= '0') && (c <= '9')) || c > 0x80 || c == CHINESE_CHAR);
    }
    
    private static boolean isEnglishChar(char c) {
        return (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || c == ENGLISH_CHAR);
    }
    
    private static boolean isSpecialChar(char c) {
        return (c == CHINESE_CHAR || c == OTHER_CHAR || c == ENGLISH_CHAR);
    }
    
    private static char getSpecialCharFromType(int type) {
        switch (type) {
        case TYPE_CHINESE:
            return CHINESE_CHAR;
        case TYPE_ENGLISH:
            return ENGLISH_CHAR;
        default:
            return OTHER_CHAR;
        }
    }
    
    private static int getType(String content, int i) {
        char c = content.charAt(i);
        if (isChineseChar(c)) {
            return TYPE_CHINESE;
        }
        if (isEnglishChar(c)) {
            return TYPE_ENGLISH;
        }
        return TYPE_OTHERS;
    }
    
    public static ArrayList<SplitEntry> split(String content) {
        synchronized (XUNFEI_MARK_PATTERN) {
            return splitSync(content);
        }
    }
    
    /**
     * 保留符号
     */
    private static ArrayList<SplitEntry> splitSync(String content) {
        StringBuilder preProcessedContentBuilder = new StringBuilder();
        stubEntityMap.clear();
        
        Matcher m = XUNFEI_MARK_PATTERN.matcher(content);
        int lastEnd = 0;
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (start > lastEnd) {
                preProcessedContentBuilder.append(content.substring(lastEnd, start));
            }
            
            StubEntity entity = null;
            // A control mark takes the class of the first Chinese- or English-class char after it,
            // skipping others-class chars, so it travels with the text it applies to. For example,
            // in "[s5]hello" the mark becomes an English placeholder.
            if (content.charAt(start + 1) != '=') {
                int i = end;
                for (; i < content.length(); i++) {
                    char c = content.charAt(i);
                    if (isChineseChar(c)) {
                        entity = new StubEntity(start, end, TYPE_CHINESE, false);
                        break;
                    }
                    if (isEnglishChar(c)) {
                        entity = new StubEntity(start, end, TYPE_ENGLISH, false);
                        break;
                    }
                }
                if (i == content.length()) {
                    // 找不到后面的内容，默认为其他
                    entity = new StubEntity(start, end, TYPE_OTHERS, false);
                }
            } else {
                // A pinyin mark follows the char it annotates, so it takes its class from the char
                // just before it in the original content.
                if (start > 0 && isChineseChar(content.charAt(start - 1))) {
                    entity = new StubEntity(start, end, TYPE_CHINESE, true);
                } else {
                    // 拼音前没有中文，默认为其他
                    entity = new StubEntity(start, end, TYPE_OTHERS, true);
                }
            }
            
            if (entity != null) {
                // The key is the index the placeholder is about to take in the preprocessed
                // string. subSplit later reaches it as offset plus local index.
                stubEntityMap.put(preProcessedContentBuilder.length(), entity);
                preProcessedContentBuilder.append(getSpecialCharFromType(entity.type));
            }
            lastEnd = end;
        }
        if (lastEnd < content.length()) {
            preProcessedContentBuilder.append(content.substring(lastEnd));
        }
        
        String preProcessedContent = preProcessedContentBuilder.toString();
        if (preProcessedContent.length() == 0) {
            return new ArrayList<SplitEntry>();
        }
        
        ArrayList<SplitEntry> preprocessedEntries = new ArrayList<SplitEntry>();
        // Others-class chars never start a run. They join the current run, and a run that began
        // with them takes the first Chinese or English type seen. Only a Chinese-English switch
        // flushes a run: "Hi你好" flushes "Hi" as English at index 2, and "你好" as Chinese at the
        // end.
        int lastType = getType(preProcessedContent, 0);
        int lastTypeStart = 0;
        for (int i = 1; i < preProcessedContent.length(); i++) {
            int type = getType(preProcessedContent, i);
            switch (type) {
            case TYPE_CHINESE:
                switch (lastType) {
                case TYPE_ENGLISH:
                    preprocessedEntries.addAll(subSplit(preProcessedContent.substring(lastTypeStart, i), lastTypeStart, true));
                    lastType = TYPE_CHINESE;
                    lastTypeStart = i;
                    break;
                case TYPE_OTHERS:
                    lastType = TYPE_CHINESE;
                    break;
                }
                break;
                
            case TYPE_ENGLISH:
                switch (lastType) {
                case TYPE_CHINESE:
                    preprocessedEntries.addAll(subSplit(preProcessedContent.substring(lastTypeStart, i), lastTypeStart, false));
                    lastType = TYPE_ENGLISH;
                    lastTypeStart = i;
                    break;
                case TYPE_OTHERS:
                    lastType = TYPE_ENGLISH;
                    break;
                }
                break;
                
            case TYPE_OTHERS:
                break;
            }
        }
        if (lastTypeStart < preProcessedContent.length()) {
            // If every char was others-class, lastType stays TYPE_OTHERS and the whole string
            // becomes one non-English entry.
            preprocessedEntries.addAll(subSplit(preProcessedContent.substring(lastTypeStart), lastTypeStart, lastType == TYPE_ENGLISH));
        }
        
        ArrayList<SplitEntry> result = new ArrayList<SplitEntry>();
        // k tracks the index in the preprocessed string. The entries cover that string in order,
        // so k lines up with the stubEntityMap keys.
        int k = 0;
        for (SplitEntry entry : preprocessedEntries) {
            String subEntryContent = entry.mContent;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < subEntryContent.length(); i++, k++) {
                char c = subEntryContent.charAt(i);
                if (isSpecialChar(c)) {
                    // A char 1, 2 or 3 that was already in the input has no recorded mark and is
                    // dropped here.
                    StubEntity entity = stubEntityMap.get(k);
                    if (entity != null) {
                        builder.append(content.substring(entity.start, entity.end));
                    }
                } else {
                    builder.append(c);
                }
            }
            result.add(new SplitEntry(builder.toString(), entry.isEnglish));
        }
        return result;
    }
    
    /**
     * content is one run that begins at offset in the preprocessed string. Cutting continues only
     * while more than MAX_LEN + 1 chars remain, so the last piece can hold up to 101 chars.
     */
    private static ArrayList<SplitEntry> subSplit(String content, int offset, boolean isEnglish) {
        ArrayList<SplitEntry> preProcessedEntries = new ArrayList<SplitEntry>();
        int subStrStart = 0;
        while (subStrStart + MAX_LEN + 1 < content.length()) {
            // When a placeholder sits exactly at the cut point, a control mark is left to start
            // the next piece, next to the text it precedes. A pinyin mark is kept in this piece,
            // after the char it annotates.
            if (isSpecialChar(content.charAt(subStrStart + MAX_LEN))) {
                StubEntity entity = stubEntityMap.get(offset + subStrStart + MAX_LEN);
                if (entity != null) {
                    int subStrEnd = subStrStart + MAX_LEN + (entity.isPinYingMark ? 1 : 0);
                    preProcessedEntries.add(new SplitEntry(
                            content.substring(subStrStart, subStrEnd), isEnglish));
                    subStrStart = subStrEnd;
                    continue;
                }
            }
            
            if (!isEnglish) {
                // Chinese pieces hold 101 chars. If the char just after them is a pinyin mark it
                // is pulled in too, making 102, so the mark stays with its char.
                if (isSpecialChar(content.charAt(subStrStart + MAX_LEN + 1))) {
                    StubEntity entity = stubEntityMap.get(offset + (subStrStart + MAX_LEN) + 1);
                    if (entity != null && entity.isPinYingMark) {
                        preProcessedEntries.add(new SplitEntry(
                                content.substring(subStrStart, subStrStart + MAX_LEN + 2), isEnglish));
                        subStrStart += MAX_LEN + 2;
                        continue;
                    }
                }
                preProcessedEntries.add(new SplitEntry(
                        content.substring(subStrStart, subStrStart + MAX_LEN + 1), isEnglish));
                subStrStart += MAX_LEN + 1;
                continue;
            }
            
            // English runs are cut at the first non-letter within positions 100..115, so words are
            // not split, or at position 100 when there is no such non-letter.
            int cut = subStrStart + MAX_LEN;
            // cut never falls below subStrStart + MAX_LEN, so each pass advances at least 100
            // chars.
            for (int i = subStrStart + MAX_LEN; i < subStrStart + MAX_LEN + 16 && i < content.length(); i++) {
                if (!isEnglishChar(content.charAt(i))) {
                    cut = i;
                    break;
                }
            }
            preProcessedEntries.add(new SplitEntry(content.substring(subStrStart, cut), isEnglish));
            subStrStart = cut;
        }
        
        if (subStrStart < content.length()) {
            preProcessedEntries.add(new SplitEntry(
                    content.substring(subStrStart), isEnglish));
        }
        return preProcessedEntries;
    }
    
}
