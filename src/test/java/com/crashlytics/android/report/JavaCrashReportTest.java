/*
 * Unit tests for JavaCrashReport under Robolectric. Crash files are created in a temporary folder
 * that JUnit deletes after each test. The tests check that a report takes its file name and file
 * from the first file, returns default headers that cannot be modified, fails on an empty file
 * array, and deletes its files even when one is already missing.
 */
package com.crashlytics.android.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JavaCrashReportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aReportOverItsFilesNamesTheFirstAndRemovesThemAll() throws Exception {
        File first = folder.newFile("crash-1.cls");
        File second = folder.newFile("crash-1.log");
        // The first file in the array supplies the file name and the single file. The identifier
        // is passed separately.
        JavaCrashReport report = new JavaCrashReport("crash-1", new File[]{first, second});

        assertEquals("crash-1", report.getIdentifier());
        assertEquals("crash-1.cls", report.getFileName());
        assertSame(first, report.getFile());
        assertEquals(2, report.getFiles().length);
        assertEquals(CrashReport.ReportType.JAVA, report.getType());
        assertEquals(ReportHeaders.DEFAULT_HEADERS, report.getCustomHeaders());

        report.remove();
        assertFalse(first.exists());
        assertFalse(second.exists());
    }

    @Test
    public void theHeadersAreReadOnlyAndTheDefaultsStayShared() {
        Map<String, String> headers = new JavaCrashReport("id", new File[0]).getCustomHeaders();
        // The put has to throw, and the shared defaults must still lack the key afterwards.
        assertThrows(UnsupportedOperationException.class, () -> headers.put("X-Extra", "1"));
        assertFalse(ReportHeaders.DEFAULT_HEADERS.containsKey("X-Extra"));
    }

    /**
     * An empty array has no first file, so getFileName indexes past its end.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aReportWithoutFilesHasNoFileName() {
        new JavaCrashReport("id", new File[0]).getFileName();
    }

    @Test
    public void removeGoesOnPastAFileThatIsAlreadyGone() throws Exception {
        // gone is never created, so remove meets a missing file before the existing one. The test
        // passes only if kept is still deleted.
        File gone = new File(folder.getRoot(), "gone.cls");
        File kept = folder.newFile("kept.log");
        new JavaCrashReport("id", new File[]{gone, kept}).remove();
        assertFalse(kept.exists());
    }
}
