/*
 * Serves a month's prayer calendar as JSON over HTTP on the loopback address, computing it locally
 * with adhan instead of calling a remote service. The handler passes the raw query to calendar,
 * which parses the parameters, accepts only method 2 and builds one element per day of the month.
 * Any RuntimeException raised there, such as a missing or non-numeric parameter or another method,
 * becomes a 400 whose status is the exception's text.
 */
package prayertimes;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.SunnahTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the prayer-times service at the app's fixed http URL, which can't be reached from
 * here. GET /v1/calendar?latitude=&longitude=&method=2&month=&year= answers that month's calendar
 * JSON, one element a day, computed with adhan (method 2 is ISNA), times as "HH:mm (zone)" in this
 * JVM's default time zone; a missing or non-numeric parameter, or another method, answers 400.
 * The app reaches it through the proxy settings http.proxyHost=127.0.0.1, http.proxyPort=its port.
 * Run alone: java prayertimes.CalendarServer [port]
 */
public class CalendarServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/calendar", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String body;
                try {
                    body = calendar(exchange.getRequestURI().getRawQuery());
                } catch (RuntimeException e) {
                    status = 400;
                    body = "{\"code\":400,\"status\":\"" + e + "\"}";
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    static String calendar(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Coordinates coordinates = new Coordinates(Double.parseDouble(query.get("latitude")),
                Double.parseDouble(query.get("longitude")));
        if (Integer.parseInt(query.get("method")) != 2) {
            throw new IllegalArgumentException("only method 2 (ISNA) is served");
        }
        YearMonth month = YearMonth.of(Integer.parseInt(query.get("year")), Integer.parseInt(query.get("month")));

        SimpleDateFormat time = new SimpleDateFormat("HH:mm (z)", Locale.ENGLISH);
        SimpleDateFormat readable = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        StringBuilder json = new StringBuilder("{\"code\":200,\"status\":\"OK\",\"data\":[");
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            PrayerTimes times = new PrayerTimes(coordinates,
                    new DateComponents(month.getYear(), month.getMonthValue(), day),
                    CalculationMethod.NORTH_AMERICA.getParameters());
            // ISNA puts maghrib at sunset; imsak is 10 minutes before fajr; midnight is halfway
            // from sunset to the next fajr.
            Date imsak = new Date(times.fajr.getTime() - 10 * 60 * 1000);
            Date midnight = new SunnahTimes(times).middleOfTheNight;
            json.append(day > 1 ? "," : "").append("{\"timings\":{")
                    .append("\"Fajr\":\"").append(time.format(times.fajr))
                    .append("\",\"Sunrise\":\"").append(time.format(times.sunrise))
                    .append("\",\"Dhuhr\":\"").append(time.format(times.dhuhr))
                    .append("\",\"Asr\":\"").append(time.format(times.asr))
                    .append("\",\"Sunset\":\"").append(time.format(times.maghrib))
                    .append("\",\"Maghrib\":\"").append(time.format(times.maghrib))
                    .append("\",\"Isha\":\"").append(time.format(times.isha))
                    .append("\",\"Imsak\":\"").append(time.format(imsak))
                    .append("\",\"Midnight\":\"").append(time.format(midnight))
                    .append("\"},\"date\":{\"readable\":\"")
                    .append(readable.format(new GregorianCalendar(month.getYear(), month.getMonthValue() - 1, day).getTime()))
                    .append("\"}}");
        }
        return json.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("prayer-times server on port " + server.getAddress().getPort());
    }
}
