/*
 * Drives the country screens end to end under Robolectric. Each test opens the map activity and
 * clicks its countries button, then builds the list activity from the intent that was captured. It
 * taps a row and builds the info page from the next intent. A button press is checked by pairing
 * the shared TextToSpeech's last spoken text with the display text. An image is checked by the
 * drawable resource id that the view was created from.
 */
package com.elnorix.WorldMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CountryPagesTest {

    private static Activity openList() {
        // The list is reached through the map's button rather than started on its own, so the list
        // receives the same intent the map activity builds.
        Activity map = Robolectric.buildActivity(WorldMapActivity.class).setup().get();
        map.findViewById(R.id.countrieslist).performClick();
        Intent list = shadowOf(map).getNextStartedActivity();
        return Robolectric.buildActivity(CountrieslistActivity.class, list).setup().get();
    }

    /** Opens a country's page by tapping its row in the list. */
    private static Activity openPage(String country) {
        Activity list = openList();
        ListView rows = list.findViewById(R.id.list);
        int position = -1;
        // The country must be in the list, otherwise position stays -1. If a name appeared twice,
        // the last match would win.
        for (int i = 0; i < rows.getCount(); i++) if (rows.getItemAtPosition(i).equals(country)) position = i;
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Intent page = shadowOf(list).getNextStartedActivity();
        // The info page finds its country only by this index into the resource arrays, so it must
        // equal the tapped row's position.
        assertEquals(position, page.getIntExtra("country_index", -1));
        return Robolectric.buildActivity(CountriesinfoActivity.class, page).setup().get();
    }

    private static ShadowTextToSpeech talker(Activity activity) {
        // The talker lives on the application object, so speech from every activity shows up on
        // this one shadow.
        return shadowOf(((GlobalTalker) activity.getApplication()).getTalker());
    }

    private static String press(Activity page, int button) {
        page.findViewById(button).performClick();
        // Idling the main looper runs any work the click posted before the results are read. The
        // returned text reads "spoken | shown", for example "Brasilia is the capital of Brazil |
        // Brasilia".
        ShadowLooper.idleMainLooper();
        return talker(page).getLastSpokenText() + " | " + ((TextView) page.findViewById(R.id.displaytext)).getText();
    }

    private static String fact(Activity page) {
        // The expected fun fact is read at the page's own index, so the assertion follows the
        // resource even if its wording changes.
        return page.getResources().getStringArray(R.array.funfacts_array)[page.getIntent().getIntExtra("country_index", -1)];
    }

    private static int image(Activity page, int view) {
        ImageView image = page.findViewById(view);
        // A missing drawable maps to 0, so one int compare covers both the empty case and a
        // specific resource.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEveryCountryInOrderAndBackClosesIt() {
        Activity list = openList();
        String[] countries = list.getResources().getStringArray(R.array.countries_array);
        ListView rows = list.findViewById(R.id.list);

        assertEquals(countries.length, rows.getCount());
        for (int i = 0; i < countries.length; i++) assertEquals(countries[i], rows.getItemAtPosition(i));

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pageWithFunFactPictureAndOneLanguage() {
        Activity page = openPage("Brazil");

        assertEquals("Brazil", ((TextView) page.findViewById(R.id.countryname)).getText().toString());
        assertEquals(R.drawable.brazil, image(page, R.id.flag));
        assertEquals("Brasilia is the capital of Brazil | Brasilia", press(page, R.id.capital));
        // Pressing the capital button leaves the display image empty; only the fun-fact and
        // landmark buttons set it.
        assertEquals(0, image(page, R.id.displayimage));
        assertEquals("Portuguese is the official language of Brazil | Portuguese", press(page, R.id.language));
        assertEquals(fact(page) + " | " + fact(page), press(page, R.id.funfacts));
        assertEquals(R.drawable.brazil_ff, image(page, R.id.displayimage));
        assertEquals("Christ the Redeemer is the famous landmark of Brazil | Christ the Redeemer",
                press(page, R.id.landmarks));
        assertEquals(R.drawable.brazil_lm, image(page, R.id.displayimage));

        page.findViewById(R.id.back).performClick();
        // Back must leave the talker's last utterance as an empty string.
        assertEquals("", talker(page).getLastSpokenText());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutFunFactPictureAndTwoLanguages() {
        Activity page = openPage("Canada");

        assertEquals(R.drawable.canada, image(page, R.id.flag));
        assertEquals("English and French are the official languages of Canada | English and French",
                press(page, R.id.language));
        // The landmark press fills the image first, so the assertion below shows that the fun-fact
        // press clears it rather than leaving the landmark picture in place.
        press(page, R.id.landmarks);
        assertEquals(R.drawable.canada_lm, image(page, R.id.displayimage));
        assertEquals(fact(page) + " | " + fact(page), press(page, R.id.funfacts));
        assertNull(((ImageView) page.findViewById(R.id.displayimage)).getDrawable());
    }

    /** In Turkish, a plain lowercase turns the capital I of "India" into a dotless i. */
    @Test
    @Config(qualifiers = "tr")
    public void pageOpensOnADeviceSetToTurkish() {
        // Under the tr qualifier a default-locale lowercase of "India" would not match the
        // drawable name, so finding the flag here shows that the lookup does not depend on the
        // device language.
        Activity page = openPage("India");

        assertEquals(R.drawable.india, image(page, R.id.flag));
        press(page, R.id.landmarks);
        assertEquals(R.drawable.india_lm, image(page, R.id.displayimage));
    }
}
