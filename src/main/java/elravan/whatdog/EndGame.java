/*
 * Shows the result of a finished round from the intent extras "aciertos", "fallos", "tiempo" and
 * "idioma", labels the screen in one of five languages and loads a banner ad. Saving asks for
 * confirmation, then inserts the entered name and the shown score into the Usuarios table and
 * returns to MainActivity. Cancelling returns without saving. Both exits pass "idioma" on and
 * finish this activity so it leaves the back stack.
 */
package elravan.whatdog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EndGame extends Activity {

	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end_game);

		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Keys that are missing read as 0 through getInt, but the extras bundle itself must exist.
		Bundle b = this.getIntent().getExtras();
		
		final int aciertos = b.getInt("aciertos");
		final int fallos = b.getInt("fallos");
		final int tiempo = b.getInt("tiempo");
		final int idioma = b.getInt("idioma");
		// tiempo is treated as milliseconds, and integer division drops the remainder, so 65400 is
		// shown as 65 seg.
		int t= tiempo/1000;
		// The score is hits minus fails, floored at zero: 7 hits and 3 fails give 4, while 2 hits
		// and 5 fails give 0 rather than -3.
		int pts = aciertos-fallos;
		if (pts < 0) {pts = 0;}
		
		TextView actexto = (TextView) findViewById(R.id.textView2);
		TextView ferrores = (TextView) findViewById(R.id.textView01);
		// This is final because the save handler later reads the displayed score back from this
		// view.
		final TextView fpts = (TextView) findViewById(R.id.TextView04);
		TextView crono = (TextView)findViewById(R.id.editText4);
		TextView ctiempo = (TextView)findViewById(R.id.editText5);
		TextView etnombre = (TextView)findViewById(R.id.TextView05);
		TextView ettipo  = (TextView)findViewById(R.id.textView4);
		TextView etnivel = (TextView)findViewById(R.id.textView5);
		TextView eacierto = (TextView)findViewById(R.id.TextView01);
		TextView efallo  = (TextView)findViewById(R.id.textView1);
		TextView ept  = (TextView)findViewById(R.id.TextView03);
		final EditText inombre = (EditText)findViewById(R.id.editText1);
		Button botones = (Button) findViewById(R.id.button1);
		Button botonc = (Button) findViewById(R.id.button2);
		
		actexto.setText(Integer.toString(aciertos));
		ferrores.setText(Integer.toString(fallos));
		fpts.setText(Integer.toString(pts));
		// This label stays the same in every language.
		crono.setText("Crono");
		ctiempo.setText(Integer.toString(t) + " seg");
		// Only values 1 to 5 relabel the screen; any other idioma keeps the texts from the layout.
		if (idioma==1) {
			etnombre.setText("Name");
			ettipo.setText("Type");
			etnivel.setText("Level");
			eacierto.setText("Hits");
			efallo.setText("Fails");
			ept.setText("Pts");
			botones.setText("Save & Exit");
			botonc.setText("Cancel");
		} else if (idioma==2) {
			etnombre.setText("Prenome");
			ettipo.setText("Type");
			etnivel.setText("Niveau");
			eacierto.setText("frappe");
			efallo.setText("Échoue");
			ept.setText("Pts");
			botones.setText("Enregistrer et quitter");
			botonc.setText("Annuler");
		} else if (idioma==3) {
			etnombre.setText("Nombre");
			ettipo.setText("Tipo");
			etnivel.setText("Nivel");
			eacierto.setText("Aciertos");
			efallo.setText("Fallos");
			ept.setText("Pts");
			botones.setText("Guardar y Salir");
			botonc.setText("Cancelar");
		} else if (idioma==4) {
			etnombre.setText("Nome");
			ettipo.setText("Genere");
			etnivel.setText("Livello");
			eacierto.setText("successi");
			efallo.setText("Non riesce");
			ept.setText("Pts");
			botones.setText("Salva ed esci");
			botonc.setText("Annulla");
		}else if (idioma==5) {
			etnombre.setText("Name");
			ettipo.setText("Art");
			etnivel.setText("Niveau");
			eacierto.setText("Treffer");
			efallo.setText("Schlägt fehl");
			ept.setText("Pts");
			botones.setText("Sicherer Ausgang");
			botonc.setText("Stornieren");
		}
		
		
		botones.setOnClickListener(new View.OnClickListener(){
         	public void onClick(View v) {
 			
 				// The confirmation dialog's texts stay in English whatever idioma is.
 				final AlertDialog.Builder dialogo1 = new AlertDialog.Builder(EndGame.this);
 				dialogo1.setTitle("Save");
 				dialogo1.setMessage("Save User?");
 				dialogo1.setPositiveButton("OK", new DialogInterface.OnClickListener() {	
 					@Override
 					public void onClick(DialogInterface arg0, int arg1) {
 						UsuariosSQLiteHelper usdbh =
						        new UsuariosSQLiteHelper(EndGame.this,
						            "DBUsuarios", null, 1);
						    //Abrimos la base de datos 'DBUsuarios' en modo escritura
						 
						    SQLiteDatabase bd = usdbh.getWritableDatabase();
						    if (bd!=null) {
						    	//Si hemos abierto correctamente la base de datos
						    	//Insertamos un nuevo usuario
						    	String nombre = inombre.getText().toString();
						    	// The score is read from the TextView, so the stored value is the
						    	// floored text, such as "4". The type column is always 'crono',
						    	// and nivel receives the raw tiempo in milliseconds, not the
						    	// seconds shown.
						    	String spt = fpts.getText().toString();
	
						    	// Binding the values through ? placeholders keeps quotes in the
						    	// typed name from altering the SQL statement.
						    	bd.execSQL("INSERT INTO Usuarios (nombre, pts, tipo, nivel) " +
						    			"VALUES (?, ?, 'crono', ?)",
						    			new Object[]{nombre, spt, String.valueOf(tiempo)});
						     
						    	//Cerramos la base de datos
						    	bd.close();
						    	}
 						// Navigation happens after the insert attempt even when no database was
 						// obtained.
 						Intent intent = new Intent(EndGame.this, MainActivity.class);
						intent.putExtra("idioma", idioma);
			         	startActivity(intent);
			         	EndGame.this.finish();
 					    }
 					 }
 				);
 				// The negative button's handler is empty: the dialog just closes and the user
 				// stays on this screen to edit the name or try again.
 				dialogo1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
 					@Override
 					public void onClick(DialogInterface arg0, int arg1) {}
 				});
 				dialogo1.show();
            }
		});
		
		botonc.setOnClickListener(new View.OnClickListener(){
         	public void onClick(View v) {
			// Leaves without writing anything, and passes idioma back so MainActivity keeps the
			// same language.
			Intent intent = new Intent(EndGame.this, MainActivity.class);
			intent.putExtra("idioma", idioma);
         	startActivity(intent);
         	EndGame.this.finish();
         	}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be displayed.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
