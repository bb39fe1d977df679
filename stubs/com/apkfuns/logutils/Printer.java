// Small stand-in for the outside library "LogUtils" (com.apkfuns.logutils), which no registry
// serves. Written from this project's calls: only the members the project uses.
package com.apkfuns.logutils;

/**
 * Logs under one tag (LogUtils.tag).
 */
public interface Printer {

    void d(Object object);
}
