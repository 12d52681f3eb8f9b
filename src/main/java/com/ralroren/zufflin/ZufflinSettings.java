/*
 * Holds the engine's startup options and fills them from the application's manifest meta-data or
 * from a JSON stream. The manifest loader sets every field, using its own defaults for absent
 * keys, including false for both orientation flags. The JSON loader changes only the fields whose
 * keys appear under a zufflin_startup object and leaves the others as they were. ZufflinActivity
 * reads the orientation flags to lock rotation and passes debug to the native engine.
 */
package com.ralroren.zufflin;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ralroren.zufflin.json.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ZufflinSettings
{	
	// Debug?
	public boolean	debug = false;
	
	/**
	 * Defaults before any load: 32 for color, 0 for depth and stencil.
	 */
	public int		colorBufferSize = 32;
	public int		depthBufferSize = 0;
	public int		stencilBufferSize = 0;
	
	/**
	 * Both start true, but the manifest loader sets each to false when its key is absent.
	 */
	public boolean		orientationLandscape = true;
	public boolean		orientationPortrait = true;
	
	public boolean		allowSendData = true;
	
    public void load( Activity activity )
    { 
		try 
		{
			// If the package cannot be found, the stack trace is printed and every field keeps its
			// previous value.
			ApplicationInfo app = activity.getPackageManager().getApplicationInfo( activity.getPackageName(), PackageManager.GET_META_DATA);
			// A manifest without meta-data reads as one without these keys.
			Bundle bundle = app.metaData != null ? app.metaData : new Bundle();
            debug		= bundle.getBoolean("debug", false);  
            depthBufferSize	= bundle.getInt("depth_buffer_size", 0);
            colorBufferSize	= bundle.getInt("color_buffer_size", 32);
            stencilBufferSize	= bundle.getInt("stencil_buffer_size", 0);
            // With neither key present, both flags become false and onCreate leaves orientation
            // unlocked.
            orientationLandscape = bundle.getBoolean("orientation_landscape", false);
            orientationPortrait = bundle.getBoolean("orientation_portrait", false);
            allowSendData = bundle.getBoolean("allow_send_data", true); 

		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}  
    	
    }
    
    public void load( InputStream is )
    { 	    	
		try
		{
			JsonReader reader = new JsonReader( new InputStreamReader( is ) );
			
			reader.beginObject();
			while( reader.hasNext() )
			{
				String name = reader.nextName();
				
				// Names match case-insensitively at every level, and unknown keys are skipped with
				// skipValue so the reader stays on the next name.
				if( name.equalsIgnoreCase("zufflin_startup") )
				{
					reader.beginObject();
					while( reader.hasNext() )
					{
						name = reader.nextName();		
						if( name.equalsIgnoreCase("debug") )
						{
							// Flags are stored as integers in JSON, and any nonzero value means
							// true, e.g. 2 reads as true.
							this.debug = reader.nextInt() != 0;
						}
						else if( name.equalsIgnoreCase("orientation_landscape") )
						{
							this.orientationLandscape = reader.nextInt() != 0;
						}
						else if( name.equalsIgnoreCase("orientation_portrait") )
						{
							this.orientationPortrait = reader.nextInt() != 0;
						}
						else if( name.equalsIgnoreCase("allow_send_data") )
						{
							this.allowSendData = reader.nextInt() != 0;
						}
						else if( name.equalsIgnoreCase("renderer") )
						{
							reader.beginObject();
							while( reader.hasNext() )
							{
								name = reader.nextName();
								if( name.equalsIgnoreCase("color_buffer") )
								{
									this.colorBufferSize = reader.nextInt();
								}
								else if( name.equalsIgnoreCase("depth_buffer") )
								{
									this.depthBufferSize = reader.nextInt();
								}
								else if( name.equalsIgnoreCase("stencil_buffer") )
								{
									this.stencilBufferSize = reader.nextInt();
								}
								else
								{
									reader.skipValue();
								}
							}
							reader.endObject();
						}
						else
						{
							reader.skipValue();
						}
					}
					reader.endObject();
				}
				else
				{
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		catch( IOException e )
		{
			// An IOException is only logged; fields assigned before it keep their new values.
			Log.e("Zufflin", "Zufflin: Error loading Zufflin settings: " + e.getMessage());
		}
    	
    }
}
