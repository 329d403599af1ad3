/*
 * Lets the user pick a file and one of three modes, then passes a .txt file and the mode to
 * TextImageExporter through the listeners. onCreate wires three checkboxes, a browse button and a
 * generate button to listener classes, which read and write this activity's package-visible
 * fields. onActivityResult stores the picked path in filePath, and GenerateClickListener compares
 * that against empty before acting. Before the wiring, onCreate reads an application meta-data
 * value, passes its bytes through NibbleCipher and StreamUtils, and calls finish when any step
 * fails or the result is non-empty.
 */
package husa.app.ChangWB;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ChangWB extends Activity {
	CheckBox box1,box2,box3;
	private Uri selectedUri;
	String filePath = "";
	/**
	 * Holds 0, 1 or 2 for Box1, Box2 or Box3; GenerateClickListener sets it just before the
	 * export.
	 */
	int selectedMode = 0;
	/**
	 * Compared with filePath to tell whether a file has been picked yet.
	 */
	final String empty = "";
	
	String result;
	
	/**
	 * Returns the text after the last dot, or null when there is none. For example,
	 * "/sdcard/a.b.txt" gives "txt" and "/sdcard/readme" gives null.
	 */
	public static String getFileExtension(String path) {
		int index = path.lastIndexOf(".");
		String ret = null;
		if(index != -1) {
			ret = path.substring(index + 1, path.length());
		}
		return ret;
	}

	public final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful result for request code 1 is accepted, so a cancelled pick keeps the
		// previous filePath.
		if ((resultCode != RESULT_OK) || (requestCode != 1)) {
			return;
		}
		
		selectedUri = intent.getData();
		TextView textView = findViewById(R.id.text);
		filePath = selectedUri.getPath();
		textView.setText("" + filePath);
		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        box1 = findViewById(R.id.Box1);
        box2 = findViewById(R.id.Box2);
        box3 = findViewById(R.id.Box3);
        
        // Starts with Box1 checked, so mode 0 is selected before any click.
        box1.setChecked(true);
        
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String encodedHex = applicationInfo.metaData.getString("");
            
            // a missing meta-data entry ends up in the NullPointerException handler
            encodedHex.length();
            encodedHex.length();
            
            byte[] encodedBytes = encodedHex.getBytes();
            byte[] decipheredBytes = NibbleCipher.substitute(encodedBytes);
        
            try {
                InputStream inputStream = new ByteArrayInputStream(decipheredBytes);
                String decipheredString = StreamUtils.readStream(inputStream);
                // An empty decoded string is the only outcome that lets the activity continue.
                // Since finish does not return early, the listener wiring below still runs in
                // every case.
                if (!decipheredString.equals("")) {finish();}
            }
            catch(Exception e){e.printStackTrace(); finish();}
        }
        catch(PackageManager.NameNotFoundException e){
        	finish();
        }
        catch(NullPointerException e){
        	finish();
        }
        
        
        box1.setOnClickListener(new Box1ClickListener(this));
        box2.setOnClickListener(new Box2ClickListener(this));
        box3.setOnClickListener(new Box3ClickListener(this));
        
        this.findViewById(R.id.button)
        	.setOnClickListener(new BrowseClickListener(this));
        
        this.findViewById(R.id.GenWB)
        	.setOnClickListener(new GenerateClickListener(this));
        
        
    }
}
