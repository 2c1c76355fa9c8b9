/*
 * Keeps sensor flags as a bit mask in a BitSet. Named getters and setters turn a single-bit mask
 * value into a bit index. setValue replaces the whole mask from a raw number and sets seen, and
 * getValue reads back the low 64 bits.
 */
package com.example.zyhkgcsandroid.mavlinkHelper;

import java.util.BitSet;

public class MavlinkSensors {
    public boolean seen;
    /**
     * setValue swaps in a new BitSet, so a reference to the old one taken earlier no longer
     * reflects later changes.
     */
    public BitSet bitArray = new BitSet(32);

    public boolean getGyro() {
        return bitArray.get(convertValueToBitmaskOffset(1));
    }

    public void setGyro(boolean value) {
        bitArray.set(convertValueToBitmaskOffset(1), value);
    }

    public boolean getCompass() {
        return bitArray.get(convertValueToBitmaskOffset(4));
    }

    public void setCompass(boolean value) {
        bitArray.set(convertValueToBitmaskOffset(4), value);
    }

    public boolean getGps() {
        return bitArray.get(convertValueToBitmaskOffset(32));
    }

    public void setGps(boolean value) {
        bitArray.set(convertValueToBitmaskOffset(32), value);
    }

    public boolean getBarometer() {
        return bitArray.get(convertValueToBitmaskOffset(8));
    }

    public void setBarometer(boolean value) {
        bitArray.set(convertValueToBitmaskOffset(8), value);
    }

    public long getValue() {
        long[] array = bitArray.toLongArray();
        // An empty BitSet yields an empty array
        return array.length > 0 ? array[0] : 0L;
    }

    public void setValue(long value) {
        seen = true;
        long[] array = { value };
        bitArray = BitSet.valueOf(array);
    }

    /**
     * Returns the index of the one set bit in a power-of-two mask, e.g. 32 == 1 << 5 gives 5. A
     * value that is not a single bit returns 0, the same index as mask 1.
     */
    private int convertValueToBitmaskOffset(int bitMaskValue) {
        for (int offset = 0; offset < 32; offset++) {
            if (bitMaskValue == 1 << offset) {
                return offset;
            }
        }

        return 0;
    }
}
