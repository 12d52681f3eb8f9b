/*
 * Hosts a native game engine inside one Android activity, forwarding lifecycle, accelerometer,
 * input-device and back-key events to ZufflinNative and to registered listeners. onCreate loads
 * settings, may lock orientation, registers the sensor and input-device listeners and arms
 * createViewUponFocus. The game surface and its layout are built only on the next window focus
 * gain. Pause and resume go through doMainLoopPause and doMainLoopResume, which share the
 * bIsPaused flag and the static hasFocus, so the native loop is paused once and resumed only while
 * the window is focused. Static fields keep the current activity, application context, surface and
 * web view reachable from static helpers and other classes.
 */
package com.ralroren.zufflin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class ZufflinActivity extends Activity implements SensorEventListener, InputManager.InputDeviceListener {
		
	/**
	 * Values for storeSystem; the selected one is passed to ZufflinNative.initialisePlatform in
	 * initialiseNativeEngine.
	 */
	public static final int	STORE_SYSTEM_GOOGLE_PLAY	= 0;
	public static final int	STORE_SYSTEM_AMAZON		= 1;

	// Our activity
	static ZufflinActivity mActivity;
	

	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply with this code re-arms
	 * createViewUponFocus, so the surface is built on the next focus gain.
	 */
	public static int DOWNLOAD_OBB_REQUEST_CODE = 12393841;

	/**
	 * Set at the end of onCreate and on a successful OBB result; onWindowFocusChanged clears it
	 * when it builds the surface and layout.
	 */
	boolean createViewUponFocus = false;	
	/**
	 * Static so the static hasFocus() accessor can read it; doMainLoopResume refuses to resume
	 * while it is false.
	 */
	static boolean hasFocus = false;
	
	static Context mContext;	
	static WebView	mWebView;	
	
	private Bundle appBundle;
	
	private ZufflinSettings		zufflinSettings = new ZufflinSettings();
	
	/**
	 * Written by both setPublisherPublicKey and setPublicLicenseKey, so whichever is called last
	 * wins.
	 */
	private String publicLicenseKey	= "";
	
	// Set to false to disable Obb download
	private boolean bDownloadObbs = true;
	
	/**
	 * Guards doMainLoopPause and doMainLoopResume so repeated lifecycle or focus callbacks pause
	 * or resume the native loop at most once in a row.
	 */
	private boolean bIsPaused = false;
	/**
	 * True when the default display was wider than tall during onCreate; onSensorChanged uses it
	 * to choose how accelerometer axes are remapped.
	 */
	private boolean bLandscapeDevice = false;

	private int	notificationIcon = 0;
	
	private Sensor mAccelerometer;
	private SensorManager mSensorManager;
	/**
	 * Largest absolute accelerometer reading seen so far, starting at 10 in onCreate; it only
	 * grows, and every reading is divided by it.
	 */
	private float sensorRange;
	private InputManager mInputManager;

	/**
	 * Each lifecycle callback forwards to every listener here in insertion order.
	 */
	private Vector<ZufflinActivityListener> activityListeners = new Vector<ZufflinActivityListener>();	
	/**
	 * Filled by addOBBFile; initialiseNativeEngine registers one pak path per entry.
	 */
	private Vector<OBBFileInfo> obbFiles = new Vector<OBBFileInfo>();
	
	private int storeSystem = STORE_SYSTEM_GOOGLE_PLAY;
	
	/**
	 * Publishes the newest instance to the static mActivity before onCreate runs, so getActivity()
	 * returns it.
	 */
	public ZufflinActivity() {
		mActivity = this;	
	}
	
	public Bundle getBundle() {
		return appBundle;
	}

	public void setStoreSystem( int storeSystem ) {
		this.storeSystem = storeSystem;
	}
	
	public int getStoreSystem() {
		return this.storeSystem;
	}
	
	public void disableOBBDownload() {
		this.bDownloadObbs = false;
	}
	
	public void addOBBFile(long _offset, long _length) {
		OBBFileInfo file = new OBBFileInfo(_offset, _length);
		obbFiles.add(file);
	}
	
	public Vector<OBBFileInfo> getObbFiles()
	{
		return obbFiles;
	}
	
	
	
	public void setPublisherPublicKey( String inKey )
	{
		this.publicLicenseKey	= inKey;
	}
	
	public void setPublicLicenseKey( String inKey )
	{
		this.publicLicenseKey	= inKey;
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {             
    	super.onCreate(savedInstanceState);    	
    	
    	// A launcher start into a task that already has another root activity finishes this extra
    	// instance, so the existing task is shown instead.
    	if(!isTaskRoot()) {
    	    final Intent intent = getIntent();
    	    String action = intent.getAction();
    	    if(intent.hasCategory(Intent.CATEGORY_LAUNCHER)){
    	        if (action != null && action.equals(Intent.ACTION_MAIN)) {
    	            finish();
    	        }
    	    }
    	}
    	
    	// Kept so callers can read the saved state through getBundle; it is null on a fresh start.
    	appBundle = savedInstanceState;
    	
    	mContext = getApplicationContext();
    	
    	// Load the Zufflin Settings
    	zufflinSettings.load(this);
    	
    	// Orientation is locked only when exactly one of the two flags is set; with both or
    	// neither set, no orientation is requested here.
    	if( zufflinSettings.orientationLandscape && !zufflinSettings.orientationPortrait )
    	{
    		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
    	}
    	else if ( !zufflinSettings.orientationLandscape && zufflinSettings.orientationPortrait )
    	{
    		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
    	}

		
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer= mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// This activity is the listener; onDestroy unregisters it.
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		
		// Register our game key input device listeners
	    mInputManager = (InputManager)getSystemService(Context.INPUT_SERVICE);
	    mInputManager.registerInputDeviceListener(this, null);
	    
	    // Add any current input devices
	    int[] deviceIds = mInputManager.getInputDeviceIds();
	    // Registering the listener reports only later changes, so joystick-class devices already
	    // attached are reported to the native side here.
	    for( int i = 0; i < deviceIds.length; i++ )
	    {
	    	InputDevice device = mInputManager.getInputDevice(deviceIds[i]);
	    	if( (device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 )
	    	{
	    		ZufflinNative.inputDeviceAdded(deviceIds[i]);
	    	}
	    }
		
		sensorRange = 10.f;
		
		// The surface is not created here; onWindowFocusChanged builds it once the window gains
		// focus.
		createViewUponFocus = true;
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		ZufflinNative.setScreenOrientation(display.getRotation());
		Point size = new Point();
		display.getSize(size);
		// Measured in the current rotation, so for example a display reporting 1920 by 1080 sets
		// bLandscapeDevice and 1080 by 1920 clears it.
		if(size.x > size.y )
			bLandscapeDevice = true;
		else
			bLandscapeDevice = false;
					
    }
    
    @Override protected void onStart() 
    {
        super.onStart();     
        
        for(ZufflinActivityListener l : activityListeners)
        {
        	l.onStart();
        }            
		// System UI hiding is reapplied here, in onResume, on focus gain and on state save, so the
		// game stays fullscreen after each of these.
		hideSystemUI();

    }
    
    @Override protected void onStop()
    {
        super.onStop();
        
        for(ZufflinActivityListener l : activityListeners)
        {
        	l.onStop();
        }            
        
        // Native shutdown happens only when the activity is really finishing, not on a plain stop
        // such as switching to another app.
        if(isFinishing())
        {
        	doMainLoopDestroy();
        }
    }    
    
    @Override protected void onPause() 
    {    
        super.onPause();
        for(ZufflinActivityListener l : activityListeners)
        {
        	l.onPause();
        }            
        
        // Listeners hear about the pause first; doMainLoopPause ignores repeated calls.
        doMainLoopPause();
    }
    
    @Override protected void onResume() 
    {
        Log.v( "ZufflinActivity", "ZuffllinActivity: onResume");	         
        super.onResume();
        for(ZufflinActivityListener l : activityListeners)
        {
        	l.onResume();
        }            
        
        // Resumes only if the window has focus; otherwise the resume happens in
        // onWindowFocusChanged when focus arrives.
        doMainLoopResume();
		hideSystemUI();

    }
    
    @Override
    public void onDestroy() 
    {
        for(ZufflinActivityListener l : activityListeners)
        {
        	l.onDestroy();
        }            
        // Undoes the registrations made in onCreate before the activity is torn down.
        mSensorManager.unregisterListener(this);
        mInputManager.unregisterInputDeviceListener(this);
        super.onDestroy();
    }

	@Override
	public void onSensorChanged(SensorEvent event) {	
		// Any axis can raise sensorRange; for example a reading of 12.5 sets it to 12.5, and
		// values are then scaled by 1/12.5 = 0.08.
		for( int i=0; i<3; ++i )
		{
			if( Math.abs(event.values[i]) > sensorRange )
			{
				sensorRange = Math.abs(event.values[i]);
			}
		}
		float fRange = 1.0f / sensorRange;	
		
		// Normalise the values to the largest range seen so far
		float x = event.values[0] * fRange * -1;
		float y = event.values[1] * fRange;
		float z = event.values[2] * fRange;
		
		// Nothing is sent until the surface exists; the display rotation is read and passed on
		// with every event, so rotation changes reach the native side.
		if( gameSurface!= null )
		{		
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int screenOrient = display.getRotation();
			ZufflinNative.setScreenOrientation(screenOrient);
			
			// All orientations for landscape			
			if( bLandscapeDevice )
			{
				// On a landscape-native device the axes are swapped for every rotation but 0;
				// ROTATION_270 also negates both, e.g. x 0.2, y -0.5 is sent as 0.5, -0.2.
				switch(screenOrient) 
			    { 
			      case Surface.ROTATION_0: 
			    	ZufflinNative.setAccelerometer(x,y,z);
			        break; 
			     
			      case Surface.ROTATION_270: 
			    	ZufflinNative.setAccelerometer(-y,-x,z);
			    	break; 

			      case Surface.ROTATION_90: 
			      case Surface.ROTATION_180: 
			      default:		
			    	ZufflinNative.setAccelerometer(y,x,z);
			        break; 
			    } 
			}
			// Always set to the normal even on upside down in portrait			
			else
			{
				ZufflinNative.setAccelerometer(x,y,z);
			}			
		}	
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onBackPressed ()
	{
		// The default finish behaviour is never called; with a surface the press goes to native
		// code, and before it exists the press does nothing.
		if( gameSurface!= null )
		{
			ZufflinNative.backPressed();
		}
	}
	
	@Override
	public void onInputDeviceAdded(int deviceId) {
		// Add/remove pads
    	InputDevice device = mInputManager.getInputDevice(deviceId);
    	// Only joystick-class devices are reported when added, while removals are reported for any
    	// device id.
    	if( (device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 )
    	{
    		ZufflinNative.inputDeviceAdded(deviceId);
    	}
	}

	@Override
	public void onInputDeviceChanged(int deviceId) {
	}

	@Override
	public void onInputDeviceRemoved(int deviceId) {
		ZufflinNative.inputDeviceRemoved(deviceId);					
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{	
		super.onWindowFocusChanged(hasFocus);
		// Stored before the checks so doMainLoopResume, called below, sees the new value.
		ZufflinActivity.hasFocus = hasFocus;
		    	
	    if (ZufflinActivity.hasFocus) 
	    {
			if (ZufflinActivity.hasFocus && createViewUponFocus) 
			{
				// Cleared first, so later focus gains reuse the existing surface instead of
				// building another.
				createViewUponFocus = false;
				
				gameSurface = new ZufflinSurface(getApplication());				
				ll = new RelativeLayout(this);
				// The layout fills the window and the surface fills the layout; getOurLayout
				// exposes this layout.
				setContentView(ll, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				ll.addView(gameSurface,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			}						
			// Keep the render and stuff on focus UI changes
			doMainLoopResume();
			hideSystemUI();
		}
	}

	
	/**
	 * Static so getGameSurface can return it; null until the first focus gain after onCreate.
	 */
	static ZufflinSurface gameSurface;
	public RelativeLayout ll;	
	public RelativeLayout getOurLayout(){ return ll; }
	
	public void openUrl(String url)
	{
		// Create intent to show the web page content
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));		          
		// ACTION_VIEW lets the system choose the app that opens the URL.
		mActivity.startActivity(intent);
	}
	
	public void showWebView(int x, int y, int w, int h, int r, int g, int b, int a)
	{		
		Log.v("ZufflinActivity", "Opening Web View");
		// Runs on the UI thread, so a web view still shown is removed and destroyed here first.
		hideWebView();
		// Added with addContentView, so the web view sits over the existing game layout instead of
		// replacing it.
		mWebView = new WebView(mActivity); 

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h); 

		mActivity.addContentView(mWebView, params);
		// Placement uses translation, so x and y are pixel offsets from the content's top-left
		// corner, while w and h set the layout size.
		mWebView.setTranslationX(x);
		mWebView.setTranslationY(y);
		mWebView.setBackgroundColor(Color.argb(a, r, g, b));
        WebSettings ws = mWebView.getSettings(); 
        ws.setJavaScriptEnabled(true);  
	} 
	
	public void showWebViewFromURL(final int x, final int y, final int w, final int h, final int r, final int g, final int b, final int a, final String url, float tintR, float tintG, final boolean enableScrolling,  final boolean enableZooming) 
	{ 
		// All web view work is posted to the UI thread, so this can be called from any thread.
		mActivity.runOnUiThread(new Runnable() { 
		public void run() {

			showWebView(x, y, w, h, r, g, b, a);
			mWebView.setWebChromeClient(new WebChromeClient()); 
			mWebView.setWebViewClient(new ZufflinWebViewClient(mActivity)); 
			if(!enableZooming)
			{
				mWebView.getSettings().setBuiltInZoomControls(false);
			}
			if(!enableScrolling)
			{
				mWebView.setVerticalScrollBarEnabled(false);
				mWebView.setHorizontalScrollBarEnabled(false);
				// Returning true for move events consumes them, so drags never reach the web view
				// while taps and other actions still do.
				mWebView.setOnTouchListener(new View.OnTouchListener() 
				{
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        return(event.getAction() == MotionEvent.ACTION_MOVE);
				    }
				});
			}
			mWebView.loadUrl(url); 
			} 
		}); 
	} 

	public void showWebViewFromHTML(final int x, final int y, final int w, final int h, final int r, final int g, final int b, final int a, final String html)
	{ 
		mActivity.runOnUiThread(new Runnable() { 
		public void run() {

			showWebView(x, y, w, h, r, g, b, a);
			// Unlike showWebViewFromURL, this path sets no WebViewClient or WebChromeClient and no
			// scrolling or zoom options.
			mWebView.loadData(html, "text/html", null);
			} 
		}); 
	}

	public void hideWebView()
	{
		// The null check runs on the caller's thread. The runnable checks mWebView again on the UI
		// thread, where an earlier queued call may have removed it.
		if (mWebView != null)
		{
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
						if (mWebView == null) return;
						((ViewGroup)mWebView.getParent()).removeView(mWebView);
						mWebView.destroy();
						mWebView = null;
					}
			}); 
		}
	}
	
	/**
	 * Read access to the image is given both through the intent flag and by explicit grants to
	 * each package that can handle the share.
	 */
	public void showShareView(String url, String imagePath, String titleText, String shareText)
	{
		Uri imageUri = Uri.fromFile(new File(imagePath));
		
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, url + " " + shareText);
		share.putExtra(Intent.EXTRA_SUBJECT, titleText);
		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		share.setType("image/*");
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity( Intent.createChooser(share, titleText) );
		
		List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resInfoList) {
		    String packageName = resolveInfo.activityInfo.packageName;
		    mContext.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}

	/**
	 * False when there is no active network or the active one is not connected.
	 */
	public boolean hasInternetConnection()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();	
	}
	
	public static String getExternalFilesDir()
	{
		// A null type asks for the app's root external files directory.
		return mContext.getExternalFilesDir(null).getAbsolutePath();
	}
	
	public static boolean hasFocus()
	{
		return hasFocus;
	}
	
	public ZufflinSettings getZufflinSettings()
	{
		return zufflinSettings;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Only a successful OBB download re-arms surface creation; every result, this one
	    // included, is still passed on to the listeners.
	    if( requestCode == DOWNLOAD_OBB_REQUEST_CODE )
	    {
	    	if( resultCode == Activity.RESULT_OK )
	    	{
	    		createViewUponFocus = true;
	    	}
	    }
	    for(ZufflinActivityListener l : activityListeners)
	    {
	    	l.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);		
		
		for(ZufflinActivityListener l : activityListeners)
	    {
	    	l.onSaveInstanceState(outState);
	    }
			
		hideSystemUI();
		
	}	
	
	public void addActivityListener(ZufflinActivityListener l)
	{
		Log.v("Zufflin Activity", "Activity Listener added");
		activityListeners.add(l);
	}
	
	public void removeActivityListener(ZufflinActivityListener l)
	{
		activityListeners.remove(l);
	}
	
	public static ZufflinActivity getActivity()
	{
		return mActivity;
	}
	
	public static ZufflinSurface getGameSurface()
	{
		return gameSurface;
	}
	
	public String getPublicLicenseKey()
	{
		return publicLicenseKey;
	}
	
	/**
	 * Reads storeSystem and obbFiles, so setStoreSystem and addOBBFile must be called first;
	 * platform setup comes before pak paths, and initialiseEngine comes last.
	 */
	public void initialiseNativeEngine() 
	{
		ZufflinNative.initialisePlatform(null, mContext.getAssets(), mContext.getFilesDir().getPath(), zufflinSettings.debug, storeSystem);
		
		// Each entry adds a path built from external storage, the Android/obb folder and the
		// package name.
		for( int i = 0; i < obbFiles.size(); i++ )
		{
			ZufflinNative.addPakFile(Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/Android/obb/" + mContext.getPackageName() + "/");
		}
		
		// Initialise the engine now we've registered various delegates
		ZufflinNative.initialiseEngine();		
	}
	
	/**
	 * Stays 0 when the package lookup throws.
	 */
	public int getVersionCode()
	{
		int nVersionCode = 0;
		try
		{
			nVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
		}
		catch( Exception e )
		{
			
		}
		return nVersionCode;
	}
	
	/**
	 * Returns the fallback text when the package lookup throws.
	 */
	public String getVersionString()
	{
		try
		{
			return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
		}
		catch( Exception e )
		{
			return "UNKNOWN_VERSION";
		}
	}
	
	public String getApplicationName()
	{
	    try
	    {
	        // A missing label resource makes the lookup throw, and the fallback name is returned.
	        final int labelRes = mContext.getApplicationInfo().labelRes;
	        return mContext.getString(labelRes);
	    }
	    catch (Exception ex)
	    {
	        return "NO_APPLICATION_NAME";
	    }
	}
	
	public String getPackage()
	{
	    try
	    {
	        return mContext.getPackageName();
	    }
	    catch (Exception ex)
	    {
	        return "NO_PACKAGE";
	    }
	}
	
	/**
	 * Needs gameSurface, which exists only after the first focus gain following onCreate.
	 */
	public int getScreenWidth()
	{
		return gameSurface.getWidth();
	}
	
	public int getScreenHeight()
	{
		return gameSurface.getHeight();
	}
	
	public int getNotificationIcon()
	{
		return notificationIcon;
	}
	
	public void setNotificationIcon( int icon )
	{
		this.notificationIcon = icon;
	}

	public void hideSystemUI() 	
	{		
		// On Jelly Bean and later, the action bar and system bars are hidden with sticky immersive
		// flags; older versions only get the fullscreen window flag.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
		{
			Log.v( "Zufflin Activity", "Hide System UI");
			if( getActionBar() != null )
				getActionBar().hide();
			getWindow().getDecorView().setSystemUiVisibility(		
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN				
										
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
					| View.SYSTEM_UI_FLAG_FULLSCREEN //STATUS BAR
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					);
		}		
		else
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		}
	}
	
	public boolean isKindleFire()
	{
		return ZufflinNative.isKindleFire();
	}
	
	public void doNativeExit()
	{
		// Ends the whole process with status 0, outside the normal activity lifecycle.
		System.exit(0);
	}
	
	public void doMainLoopDestroy()
	{
		// Tells the native side to exit, then blocks until the surface's game thread has finished.
		ZufflinNative.exit();
		gameSurface.waitOnGameThreadExit();

	}
	
	public void doMainLoopPause()
	{
		// If paused already, return
		if( bIsPaused )
			return;
		
		bIsPaused = true;
	
		// The flag is set even when the surface is not ready, so a later resume still clears it.
		if( gameSurface != null && gameSurface.isGameSurfaceReady() )
		{
			ZufflinNative.pauseMainLoop();
		}
	}
	
	public void doMainLoopResume()
	{
		// If not paused, return
		if( !bIsPaused )
			return;
		
		// If not active then also don't continue
		if( !hasFocus )
			return;
		
		// Cleared only after both checks pass; e.g. onResume without focus leaves the loop paused
		// until onWindowFocusChanged calls this again.
		bIsPaused = false;
		
		if( gameSurface != null && gameSurface.isGameSurfaceReady() )
		{
			ZufflinNative.resumeMainLoop();
		}
	}
	
	public ZufflinSettings getSettings()
	{
		return zufflinSettings;
	}
	
}
