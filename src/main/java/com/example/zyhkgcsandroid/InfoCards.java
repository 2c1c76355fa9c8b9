package com.example.zyhkgcsandroid;

import com.example.zyhkgcsandroid.databinding.FlightDataBarBinding;

/** The flight data bar's detail cards (altitude, battery, ESC, EKF/sensors, link). */
public class InfoCards {
    public InfoCards(MainActivity activity, FlightDataBarBinding dataBar) {
    }

    /** Closes an open card. */
    public void close() {
    }
}
