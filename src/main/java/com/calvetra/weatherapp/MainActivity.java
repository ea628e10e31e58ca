/*
 * Fetches the current weather for a typed city name and shows it on screen. onCreate installs the
 * layout, and search, called with a View, reads the city field, builds the request URL and starts
 * a Weather task. That task downloads the response body on a background thread and then parses the
 * JSON on the UI thread, writing a summary or a failure message into the result view that search
 * assigned.
 */
package com.calvetra.weatherapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    EditText city;
    Button searchBtn;
    TextView result;

    /**
     * The views are looked up on every call; result must be set here before the task runs, because
     * onPostExecute writes to it. An empty city name is still sent.
     */
    public void search(View view) {
        city = findViewById(R.id.cityName);
        searchBtn = findViewById(R.id.searchButton);
        result = findViewById(R.id.result);

        String searchCityName = city.getText().toString();
        //Search Code
        Weather weather = new Weather();
        try {
            // Encoding the city name keeps spaces and characters such as '&' from breaking the
            // query string. onPostExecute shows the result.
            weather.execute(System.getProperty("owm.url", "https://openweathermap.org") + "/data/2.5/weather?q=" + URLEncoder.encode(searchCityName, "UTF-8") + "&appid=YOUR_API_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the request URL, gives back the raw response body, and publishes no progress.
     */
    class Weather extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Only the first argument is used.
                URL url = new URL(strings[0]);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();

                // An HTTP error status makes getInputStream throw, so the task returns null
                // instead of an error body.
                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                // Reads one character at a time, appending each, until read returns -1 at end of
                // stream.
                int data = inputStreamReader.read();

                String content = "";

                while (data != -1) {
                    char current = (char) data;
                    content += current;
                    data = inputStreamReader.read();
                }
                Log.d("content", content);
                return content;
            } catch (Exception e) {
                // Any failure returns null to onPostExecute.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String content) {
            // If the content is null, unparsable or missing a key, an exception is thrown and the
            // catch shows that the search failed.
            try {
                Log.d("contentData", "onCreate: " + content);

                JSONObject object = new JSONObject(content);

                // getString on an object or array value returns its JSON text, which is parsed
                // again below.
                String weatherData = object.getString("weather");
                String mainTempData = object.getString("main");

                JSONArray weatherArray = new JSONArray(weatherData);

                String main = "";
                String description = "";

                // Each pass overwrites main and description, so only the last entry is shown; an
                // empty array leaves both as empty strings.
                for (int i = 0; i < weatherArray.length(); i++) {
                    JSONObject weatherInfo = weatherArray.getJSONObject(i);
                    main = weatherInfo.getString("main");
                    description = weatherInfo.getString("description");
                }

                JSONObject mainTemp = new JSONObject(mainTempData);
                // Numbers come back as text unchanged, so a temp of 281.5 is shown as "281.5".
                String temperature = mainTemp.getString("temp");
                String humidity = mainTemp.getString("humidity");

                result.setText("Main" + " : " + main + "\n" + "Description" + " : " + description + "\n" + "Temperature" + " : " + temperature + "\n" + "Humidity" + " : " + humidity + "%");
            } catch (Exception e) {
                e.printStackTrace();
                result.setText("Search failed");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before search can find its views.
        setContentView(R.layout.activity_main);
    }
}
