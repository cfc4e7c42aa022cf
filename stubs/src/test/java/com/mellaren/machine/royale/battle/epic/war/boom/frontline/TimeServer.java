/*
 * Stands in for the time server that AndroidLauncher.fetchServerTime asks
 * (http://www.timeserver.example/android/timestamp.aspx): a small HTTP server on the loopback
 * address, reached as the JVM's HTTP proxy, that answers "epochSeconds#0#0". Other addresses get 404.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

public final class TimeServer {

    private static HttpServer server;

    /** Starts the server once per JVM and points http.proxyHost/http.proxyPort at it. */
    public static synchronized void start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", exchange -> {
                URI uri = exchange.getRequestURI();
                String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
                byte[] body = (System.currentTimeMillis() / 1000 + "#0#0").getBytes();
                if ("www.timeserver.example".equals(host) && "/android/timestamp.aspx".equals(uri.getPath())) {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
