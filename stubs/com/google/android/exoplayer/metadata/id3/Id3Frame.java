/*
 * Stand-in for ExoPlayer v1's ID3 frames, which are not served here. The stand-in engine decodes
 * no metadata, so none is ever made.
 */
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {
    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }
}
