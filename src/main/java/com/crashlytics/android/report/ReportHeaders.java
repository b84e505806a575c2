package com.crashlytics.android.report;

import java.util.Collections;
import java.util.Map;

/**
 * Headers every report starts from; each report copies them.
 */
final class ReportHeaders {
    /**
     * A singleton map is read-only, so no report can add entries to these defaults.
     */
    static final Map<String, String> DEFAULT_HEADERS =
            Collections.singletonMap("Content-Type", "multipart/form-data");

    private ReportHeaders() {
    }
}
