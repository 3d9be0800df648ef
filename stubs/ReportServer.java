/*
 * Stand-in for the ad report server: listens on 127.0.0.1 at the given port and prints each report
 * it receives, one line each. Run it with: java stubs/ReportServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println("report " + exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(query == null ? "" : query, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report server on 127.0.0.1:" + args[0]);
    }
}
