// Stand-in for com.gnss.GnssService: a small RTCM 3 parser (1005/1006 station, MSM4-7 observations) in place of the vendor's.
package com.gnss;

import com.gnss.bean.GnssData;
import com.gnss.bean.ReferenceStation;
import com.gnss.bean.SatelliteData;
import com.gnss.bean.SignalData;
import com.gnss.listener.RTCMParserListener;

import java.util.Arrays;
import java.util.HashMap;

public class GnssService {
    private static final GnssService INSTANCE = new GnssService();
    private static final long GPS_EPOCH_MS = 315964800000L; // 1980-01-06 00:00 UTC
    private static final long LEAP_MS = 18000; // GPS time minus UTC since 2017
    private static final long WEEK_MS = 7 * 86400000L;

    private volatile RTCMParserListener listener;
    private byte[] buffer = new byte[2048];
    private int count;
    /** The epoch being gathered until an MSM message without the multiple-message bit. */
    private GnssData epoch;

    public static GnssService getInstance() {
        return INSTANCE;
    }

    public void setRTCMParserListener(RTCMParserListener listener) {
        this.listener = listener;
    }

    /** Takes the next len received bytes; frames may span calls. The listener is called on this thread. */
    public synchronized void parse(byte[] data, int len) {
        if (count + len > buffer.length) {
            buffer = Arrays.copyOf(buffer, count + len);
        }
        System.arraycopy(data, 0, buffer, count, len);
        count += len;
        int start = 0;
        while (true) {
            while (start < count && buffer[start] != (byte) 0xD3) {
                start++;
            }
            if (count - start < 3) {
                break;
            }
            if ((buffer[start + 1] & 0xFC) != 0) { // the 6 reserved bits must be zero
                start++;
                continue;
            }
            int length = ((buffer[start + 1] & 3) << 8) | (buffer[start + 2] & 0xFF);
            if (count - start < length + 6) {
                break;
            }
            if (crc24q(buffer, start, length + 3) == bits(buffer, (start + length + 3) * 8, 24)) {
                decode(buffer, (start + 3) * 8);
                start += length + 6;
            } else {
                start++;
            }
        }
        System.arraycopy(buffer, start, buffer, 0, count - start);
        count -= start;
    }

    /** p is the bit position of the message payload. */
    private void decode(byte[] b, int p) {
        int type = (int) bits(b, p, 12);
        RTCMParserListener l = listener;
        if (type == 1005 || type == 1006) {
            if (l != null) {
                l.onSARP(station(signed(b, p + 34, 38) * 1e-4, signed(b, p + 74, 38) * 1e-4,
                        signed(b, p + 114, 38) * 1e-4));
            }
            return;
        }
        int system = type / 10;
        int msm = type % 10;
        if (msm < 4 || (system != 107 && system != 108 && system != 109 && system != 112)) {
            return;
        }
        String name = system == 107 ? "GPS" : system == 108 ? "GLONASS" : system == 109 ? "Galileo" : "BeiDou";
        long time = bits(b, p + 24, 30);
        long gpsTow = system == 108 ? (time >>> 27) * 86400000L + (time & 0x7FFFFFF) - 3 * 3600000L + LEAP_MS
                : system == 112 ? time + 14000 : time;
        boolean more = bits(b, p + 54, 1) == 1;
        int[] sats = maskIds(bits(b, p + 73, 64), 64);
        int[] sigs = maskIds(bits(b, p + 137, 32), 32);
        int cellMaskPos = p + 169;
        int cells = Long.bitCount(bits(b, cellMaskPos, sats.length * sigs.length));
        // Satellite data: 18 bits a satellite in MSM4/6, 36 in MSM5/7. Signal data fields before the CNR:
        // 15+22+4+1 bits in MSM4/5, 20+24+10+1 in MSM6/7; CNR is 6 bits of 1 dB-Hz or 10 bits of 1/16 dB-Hz.
        int signalPos = cellMaskPos + sats.length * sigs.length + sats.length * (msm % 2 == 1 ? 36 : 18);
        int cnrPos = signalPos + cells * (msm >= 6 ? 55 : 42);
        int cnrBits = msm >= 6 ? 10 : 6;
        double cnrScale = msm >= 6 ? 1 / 16.0 : 1;

        if (epoch == null) {
            epoch = new GnssData(utc(gpsTow));
        }
        HashMap<Integer, SatelliteData> satellites = epoch.satelliteDataMap.computeIfAbsent(name, k -> new HashMap<>());
        int cell = 0;
        for (int i = 0; i < sats.length; i++) {
            for (int j = 0; j < sigs.length; j++) {
                if (bits(b, cellMaskPos + i * sigs.length + j, 1) == 1) {
                    SatelliteData satellite = satellites.computeIfAbsent(sats[i], prn -> new SatelliteData(name, prn));
                    double snr = bits(b, cnrPos + cell * cnrBits, cnrBits) * cnrScale;
                    satellite.getSignalDataMap().put(sigs[j], new SignalData(band(system, sigs[j]), snr));
                    cell++;
                }
            }
        }
        if (!more) {
            GnssData done = epoch;
            epoch = null;
            if (l != null) {
                l.onGNSS(done);
            }
        }
    }

    /** The 1-based ids of the set bits of a mask, most significant bit first. */
    private static int[] maskIds(long mask, int size) {
        int[] ids = new int[Long.bitCount(mask)];
        int n = 0;
        for (int i = 0; i < size; i++) {
            if ((mask >>> (size - 1 - i) & 1) == 1) {
                ids[n++] = i + 1;
            }
        }
        return ids;
    }

    /** The band of an MSM signal ID in each system's signal table. */
    private static String band(int system, int signal) {
        switch (system) {
            case 107:
                return signal <= 7 ? "L1" : signal <= 21 ? "L2" : signal <= 29 ? "L5" : "L1";
            case 108:
                return signal <= 7 ? "G1" : "G2";
            case 109:
                return signal <= 7 ? "E1" : signal <= 13 ? "E6" : signal <= 17 ? "E5b" : signal <= 21 ? "E5" : "E5a";
            default:
                return signal <= 7 ? "B1" : signal <= 13 ? "B3" : signal <= 17 ? "B2" : signal <= 24 ? "B2a"
                        : signal <= 29 ? "B2b" : "B1C";
        }
    }

    /** UTC milliseconds since 1970 of a GPS time of week, in the week nearest the system clock. */
    private static long utc(long gpsTowMs) {
        long gpsNow = System.currentTimeMillis() - GPS_EPOCH_MS + LEAP_MS;
        long t = gpsNow - Math.floorMod(gpsNow, WEEK_MS) + gpsTowMs;
        t += Math.round((gpsNow - t) / (double) WEEK_MS) * WEEK_MS;
        return t + GPS_EPOCH_MS - LEAP_MS;
    }

    /** WGS84 ECEF metres to latitude, longitude (degrees) and ellipsoidal height. */
    private static ReferenceStation station(double x, double y, double z) {
        double a = 6378137.0;
        double e2 = 6.69437999014e-3;
        double p = Math.hypot(x, y);
        double lat = Math.atan2(z, p * (1 - e2));
        double h = 0;
        for (int i = 0; i < 6; i++) {
            double n = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
            h = p / Math.cos(lat) - n;
            lat = Math.atan2(z, p * (1 - e2 * n / (n + h)));
        }
        return new ReferenceStation(Math.toDegrees(lat), Math.toDegrees(Math.atan2(y, x)), h);
    }

    private static long bits(byte[] b, int pos, int len) {
        long v = 0;
        for (int i = pos; i < pos + len; i++) {
            v = (v << 1) | ((b[i >> 3] >> (7 - (i & 7))) & 1);
        }
        return v;
    }

    private static long signed(byte[] b, int pos, int len) {
        return bits(b, pos, len) << (64 - len) >> (64 - len);
    }

    /** CRC-24Q (polynomial 0x1864CFB) of len bytes from off. */
    private static long crc24q(byte[] b, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 16;
            for (int k = 0; k < 8; k++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc & 0xFFFFFF;
    }
}
