// Stand-in for com.gnss.bean.SignalData (vendor RTCM parser library with no registry).
package com.gnss.bean;

public class SignalData {
    private final String frequencyBand;
    private final double snr;

    public SignalData(String frequencyBand, double snr) {
        this.frequencyBand = frequencyBand;
        this.snr = snr;
    }

    /** Band label such as L1, L2, L5, G1, E1, E5a, B1, B3. */
    public String getFrequencyBand() {
        return frequencyBand;
    }

    /** Carrier-to-noise density in dB-Hz. */
    public double getSnr() {
        return snr;
    }
}
