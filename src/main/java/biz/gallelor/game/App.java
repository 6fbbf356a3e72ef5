/*
 * Connects the game's Main activity to static callers. Static entry points post a message code and
 * payload to a weakly-referenced Handler, and handleMessage sends each code to the text-entry
 * overlay, to store calls on Main, to the progress dialog or to the activity kill. One static
 * instance, set by the constructor, is shared by every static entry point, so the constructor must
 * run before any of them. The overlay is a filtered edit field shown with the soft keyboard; when
 * it closes, it passes the entered text to native code. Other helpers handle AES string encoding,
 * alarm-based local notifications, a launcher shortcut, and device, version and locale queries,
 * while the ad and video methods are empty.
 */
package biz.gallelor.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.magiccubegames.killthedictator.Main;
import com.magiccubegames.killthedictator.abc.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class App {
/**
 * The most recently constructed App. Every static entry point dereferences it, so calling one
 * before the constructor throws NullPointerException.
 */
static App app;

	
	/**
	 * These are message codes for handleMessage. The open and close keyboard codes share one case
	 * and are told apart by comparing against HANDLER_OPEN_IME_KEYBOARD.
	 */
	public static final int HANDLER_OPEN_IME_KEYBOARD = 2;
	public static final int HANDLER_CLOSE_IME_KEYBOARD = 4;
	
	public static final int HANDLER_IAP_SEARCH = 5;
	public static final int HANDLER_IAP_PURCHASE = 6;

	public static final int HANDLER_ACTIVITYINDICATOR = 7;

	public static final int HANDLER_KILLACTIVITY = 8;

	public static final int HANDLER_BANNER_SHOW = 13;
	public static final int HANDLER_INTERSTITIAL = 14;
	public static final int HANDLER_VIDEO_INIT = 15;
	public static final int HANDLER_VIDEO_SHOW = 16;


	/**
	 * Built during field initialization, so it binds to the Looper of the thread that runs the
	 * constructor; everything posted through sendMessage runs on that thread, whichever thread
	 * posted it.
	 */
	AppMessageHandler aHandler = new AppMessageHandler(this); 
	
	/**
	 * Holds the last rejection toast from the input filter, so a new rejection cancels it instead
	 * of queuing behind it.
	 */
	Toast toastFilter = null;
	
	/**
	 * The ad and video queries always answer false and their setters do nothing, so callers never
	 * see content as available.
	 */
	static boolean isAvailInterstitial(){
		return false;
	}
	
	static boolean isPlayingVideo(){
		return false;
	}

	static boolean isAvailVideo(){
		return false;
	}
	
	
	static void setTypeVideo(int n){
	}

	static void setTypeVideo(int n, String appId){
	}
	
	static boolean showVideo(){
		return false;
	}
	
	/**
	 * Reverses AES_Encode. It Base64-decodes the text, decrypts with AES in CBC mode using ivBytes
	 * as the IV, strips the PKCS5 padding and reads the result as UTF-8. The key's UTF-8 bytes
	 * must be 16, 24 or 32 long, or init throws InvalidKeyException; a wrong key or corrupted data
	 * usually surfaces as BadPaddingException.
	 */
	public static String AES_Decode(String temp, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] valueDecoded= Base64.decode(temp, Base64.DEFAULT);
		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec( key.getBytes("UTF-8"), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, newKey, iv);
		temp = new String(cipher.doFinal(valueDecoded),"UTF-8");
		return temp;		
	}

	/**
	 * Encrypts the UTF-8 bytes of str with the same key derivation and IV as AES_Decode and
	 * returns Base64 text. Base64.DEFAULT wraps lines every 76 characters, and Base64.decode with
	 * DEFAULT accepts that on the way back.
	 */
	public static String AES_Encode(String str, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] textBytes = str.getBytes("UTF-8");
		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec( key.getBytes("UTF-8"), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, newKey, iv);
		return Base64.encodeToString(cipher.doFinal(textBytes), Base64.DEFAULT);
	}
	
	
	
	
	/**
	 * A single-line entry overlay that reports its text back through showEditText(false, text),
	 * which carries the text in the hint argument.
	 */
	class ImeEditText extends AppCompatEditText{

		@Override
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {
			// On Back while the keyboard is up, an empty field consumes the key so the overlay
			// stays open; otherwise the text is submitted and the default handling then closes the
			// keyboard.
			if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
			{
				if(edit.getText().toString().length()==0) return true;
					showEditText(false, edit.getText().toString());
			}
				
			return super.onKeyPreIme(keyCode, event);
		}

	    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
	         
	        public boolean onEditorAction(TextView v, int actionId,
	                KeyEvent event) {
	      
	            // Done behaves like Back: empty input is swallowed by returning true, and
	            // otherwise the text is posted for submission while returning false lets the
	            // editor finish its default action.
	            if(actionId==EditorInfo.IME_ACTION_DONE)
	            {
	            	if(edit.getText().toString().length()==0) return true;

	            	showEditText(false, edit.getText().toString());
				}
	      
	            return false;
	        }
	    };
	    TextWatcher textWatcher = new TextWatcher(){
	    	 
	        public void beforeTextChanged(CharSequence s, int start,
	                int count, int after) {
	 
	        }
	 
	        public void onTextChanged(CharSequence s, int start,
	                int before, int count) {
	        }
	 
	        public void afterTextChanged(Editable s) {
	           
	        }
	    };
	    
		public ImeEditText(Context context) {
			super(context);
			setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			this.setBackgroundColor(Color.WHITE);
			setTextSize(20);
			setTextColor(Color.BLACK);
			this.setHintTextColor(Color.GRAY);
			this.setAlpha(0.7f);
			// No extract UI keeps this field on screen in landscape instead of switching to a
			// full-screen editor.
			this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_DONE);
			this.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_URI);
			this.setOnEditorActionListener(editorActionListener);
			this.addTextChangedListener(textWatcher);
			
			// Filters run in order, with the character check first and then a cap of 14 characters
			// on the resulting text.
			this.setFilters(new InputFilter[] {
	                   
			            // Only letters and digits are accepted
			            new InputFilter() {
			      
			                @Override
			                public CharSequence filter(CharSequence src, int start,
			                        int end, Spanned dst, int dstart, int dend) {
			                	// Each inserted chunk is accepted or rejected as a whole. Typing a
			                	// matches, and null keeps it; pasting ab-c fails on the dash, so
			                	// nothing is inserted and the hint appears as a toast. Deletions
			                	// arrive as an empty src, which cannot satisfy the plus, yet
			                	// return an empty string and still remove text without a toast.
			                	Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");

			            		Matcher matcher = pattern.matcher(src);
			            	    if(matcher.matches()){
			      
			            	        return null;
			      
			            	    }
			            	    if(src.length() > 0)
			            	    {
			            	    	if(toastFilter!=null) toastFilter.cancel();
				            	    toastFilter = Toast.makeText(main, edit.getHint(), Toast.LENGTH_SHORT);
									toastFilter.show();
			            	    }
			             
			            	    return "";
			      
			                }
			            },

			            new InputFilter.LengthFilter(14)
			        });
		}
		
	}
	
	
	/**
	 * Created hidden by setEditText in the constructor; every show and hide path assumes it
	 * exists.
	 */
	ImeEditText edit;
	/**
	 * True while the overlay is logically open. checkKeyboard acts only when it is set, and its
	 * close branch leaves it set so that a later reopen can restore the field.
	 */
	private boolean keyboard = false;

	/**
	 * Holds App only weakly, so queued messages do not keep a discarded App alive; messages that
	 * arrive after it is collected are dropped.
	 */
	static class AppMessageHandler extends Handler {
		WeakReference<App> appRef;
		
		AppMessageHandler(App app){
			appRef = new WeakReference<App>(app);
		}
		
		@Override
		public void handleMessage(Message msg) {
			App app = appRef.get();
			if(app != null){
				app.handleMessage(msg);
			}
		}
	}
	Main main ;
	RelativeLayout layout;

	public static byte[] ivBytes = {       
        0x00, 0x00, 0x00, 0x00,        
        0x00, 0x00, 0x00, 0x00,        
        0x00, 0x00, 0x00, 0x00,        
        0x00, 0x00, 0x00, 0x00        
    };
	
	/**
	 * The field starts GONE so it takes no layout space until _showEditText opens it.
	 */
	void setEditText(RelativeLayout layout){
		edit = new ImeEditText(main);
		layout.addView(edit);
		edit.setVisibility(View.GONE);
	}
	
	/**
	 * Posts the code and payload instead of acting directly, so static callers on any thread get
	 * their UI work done on the handler's thread, in posting order.
	 */
	public void sendMessage(int msg, Object value) {
		Message m = new Message();
		m.what = msg;
		m.obj = value;
		aHandler.sendMessage(m);
	}
	
	public void handleMessage(Message msg) {

		// Every case that reads a payload expects a String, and the indicator and banner cases
		// parse it as an integer, throwing NumberFormatException on anything else. Most cases go
		// through the static app rather than this, so they reach the most recently constructed
		// instance.
		switch (msg.what) {
		case HANDLER_OPEN_IME_KEYBOARD:
		case HANDLER_CLOSE_IME_KEYBOARD:
			_showEditText(msg.what==HANDLER_OPEN_IME_KEYBOARD, (String)msg.obj);
			break;

		case HANDLER_IAP_SEARCH:
			String productIds = (String) msg.obj;
			main.storeSearch(productIds);
			break;


		case HANDLER_IAP_PURCHASE:
			String product = (String) msg.obj;
			main.storePurchase(product);
			break;

		case HANDLER_ACTIVITYINDICATOR:
			int isSend = Integer.parseInt((String) msg.obj);	
			app._showActivityIndicator(isSend);
			
			break;

		case HANDLER_KILLACTIVITY:
			main.killActivity();
			break;


			case HANDLER_INTERSTITIAL:
				app._showInterstitial();

				break;
			case HANDLER_VIDEO_INIT:
				String appid_str = (String) msg.obj;
				app._initAdmob(appid_str);
				break;
			case HANDLER_VIDEO_SHOW:
				app._showVideo();
				break;
			case HANDLER_BANNER_SHOW:
				String str = (String) msg.obj;
				app._showBannerView(Integer.parseInt(str));
				break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Unlike the handler-routed entry points, this runs directly on the calling thread.
	 */
	public static void addLocalNotification(int delay, String action, String msg){
		app._addLocalNotification(delay, action, msg);
	}

	private void addShortcut(Context context) {
		// Adds a launcher shortcut for the main activity on the home screen
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setClassName(context, app.main.getClass().getName());
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, com.magiccubegames.killthedictator.R.drawable.icon));
		// Asks the launcher not to add a second copy if the shortcut exists; the broadcast only
		// takes effect on launchers that listen for this action.
		intent.putExtra("duplicate", false);
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		main.sendBroadcast(intent);
	}

	public static void addShortcut(){
		app.addShortcut(app.main.getApplicationContext());
	}
	
	/**
	 * delay is in seconds and is multiplied in int arithmetic, so values above 2147483 wrap before
	 * being added to the current time. RTC alarms use wall-clock time and do not wake a sleeping
	 * device, and NotifyReceiver gets action and msg as extras.
	 */
	void _addLocalNotification(int delay, String action, String msg){
		Context context = main.getApplicationContext();

        Intent alarmIntent = new Intent(context, NotifyReceiver.class);
        alarmIntent.putExtra("action", action);
        alarmIntent.putExtra("msg", msg);
        // One alarm per action and message: the same reminder again is rescheduled, another is added.
        PendingIntent pd = PendingIntent.getBroadcast(context, (action + msg).hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + delay*1000, pd);
	}
	
	
	/**
	 * The interstitial, video, AdMob and banner methods here and below are empty.
	 */
	void _showInterstitial(){
	}

	/**
	 * Store requests are queued through the handler and reach Main.storePurchase or
	 * Main.storeSearch on the handler's thread.
	 */
	static void storePurchase(String product){
		app.sendMessage(HANDLER_IAP_PURCHASE, product);
	}

	public static void showActivityIndicator(int isSend) {
        // Any nonzero isSend is sent as 1, so the dialog only distinguishes shown from dismissed.
        app.sendMessage(HANDLER_ACTIVITYINDICATOR, isSend==0?"0":"1");
	}

	public static void killActivity() {
		app.sendMessage(HANDLER_KILLACTIVITY, null);
	}

	AppProgressDialog progressDialog = null;
	/**
	 * The dialog is created on first use and reused afterwards; 0 dismisses it and anything else
	 * shows it.
	 */
	private void _showActivityIndicator(int isSend) {
		if(progressDialog == null)
			progressDialog = new AppProgressDialog(main);

		if(isSend==0) progressDialog.dismiss();
		else progressDialog.show();
		
	}

	static void storeSearch(String productIds){
		app.sendMessage(HANDLER_IAP_SEARCH, productIds);
	}
	
	/**
	 * The static app is set first, so static helpers work once construction returns; then the
	 * window is kept awake and the hidden edit field is added to the given layout.
	 */
	public App(Main _main, RelativeLayout layout){

		app = this;
		main = _main;
		_main.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.layout = layout;
		setEditText(layout);
	}

	void _showVideo(){
	}

	void _initAdmob(String str){
	}
	static void initAdmob(String str){
	}

	static void showInterstitial(){}
	
	public void freeAdMob(){
	}

	public void pauseAdmob(boolean isPause){
	}
	
	void _showBannerView(int value){
	}

	
	static void showBannerView(boolean value) {

	}
	
	
	/**
	 * Returns a fixed string, whereas getGVersion reads the installed package's versionName and
	 * falls back to 0.0.0 when the package lookup fails.
	 */
	static public String getVersion(){
		return "known_version";
	}
	
	static public String getGVersion() {
        Context ctx = app.main.getApplicationContext();
        String strVer = "0.0.0";

    	try {
			PackageInfo Pinfo;
			Pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			strVer = Pinfo.versionName;
    	} catch (PackageManager.NameNotFoundException e) {}
		return strVer;
	}
	static public String getModel(){
		return Build.MODEL;
	}
	
	// Reads the first line of /proc/meminfo and returns its last number
	static public int getRam(){
		  // The last run of digits on that line wins, so for a first line such as MemTotal:
		  // 3809420 kB the result is 3809420; an IOException leaves 0.
		  double ram = 0;
		  try {
		    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
		    String load = reader.readLine();
		    Pattern p = Pattern.compile("(\\d+)");
		    Matcher m = p.matcher(load);
		    String value = "";
		    while (m.find()) {
		      value = m.group(1);
		    }
		    reader.close();
		 
		    ram = Double.parseDouble(value);
		  } catch (IOException ex) {
		    ex.printStackTrace();
		  }
		  return (int) ram;
	}
	static public String getMin(){
		return "None";
	}
	
	/**
	 * Returns the country code of the current configuration locale, which can be empty when the
	 * locale has none.
	 */
	static public String getRegion(){
		Context ctx = app.main.getApplicationContext();

		return ctx.getResources().getConfiguration().locale.getCountry();
	}
	
	/**
	 * Maps the locale language to 1 for Korean, 2 for Japanese and 0 for anything else.
	 */
	static public int getLanguage(){
		Context ctx = app.main.getApplicationContext();
		String str_ko = "ko";
		String str_ja = "ja";
		String lang = ctx.getResources().getConfiguration().locale.getLanguage();
		if(lang.equals(str_ko)) return 1;
		if(lang.equals(str_ja)) return 2;
		return 0;
	}

	/**
	 * On close, hint carries the submitted text rather than a hint.
	 */
	static void showEditText(boolean open, String hint){
		app.sendMessage(open ? HANDLER_OPEN_IME_KEYBOARD : HANDLER_CLOSE_IME_KEYBOARD, hint);
	}
	
	/**
	 * Opening clears the old text, sets the hint, shows and focuses the field and forces the
	 * keyboard up. Closing hands the string to Native.nativeTextFieldCB as bytes in the platform
	 * default charset, then hides the field and keyboard. Either way, keyboard records the
	 * direction for checkKeyboard.
	 */
	void _showEditText(boolean keyboard, String hint){
		if(keyboard){
			
			edit.setText("");
			edit.setHint(hint);
			edit.setVisibility(View.VISIBLE);
			edit.requestFocus();
			
			InputMethodManager mgr 
			 = (InputMethodManager)main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			
		}
		else{
			Native.nativeTextFieldCB(hint.getBytes());
			edit.setVisibility(View.GONE);
			edit.clearFocus();
			
			InputMethodManager imm = (InputMethodManager) main.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			
		}
		this.keyboard = keyboard;
	}

	/**
	 * Hides or restores an open overlay without submitting any text. With close true it hides the
	 * field and keyboard but keeps keyboard set; with false it brings them back after 500 ms. new
	 * Handler() needs a Looper on the calling thread.
	 */
	public void checkKeyboard(final boolean close) {
		if(!keyboard) return;
		
		if(close){
			edit.setVisibility(View.GONE);
			edit.clearFocus();
			InputMethodManager imm = (InputMethodManager) main.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
		else{
			new Handler().postDelayed(new Runnable() {
				   public void run() {
						edit.setVisibility(View.VISIBLE);
						edit.requestFocus();
						InputMethodManager mgr 
						 = (InputMethodManager)main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				   }
			},500);
		}
	}

	/**
	 * An indeterminate spinner dialog that is not cancelable, so Back cannot dismiss it and only
	 * showActivityIndicator(0) closes it.
	 */
	class AppProgressDialog extends Dialog {

		public AppProgressDialog(Context context) {

			super(context, R.style.NewDialog);

			ProgressBar progressBar = new ProgressBar(context);
			addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setTitle("");
			setCancelable(false);
			setOnCancelListener(null);
		}
	}

	/**
	 * Starts the intent and drops any exception, such as when no activity can handle it, so
	 * callers get no signal of failure.
	 */
	public static void startActivity(Activity activity, Intent intent){
		try{
			activity.startActivity(intent);

		}catch(Exception e){
		}
		return;
	}
}
