// Stand-in for mobile-ffmpeg's Statistics: one progress line of ffmpeg (frame, size, time, bitrate, speed).
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size, bitrate and speed are strings and nothing has a getter, while mobile-ffmpeg's Statistics
 * gives numbers through getTime, getSize and the like.
 */
public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(frame|size|time|bitrate|speed)=\\s*(\\S+)");
    private final long executionId;
    private int videoFrameNumber;
    private String size = "", bitrate = "", speed = "";
    private int time;

    Statistics(long executionId, String line) {
        this.executionId = executionId;
        Matcher m = FIELD.matcher(line);
        while (m.find()) {
            String v = m.group(2);
            switch (m.group(1)) {
                case "frame": if (v.matches("\\d+")) videoFrameNumber = Integer.parseInt(v); break;
                case "size": size = v; break;
                case "bitrate": bitrate = v; break;
                case "speed": speed = v; break;
                default:
                    String[] hms = v.split(":");
                    if (hms.length == 3 && v.matches("[\\d:.]+"))
                        time = (int) ((Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Double.parseDouble(hms[2])) * 1000);
            }
        }
    }

    static boolean isProgress(String line) {
        return line.contains("time=") && line.contains("size=");
    }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", videoFrameNumber=" + videoFrameNumber + ", size=" + size
                + ", time=" + time + ", bitrate=" + bitrate + ", speed=" + speed + "}";
    }
}
