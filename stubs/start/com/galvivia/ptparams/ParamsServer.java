// Stand-in for the game's params server, which can't be had here. It answers
// GET /c1/params/<appid> with the params stored for that appid in stubs/params.json, and 404 for
// an appid it has none for. start() also sets the JVM's HTTP proxy setting to its loopback
// address, so the client's request for the address that the code names arrives here instead.
package com.galvivia.ptparams;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class ParamsServer {

    public static final String DATA = "stubs/params.json";

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/c1/params/", ParamsServer::answer);
            server.start();
        }
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String appid = path.substring(path.lastIndexOf('/') + 1);
            String stored = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
            JSONObject params = new JSONObject(stored).optJSONObject(appid);
            if (params == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = params.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
