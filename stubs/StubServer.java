// Stand-in for the dispatch server (route summary, trip estimation) and the IP lookup service's /check,
// on 127.0.0.1; every answer is computed from the request. Run: java stubs/StubServer.java [port] [--without-estimation]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final double METRES_PER_SECOND = 30 / 3.6, START_FEE = 2.5, PRICE_KM = 1.2;
    // address ranges, by their leading octets, and their country codes
    static final String[][] COUNTRIES = {{"127.", "RS"}, {"10.", "DE"}, {"192.168.", "AT"}};

    public static void main(String[] args) throws Exception {
        boolean withEstimation = !Arrays.asList(args).contains("--without-estimation");
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes()), answer = "{\"Response\":5}";
            // Unlike ipstack, which requires an access_key and locates the caller's public
            // address, this stub takes no key and maps only the prefixes in COUNTRIES, giving {}
            // for any other address.
            if (path.equals("/check")) {
                String address = exchange.getRemoteAddress().getAddress().getHostAddress();
                Matcher fields = Pattern.compile("(^|&)fields=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
                boolean asked = fields.find() && Arrays.asList(fields.group(2).split(",")).contains("country_code");
                answer = "{}";
                for (String[] row : COUNTRIES) {
                    if (asked && address.startsWith(row[0])) answer = "{\"country_code\":\"" + row[1] + "\"}";
                }
            } else if (path.equals("/GetRouteSummaryBetweenPoints")) {
                double metres = distance(body, "StartLat", "StartLon", "EndLat", "EndLon");
                answer = "{\"Response\":0,\"TotalDistance\":" + Math.round(metres) + ",\"TotalTime\":" + Math.round(metres / METRES_PER_SECOND) + "}";
            } else if (path.equals("/TripEstimationRequest") && withEstimation) {
                double metres = distance(body, "StartLocationLatitude", "StartLocationLongitude", "DestinationLocationLatitude", "DestinationLocationLongitude");
                answer = String.format(Locale.ROOT, "{\"Response\":0,\"ResponseData\":{\"EstimatedPrice\":%.2f,\"TripDurationInMinutes\":%d,\"DistanceInKilometers\":%.3f}}",
                        START_FEE + metres / 1000 * PRICE_KM, Math.round(metres / METRES_PER_SECOND / 60), metres / 1000);
            }
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        System.out.println("StubServer on 127.0.0.1:" + port + (withEstimation ? "" : " without estimation"));
    }

    static double radians(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?(-?[0-9.eE+-]+)").matcher(json);
        m.find();
        return Math.toRadians(Double.parseDouble(m.group(1)));
    }

    // great-circle distance in metres
    static double distance(String json, String lat1, String lon1, String lat2, String lon2) {
        double a1 = radians(json, lat1), a2 = radians(json, lat2), dLon = radians(json, lon2) - radians(json, lon1);
        double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
