package com.crashlytics.android.report;

import java.io.File;
import java.util.Map;

/**
 * The files of one crash and the headers they are sent with.
 */
interface CrashReport {

    /**
     * The only kind of report; JavaCrashReport returns JAVA from getType.
     */
    enum ReportType {
        JAVA
    }

    Map<String, String> getCustomHeaders();

    File[] getFiles();

    String getFileName();

    String getIdentifier();

    File getFile();

    ReportType getType();

    void remove();
}
