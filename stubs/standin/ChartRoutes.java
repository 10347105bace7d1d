/*
 * Stand-in for the maker's chart series REST server (com.nortevio.chart.service.QuoteApi, paths api/hq/*.do):
 * time-share minutes, minute/day/week/month K-lines, BY points and QK boundaries of each category. The series are
 * generated from the categories the quote stand-in serves (quotes.json: names and price levels) and kept per
 * category and period, so repeated, later (FUTURE) and earlier (HISTORY) requests answer from the same series.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers each chart path with JSON built from deterministic synthetic minute prices. handle picks
 * the answer by the last path segment. Each answer pulls bars or minute prices through page, bar
 * and price, which share the cached per-day walks.
 */
public final class ChartRoutes implements RestServer.Handler {

    /** Trading hours of every category: 06:00 to 04:00 the next day, in minutes of the day. */
    public static final int OPEN_MINUTE = 6 * 60;
    public static final int SESSION_MINUTES = 22 * 60;
    private static final int PAGE = 300;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter QUERY = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A category: its names and the price level its series move around. */
    static final class Category {
        final String id;
        final String name;
        final String nickName;
        final double price;
        final int digits;

        Category(String id, String name, String nickName, double price, int digits) {
            this.id = id;
            this.name = name;
            this.nickName = nickName;
            this.price = price;
            this.digits = digits;
        }
    }

    /** One bar (or minute tick) of a series. */
    static final class Bar {
        final LocalDateTime start;
        final double open, high, low, close, volume;

        Bar(LocalDateTime start, double open, double high, double low, double close, double volume) {
            this.start = start;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }
    }

    private final Map<String, Category> categories = new HashMap<>();
    /** Minute prices already generated, per category and day. */
    private final Map<String, double[]> dayWalks = new HashMap<>();

    public ChartRoutes() {
        loadCategories();
    }

    public static void register(RestServer server) {
        server.route("/api/hq/", new ChartRoutes());
    }

    private void loadCategories() {
        InputStream in = ChartRoutes.class.getResourceAsStream("quotes.json");
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                Category category = new Category(c.get("id").getAsString(), c.get("name").getAsString(),
                        c.get("nickName").getAsString(), c.get("price").getAsDouble(),
                        c.has("decimalDigits") ? c.get("decimalDigits").getAsInt() : 2);
                categories.put(category.id, category);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The category of a sid; an unknown sid gets a series around 100. */
    synchronized Category category(String sid) {
        return categories.computeIfAbsent(sid, id -> new Category(id, id, id, 100, 2));
    }

    @Override
    public String handle(RestServer.Request request) {
        String sid = request.param("sid");
        if (sid == null || sid.isEmpty()) {
            return error("sid is required");
        }
        LocalDateTime now = LocalDateTime.now();
        String path = request.path;
        String action = path.substring(path.lastIndexOf('/') + 1);
        switch (action) {
            case "mtdata3.do":
                return minuteData(sid, sessionStart(now), now, parseQuery(request.param("updatetime")));
            // The minute data of the previous session: 06:00 yesterday up to 04:00 today, assuming
            // the time is after today's open.
            case "hismtdata2.do": {
                LocalDateTime start = sessionStart(now).minusDays(1);
                return minuteData(sid, start, start.plusMinutes(SESSION_MINUTES), null);
            }
            case "mkdata.do":
                return kline(sid, request, Integer.parseInt(request.param("quotationType")), now);
            case "dkdata.do":
                return kline(sid, request, dayPeriod(request.param("quotationType")), now);
            case "byjz.do":
                return boYi(sid, request, now);
            case "qiankundata.do":
                return qiankun(sid, request, now, false);
            case "qiankuntudata.do":
                return qiankun(sid, request, now, true);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- answers

    private String minuteData(String sid, LocalDateTime from, LocalDateTime to, LocalDateTime after) {
        Category category = category(sid);
        JsonArray datas = new JsonArray();
        double sum = 0;
        int count = 0;
        double preClose = price(sid, from.minusMinutes(1));
        // The running average also counts the minutes skipped by the after filter, so a FUTURE
        // request gives the same avg as a full one.
        for (LocalDateTime t = from; !t.isAfter(to); t = t.plusMinutes(1)) {
            double close = price(sid, t);
            sum += close;
            count++;
            if (after != null && t.isBefore(after)) {
                continue;
            }
            JsonObject tick = new JsonObject();
            tick.addProperty("sid", sid);
            tick.addProperty("open", round(close, category.digits));
            tick.addProperty("high", round(close, category.digits));
            tick.addProperty("low", round(close, category.digits));
            tick.addProperty("close", round(close, category.digits));
            tick.addProperty("avg", round(sum / count, category.digits));
            tick.addProperty("volume", volume(sid, t, 1));
            tick.addProperty("updatetime", TIME.format(t));
            tick.addProperty("updrop", round(close - preClose, category.digits));
            tick.addProperty("percent", String.format("%.2f%%", (close - preClose) / preClose * 100));
            datas.add(tick);
        }
        JsonObject info = info(category, from.toLocalDate(), preClose, from.plusDays(1));
        return answer(datas, info);
    }

    private String kline(String sid, RestServer.Request request, int periodMinutes, LocalDateTime now) {
        Category category = category(sid);
        List<Bar> bars = page(sid, periodMinutes, request.param("sort"), parseQuery(request.param("tradedate")), now, PAGE);
        JsonArray datas = new JsonArray();
        Bar previous = null;
        for (Bar bar : bars) {
            JsonObject tick = new JsonObject();
            tick.addProperty("sid", sid);
            tick.addProperty("open", round(bar.open, category.digits));
            tick.addProperty("high", round(bar.high, category.digits));
            tick.addProperty("low", round(bar.low, category.digits));
            tick.addProperty("close", round(bar.close, category.digits));
            tick.addProperty("volume", bar.volume);
            tick.addProperty("tradedate", TIME.format(bar.start));
            tick.addProperty("updatetime", TIME.format(bar.start));
            double base = previous == null ? bar.open : previous.close;
            tick.addProperty("updrop", round(bar.close - base, category.digits));
            tick.addProperty("percent", String.format("%.2f%%", (bar.close - base) / base * 100));
            datas.add(tick);
            previous = bar;
        }
        LocalDateTime start = sessionStart(now);
        JsonObject info = info(category, start.toLocalDate(), price(sid, start.minusMinutes(1)), start.plusDays(1));
        info.addProperty("start", bars.size());
        return answer(datas, info);
    }

    private String boYi(String sid, RestServer.Request request, LocalDateTime now) {
        Category category = category(sid);
        int period = Integer.parseInt(request.param("quotationType"));
        int limit = request.param("limit") == null ? PAGE : Integer.parseInt(request.param("limit"));
        List<Bar> bars = page(sid, period, request.param("sort"), parseQuery(request.param("tradedate")), now, limit);
        JsonArray datas = new JsonArray();
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            // long while the close is above the mean of the last five closes
            double mean = 0;
            int n = 0;
            for (int j = Math.max(0, i - 4); j <= i; j++, n++) {
                mean += bars.get(j).close;
            }
            mean /= n;
            JsonObject point = new JsonObject();
            point.addProperty("longshort", bar.close >= mean ? 1 : -1);
            point.addProperty("tradedate", TIME.format(bar.start));
            point.addProperty("bound1", round(Math.max(bar.high, mean), category.digits));
            point.addProperty("bound2", round(Math.min(bar.low, mean), category.digits));
            datas.add(point);
        }
        JsonObject info = new JsonObject();
        info.addProperty("period", period);
        info.addProperty("count", bars.size());
        info.addProperty("nickname", category.nickName);
        info.addProperty("name", category.name);
        info.addProperty("tradedate", DAY.format(sessionStart(now).toLocalDate()));
        return answer(datas, info);
    }

    /**
     * QK boundaries: where the close crosses the mean of the last ten closes the direction changes (long 1, short
     * -1); for the QKT (shock) index a move within a tenth of a percent of the mean is shock (0).
     */
    private String qiankun(String sid, RestServer.Request request, LocalDateTime now, boolean withShock) {
        Category category = category(sid);
        int period = Integer.parseInt(request.param("quotationType"));
        LocalDateTime after = parseQuery(request.param("tradedate"));
        List<Bar> bars = page(sid, period, "normal", null, now, PAGE);
        JsonArray datas = new JsonArray();
        Integer last = null;
        int index = 0;
        for (int i = 0; i < bars.size(); i++) {
            double mean = 0;
            int n = 0;
            for (int j = Math.max(0, i - 9); j <= i; j++, n++) {
                mean += bars.get(j).close;
            }
            mean /= n;
            double diff = (bars.get(i).close - mean) / mean;
            int type = withShock && Math.abs(diff) < 0.001 ? 0 : diff >= 0 ? 1 : -1;
            if (last == null || last != type) {
                last = type;
                if (after == null || bars.get(i).start.isAfter(after)) {
                    JsonObject boundary = new JsonObject();
                    boundary.addProperty("index", index);
                    boundary.addProperty("type", type);
                    boundary.addProperty("tradedatepre", TIME.format(bars.get(i).start));
                    datas.add(boundary);
                }
                // The index counts every direction change, including those before the after time,
                // so a boundary keeps its index across requests.
                index++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("nickname", category.nickName);
        // page with the normal sort always returns limit bars, so the list is not empty here.
        Bar latest = bars.get(bars.size() - 1);
        info.addProperty("tradedatenext", TIME.format(nextStart(latest.start, period)));
        return answer(datas, info);
    }

    // ---------------------------------------------------------------- series

    /**
     * A page of closed bars: NORMAL the latest ones, FUTURE those after the time, HISTORY those before it.
     */
    List<Bar> page(String sid, int periodMinutes, String sort, LocalDateTime time, LocalDateTime now, int limit) {
        // only closed bars: the chart builds the bar in progress from the quotes
        LocalDateTime current = previousStart(barStart(now, periodMinutes), periodMinutes);
        List<Bar> bars = new ArrayList<>();
        if ("future".equals(sort) && time != null) {
            for (LocalDateTime t = nextStart(barStart(time, periodMinutes), periodMinutes);
                 !t.isAfter(current) && bars.size() < limit; t = nextStart(t, periodMinutes)) {
                bars.add(bar(sid, t, periodMinutes, now));
            }
            return bars;
        }
        LocalDateTime end = "history".equals(sort) && time != null ? previousStart(barStart(time, periodMinutes), periodMinutes) : current;
        // Bars are put in front, so the list runs from oldest to newest.
        for (LocalDateTime t = end; bars.size() < limit; t = previousStart(t, periodMinutes)) {
            bars.add(0, bar(sid, t, periodMinutes, now));
        }
        return bars;
    }

    private Bar bar(String sid, LocalDateTime start, int periodMinutes, LocalDateTime now) {
        LocalDateTime end = nextStart(start, periodMinutes);
        // The end is capped for a bar still in progress.
        if (end.isAfter(now)) {
            end = now.plusMinutes(1);
        }
        long minutes = Math.max(1, java.time.Duration.between(start, end).toMinutes());
        // sample at most 120 prices of a bar within a day, 8 of a longer one
        long step = Math.max(1, minutes / (minutes > 1440 ? 8 : 120));
        double open = price(sid, start);
        double high = open, low = open, close = open;
        for (long m = 0; m < minutes; m += step) {
            double p = price(sid, start.plusMinutes(m));
            high = Math.max(high, p);
            low = Math.min(low, p);
            close = p;
        }
        double last = price(sid, end.minusMinutes(1));
        high = Math.max(high, last);
        low = Math.min(low, last);
        close = last;
        return new Bar(start, open, high, low, close, volume(sid, start, minutes));
    }

    /**
     * The price of a category at a minute: each day starts at a level around the category's price and walks one
     * step a minute; a day's walk is kept once generated.
     */
    synchronized double price(String sid, LocalDateTime time) {
        long minute = time.atZone(ZoneId.systemDefault()).toEpochSecond() / 60;
        long day = Math.floorDiv(minute, 1440);
        double[] walk = dayWalks.computeIfAbsent(sid + "@" + day, k -> {
            Category category = category(sid);
            // Seeded by sid and day, so the same minute gives the same price on every call and
            // after a restart.
            Random random = new Random(sid.hashCode() * 31L + day);
            double[] prices = new double[1440];
            double p = category.price * (1 + 0.04 * Math.sin(day / 9.0 + sid.hashCode()) + (random.nextDouble() - 0.5) * 0.02);
            for (int m = 0; m < prices.length; m++) {
                p = p * (1 + random.nextGaussian() * 0.0008);
                prices[m] = p;
            }
            return prices;
        });
        // minute - day * 1440 is in 0..1439 because day comes from floorDiv.
        return walk[(int) (minute - day * 1440)];
    }

    private double volume(String sid, LocalDateTime start, long minutes) {
        Random random = new Random(sid.hashCode() * 17L + start.hashCode());
        return Math.round(minutes * (50 + random.nextInt(150)));
    }

    // ---------------------------------------------------------------- time

    /** The start of the trading session that holds the time. */
    static LocalDateTime sessionStart(LocalDateTime time) {
        LocalDateTime open = time.toLocalDate().atStartOfDay().plusMinutes(OPEN_MINUTE);
        return time.isBefore(open) ? open.minusDays(1) : open;
    }

    /** The start of the bar that holds the time; days, weeks and months start at midnight. */
    static LocalDateTime barStart(LocalDateTime time, int periodMinutes) {
        LocalDate date = time.toLocalDate();
        if (periodMinutes == 1440) {
            return date.atStartOfDay();
        }
        if (periodMinutes == 10080) {
            return date.with(DayOfWeek.MONDAY).atStartOfDay();
        }
        if (periodMinutes == 43200) {
            return date.withDayOfMonth(1).atStartOfDay();
        }
        int minuteOfDay = time.getHour() * 60 + time.getMinute();
        // A 15-minute period at 10:37: 637 % 15 is 7, so the bar starts at minute 630, 10:30.
        return date.atStartOfDay().plusMinutes(minuteOfDay - minuteOfDay % periodMinutes);
    }

    static LocalDateTime nextStart(LocalDateTime start, int periodMinutes) {
        if (periodMinutes == 43200) {
            return start.plusMonths(1);
        }
        return start.plusMinutes(periodMinutes);
    }

    static LocalDateTime previousStart(LocalDateTime start, int periodMinutes) {
        if (periodMinutes == 43200) {
            return start.minusMonths(1);
        }
        return start.minusMinutes(periodMinutes);
    }

    /** dkdata's quotationType counts days (1, 7, 30); the bars are periods in minutes. */
    private static int dayPeriod(String quotationType) {
        switch (quotationType) {
            case "7":
                return 10080;
            case "30":
                return 43200;
            default:
                return 1440;
        }
    }

    private static LocalDateTime parseQuery(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return LocalDateTime.parse(value, QUERY);
    }

    // ---------------------------------------------------------------- json

    private static JsonObject info(Category category, LocalDate tradeDate, double preClose, LocalDateTime nextStart) {
        JsonObject info = new JsonObject();
        info.addProperty("id", Math.abs(category.id.hashCode()));
        info.addProperty("name", category.name);
        info.addProperty("nickname", category.nickName);
        info.addProperty("preclose", round(preClose, category.digits));
        info.addProperty("updatetime", System.currentTimeMillis());
        info.addProperty("tradedate", DAY.format(tradeDate));
        info.addProperty("nxtrade", DAY.format(nextStart.toLocalDate()));
        info.addProperty("nextstarttime", TIME.format(nextStart));
        return info;
    }

    private static String answer(JsonArray datas, JsonObject info) {
        JsonObject root = new JsonObject();
        root.add("datas", datas);
        root.add("info", info);
        return new Gson().toJson(root);
    }

    private static String error(String message) {
        JsonObject root = new JsonObject();
        root.addProperty("code", 400);
        root.addProperty("msg", message);
        return new Gson().toJson(root);
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
