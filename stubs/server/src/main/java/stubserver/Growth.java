// Stand-in for the app's backend server (the real one cannot be had): growth intervals computed
// from the same chart tables the app ships (assets who_line_chart_data.json, chain_line_chart_data.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

final class Growth {
    /** The interval labels the app knows, lowest first. */
    static final List<String> BANDS = List.of("-3SD", "-2SD~-1SD", "-1SD~0SD", "0SD~1SD", "1SD~2SD", "3SD");
    /** Percentile bounds of each band (WHO P3/P15/P50/P85/P97 lines). */
    static final double[] PCT = {0, 3, 15, 50, 85, 97, 100};
    private static final String[] WHO_LINES = {"w_3rd", "w_15th", "w_50th", "w_85th", "w_97th"};
    private static final String[] CHINA_LINES = {"A2SD", "A1SD", "median", "B1SD", "B2SD"};
    private static final Map<String, String> ITEMS = Map.of("height", "height", "weight", "weight", "headSize", "head_size", "bmi", "bmi");

    private final JsonObject who, china;

    Growth(Path dir) {
        who = read(dir.resolve("who_line_chart_data.json"));
        china = read(dir.resolve("chain_line_chart_data.json"));
    }

    /** System property stub.assets, else the first of src/main/assets and ../../src/main/assets that exists. */
    static Path assetsDir() {
        String prop = System.getProperty("stub.assets");
        if (prop != null && !prop.isEmpty()) return Path.of(prop);
        for (String c : new String[]{"src/main/assets", "../../src/main/assets"}) {
            if (Files.isDirectory(Path.of(c))) return Path.of(c);
        }
        throw new IllegalStateException("growth chart assets not found: run from the repo root or set -Dstub.assets=<dir>");
    }

    private static JsonObject read(Path p) {
        try {
            return JsonParser.parseString(Files.readString(p, StandardCharsets.ISO_8859_1)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String sexKey(String gender) {
        if ("male".equals(gender)) return "boys";
        if ("female".equals(gender)) return "girls";
        throw new StubServer.Fail(40002, "参数 gender 应为 male 或 female");
    }

    static String itemKey(String item) {
        String k = ITEMS.get(item);
        if (k == null) throw new StubServer.Fail(40002, "参数 item 无效: " + item);
        return k;
    }

    /** The five band limits at this age (null where the table has no value there). */
    Double[] limits(boolean isWho, String sex, String item, double age) {
        JsonObject table = (isWho ? who : china).getAsJsonObject(sexKey(sex)).getAsJsonObject(itemKey(item));
        String[] names = isWho ? WHO_LINES : CHINA_LINES;
        Double[] t = new Double[5];
        for (int i = 0; i < 5; i++) t[i] = at(table.getAsJsonArray(names[i]), age);
        return t;
    }

    /** Linear interpolation between the tabulated ages; null outside them or for an empty series. */
    private static Double at(JsonArray series, double age) {
        JsonObject prev = null;
        for (JsonElement e : series) {
            JsonObject pt = e.getAsJsonObject();
            double x = pt.get("x").getAsDouble();
            if (x == age) return pt.get("y").getAsDouble();
            if (x > age) {
                if (prev == null) return null;
                double x0 = prev.get("x").getAsDouble(), y0 = prev.get("y").getAsDouble();
                return y0 + (pt.get("y").getAsDouble() - y0) * (age - x0) / (x - x0);
            }
            prev = pt;
        }
        return null;
    }

    /**
     * The band of value v: below the lowest line "-3SD", above the highest "3SD", else the band
     * between two lines. "" when a line needed for the decision is missing (the app's "unknown").
     */
    static String band(Double[] t, double v) {
        for (int i = 0; i < BANDS.size(); i++) {
            Double lo = i == 0 ? null : t[i - 1], hi = i == 5 ? null : t[i];
            if ((i > 0 && lo == null) || (i < 5 && hi == null)) continue;
            boolean aboveLo = i == 0 || (i == 5 ? v > lo : v >= lo);
            boolean belowHi = i == 5 || (i == 4 ? v <= hi : v < hi);
            if (aboveLo && belowHi) return BANDS.get(i);
        }
        return "";
    }

    String interval(String type, String sex, String item, double age, double v) {
        if (!"who".equals(type) && !"china".equals(type)) throw new StubServer.Fail(40002, "参数 type 应为 who 或 china");
        return band(limits("who".equals(type), sex, item, age), v);
    }

    /** Percentile of v on the WHO lines (piecewise linear), kept inside the given band. */
    static double percent(Double[] whoLimits, double v, int band) {
        double p = (PCT[band] + PCT[band + 1]) / 2;
        boolean known = true;
        for (Double d : whoLimits) known &= d != null;
        if (known && v >= whoLimits[0] && v <= whoLimits[4]) {
            for (int i = 0; i < 4; i++) {
                if (v <= whoLimits[i + 1]) {
                    p = PCT[i + 1] + (PCT[i + 2] - PCT[i + 1]) * (v - whoLimits[i]) / (whoLimits[i + 1] - whoLimits[i]);
                    break;
                }
            }
        }
        return Math.max(PCT[band], Math.min(PCT[band + 1], p));
    }
}
