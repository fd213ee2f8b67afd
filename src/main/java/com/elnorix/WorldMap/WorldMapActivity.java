package com.elnorix.WorldMap;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Map screen. Each country is painted in its own solid color, and colors_array entry i belongs to
 * countries_array entry i.
 */
public class WorldMapActivity extends Activity {
	
	TextToSpeech talker;	
	GlobalTalker gt;
	
@Override
public void onCreate(Bundle savedInstanceState) {
	
	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worldmap);
        
        Resources res = getResources();
        
        final String[] colors = res.getStringArray(R.array.colors_array);
        final String[] countries = res.getStringArray(R.array.countries_array);

        gt = (GlobalTalker) getApplication();
        talker = gt.getTalker();
        
        final ImageView img = (ImageView) findViewById(R.id.worldMap);
        img.setHorizontalScrollBarEnabled(true);
        img.setVerticalScrollBarEnabled(true);
        // Being clickable, the view takes ACTION_DOWN, so the later ACTION_UP still reaches the
        // touch listener.
        img.setClickable(true);
        
        /*the imageview needs to be converted to a bitmap so that getPixel() can
         * function to get the color code on the map and then reconized the country
         */
        final Bitmap worldMap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        
  
        /*when user taps on screen, value is got like on the coordinate plane
         * gets the pixel and then the color code into hexadecimal
         * if the color matches one the country color code, then the country name is 
         * spoken and its info page is opened, makes the app interactive
         * color is then compared to the color code saved in color array
    	 * getPixel() returns an ARGB value, so we convert it into Hexadecimal
    	 * and get a six digit number eg. 00D2FF
    	 * to match with our color code
    	 * when a color is found and click/tap is done on it, we get its index and then find out its
    	 * corresponding country and have the user know its name using My talking engine
    	 * that's Global Talker Application
    	 * The countries and colors have both the same order, and thus the same index.
    	 * 
    	 */

        img.setOnTouchListener (new View.OnTouchListener() {
        	
            public boolean onTouch(View v, MotionEvent event){
                	
            		int countryIndex = 0;
            		int color;
                	int screenX;
                	int screenY;
  
                // Acting only when the finger lifts gives one lookup per tap. Other actions return
                // false and are left to the view.
                if (event.getAction() == MotionEvent.ACTION_UP) { 
                	
                	screenX = (int) event.getX();
                	screenY = (int) event.getY();
                	// A finger can lift just off the map's edge; such a tap is consumed like one on the sea.
                	if (screenX < 0 || screenY < 0 || screenX >= worldMap.getWidth() || screenY >= worldMap.getHeight()) {
                		return true;
                	}
                	
                	color = worldMap.getPixel(screenX, screenY);	 
                	//gets the pixel and then the color code
                	//if the color matches one the country color code, then the country name is spoken and its info page is opened
                	//makes the app interactive
                	
                	// Alpha is set to FF so the string always has eight digits, even for a transparent
                	// pixel. Worked example: 0xFF00D2FF gives "FF00D2FF", and dropping the first two
                	// characters leaves "00D2FF".
                	String color_number = Integer.toHexString(color | 0xFF000000).toUpperCase();
                	color_number = color_number.substring(2); 
                	
                	//we need to chop off the alpha value in the first two digits 
                	
                	for(String i : colors) { 
                		//color is then compared to the color code saved in color array
                		if (color_number.matches(i)) {
                			
                			// Reached only when the whole hex string matches the entry, read as a
                			// regular expression.
                			say(countries[countryIndex]);
                			Intent countriesinfo = new Intent(v.getContext(), CountriesinfoActivity.class);

                            //using Intent extras to pass index of coutnry between activities
                			
                			countriesinfo.putExtra("country_index", countryIndex);

                			startActivity(countriesinfo);
                		
                		} else {
                			// Keeps countryIndex equal to the position of the entry being tested.
                			countryIndex++;
                		}
                		
                	}
                	// The tap is consumed even when no color matches, e.g. a tap on the sea.
                	return true;
                }                
                return false;                
            }
        });
        
        //if user wants to use an android list instead to select country, button for this is used.
        
        final Button countrieslist = (Button) findViewById(R.id.countrieslist);
        countrieslist.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent countrieslist = new Intent(v.getContext(), CountrieslistActivity.class);
        			startActivity(countrieslist);
        	}
        });
	}
	
	/**
	 * QUEUE_FLUSH cuts off any earlier speech. The talker is whatever was last passed to
	 * setTalker.
	 */
	public void say(String text2say) {
	        
	        gt.getTalker().speak(text2say, TextToSpeech.QUEUE_FLUSH, null);
	}
}
