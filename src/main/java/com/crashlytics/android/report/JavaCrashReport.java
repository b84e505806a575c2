/*
 * Keeps one Java crash report as an array of files, an identifier and its own copy of the default
 * report headers, and serves them through the CrashReport interface. The first file in the array
 * stands for the whole report in getFile and getFileName. The remove method deletes every file in
 * the array and logs each path first.
 */
package com.crashlytics.android.report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

class JavaCrashReport implements CrashReport
{
    private final File[] files;
    private final Map<String, String> customHeaders;
    private final String identifier;
    
    public JavaCrashReport(final String identifier, final File[] files) {
        this.files = files;
        // The defaults are copied into a new HashMap, so each report holds its own header map.
        this.customHeaders = new HashMap<String, String>(ReportHeaders.DEFAULT_HEADERS);
        this.identifier = identifier;
    }
    
    @Override
    public Map<String, String> getCustomHeaders() {
        // Callers get a read-only view, so they cannot change the headers through it.
        return Collections.unmodifiableMap(this.customHeaders);
    }
    
    @Override
    public File[] getFiles() {
        return this.files;
    }
    
    @Override
    public String getFileName() {
        // Uses the first file's name, so the array must hold at least one file or this throws.
        return this.files[0].getName();
    }
    
    @Override
    public String getIdentifier() {
        return this.identifier;
    }
    
    @Override
    public File getFile() {
        // The same first-element rule as getFileName applies here.
        return this.files[0];
    }
    
    @Override
    public CrashReport.ReportType getType() {
        return CrashReport.ReportType.JAVA;
    }
    
    @Override
    public void remove() {
        for (final File file : this.files) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }
}
