/*
 * Lists every country name from countries_array, and a tap opens CountriesinfoActivity with the
 * row's position. The list comes from the same array, in the same order, that the info screen
 * indexes, so a row position maps straight onto its country. The back button closes this screen.
 */
package com.elnorix.WorldMap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class CountrieslistActivity extends Activity {
	
protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.countrieslist);
        
        String[] countries = getResources().getStringArray(R.array.countries_array);
     
        ListView list_countries = (ListView) findViewById(R.id.list);
        
        list_countries.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, countries));
        
        //the user can choose the country he wants info on
       
        list_countries.setClickable(true);
        list_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        
				// index is the tapped row's position in the adapter, starting at 0.
				public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

					Intent countriesinfo = new Intent(v.getContext(), CountriesinfoActivity.class);

		            //using Intent extras to pass index of coutnry between activities
					
					countriesinfo.putExtra("country_index", index);
					// The extra's key must match the key CountriesinfoActivity reads; otherwise it
					// falls back to the first country.
					startActivity(countriesinfo);

				}
		    });
		          
		  final Button backbtn = (Button) findViewById(R.id.back);
	      backbtn.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View v) {
	      			finish();
	      	}
	      });
		  
	     
	}
}
