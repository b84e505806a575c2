/*
 * Stand-in for ExoPlayer v1's AudioCapabilitiesReceiver, which is not served here. It listens for
 * HDMI audio plug broadcasts, takes the first sticky one as the starting capabilities and tells
 * its listener when the capabilities change.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private AudioCapabilities audioCapabilities;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AudioCapabilities newCapabilities = AudioCapabilities.fromHdmiPlugIntent(intent);
            if (isInitialStickyBroadcast()) {
                audioCapabilities = newCapabilities;
            } else if (!newCapabilities.equals(audioCapabilities)) {
                audioCapabilities = newCapabilities;
                listener.onAudioCapabilitiesChanged(newCapabilities);
            }
        }
    };

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
