/*
 * Shows details for one country, picked by a position passed in the launching Intent, by indexing
 * five parallel string arrays from resources with that position. The flag drawable is found by a
 * name derived from the country name. Four buttons each speak a sentence through the
 * text-to-speech engine held by GlobalTalker and write matching text into one shared text view.
 * The fun-fact and landmark buttons also show a picture when a drawable with a matching suffix
 * exists. The position must be valid for all five arrays, which share one order.
 */
package com.elnorix.WorldMap;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class CountriesinfoActivity extends Activity {
	
	/**
	 * Set once in onCreate and read by every click listener to select the same entry from each
	 * array.
	 */
	private int country_index;
	TextToSpeech talker;	
	GlobalTalker gt;
	
public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.countriesinfo);

        Resources res = getResources();

        // The arrays are final so the anonymous listeners can capture them; entry i of each
        // describes countries[i].
        final String[] capitals = res.getStringArray(R.array.capitals_array);
        final String[] funfacts = res.getStringArray(R.array.funfacts_array);
        final String[] languages = res.getStringArray(R.array.languages_array);
        final String[] landmarks = res.getStringArray(R.array.landmarks_array);
        final String[] countries = res.getStringArray(R.array.countries_array);
        
        // The cast only succeeds when the running Application object is a GlobalTalker.
        gt = (GlobalTalker) getApplication();
        talker = gt.getTalker();
        
        //gets the index of the country from the calling activity
        
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects the first country.
        country_index = extras.getInt("country_index");
        
        /*
         * Creates the TextView which contains the country name using the same index
         * Creates the ImageView which contains the country flag which is also countryname.png in
         * the drawables folder
         */
        
        final TextView name = (TextView) findViewById(R.id.countryname);
        name.setText(countries[country_index]);
        
        ImageView img = (ImageView) findViewById(R.id.flag);
        // Drawable names are the country name lowercased with spaces removed, e.g. "Papua New
        // Guinea" becomes "papuanewguinea". Locale.ROOT keeps "India" as "india" whatever the
        // device's language.
        final String country_name = countries[country_index].replace(" ", "").toLowerCase(Locale.ROOT);
    	
		// Looks up the drawable id by its name within this package.
		int imageResource = getResources().getIdentifier(country_name, "drawable", "com.elnorix.WorldMap");
		Drawable image = getResources().getDrawable(imageResource);
		img.setImageDrawable(image);
		
		
		final ScrollView scroll = (ScrollView) findViewById(R.id.countriesinfoscroll);
		       
        final TextView displayText = (TextView) findViewById(R.id.displaytext);
        final ImageView displayImage = (ImageView) findViewById(R.id.displayimage);
		
        /*
         * To display and say the capital, the background image is cleared
         */
        final Button capitalbtn = (Button) findViewById(R.id.capital);
        capitalbtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Clears any fun-fact or landmark picture left from an earlier tap, since the
        		// capital has none.
        		displayImage.setImageDrawable(null);
            	say(capitals[country_index]+" is the capital of "+countries[country_index]);
            	displayText.setText(capitals[country_index]);
        	}
        });      
  
        final Button funfactsbtn = (Button) findViewById(R.id.funfacts);
        funfactsbtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		say(funfacts[country_index]);
        		displayText.setText(funfacts[country_index]);
        		displayImage.setImageDrawable(null);
        		// For example, "france" becomes "france_ff"; getIdentifier returns 0 when no such
        		// drawable exists, so the image stays cleared.
        		String ffImageName = country_name.concat("_ff");
        		int resource = getResources().getIdentifier(ffImageName, "drawable", "com.elnorix.WorldMap");
        		if(resource!=0){        			
        		displayImage.setImageDrawable(getResources().getDrawable(resource));
            	// Posting defers the scroll until after layout, so the measured size reflects the
            	// newly set picture.
            	scroll.post(new Runnable() {

                    public void run() {
                        scroll.scrollTo(displayImage.getMeasuredWidth(), displayImage.getMeasuredHeight());
                    }
                });
        		}
        	}
        });
      
      
        final Button landmarksbtn = (Button) findViewById(R.id.landmarks);
        landmarksbtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
            	say(landmarks[country_index]+" is the famous landmark of "+countries[country_index]);
            	displayText.setText(landmarks[country_index]);
            	displayImage.setImageDrawable(null);
        		// Same lookup as for fun facts but with the "_lm" suffix, and it skips the picture
        		// when none exists.
        		String lmImageName = country_name.concat("_lm");
        		int resource = getResources().getIdentifier(lmImageName, "drawable", "com.elnorix.WorldMap");
        		if(resource!=0){        			
            	displayImage.setImageDrawable(getResources().getDrawable(resource));
            	scroll.post(new Runnable() {

                    public void run() {
                        scroll.scrollTo(displayImage.getMeasuredWidth(), displayImage.getMeasuredHeight());
                    }
                });
        		}
        	}
        });
        
        
        final Button languagebtn = (Button) findViewById(R.id.language); 
        languagebtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// A value such as "English and French" takes the plural sentence; a single
        		// language takes the singular one.
        		if (languages[country_index].contains(" and ")) {
        			say (languages[country_index]+" are the official languages of "+countries[country_index]);
            	} else {
            		say(languages[country_index]+" is the official language of "+countries[country_index]);
            	}        		
        		displayImage.setImageDrawable(null);
        		displayText.setText(languages[country_index]);
        	}
        });
        
        
        final Button backbtn = (Button) findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			// Speaking an empty string with QUEUE_FLUSH drops any sentence still playing
        			// before the screen closes.
        			say("");
        			finish();
        	}
        });
	}
	
public void say(String text2say) {
	        
	        // QUEUE_FLUSH discards queued speech, so a new tap cuts off the previous sentence
	        // instead of waiting behind it.
	        gt.getTalker().speak(text2say, TextToSpeech.QUEUE_FLUSH, null);
	}

}
