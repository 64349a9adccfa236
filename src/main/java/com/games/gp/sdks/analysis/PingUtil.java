/*
 * Runs the system ping command ten times against one host and parses its text output for the loss
 * summary and the round-trip statistics. It reports the outcome as coded analytics events:
 * Ping_Fail "1" when no process is returned, "2" when ping printed nothing on stdout, and "3" when
 * neither total time nor loss rate parsed above zero. Otherwise it sends three events: Ping_Total,
 * Ping_Avg and Ping_Loss. The calling thread blocks on reading the output and on waitFor until
 * ping exits.
 */
package com.games.gp.sdks.analysis;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {
    public static void pingServer() {
        Process p = null;
        BufferedReader buf = null;
        // The -1 values mark "not parsed yet"; the check after the loop relies on these sentinels.
        int lostRate = -1;
        int ms = -1;
        float aver1 = -1;
        // The host of the setting gpsdk.server (the start and tests point it at this machine), else 8.8.8.8.
        String ip = URI.create(System.getProperty("gpsdk.server", "http://8.8.8.8")).getHost();
        int pingNum = 10;
        boolean isok = false;
        String pingCmd = "ping -c " + pingNum + " " + ip;

        try {
            p = Runtime.getRuntime().exec(pingCmd);
            if (p == null) {
                Analystics.Send("Ping_Fail","1","");
                return;
            }
            buf =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str = null;
            // summary line: transmitted, received, loss %, total time
            Pattern packLossPtn = Pattern.compile("(\\d+).*?(\\d+).*?(\\d+)%.*?(\\d+)ms");
            // rtt line: min/avg/max/mdev
            Pattern avgPtn = Pattern.compile(".*?([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+) ms");

            // Each line is tried first against the summary pattern and only if that fails against
            // the rtt pattern, so one line never feeds both sets of values.
            while ((str = buf.readLine()) != null) {
                Log.e("Unity", str);

                // Any stdout line counts as output here, even one that matches neither pattern.
                isok = true;
                Matcher matcher = packLossPtn.matcher(str);
                // For example, "10 packets transmitted, 10 received, 0% packet loss, time 9012ms"
                // gives pack 10, recv 10, lostRate 0 and ms 9012.
                if (matcher.find()) {
                    int pack = Integer.parseInt(matcher.group(1));
                    int recv = Integer.parseInt(matcher.group(2));
                    lostRate = Integer.parseInt(matcher.group(3));
                    ms = Integer.parseInt(matcher.group(4));
                    Log.i("Unity", "total=" + pack);
                    Log.i("Unity", "received=" + recv);
                    Log.i("Unity", "lossRate=" + lostRate);
                    Log.i("Unity", "totalTime=" + ms);
                } else {
                    Matcher avgMatch = avgPtn.matcher(str);
                    // For example, "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" gives aver1
                    // 12.3.
                    if (avgMatch.find()) {
                        float mins = Float.parseFloat(avgMatch.group(1));
                        aver1 = Float.parseFloat(avgMatch.group(2));
                        float maxs = Float.parseFloat(avgMatch.group(3));
                        float mdev = Float.parseFloat(avgMatch.group(4));
                        Log.i("Unity", "min=" + mins);
                        Log.i("Unity", "avg=" + aver1);
                        Log.i("Unity", "max=" + maxs);
                        Log.i("Unity", "mdev=" + mdev);
                    }
                }
            }
            p.waitFor();
            if (isok) {
                if (ms <= 0 && lostRate <= 0) {
                    Analystics.Send("Ping_Fail","3","");
                    return;
                }
                // Times are bucketed into 50 ms steps, so ms 9012 gives "180"; the cast binds
                // before the division, so aver1 12.3 becomes 12 / 50 = "0".
                String total = "" + ms / 50;
                String lost = "" + lostRate;
                String avg = "" + (int)aver1 / 50;
                Analystics.Send("Ping_Total", total,"");
                Analystics.Send("Ping_Avg", avg,"");
                Analystics.Send("Ping_Loss", lost,"");
            } else {
                BufferedReader buf1 =
                        new BufferedReader(new InputStreamReader(p.getErrorStream()));

                // Only the first stderr line is read, for the log.
                String line = buf1.readLine();
                Log.i("Unity", line);
                Analystics.Send("Ping_Fail","2","");
            }
        } catch (Exception ex) {
            // Exceptions from exec, parsing or waitFor are only logged, and no Ping_Fail event is
            // sent for them.
            Log.e("Unity", ex.getMessage());
        } finally {
            // The process is killed and stdout closed on every exit path, including the early
            // returns.
            if (p != null)
                p.destroy();
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException ioe){}
            }
        }
    }
}
