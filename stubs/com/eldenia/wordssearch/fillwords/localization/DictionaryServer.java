// Stand-in: a small local replacement for the online dictionary that DictionaryLookupTask asks
// for a word's meaning (DictionaryLookupTask.lookupUrl, system property fillwords.dictionary.url).
package com.eldenia.wordssearch.fillwords.localization;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers GET /meaning?word=WORD from the words and meanings it is given: 200 with the meaning as
 * UTF-8 text, or 404 for a word it doesn't have. Port 0 takes a free port (see getPort).
 */
public class DictionaryServer {
    private final HttpServer server;

    public DictionaryServer(int port, final Map<String, String> meanings) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/meaning", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String word = query != null && query.startsWith("word=")
                        ? URLDecoder.decode(query.substring(5), "UTF-8").toUpperCase() : "";
                String meaning = meanings.get(word);
                byte[] body = (meaning != null ? meaning : "").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(meaning != null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Usage: DictionaryServer PORT WORD=meaning ...
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> meanings = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int split = args[i].indexOf('=');
            meanings.put(args[i].substring(0, split).toUpperCase(), args[i].substring(split + 1));
        }
        DictionaryServer server = new DictionaryServer(Integer.parseInt(args[0]), meanings);
        server.start();
        System.out.println("Dictionary server on http://127.0.0.1:" + server.getPort() + "/meaning?word=");
    }
}
