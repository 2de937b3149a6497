/*
 * Fetches the URL given to execute on a background thread, reads the first leg of the first route
 * from the JSON, and delivers the two texts on the main thread.
 */
package com.brivemex.sdk.api.services.parking.asynctask;

import android.os.AsyncTask;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import timber.log.Timber;

/**
 * Downloads a directions URL and hands the driving distance and duration texts of its first route
 * to the callback; both are null when the request or the answer fails.
 */
public class RoadDistanceAsyncTask extends AsyncTask<String, Void, String[]> {

    public interface RoadDistanceResponse {
        void postResult(String result, String duration);
    }

    private RoadDistanceResponse roadDistanceCallback;

    public void setRoadDistanceCallback(RoadDistanceResponse roadDistanceCallback) {
        this.roadDistanceCallback = roadDistanceCallback;
    }

    @Override
    protected String[] doInBackground(String... urls) {
        try {
            // Only the first URL is used; extra arguments are ignored.
            okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute();
            JSONObject leg = new JSONObject(response.body().string())
                    .getJSONArray("routes").getJSONObject(0)
                    .getJSONArray("legs").getJSONObject(0);
            return new String[]{leg.getJSONObject("distance").getString("text"), leg.getJSONObject("duration").getString("text")};
        } catch (Exception e) {
            Timber.e(e, "Failed getting the road distance");
            // Any failure, from the network to a missing routes entry, becomes a pair of nulls, so
            // the callback still runs.
            return new String[]{null, null};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        // Without a callback set before the task finishes, the result is dropped.
        if (roadDistanceCallback != null) {
            roadDistanceCallback.postResult(result[0], result[1]);
        }
    }
}
