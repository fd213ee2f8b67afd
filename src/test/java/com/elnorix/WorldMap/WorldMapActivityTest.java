/*
 * Tests the map screen under Robolectric, starting it from the manifest's launch intent. Taps are
 * sent as raw down and up MotionEvents to the map ImageView. A tap on a country's colour must
 * speak its name through the application's shared TextToSpeech and start the info page with that
 * country's index. A tap on the sea, or one released off either edge, must say and start nothing.
 * Another test checks that the countries button opens the list.
 */
package com.elnorix.WorldMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class WorldMapActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the device would. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so
        // appStartsAtTheMapWithTheSharedTalker fails if another activity becomes the entry point.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static ShadowTextToSpeech talker(Activity activity) {
        return shadowOf(((GlobalTalker) activity.getApplication()).getTalker());
    }

    private static void tap(View view, int x, int y) {
        tap(view, x, y, x, y);
    }

    /** A finger that goes down at one point and lifts at another, within the touch slop. */
    private static void tap(View view, int downX, int downY, int upX, int upY) {
        // The two events are 10 ms apart, with coordinates in the view's own pixels and no
        // modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    @Test
    public void appStartsAtTheMapWithTheSharedTalker() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof WorldMapActivity);
        assertNotNull(((GlobalTalker) activity.getApplication()).getTalker());
        ImageView map = activity.findViewById(R.id.worldMap);
        // The cast requires the map drawable to be a BitmapDrawable, which the tap tests rely on
        // to read pixel colours.
        assertNotNull(((BitmapDrawable) map.getDrawable()).getBitmap());
        Button countries = activity.findViewById(R.id.countrieslist);
        assertEquals(View.VISIBLE, countries.getVisibility());
        assertEquals("Countries", countries.getText().toString());
    }

    @Test
    public void tappingACountrySaysItsNameAndOpensItsPage() throws Exception {
        Activity activity = launch();
        String[] colors = activity.getResources().getStringArray(R.array.colors_array);
        String[] countries = activity.getResources().getStringArray(R.array.countries_array);
        ImageView map = activity.findViewById(R.id.worldMap);
        Bitmap bitmap = ((BitmapDrawable) map.getDrawable()).getBitmap();
        // Japan's index in the country list is also the index of its colour and the extra its page
        // must receive.
        int japan = java.util.Arrays.asList(countries).indexOf("Japan");
        int wanted = 0xFF000000 | Integer.parseInt(colors[japan], 16);
        int tx = -1, ty = -1;
        // Rows are scanned from the top, and both loops test tx, so the search stops at the first
        // pixel with Japan's colour.
        for (int y = 0; y < bitmap.getHeight() && tx < 0; y++)
            for (int x = 0; x < bitmap.getWidth() && tx < 0; x++)
                if (bitmap.getPixel(x, y) == wanted) { tx = x + 2; ty = y + 2; }

        tap(map, tx, ty);

        // The spoken text must be exactly the country name.
        assertEquals("Japan", talker(activity).getLastSpokenText());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountriesinfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(japan, page.getIntExtra("country_index", -1));
    }

    @Test
    public void tappingTheSeaOrLiftingOffTheMapOpensNothing() throws Exception {
        Activity activity = launch();
        ImageView map = activity.findViewById(R.id.worldMap);
        int width = ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth();

        // The top-left pixel is treated as sea. The next two taps start just inside the left and
        // right edges and lift 3 pixels outside the view.
        tap(map, 0, 0);
        tap(map, 1, 1, -3, 1);
        tap(map, width - 1, 1, width + 3, 1);

        // Null means nothing was spoken at all, unlike the empty string that back leaves on a
        // country page.
        assertNull(talker(activity).getLastSpokenText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countriesButtonOpensTheList() throws Exception {
        Activity activity = launch();

        activity.findViewById(R.id.countrieslist).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountrieslistActivity.class.getName(), list.getComponent().getClassName());
    }
}
