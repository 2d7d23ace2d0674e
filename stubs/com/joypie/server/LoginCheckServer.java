// Stand-in for the game's login-check server (a game's server, not part of this project, not rebuilt):
// GET /msga/uclogin?sid=S over HTTPS on 127.0.0.1:8081 checks S against the accounts it was given.
// Its key is the JVM's javax.net.ssl.keyStore (the build makes one for pay.example).
package com.joypie.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckServer {
    private final HttpsServer server;

    /** accounts: sid -> {ucid, nickName}. */
    public LoginCheckServer(Map<String, String[]> accounts) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/msga/uclogin", exchange -> {
            String sid = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("sid=")) sid = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
            String[] account = sid == null ? null : accounts.get(sid);
            JSONObject answer = new JSONObject();
            try {
                if (account != null) {
                    answer.put("result", 0).put("ucid", account[0]).put("nickName", account[1]);
                } else {
                    answer.put("result", 1).put("errorCode", sid == null ? "10" : "11")
                            .put("errorMsg", sid == null ? "no sid" : "unknown sid " + sid);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
