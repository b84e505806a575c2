/*
 * Stand-in for ExoPlayer v1's AudioCapabilities, which is not served here: the audio encodings
 * and channel count a display's HDMI sink reports.
 */
package com.google.android.exoplayer.audio;

import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;

public final class AudioCapabilities {
    private final int[] supportedEncodings;
    private final int maxChannelCount;

    AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings == null ? new int[0] : supportedEncodings.clone();
        Arrays.sort(this.supportedEncodings);
        this.maxChannelCount = maxChannelCount;
    }

    static AudioCapabilities fromHdmiPlugIntent(Intent intent) {
        return new AudioCapabilities(intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS),
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 0));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities that = (AudioCapabilities) other;
        return maxChannelCount == that.maxChannelCount && Arrays.equals(supportedEncodings, that.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(supportedEncodings) + maxChannelCount;
    }
}
