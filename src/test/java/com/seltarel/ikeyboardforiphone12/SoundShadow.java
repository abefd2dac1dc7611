package com.seltarel.ikeyboardforiphone12;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's audio manager, keeping the sound effects it is asked to play. */
@Implements(AudioManager.class)
public class SoundShadow extends ShadowAudioManager {
    public static final List<Integer> played = new ArrayList<>();

    @Implementation
    protected void playSoundEffect(int effectType, float volume) {
        played.add(effectType);
    }
}
