package com.nhn.android.naverlogin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Naver's profile API, which can't be reached from here: an HTTP server on
 * 127.0.0.1 that answers GET /nidlogin/nid/getUserProfile.xml with the profile XML of the user
 * whose access token comes as "Authorization: Bearer", and with an error answer for any other.
 * Point the plug-in at it with the system property naver.profile.url = url().
 */
public class ProfileServer {

    public static final String PATH = "/nidlogin/nid/getUserProfile.xml";

    private final HttpServer server;

    /**
     * port: 0 for any free one. users: each access token with its profile fields (email, nickname,
     * profile_image, gender).
     */
    public ProfileServer(int port, final Map<String, Map<String, String>> users) throws IOException {
        // Serves plain HTTP on the loopback address only, while Naver's profile API is reached
        // over HTTPS.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Map<String, String> profile = authorization != null && authorization.startsWith("Bearer ")
                        ? users.get(authorization.substring("Bearer ".length())) : null;
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data><result>");
                int status;
                if (profile == null) {
                    status = 401;
                    xml.append("<resultcode>024</resultcode><message>Authentication failed</message></result>");
                } else {
                    status = 200;
                    xml.append("<resultcode>00</resultcode><message>success</message></result><response>");
                    for (Map.Entry<String, String> field : profile.entrySet()) {
                        xml.append('<').append(field.getKey()).append('>').append(field.getValue())
                                .append("</").append(field.getKey()).append('>');
                    }
                    xml.append("</response>");
                }
                byte[] body = xml.append("</data>").toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
