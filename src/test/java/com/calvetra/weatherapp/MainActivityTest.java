/*
 * Drives MainActivity under Robolectric against a local HTTP server started once for the whole
 * class, whose address is put in the owm.url system property. Each test types a city, clicks
 * search and checks the result text after the main looper runs.
 */
package com.calvetra.weatherapp;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        owm.Server.main(new String[] {"8765", "stubs/cities.csv"});
        System.setProperty("owm.url", "http://127.0.0.1:8765");
    }

    private String search(String city) {
        // Async tasks then run inline on the clicking thread, so only their posted result still
        // waits on the paused main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cityName)).setText(city);
        activity.findViewById(R.id.searchButton).performClick();
        TextView result = activity.findViewById(R.id.result);
        // Before the looper is idled, nothing has been shown yet.
        assertEquals("", result.getText().toString());
        ShadowLooper.idleMainLooper();
        return result.getText().toString();
    }

    @Test
    public void searchShowsTheCitysWeather() {
        assertEquals("Main : Clouds\nDescription : overcast clouds\nTemperature : 281.5\nHumidity : 76%", search("new york"));
    }

    @Test
    public void failedSearchSaysSo() {
        assertEquals("Search failed", search("Atlantis"));
    }
}
