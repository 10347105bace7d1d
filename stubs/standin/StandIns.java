/*
 * Stand-in servers: not part of the app. Small working replacements, on loopback, for the maker's servers that
 * can't be had (REST, trade socket, quote push, IM, V3 exchange). The start and the tests call startAll() and set
 * the system property "ytx.host" to 127.0.0.1, the one setting that points the code's server addresses here.
 * The servers live as long as the JVM (all test classes run in one); each later startAll() (a test's setup) brings
 * what they keep back to their seeds, so no test sees what an earlier one left.
 */
package standin;

public final class StandIns {

    /** Fixed loopback ports of the stand-ins. */
    public static final int REST_PORT = 18080;
    public static final int TRADE_PORT = 18090;
    public static final int QUOTE_PORT = 18091;
    public static final int IM_PORT = 18092;
    public static final int V3_PORT = 18093;

    private static boolean started;

    private StandIns() {
    }

    /** Runs the runnable on a daemon thread of that name. */
    static void daemon(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts every stand-in server once and points the app at them; once started, brings them back to their seeds. */
    public static synchronized void startAll() {
        System.setProperty("ytx.host", "127.0.0.1");
        if (started) {
            reset();
            return;
        }
        started = true;
        UserRoutes.register(RestServer.get());
        RestServer.get().start();
        QuoteServer.get().start();
        ImServer.get().start();
        TradeServer.get().start();
        ChartRoutes.register(RestServer.get());
        HomeRoutes.register(RestServer.get());
        V3Server.get().start();
        FoundationRoutes.register(RestServer.get());
        LiveRoutes.register(RestServer.get());
        MeRoutes.register(RestServer.get());
        TradePlanRoutes.register(RestServer.get());
        ZoneRoutes.register(RestServer.get());
        OpenAccountRoutes.register(RestServer.get());
        // each part starts its server here
    }

    /** Brings what each stand-in keeps (users, codes, alerts, notes, chats, prices, trade and V3 accounts) to its seed. */
    private static void reset() {
        UserRoutes.load();
        MeRoutes.reset();
        HomeRoutes.load();
        LiveRoutes.load();
        FoundationRoutes.reset();
        OpenAccountRoutes.reset();
        QuoteServer.get().reset();
        ImServer.get().reset();
        TradeServer.get().reset();
        V3Server.get().reset();
    }
}
