// Stand-in for the OpenWeatherMap server: serves the weather of each city in a CSV file
// (city,main,description,temp,humidity). Run: java stubs/owm/Server.java PORT CSV
package owm;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Server {

    public static void main(String[] args) throws Exception {
        List<String> lines = Files.readAllLines(Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/data/2.5/weather", exchange -> {
            String city = "";
            // Only the q parameter is read, unlike OpenWeatherMap, which also requires an appid
            // key and answers 401 without one.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                if (pair.startsWith("q=")) {
                    city = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
            String body = "";
            for (String line : lines) {
                String[] field = line.split(",");
                if (field[0].equalsIgnoreCase(city)) {
                    body = "{\"weather\":[{\"main\":\"" + field[1] + "\",\"description\":\"" + field[2] + "\"}],\"main\":{\"temp\":" + field[3] + ",\"humidity\":" + field[4] + "}}";
                }
            }
            exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, 0);
            exchange.getResponseBody().write(body.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }
}
