/*
 * Tests of the yearly download. DownloadAllRamzanDates runs with London saved and AsyncTasks run
 * inline, against a local server that the standard http proxy properties point at. One test counts
 * the stored days against the length of the current year and compares today's fajr with the adhan
 * library's North America calculation; the other serves an HTML page and expects no rows.
 */
package hamid.raza.ramzan2019;

import static hamid.raza.ramzan2019.TestApp.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpServer;

import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DownloadAllRamzanDatesTest {

    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Tasks run on the calling thread, so the download is finished once idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        savePlace("51.5", "-0.12", "London");
    }

    @After
    public void tearDown() {
        // Each test assigns server before starting it, so it is stopped after every test.
        server.stop(0);
    }

    private GetTimesDB download() {
        new DownloadAllRamzanDates(PreferenceManager.getDefaultSharedPreferences(context), context);
        idle();
        // A fresh read of AllDates.db after the download.
        return new GetTimesDB(new TimesDataBase(context, "AllDates.db", null, 1));
    }

    @Test
    public void everyDayOfTheYearIsStoredWithTheTimesForThePlace() throws Exception {
        server = prayerTimesServer();
        // 365 or 366 rows, one for each day of the year.
        assertEquals(Year.now().length(), download().Date.size());

        GetTimesDB today = new GetTimesDB(new TimesDataBase(context, "AllDates.db", null, 1), day(0));
        Date fajr = new PrayerTimes(new Coordinates(51.5, -0.12), DateComponents.from(new Date()),
                CalculationMethod.NORTH_AMERICA.getParameters()).fajr;
        // Stored times have the form "HH:mm (z)", such as "04:40 (UTC)".
        assertEquals(new SimpleDateFormat("HH:mm (z)", Locale.ENGLISH).format(fajr), today.fajr.get(0));
    }

    @Test
    public void anAnswerThatIsNotTheCalendarStoresNothing() throws Exception {
        // Port 0 picks a free port, which proxyTo reads from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is not JSON, so JsonTask's parse fails and is logged and no rows are
            // inserted.
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        proxyTo(server);
        assertEquals(0, download().Date.size());
    }
}
