/*
 * Stand-in for ExoPlayer v1's Cue, which is not served here: a subtitle cue. The stand-in engine
 * decodes no subtitles, so none is ever made.
 */
package com.google.android.exoplayer.text;

public class Cue {
}
