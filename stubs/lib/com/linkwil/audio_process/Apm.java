// Stand-in for the native audio processing module (echo cancelling, noise suppression; library
// absent): the members this app calls. It processes nothing, so the audio passes through unchanged.
package com.linkwil.audio_process;

public class Apm {

    public enum AECM_RoutingMode {
        Speakerphone
    }

    public enum NS_Level {
        Low
    }

    public Apm(boolean aecExtendedFilter, boolean speechIntelligibilityEnhance, boolean delayAgnostic,
               boolean beamforming, boolean nextGenerationAec, boolean experimentalNs, boolean experimentalAgc) {
    }

    public void HighPassFilter(boolean enable) {
    }

    public void AECClockDriftCompensation(boolean enable) {
    }

    public void AECMSetSuppressionLevel(AECM_RoutingMode mode) {
    }

    public void AECM(boolean enable) {
    }

    public void NSSetLevel(NS_Level level) {
    }

    public void NS(boolean enable) {
    }

    public void VAD(boolean enable) {
    }

    public void SetStreamDelay(int delayMs) {
    }

    /** Leaves the samples as they are. */
    public int ProcessCaptureStream(short[] frame, int offset) {
        return 0;
    }

    public void close() {
    }
}
