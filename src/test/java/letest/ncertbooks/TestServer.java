/*
 * Runs the Python server once per JVM and publishes its address in the "config.base_url" system
 * property, and lets tests pump the main looper until a condition holds. start picks a free port,
 * launches the script and polls until it accepts a connection; await repeats looper idling so
 * answers posted back to the main thread get handled.
 */
package letest.ncertbooks;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts stubs/server once per test run on a free port and points ConfigManager's setting at it.
 */
public final class TestServer {
    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        // The property is set only after the server answered, so its presence means a running
        // server and later calls return at once; synchronized keeps two callers from starting two
        // servers.
        if (System.getProperty("config.base_url") != null) return;
        int port;
        // Port 0 asks the OS for a free port; the socket is closed so the script can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/test-server.log")).start();
        // The shutdown hook stops the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Up to 100 tries 100 ms apart, about ten seconds, before giving up.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                System.setProperty("config.base_url", "http://127.0.0.1:" + port + "/");
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stubs/server did not start");
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive on it.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with 20 ms sleeps, about ten seconds plus the looper's own work.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
