// Part of the game-server stand-in: the ad config, the house ads with the files they name, and the ad log.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

class AdRoutes {
    /**
     * The units the ad config names, "channel|appId|appKey|unit|type|limit|weight" (type 0 interstitial, 1 rewarded,
     * 2 banner): one or more of each network the ads code has a controller for (gmg: the house ads).
     */
    final List<String> units = new ArrayList<>(Arrays.asList("admob|ca-app-1||ca-inter-1|0|99|10",
            "unity|unity-game-1||Interstitial_Android|0|99|8", "chartboost|cb-app-1|cb-signature-1|Default|0|99|7",
            "facebook|fb-app-1||fb-inter-1|0|99|6", "ironsource|is-app|is-app-key|DefaultInterstitial|0|99|5",
            "tt|tt-app-1||tt-inter-1|0|99|4", "vungle|vungle-app||INTER-1|0|99|3", "gmg||||0|99|1", "applovinMAX|max-app||max-rewarded-1|1|99|10",
            "admobmediation|ca-app-2||cam-rewarded-1|1|99|9", "applovin|applovin-app||al-zone-1|1|99|8",
            "inmobi|inmobi-account-1||1000000001|1|99|7", "mobvista|mv-app-1|mv-key-1|1001_2001|1|99|6",
            "admob|ca-app-1||ca-banner-1|2|99|10", "vungle|vungle-app||BANNER-1|2|99|8"));
    /** The house ads: name, the game it promotes, ad_type (1 a video, else an image). */
    final List<String[]> houseAds = new ArrayList<>(Arrays.asList(new String[]{"castle", "com.example.castle", "0"},
            new String[]{"racer", "com.example.racer", "1"}));
    private int logs;

    AdRoutes(GameServer server) {
        server.on("biddingad/getBiddingConfig", r -> {
            JSONArray pools = new JSONArray();
            for (int type = 0; type < 3; type++) {
                JSONArray details = new JSONArray();
                for (String unit : units) if (unit.split("\\|")[4].equals(String.valueOf(type))) details.put(unit);
                pools.put(new JSONObject().put("pool_type", type).put("ad_detail", details));
            }
            return GameServer.ok(pools).put("adversion", r.str("adversion"));
        });
        server.on("apporder/gmgadissue", r -> {
            String dir = "gmg/" + ("1".equals(r.str("screen")) ? "land/" : "port/");
            JSONArray data = new JSONArray();
            for (String[] ad : houseAds) {
                String file = dir + ad[0], url = "https://" + r.host + "/" + file;
                boolean video = "1".equals(ad[2]);
                server.on(file + ".png", f -> image(dir.startsWith("gmg/land"), ad[0]));
                if (video) server.on(file + ".mp4", f -> ("ftypmp42 house ad " + ad[0]).getBytes("UTF-8"));
                data.put(new JSONObject().put("remark", ad[0]).put("image", url + ".png").put("issue_link", ad[1])
                        .put("ad_type", Integer.parseInt(ad[2])).put("video_link", video ? url + ".mp4" : ""));
            }
            return GameServer.ok(data);
        });
        server.on("apporder/addIosLog", r -> GameServer.ok(new JSONObject().put("logs", ++logs)));
    }

    /** An image of the screen's shape, coloured by the ad's name. */
    static byte[] image(boolean land, String name) throws Exception {
        BufferedImage image = new BufferedImage(land ? 480 : 320, land ? 320 : 480, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
