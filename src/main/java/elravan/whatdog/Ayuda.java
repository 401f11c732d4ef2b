/*
 * Shows a help screen and loads a banner ad. The screen's main text is picked by the "idioma"
 * extra, and three buttons each open a URI, taken from a string resource, with ACTION_VIEW. The ad
 * view is released when the activity is destroyed.
 */
package elravan.whatdog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Ayuda extends Activity {
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.ayuda);
		
		// The launching intent must carry an extras bundle. Values 1 to 5 select one of the
		// strings below; any other value, including 0 for a missing key, leaves the layout's own
		// text.
		int idi = getIntent().getExtras().getInt("idioma");
		
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
				
		TextView txt = (TextView) findViewById(R.id.textView1);
		Button psb = (Button) findViewById(R.id.button1);
		Button fbb = (Button) findViewById(R.id.Button03);
		Button inb = (Button) findViewById(R.id.Button04);

		if (idi==1) {
			txt.setText(R.string.ing);
		} else if (idi==2) {
			txt.setText(R.string.fra);
		} else if (idi==3) {
			txt.setText(R.string.esp);
		} else if (idi==4) {
			txt.setText(R.string.ita);
		} else if (idi==5) {
			txt.setText(R.string.ale);
		}
		
		psb.setOnClickListener(new View.OnClickListener() {
		
			 public void onClick(View v) {
				// The parsed URI goes to whichever installed app handles ACTION_VIEW for it; the
				// "fb" and "ins" buttons below do the same with their own resources.
				Uri uri = Uri.parse(getString(R.string.ps));
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
			}
		});
		
		fbb.setOnClickListener(new View.OnClickListener() {
		
			 public void onClick(View v) {
				Uri uri = Uri.parse(getString(R.string.fb));
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(intent);
			}
		});
		
		inb.setOnClickListener(new View.OnClickListener() {
		
			 public void onClick(View v) {
				 Uri uri = Uri.parse(getString(R.string.ins));
				 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			     startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		// The ad is destroyed before the superclass teardown runs.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
