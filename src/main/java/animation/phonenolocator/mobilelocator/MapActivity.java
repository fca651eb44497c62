/*
 * Turns the telecom region name passed in the "region" extra into map coordinates and hands them
 * to an external viewer. onCreate compares the extra case-insensitively against a fixed chain of
 * region names and sets lattitude and longitude from the first match. Andhra Pradesh instead gets
 * one of six random points, and the centre of India is used when nothing matches. It then builds a
 * Google Maps search URL and starts an ACTION_VIEW intent with it. Pressing back restarts
 * DetailsActitity in a fresh task instead of returning normally.
 */
package animation.phonenolocator.mobilelocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import animation.phonenolocator.R;

import java.util.Random;

public class MapActivity extends Activity {
	/**
	 * These starting values equal the fallback in the final else, so the coordinates are set even
	 * before any branch runs.
	 */
	double lattitude=21.00,longitude=78.00;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
	
	    
		// A region name must match character for character apart from case, including the double
		// spaces inside names such as "Mumbai  Telecom Region" and "Madhya Pradesh & Chhattisgarh
		// Telecom  Region".
		if(getIntent().getStringExtra("region").equalsIgnoreCase("Andhra Pradesh Telecom Region"))
		{
            Random ran=new Random();
            // nextInt(6) returns 0 to 5. Values 0 to 4 pick the listed points and 5 falls to the
            // else branch, so each of the six points is equally likely and repeated opens of the
            // same region can show different places.
            int x=ran.nextInt(6);


		    if(x==0) {
                lattitude = 14.4426;

                longitude = 79.9865;

            }
            else if(x==1) {
                lattitude = 13.2172;

                longitude = 79.1003;
            }
            else if(x==2) {
                lattitude = 16.5062;

                longitude = 80.6480;
            }
            else if(x==3) {
                lattitude = 16.3067;

                longitude = 80.4365;
            }
            else if(x==4) {
                lattitude = 17.9689;

                longitude = 79.5941;
            }
            else {
                lattitude = 16.50;

                longitude = 80.64;
            }

		}
		else
		if(getIntent().getStringExtra("region").equalsIgnoreCase("WestBengal Telecom Region"))
		{
			// Same point as the Kolkata branch further down, so both regions open on one spot.
			lattitude=22.5667;
            longitude=88.3667;
		}
		else
			if(getIntent().getStringExtra("region").equalsIgnoreCase("Uttar Pradesh(W) & Uttarakhand Telecom Region"))
			{
				lattitude=26.85;
                longitude=80.91;
			}
		else
				if(getIntent().getStringExtra("region").equalsIgnoreCase("Uttar Pradesh(E) Telecom Region"))
		         {
					// Both Uttar Pradesh regions share one point, as do the Mumbai and Maharashtra
					// regions.
					lattitude=26.85;
	                longitude=80.91;
		         }
		
		else
					if(getIntent().getStringExtra("region").equalsIgnoreCase("TamilNadu Telecom Region"))
				         {
							lattitude=13.09;
			                longitude=80.27;
				         }
		
		else
			if(getIntent().getStringExtra("region").equalsIgnoreCase("Rajasthan Telecom Region"))
	         {
				lattitude=26.5727;
              longitude=73.8390;
            }
	
			else   if(getIntent().getStringExtra("region").equalsIgnoreCase("Punjab Telecom Region"))
	         {
				lattitude=30.79;
              longitude=76.78;
            }
			else
				if(getIntent().getStringExtra("region").equalsIgnoreCase("Orissa Telecom Region"))
		         {
					lattitude=20.15;
	              longitude=85.5; 
	         
		         }
				else
					if(getIntent().getStringExtra("region").equalsIgnoreCase("NorthEastIndia Telecom Region"))
			         {
						lattitude=26;
			              longitude=92.7; 
			         
			         }
					else if(getIntent().getStringExtra("region").equalsIgnoreCase("Mumbai  Telecom Region"))
						 {
							 lattitude=18.9750;
					             longitude=72.8258;
						 }
					else if(getIntent().getStringExtra("region").equalsIgnoreCase("Maharashtra Telecom Region"))
					 {
						 lattitude=18.9750;
				             longitude=72.8258;
					 }
					
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Madhya Pradesh & Chhattisgarh Telecom  Region"))
				         {
							lattitude=23.2500;
		              longitude=77.417;
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Kolkata Telecom Region"))
					         {
								 lattitude=22.5667;
							              longitude=88.3667; 
					         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Kerala Telecom Region"))
				         {
					           lattitude=8.5074;
				              longitude=76.9730; 
				         }
					
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Karnataka Telecom Region"))
				         {
					           lattitude=12.9702;
				              longitude=77.5603; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Jammu&Kashmir Telecom Region"))
				         {
					           lattitude=33.45;
				              longitude=76.24; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Himachal Pradesh Telecom Region"))
				         {
					           lattitude=31.1033;
				              longitude=77.1722; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Haryana Telecom Region"))
				         {
					           lattitude=30.73;
				              longitude=76.78; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Gujarat Telecom Region"))
				         {
					           lattitude=23.2167;
				              longitude=72.6833; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Delhi Telecom Region"))
				         {
					           lattitude=28.6139;
				              longitude=77.2090; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Chennai Telecom Region"))
				         {
					           lattitude=13.0827;
					           
				              longitude=80.2707; 
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Bihar & Jharkhand Telecom Region"))
				         {
					           lattitude=25.37;
				              longitude=85.13; 
				            	  
				         }
					else
						if(getIntent().getStringExtra("region").equalsIgnoreCase("Assam Telecom Region"))
				         {
					           lattitude=26.14;
				              longitude=91.77; 
				         }
					else{
						
						// Reached for any region not in the chain, and it gives the same values
						// the fields start with.
						lattitude=21.00;  //Center of India....
			              longitude=78.00; 
					}
	
		 // The coordinates and region label are percent-encoded as one piece, while "?z=16" is
		 // appended unencoded as the zoom parameter. A whole-number coordinate prints with ".0":
		 // lattitude 26 gives "26.0,92.7(NorthEastIndia Telecom Region)" before encoding.
		 String uriFormat = "https://www.google.co.in/maps/search/";
		
	     String url = uriFormat
	       + Uri.encode(lattitude+","+longitude+"("+getIntent().getStringExtra("region")+")")
	       + "?z=16";

			// No package is set on the intent, so the system resolves it to whichever installed
			// app handles that https URL.
			Intent i = new Intent(Intent.ACTION_VIEW );

			i.setData( Uri.parse( url ) );

			// This runs at the end of onCreate, so the viewer opens on top of this activity as
			// soon as it is created.
			startActivity( i );
	}
	@Override
	public void onBackPressed()
	{
		// NEW_TASK with CLEAR_TASK removes every activity in the current task before
		// DetailsActitity starts, so back from here cannot reach earlier screens.
		// super.onBackPressed is not called.
		Intent intent = new Intent(MapActivity.this,DetailsActitity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		startActivity(intent);
	}

}
