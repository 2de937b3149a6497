package start;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's geocoder (a platform service, which answers nothing under Robolectric): a
 * Robolectric shadow of android.location.Geocoder that looks a name up in a small list of places with
 * their coordinates, stubs/server/src/stubserver/places.json (the cities and streets of the back-end
 * stand-in's parkings). A place is found when each word of the name begins a word of its address line
 * ("Lincoln", "farnam st"); a name it doesn't know gives no address. Listed in
 * src/test/resources/robolectric.properties, so the start and every test have it.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

  /**
   * Parsed on the first lookup and then kept; every later lookup shares the same parsed list.
   */
  private static JsonObject places;

  @Implementation
  protected static boolean isPresent() {
    return true;
  }

  @Implementation
  protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
    List<Address> found = new ArrayList<>();
    // A blank name would split into one empty word, and an empty word begins every word, so it
    // would match every place.
    if (name.trim().isEmpty()) {
      return found;
    }
    // Splitting on spaces and commas makes "farnam st, lincoln" three words, so word order and
    // punctuation in the name don't matter.
    String[] words = name.trim().toLowerCase(Locale.ROOT).split("[\\s,]+");
    JsonObject all = places();
    for (JsonElement element : all.getAsJsonArray("places")) {
      JsonObject place = element.getAsJsonObject();
      // Places come in the file's order, and adding stops at maxResults; a maxResults of zero or
      // less finds nothing.
      if (found.size() < maxResults && named(place.get("name").getAsString(), words)) {
        found.add(address(all, place));
      }
    }
    return found;
  }

  /** Whether each word begins a word of the line. */
  private static boolean named(String line, String[] words) {
    // A word of the name matches by prefix only: "st" matches "street", but "treet" does not.
    List<String> own = List.of(line.toLowerCase(Locale.ROOT).split("[\\s,]+"));
    for (String word : words) {
      if (own.stream().noneMatch(w -> w.startsWith(word))) {
        return false;
      }
    }
    return true;
  }

  private static Address address(JsonObject all, JsonObject place) {
    Address address = new Address(Locale.getDefault());
    address.setAddressLine(0, place.get("name").getAsString());
    // The feature name is the address line up to its first comma, e.g. "Main St" from "Main St,
    // Springfield".
    address.setFeatureName(place.get("name").getAsString().split(",")[0]);
    if (place.has("street")) {
      address.setThoroughfare(place.get("street").getAsString());
    }
    // Every place needs city, county and state, and the file needs country and countryCode; a
    // missing one throws once that place is found.
    address.setLocality(place.get("city").getAsString());
    address.setSubAdminArea(place.get("county").getAsString());
    address.setAdminArea(place.get("state").getAsString());
    address.setCountryName(all.get("country").getAsString());
    address.setCountryCode(all.get("countryCode").getAsString());
    // Coordinates are read as [latitude, longitude], in that order.
    JsonArray at = place.getAsJsonArray("coordinates");
    address.setLatitude(at.get(0).getAsDouble());
    address.setLongitude(at.get(1).getAsDouble());
    return address;
  }

  /** The list, from the class path (the start) or else the project folder (the tests), as the server reads its seed. */
  private static synchronized JsonObject places() throws IOException {
    // Synchronized so that lookups from several threads parse the file only once.
    if (places == null) {
      try (InputStream in = GeocoderShadow.class.getResourceAsStream("/stubserver/places.json")) {
        // The project path is relative to the working directory and is opened only when the class
        // path lacks the resource.
        InputStream source = in != null ? in : Files.newInputStream(Paths.get("stubs/server/src/stubserver/places.json"));
        try (InputStreamReader reader = new InputStreamReader(source, StandardCharsets.UTF_8)) {
          places = JsonParser.parseReader(reader).getAsJsonObject();
        }
      }
    }
    return places;
  }
}
