/*
 * Checks under Robolectric that the country resources line up with each other and with the map.
 * Every per-country array must have as many entries as the country list. Each country name, with
 * spaces removed and lowercased, must name a drawable. Each country's colour must be unique and
 * must appear as a pixel in the map drawable.
 */
package com.elnorix.WorldMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryDataTest {

    /** The screens read all six arrays at one index, look up flags by name and countries by map colour. */
    @Test
    public void everyCountryHasItsFactsFlagAndColourOnTheMap() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] countries = res.getStringArray(R.array.countries_array);
        String[] colors = res.getStringArray(R.array.colors_array);
        // The colour array is in this list as well, so its length is checked before colors[i] is
        // read in the loop below.
        int[] arrays = {R.array.capitals_array, R.array.funfacts_array, R.array.languages_array,
                R.array.landmarks_array, R.array.colors_array};
        for (int array : arrays) assertEquals(countries.length, res.getStringArray(array).length);

        Bitmap map = BitmapFactory.decodeResource(res, R.drawable.map);
        // Every distinct ARGB pixel value of the decoded map is gathered once, so each country's
        // colour check is a set lookup instead of a scan of the whole bitmap.
        Set<Integer> onMap = new HashSet<>();
        for (int y = 0; y < map.getHeight(); y++)
            for (int x = 0; x < map.getWidth(); x++) onMap.add(map.getPixel(x, y));

        Set<String> distinct = new HashSet<>();
        for (int i = 0; i < countries.length; i++) {
            // Locale.ROOT keeps the lowercase the same on every device language; for example "A B"
            // always becomes "ab".
            String flag = countries[i].replace(" ", "").toLowerCase(Locale.ROOT);
            // getIdentifier returns 0 when the package has no drawable of that name.
            assertNotEquals(countries[i], 0, res.getIdentifier(flag, "drawable", "com.elnorix.WorldMap"));
            // Set.add returns false on a repeat, so a colour shared by two countries fails on the
            // second one.
            assertTrue(countries[i], distinct.add(colors[i]));
            // The colour string is parsed as base 16 and ORed with a full alpha byte, so it
            // compares equal to the opaque ARGB value that getPixel returns.
            assertTrue(countries[i], onMap.contains(0xFF000000 | Integer.parseInt(colors[i], 16)));
        }
    }
}
