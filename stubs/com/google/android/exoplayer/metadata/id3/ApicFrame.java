/*
 * Stand-in for ExoPlayer v1's ApicFrame, which is not served here.
 */
package com.google.android.exoplayer.metadata.id3;

public final class ApicFrame extends Id3Frame {
    public final String mimeType;
    public final String description;

    public ApicFrame(String mimeType, String description) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
    }
}
