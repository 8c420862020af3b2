/*
 * Runs the back end as a child JVM and keeps one instance per test class. start() finds the
 * calling test class from the stack. When that class differs from the last one, it stops the old
 * process and waits until loopback port 80 refuses connections. It then launches StubServer and
 * blocks until the child prints a line containing "ready". Reuse by the same class keeps its data.
 * Any other class gets a freshly seeded server. post() sends JSON to a URL and returns the reply
 * body, error replies included.
 */
package com.jx.flutter_jx.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in back end (stubs/server, com.jx.stub.StubServer) as its own process, fresh from its seed data
 * for each test class, so that one class's bills and stock do not meet another's.
 */
public class Server {
    /**
     * Outer class name of the test whose server is running; a repeated start() from that class
     * returns at once.
     */
    private static String owner;
    private static Process process;
    /**
     * Written by the reader thread and read by start(), both while holding the Server.class
     * monitor.
     */
    private static boolean ready;

    public static synchronized void start() {
        String caller = testClass();
        if (caller.equals(owner)) {
            return;
        }
        // The owner is recorded before the old process is stopped and the new one launched.
        owner = caller;
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
                // waitFor() ends the process, but polling until the port refuses keeps the new
                // server from meeting the old one still listening.
                while (answers()) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            process = null;
        }
        // If port 80 still answers here, that server is used as it is and no process is started.
        if (answers()) {
            return;
        }
        ready = false;
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The same java binary and class path as the tests, so StubServer is found among the
            // test classes.
            ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.jx.stub.StubServer");
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process started = pb.start();
            process = started;
            // Stops the child when the test JVM exits, even if no later start() replaces it.
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    // Echoes every line of the child with a prefix; the first line containing
                    // "ready" wakes the waiting start().
                    for (String line; (line = out.readLine()) != null; ) {
                        System.out.println("[stub] " + line);
                        if (line.contains("ready")) {
                            synchronized (Server.class) {
                                ready = true;
                                Server.class.notifyAll();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so it does not keep the test JVM alive.
            reader.setDaemon(true);
            reader.start();
            long end = System.currentTimeMillis() + 30000;
            // start() holds the Server.class monitor, and wait(500) releases it so the reader can
            // set ready. The loop ends on ready, on the child exiting, or after 30 seconds.
            while (!ready && started.isAlive() && System.currentTimeMillis() < end) {
                Server.class.wait(500);
            }
            // The exception is wrapped in a RuntimeException by the catch below.
            if (!ready) {
                throw new IllegalStateException("stub server did not start");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The outermost class of the calling test (or of the start's example). */
    private static String testClass() {
        String name = "";
        // Frames run from innermost to outermost, so the last match is the outermost app-package
        // class outside support. Stripping "$…" maps nested and lambda classes to their top class.
        // With no match the result is empty.
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith("com.jx.flutter_jx.") && !e.getClassName().contains(".support.")) {
                name = e.getClassName().replaceAll("\\$.*", "");
            }
        }
        return name;
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            // Any connection to loopback port 80 within 500 ms counts as a running server; every
            // failure yields false.
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** POSTs a JSON body (e.g. to an admin path /stub/...) and returns the response body. */
    public static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or above reads the error stream, so the body of a failed call is
            // returned instead of thrown.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStream i = in) {
                return new String(i.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
