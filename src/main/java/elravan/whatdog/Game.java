/*
 * Runs a timed quiz in which the player names the breed of a dog photo. onCreate loads the breed
 * names for the chosen language, starts a countdown from the "tiempo" extra and sets up the first
 * round; each round shows one photo and four distinct names sorted alphabetically on the buttons.
 * Any button press counts a hit or a fail and calls updateDate, which draws the next round and
 * rebinds all four buttons to it. The counters live in fields shared by every round, and when the
 * countdown ends they are sent with the time and language to EndGame and this screen finishes.
 */
package elravan.whatdog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class Game extends Activity {
	private AdView adView;
	/**
	 * Countdown started in onCreate and cancelled in onDestroy.
	 */
	private CountDownTimer contador;
	/**
	 * Breed names for the current language; entry i names the photo at fotos[i].
	 */
	String[] nombre;
	ImageView im;

	/**
	 * Photos indexed in step with nombre, so every name array must list breeds in this same order
	 * and have no more entries than this array; otherwise a drawn index would show the wrong dog
	 * or run past the end.
	 */
	int[] fotos = { R.drawable.affenpinscher, R.drawable.airdale_terrier,
			R.drawable.akitainu, R.drawable.akita_americano,
			R.drawable.alaskan_malamute, R.drawable.american_bully,
			R.drawable.amstaff, R.drawable.barbet, R.drawable.basset_hound,
			R.drawable.beagle, R.drawable.bichon_frise,
			R.drawable.bichon_habanero, R.drawable.bichon_maltes,
			R.drawable.bobtail, R.drawable.bodeguero_andaluz,
			R.drawable.boerboel, R.drawable.border_collie,
			R.drawable.boston_terrier, R.drawable.boxer,
			R.drawable.boyero_de_berna, R.drawable.braco_aleman_pelocorto,
			R.drawable.braco_weimar, R.drawable.bulldog_frances,
			R.drawable.bulldog_ingles, R.drawable.bullmastiff,
			R.drawable.bull_terrier, R.drawable.bull_terrier_miniatura,
			R.drawable.cairn_terrier, R.drawable.cane_corso,
			R.drawable.caniche, R.drawable.carlino, R.drawable.cavalier_king,
			R.drawable.chihuahua, R.drawable.chowchow, R.drawable.cirneco_etna,
			R.drawable.cocker_spaniel, R.drawable.corgi,
			R.drawable.crestado_chino, R.drawable.dalmata,
			R.drawable.doberman, R.drawable.dogo_argentino,
			R.drawable.dogo_burdeos, R.drawable.fila_brasileiro,
			R.drawable.fox_terrier, R.drawable.fox_terrier_toy,
			R.drawable.galgo_espanol, R.drawable.galgo_italiano,
			R.drawable.golden_retriever, R.drawable.gran_danes,
			R.drawable.husky_siberiano, R.drawable.jack_russel };

	/**
	 * Hit and fail totals for the whole game, starting at 0 and kept across rounds.
	 */
	int aciertos;
	int fallos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		 // Look up the AdView as a resource and load a request.
	    adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		Bundle extras = getIntent().getExtras();
		// Game length in milliseconds, used as the countdown's total.
		int t = extras.getInt("tiempo");
		
		int idioma = extras.getInt("idioma");
		Resources resources = getResources();

		// Values 1 to 4 pick arrays r1 to r4; any other value, including 0 for a missing extra,
		// falls back to r5.
		if (idioma == 1) {
			
			nombre = resources.getStringArray(R.array.r1);
		}else if (idioma == 2) {
			nombre = resources.getStringArray(R.array.r2);
		}else if (idioma == 3){
			nombre = resources.getStringArray(R.array.r3);
		}else if (idioma == 4){
			nombre = resources.getStringArray(R.array.r4);
		}else{
			nombre = resources.getStringArray(R.array.r5);
		}
		
		
		
		im = (ImageView) this.findViewById(R.id.imageView1);
		final TextView textViewAciertos = (TextView) this.findViewById(R.id.TextView05);

		final TextView textViewFallos = (TextView) this.findViewById(R.id.TextView01);

		final Button b1 = (Button) this.findViewById(R.id.button1);
		final Button b2 = (Button) this.findViewById(R.id.Button03);
		final Button b3 = (Button) this.findViewById(R.id.Button02);
		final Button b4 = (Button) this.findViewById(R.id.Button01);

		final Chronometer cronometrocuenta = (Chronometer) this.findViewById(R.id.chronometer1);

		// CUENTA ATRAS
		contador = new CountDownTimer(t, 1000) {
			


			// Fires about once per second; integer division floors, so 59 800 ms left shows "TIME:
			// 59".
			public void onTick(long millisUntilFinished) {
				cronometrocuenta.setText("TIME: " + millisUntilFinished / 1000);

			}

			public void onFinish() {

				// Hands the totals, the time setting and the language to EndGame; finishing here
				// keeps the quiz off the back stack.
				Intent intent = new Intent(Game.this, EndGame.class);
				intent.putExtra("aciertos", aciertos);
				intent.putExtra("fallos", fallos);
				intent.putExtra("tiempo", t);
				intent.putExtra("idioma", idioma);
				startActivity(intent);

				// Cerramos la actividad actual
				finish();

			}
		}.start();

		// EL NUMERO DE IMG/ TEXTOS TIENE QUE COINCIDIR ES x ES ,ES EL MODULAR
		// EL NUMERO DE CHOICES

		int index = (int) Math.floor(Math.random() * nombre.length);// 1
		// Each draw scales a number in [0, 1) by the name count and floors it, so with 51 names a
		// draw of 0.73 gives floor(37.23) = 37. index picks both the photo and the correct name;
		// this and the next two draws supply the wrong choices.
		int index1 = (int) Math.floor(Math.random() * nombre.length); // 2
		int index2 = (int) Math.floor(Math.random() * nombre.length);// 3
		int index3 = (int) Math.floor(Math.random() * nombre.length); // 4
		// A choice that repeats the picture's name or another choice is drawn again, so the four
		// buttons name four breeds.
		while (index1 == index) {
			index1 = (int) Math.floor(Math.random() * nombre.length);
		}
		while (index2 == index || index2 == index1) {
			index2 = (int) Math.floor(Math.random() * nombre.length);
		}
		// These loops need at least four names, since with fewer no distinct value can be found
		// and the last loop never ends.
		while (index3 == index || index3 == index1 || index3 == index2) {
			index3 = (int) Math.floor(Math.random() * nombre.length);
		}

		// IMG
		im.setImageResource(fotos[index]);
		// PLAYERS
		textViewAciertos.setText(Integer.toString(aciertos));
		textViewFallos.setText(Integer.toString(fallos));
		// BUTTON
		String chA = nombre[index];// ACIERTOS
		String chB = nombre[index1];
		String chC = nombre[index2];
		String chD = nombre[index3];
		// chA keeps the correct name; after sorting, the button holding that same String object is
		// the right one.
		final String[] res = { chA, chB, chC, chD };

		// DEFINIR BOTONES POR ALEATOREO Y METODO SORT
		Arrays.sort(res);

		// The answer's slot depends only on where its name falls alphabetically among the four, so
		// the correct button varies from round to round.
		b1.setText(String.valueOf(res[0]));
		b2.setText(String.valueOf(res[1]));
		b3.setText(String.valueOf(res[2]));
		b4.setText(String.valueOf(res[3]));

		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reference comparison: sorting only reorders the same objects, so the slot
				// holding chA matches.
				if (res[0] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}
				// Every press, right or wrong, moves on to a fresh round.
				updateDate();

			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (res[1] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}

				updateDate();

			}
		});

		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (res[2] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}

				
				updateDate();
			}
		});

		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (res[3] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}
				
				updateDate();
			}
		});

	}

	

	

	@Override
	public void onDestroy() {
		// Stops the countdown, so a screen that was left opens no end screen later.
		contador.cancel();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Draws the next round the same way onCreate draws the first: it reloads the names for the
	 * language extra, picks a photo and three other distinct names, shows the current totals and
	 * sorts the four names onto the buttons. It then replaces each button's listener so presses
	 * are judged against this round's chA, and those handlers call back into this method, so each
	 * answer starts the next round.
	 */
	private void updateDate (){
		
		TextView textViewAciertos = (TextView) this.findViewById(R.id.TextView05);

		TextView textViewFallos = (TextView) this.findViewById(R.id.TextView01);

		// The language is re-read from the launching intent on every round.
		Bundle extras = getIntent().getExtras();

		



		final Button b1 = (Button) this.findViewById(R.id.button1);
		final Button b2 = (Button) this.findViewById(R.id.Button03);
		final Button b3 = (Button) this.findViewById(R.id.Button02);
		final Button b4 = (Button) this.findViewById(R.id.Button01);
		
		int idioma = extras.getInt("idioma");
		Resources res = getResources();

		// Same language choice as in onCreate, so the names stay aligned with fotos from round to
		// round.
		if (idioma == 1) {
			
			nombre = res.getStringArray(R.array.r1);
		}else if (idioma == 2) {
			nombre = res.getStringArray(R.array.r2);
		}else if (idioma == 3){
			nombre = res.getStringArray(R.array.r3);
		}else if (idioma == 4){
			nombre = res.getStringArray(R.array.r4);
		}else{
			nombre = res.getStringArray(R.array.r5);
		}
		
		
		// EL NUMERO DE IMG/ TEXTOS TIENE QUE COINCIDIR ES x ES ,ES EL MODULAR
		// EL NUMERO DE CHOICES
		int index = (int) Math.floor(Math.random() * nombre.length);// 1
		int index1 = (int) Math.floor(Math.random() * nombre.length); // 2
		int index2 = (int) Math.floor(Math.random() * nombre.length);// 3
		int index3 = (int) Math.floor(Math.random() * nombre.length); // 4
		// A choice that repeats the picture's name or another choice is drawn again, so the four
		// buttons name four breeds.
		while (index1 == index) {
			index1 = (int) Math.floor(Math.random() * nombre.length);
		}
		while (index2 == index || index2 == index1) {
			index2 = (int) Math.floor(Math.random() * nombre.length);
		}
		while (index3 == index || index3 == index1 || index3 == index2) {
			index3 = (int) Math.floor(Math.random() * nombre.length);
		}

		// IMG
		im.setImageResource(fotos[index]);

		// PLAYERS
		textViewAciertos.setText(Integer.toString(aciertos));
		textViewFallos.setText(Integer.toString(fallos));
		// BUTTON
		final String chA = nombre[index];// ACIERTOS
		String chB = nombre[index1];
		String chC = nombre[index2];
		String chD = nombre[index3];
		// Local to this round; the listeners below capture it, and the previous round's array is
		// no longer reachable once its listeners are replaced.
		final String[] arre = { chA, chB, chC, chD };

		// DEFINIR BOTONES POR ALEATOREO Y METODO SORT
		
		Arrays.sort(arre);
		
		

		b1.setText(String.valueOf(arre[0]));
		b2.setText(String.valueOf(arre[1]));
		b3.setText(String.valueOf(arre[2]));
		b4.setText(String.valueOf(arre[3]));
	
		
		// Setting a listener replaces the one from the previous round, so only this round's answer
		// counts.
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (arre[0] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}
				updateDate();

			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (arre[1] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}

				updateDate();

			}
		});

		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (arre[2] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}

				updateDate();
			}
		});

		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (arre[3] == chA) {
					aciertos++;
					textViewAciertos
							.setText(Integer.toString(aciertos));
				} else {
					fallos++;
					textViewFallos.setText(Integer.toString(fallos));
				}

				// The totals updated above are shown again at the start of the following round.
				updateDate();
			}
		});
		
		
	}
}
