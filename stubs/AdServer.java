/*
 * Stand-in ad server: a plain replacement, for running and testing, of the ad services that
 * IQ Funny Dog talks to (the vendor's get_nets.php and log.php, AdMob's ad_source.php and the
 * banner and beacon hosts). It is not the real service. It listens on 127.0.0.1 and is reached
 * as the MIDlet's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it gets the
 * full URL of every request and answers by its path:
 *   get_nets.php  the network list, read from the data file at each request;
 *   log.php       prints the logged click, answers OK;
 *   ad_source.php (POST) a text ad made from the posted publisher id s, empty when s is empty;
 *   anything else a blank placeholder PNG (blank.png beside this file).
 * Usage: java stubs/AdServer.java [port, 8080] [data file, stubs/nets.txt]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final String netsFile = args.length > 1 ? args[1] : "stubs/nets.txt";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, netsFile));
        server.start();
        System.out.println("Ad server stand-in on 127.0.0.1:" + port + ", network list " + netsFile);
    }

    private static void answer(HttpExchange exchange, String netsFile) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        System.out.println("AD SERVER: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        byte[] reply;
        if (path.endsWith("/get_nets.php")) {
            reply = new String(Files.readAllBytes(Paths.get(netsFile)), "UTF-8").trim().getBytes("UTF-8");
        } else if (path.endsWith("/log.php")) {
            reply = "OK".getBytes("UTF-8");
        } else if (path.endsWith("/ad_source.php")) {
            String publisherId = "";
            for (String param : body.split("&")) {
                if (param.startsWith("s=")) {
                    publisherId = param.substring(2);
                }
            }
            reply = (publisherId.length() == 0 ? ""
                    : "<a href=\"http://ads.example/click?s=" + publisherId + "\">Ad of " + publisherId + "</a>").getBytes("UTF-8");
        } else {
            reply = Files.readAllBytes(Paths.get("stubs", "blank.png"));
        }
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        OutputStream os = exchange.getResponseBody();
        os.write(reply);
        os.close();
    }
}
