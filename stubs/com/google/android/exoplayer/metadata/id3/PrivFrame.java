/*
 * Stand-in for ExoPlayer v1's PrivFrame, which is not served here.
 */
package com.google.android.exoplayer.metadata.id3;

public final class PrivFrame extends Id3Frame {
    public final String owner;

    public PrivFrame(String owner) {
        super("PRIV");
        this.owner = owner;
    }
}
