/*
 * Runs a timed dog-breed quiz: each round shows one breed photo and four name buttons, counts
 * right and wrong answers, and sends the tally to EndGame_Niveles. onCreate chooses the name array
 * from the "idioma" extra, starts a 60-second visible countdown, draws the first round and calls
 * startGame. Each answer calls updateDate, which draws the next round and installs listeners that
 * end the game at 10 hits or 3 misses. The first round's listeners only count; the end checks live
 * in the ones updateDate installs. The fields aciertos and fallos are shared by every round's
 * listeners, while startGame, resumeGame and createTimer drive a separate 10-second timer and the
 * interstitial ad.
 */
package elravan.whatdog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

public class Game_Niveles extends Activity
{

	/**
	 * Breed names in the chosen language. onCreate fills it, and updateDate fills it again before
	 * each round; a round's index selects an entry from it.
	 */
	String[] nombre;

	private AdView adView;
	/**
	 * Length of the hidden countDownTimer that startGame restarts. It is separate from the
	 * 60-second countdown shown on screen.
	 */
	private static final long GAME_LENGTH_MILLISECONDS = 10000;
	private InterstitialAd interstitialAd;

	/**
	 * Rebuilt by createTimer. Its ticks store the remaining time in timerMilliseconds, and its
	 * finish clears gameIsInProgress; nothing on screen shows it.
	 */
	private CountDownTimer countDownTimer;
	private CountDownTimer contador;
	private long timerMilliseconds;

	/**
	 * Set by resumeGame and cleared when countDownTimer finishes. onResume reads it to decide
	 * whether to restart that timer from timerMilliseconds.
	 */
	private boolean gameIsInProgress;

	private Button retryButton;
	ImageView im;
	int nivel;
	int nivel2;
	int aciertos;
	int fallos;
	int tipo;
	String usuario;

	/**
	 * Drawable ids for the breed photos, used only through fotos[index] when a round is drawn.
	 */
	int fotos[] =
	{ R.drawable.affenpinscher, R.drawable.airdale_terrier, R.drawable.akitainu, R.drawable.akita_americano,
			R.drawable.alaskan_malamute, R.drawable.american_bully, R.drawable.amstaff, R.drawable.barbet,
			R.drawable.basset_hound, R.drawable.beagle, R.drawable.bichon_frise, R.drawable.bichon_habanero,
			R.drawable.bichon_maltes, R.drawable.bobtail, R.drawable.bodeguero_andaluz, R.drawable.boerboel,
			R.drawable.border_collie, R.drawable.boston_terrier, R.drawable.boxer, R.drawable.boyero_de_berna,
			R.drawable.braco_aleman_pelocorto, R.drawable.braco_weimar, R.drawable.bulldog_frances,
			R.drawable.bulldog_ingles, R.drawable.bullmastiff, R.drawable.bull_terrier, R.drawable.bull_terrier_miniatura,
			R.drawable.cairn_terrier, R.drawable.cane_corso, R.drawable.caniche, R.drawable.carlino,
			R.drawable.cavalier_king, R.drawable.chihuahua, R.drawable.chowchow, R.drawable.cirneco_etna,
			R.drawable.cocker_spaniel, R.drawable.corgi, R.drawable.crestado_chino, R.drawable.dalmata,
			R.drawable.doberman, R.drawable.dogo_argentino, R.drawable.dogo_burdeos, R.drawable.fila_brasileiro,
			R.drawable.fox_terrier, R.drawable.fox_terrier_toy, R.drawable.galgo_espanol, R.drawable.galgo_italiano,
			R.drawable.golden_retriever, R.drawable.gran_danes, R.drawable.husky_siberiano, R.drawable.jack_russel };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_niveles);

		// The banner ad is requested once, when the activity is created.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		// MobileAds is initialized before the interstitial is built, and the interstitial's unit
		// id comes from string resources.
		MobileAds.initialize(this, getString(R.string.id_app));
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intersectial_ad_unit_id));

		// Closing the interstitial calls startGame, which requests a fresh ad if needed and
		// restarts the 10-second timer.
		interstitialAd.setAdListener(new AdListener()
		{

			@Override
			public void onAdClosed()
			{
				startGame();

			}
		});
		
		
		// The launching intent must carry extras. Without them getExtras returns null and the next
		// line throws.
		final Bundle bundle = getIntent().getExtras();
		final String us = bundle.getString("usuario");
		// Values 1 to 4 select r1 to r4. Any other value, including 0 when the "idioma" key is
		// missing, falls through to r5.
		final int ididioma = bundle.getInt("idioma");
		// Level passed in by the caller. Only contador's onFinish raises it before forwarding it.
		nivel2 = bundle.getInt("nivel");
		Resources res2 = getResources();
		if (ididioma == 1)
		{
			nombre = res2.getStringArray(R.array.r1);
		}
		else
		{

			if (ididioma == 2)
			{
				nombre = res2.getStringArray(R.array.r2);
			}
			else
			{
				if (ididioma == 3)
				{
					nombre = res2.getStringArray(R.array.r3);
				}
				else
				{
					if (ididioma == 4)
					{
						nombre = res2.getStringArray(R.array.r4);
					}

					else
					{
						nombre = res2.getStringArray(R.array.r5);
					}
				}
			}

		}


		im = (ImageView) findViewById(R.id.imageView1);
		final TextView textViewAciertos = (TextView) findViewById(R.id.TextView05);
		final TextView textViewFallos = (TextView) findViewById(R.id.TextView01);
		final Button btn1 = (Button) findViewById(R.id.button1);
		final Button btn2 = (Button) findViewById(R.id.Button03);
		final Button btn3 = (Button) findViewById(R.id.Button02);
		final Button btn4 = (Button) findViewById(R.id.Button01);
		final Chronometer cronometrocuenta = (Chronometer) findViewById(R.id.chronometer1);

		// This visible 60-second countdown updates the chronometer text once a second. It is
		// separate from countDownTimer; onPause does not cancel it, onDestroy does.
		contador = new CountDownTimer(60000, 1000)
		{

			public void onTick(long millisUntilFinished)
			{
				// Integer division drops the fraction, so 59,500 ms remaining is shown as "TIME:
				// 59".
				cronometrocuenta.setText("TIME: " + millisUntilFinished / 1000);
			}

			public void onFinish()
			{

				// The level rises only if hits exceed misses by more than 10. For example, 12 hits
				// and 1 miss give 11 and advance, while 11 hits and 1 miss give 10 and do not.
				if (aciertos - fallos > 10)
				{
					nivel2++;
				}

				// The end screen receives hits, misses, the level and the user and language
				// extras, so it can start another game with the same settings.
				Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
				i.putExtra("aciertos", aciertos);
				i.putExtra("fallos", fallos);
				i.putExtra("nivel", nivel2);
				i.putExtra("usuario", us);
				i.putExtra("idioma", ididioma);
				startActivity(i);
				// showInterstitial runs after the end screen is launched and before this activity
				// finishes. With no ad loaded, it shows a Toast and calls startGame.
				showInterstitial();
				finish();

			}

		}.start();

		// the breed shown (index) plus three other random names as options
		// Math.floor(Math.random() * length) yields 0 to length - 1. With 51 names, a random value
		// of 0.999 gives floor(50.949) = 50.
		int index = (int) Math.floor(Math.random() * nombre.length);

		// Each redraw loop runs until its index differs from the earlier ones. With fewer than 4
		// names, no distinct value can be found and the loop never ends.
		int index1 = (int) Math.floor(Math.random() * nombre.length);
		while (index1 == index)
		{
			index1 = (int) Math.floor(Math.random() * nombre.length);
		}

		int index2 = (int) Math.floor(Math.random() * nombre.length);
		while (index2 == index || index2 == index1)
		{
			index2 = (int) Math.floor(Math.random() * nombre.length);
		}

		int index3 = (int) Math.floor(Math.random() * nombre.length);
		while (index3 == index || index3 == index1 || index3 == index2)
		{
			index3 = (int) Math.floor(Math.random() * nombre.length);
		}

		// The same index picks the picture from fotos and the name from nombre. Every name
		// array must therefore list breeds in the order of fotos and be no longer than its 51
		// entries.
		im.setImageResource(fotos[index]);


		// Both counters start at 0, and their current values are shown on the labels.
		textViewAciertos.setText(Integer.toString(aciertos));
		textViewFallos.setText(Integer.toString(fallos));

		String chA = nombre[index];
		String chB = nombre[index1];
		String chC = nombre[index2];
		String chD = nombre[index3];

		final String[] res1 =
		{ chA, chB, chC, chD };

		// Sorting orders the four options alphabetically, so the right answer's button position
		// does not follow from index.
		Arrays.sort(res1);


		btn1.setText(String.valueOf(res1[0]));
		btn2.setText(String.valueOf(res1[1]));
		btn3.setText(String.valueOf(res1[2]));
		btn4.setText(String.valueOf(res1[3]));
		btn1.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// Compares references, not text. This matches because res1 holds the very objects
				// taken from nombre. index1, index2 and index3 are drawn again until they differ from
				// index and from each other, so only one button holds that object.
				if (res1[0] == chA)
				{

					// aciertos is a field, so hits from this first round count toward the 10 that
					// updateDate's listeners check.
					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));


				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));


				}

				// updateDate replaces all four listeners, so the next click is judged against the
				// new round's options.
				updateDate();
			}

		});

		btn2.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[1] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));


				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));


				}

				updateDate();
			}

		});

		btn3.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[2] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));

				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));

				}

				updateDate();
			}

		});

		btn4.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[3] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));


				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));


				}

				updateDate();

			}

		});


		// Requests the interstitial if none is loading or loaded, and starts the 10-second
		// countDownTimer.
		startGame();

	}


	/**
	 * Draws a new picture and four options and reinstalls all four listeners. Every answer calls
	 * it again, so each round's listeners capture that round's res1 and chA.
	 */
	private void updateDate()
	{

		// The extras are read again on every round. us and ididioma2 are captured by this round's
		// listeners.
		final Bundle bundle = getIntent().getExtras();
		final String us = bundle.getString("usuario");
		// This local hides the field nivel2, so these listeners always send the level read from
		// the intent. A change contador made to the field is not seen here.
		final int nivel2 = bundle.getInt("nivel");
		final int ididioma2 = bundle.getInt("idioma");

		Resources res2 = getResources();

		final TextView textViewAciertos = (TextView) findViewById(R.id.TextView05);
		final TextView textViewFallos = (TextView) findViewById(R.id.TextView01);


		// Same language choice as in onCreate: 1 to 4 select r1 to r4, and anything else selects
		// r5.
		if (ididioma2 == 1)
		{
			nombre = res2.getStringArray(R.array.r1);
		}
		else
		{

			if (ididioma2 == 2)
			{
				nombre = res2.getStringArray(R.array.r2);
			}
			else
			{
				if (ididioma2 == 3)
				{
					nombre = res2.getStringArray(R.array.r3);
				}
				else
				{
					if (ididioma2 == 4)
					{
						nombre = res2.getStringArray(R.array.r4);
					}

					else
					{
						nombre = res2.getStringArray(R.array.r5);
					}
				}
			}

		}

		final Button btn1 = (Button) findViewById(R.id.button1);
		final Button btn2 = (Button) findViewById(R.id.Button03);
		final Button btn3 = (Button) findViewById(R.id.Button02);
		final Button btn4 = (Button) findViewById(R.id.Button01);

		// the breed shown (index) plus three other random names as options
		int index = (int) Math.floor(Math.random() * nombre.length);

		int index1 = (int) Math.floor(Math.random() * nombre.length);
		while (index1 == index)
		{
			index1 = (int) Math.floor(Math.random() * nombre.length);
		}

		int index2 = (int) Math.floor(Math.random() * nombre.length);
		while (index2 == index || index2 == index1)
		{
			index2 = (int) Math.floor(Math.random() * nombre.length);
		}

		int index3 = (int) Math.floor(Math.random() * nombre.length);
		while (index3 == index || index3 == index1 || index3 == index2)
		{
			index3 = (int) Math.floor(Math.random() * nombre.length);
		}

		// The photo and the correct name chA come from the same index, as in onCreate.
		im.setImageResource(fotos[index]);

		textViewAciertos.setText(Integer.toString(aciertos));
		textViewFallos.setText(Integer.toString(fallos));

		String chA = nombre[index];
		String chB = nombre[index1];
		String chC = nombre[index2];
		String chD = nombre[index3];


		final String[] res1 =
		{ chA, chB, chC, chD };

		Arrays.sort(res1);


		btn1.setText(String.valueOf(res1[0]));
		btn2.setText(String.valueOf(res1[1]));
		btn3.setText(String.valueOf(res1[2]));
		btn4.setText(String.valueOf(res1[3]));


		btn1.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[0] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));


					// The check is for exact equality on the running total. The tenth hit, counted
					// over all rounds, ends the game and sends nivel2 + 1 as the new level.
					if (aciertos == 10)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2 + 1);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}



				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));

					// The third miss ends the game and sends the level unchanged.
					if (fallos == 3)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}


				}

				// Called after every answer to draw the next round and replace these listeners,
				// even when this click has already started the end screen.
				updateDate();
			}

		});

		btn2.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[1] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));

					if (aciertos == 10)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2 + 1);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));

					if (fallos == 3)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}

				updateDate();
			}

		});

		btn3.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[2] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));

					if (aciertos == 10)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2 + 1);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));

					if (fallos == 3)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}

				updateDate();
			}

		});

		btn4.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				if (res1[3] == chA)
				{

					aciertos++;
					textViewAciertos.setText(Integer.toString(aciertos));

					if (aciertos == 10)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2 + 1);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}
				else
				{

					fallos++;
					textViewFallos.setText(Integer.toString(fallos));

					if (fallos == 3)
					{
						Intent i = new Intent(Game_Niveles.this, EndGame_Niveles.class);
						i.putExtra("aciertos", aciertos);
						i.putExtra("fallos", fallos);
						i.putExtra("nivel", nivel2);
						i.putExtra("usuario", us);
						i.putExtra("idioma", ididioma2);
						startActivity(i);
						showInterstitial();
						finish();
					}

				}

				updateDate();

			}

		});


	}

	@Override
	public void onDestroy()
	{
		// Stops the visible countdown, so a round that ended early opens no second end screen.
		contador.cancel();
		// adView is null only if the layout had no view with that id.
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}


	/**
	 * Builds the timer but does not start it; resumeGame starts it. Cancelling the previous one
	 * first means only one countDownTimer is ever counting.
	 */
	private void createTimer(long milliseconds)
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}

		countDownTimer = new CountDownTimer(milliseconds, 50)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Ticks every 50 ms, so the saved remaining time is at most about 50 ms stale when
				// onPause cancels the timer.
				timerMilliseconds = millisUntilFinished;
			}

			@Override
			public void onFinish()
			{
				gameIsInProgress = false;
			}
		};
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// On first launch onCreate has already called startGame, so this restarts the timer from
		// the full 10,000 ms, and createTimer cancels the first one. After a pause with, for
		// example, 4,200 ms left, the timer resumes from 4,200.
		if (gameIsInProgress)
		{
			resumeGame(timerMilliseconds);
		}
	}


	@Override
	public void onPause()
	{
		// countDownTimer is already set here, because onCreate calls startGame. timerMilliseconds
		// keeps the last tick's value for onResume.
		countDownTimer.cancel();

		super.onPause();
	}


	private void showInterstitial()
	{
		// show is called only when an ad is loaded. Otherwise the game is restarted directly, not
		// through onAdClosed.
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			// The Toast's text is empty, and startGame then requests an ad and restarts the timer.
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			startGame();
		}
	}


	private void startGame()
	{
		// A new request is made only when no ad is loading or loaded. This avoids overlapping
		// requests and keeps a loaded ad from being replaced.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);		
		}

		resumeGame(GAME_LENGTH_MILLISECONDS);
	}


	private void resumeGame(long milliseconds)
	{
		// The flag and the remaining time are set before the timer is built, so a pause right
		// after this still resumes with the correct time.
		gameIsInProgress = true;
		timerMilliseconds = milliseconds;
		createTimer(timerMilliseconds);
		// A CountDownTimer does not run until start is called; createTimer only constructs it.
		countDownTimer.start();
	}

}
