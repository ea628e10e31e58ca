package com.calvetra.weatherapp;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        owm.Server.main(new String[] {"8765", "stubs/cities.csv"});
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8765");
    }

    private String search(String city) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cityName)).setText(city);
        activity.findViewById(R.id.searchButton).performClick();
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void searchShowsTheCitysWeather() {
        assertEquals("Main : Clouds\nDescription : overcast clouds\nTemperature : 281.5\nHumidity : 76%", search("new york"));
    }

    @Test
    public void failedSearchLeavesResultEmpty() {
        assertEquals("", search("Atlantis"));
        assertEquals("", search(""));
    }
}
