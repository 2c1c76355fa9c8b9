package com.example.zyhkgcsandroid;

import com.example.zyhkgcsandroid.mavlinkHelper.Locationwp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Mission files in the plain waypoint text format that ArduPilot tools share: the line "QGC WPL 110",
 * then one tab-separated line per item: index, current, frame, command, param1-4, latitude,
 * longitude, altitude, autocontinue.
 */
public class MissionFile {
    static final String HEADER = "QGC WPL 110";

    public static void write(File file, List<Locationwp> items) throws IOException {
        try (Writer out = new FileWriter(file)) {
            out.write(HEADER + "\n");
            for (int i = 0; i < items.size(); i++) {
                Locationwp wp = items.get(i);
                out.write(String.format(Locale.US, "%d\t0\t%d\t%d\t%s\t%s\t%s\t%s\t%.8f\t%.8f\t%.6f\t1\n",
                        i, wp.frame, wp.id, wp.p1, wp.p2, wp.p3, wp.p4, wp.lat, wp.lng, wp.alt));
            }
        }
    }

    /** Reads a whole file; a file that is not in the format throws IOException and nothing is returned. */
    public static List<Locationwp> read(File file) throws IOException {
        List<Locationwp> items = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line = in.readLine();
            if (line == null || !line.trim().equals(HEADER)) throw new IOException("not a waypoint file: " + file.getName());
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                String[] f = line.trim().split("\\s+");
                if (f.length != 12) throw new IOException("bad waypoint line: " + line);
                try {
                    Locationwp wp = new Locationwp();
                    wp._seq = items.size();
                    wp.frame = Short.parseShort(f[2]);
                    wp.id = Integer.parseInt(f[3]);
                    wp.p1 = Float.parseFloat(f[4]);
                    wp.p2 = Float.parseFloat(f[5]);
                    wp.p3 = Float.parseFloat(f[6]);
                    wp.p4 = Float.parseFloat(f[7]);
                    wp.lat = Double.parseDouble(f[8]);
                    wp.lng = Double.parseDouble(f[9]);
                    wp.alt = Double.parseDouble(f[10]);
                    items.add(wp);
                } catch (NumberFormatException e) {
                    throw new IOException("bad waypoint line: " + line, e);
                }
            }
        }
        return items;
    }
}
