/*
 * Shows the result of a level round and lets the player store it. onCreate reads the hit count,
 * fail count, user name, level and language from the launching intent, shows them with labels in
 * the chosen language, and wires two buttons. Save asks for confirmation, then rewrites the user's
 * row in the Usuarios table with the points, type "nivel" and level before returning to
 * MainActivity. Cancel returns at once without writing. Both paths pass the language on and finish
 * this screen so it leaves the back stack.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EndGame_Niveles extends Activity {
	/**
	 * Banner ad loaded in onCreate and released in onDestroy.
	 */
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);

		setContentView(R.layout.end_game_niveles);
		
		 // Look up the AdView as a resource and load a request.
	    adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    
	    
		// The launching intent is expected to carry these five extras; an int extra that is absent
		// reads as 0.
		Bundle extras = getIntent().getExtras();
		final int idioma = extras.getInt("idioma");
		int aciertos = extras.getInt("aciertos");
		int fallos = extras.getInt("fallos");
		String usuario1 = extras.getString("usuario");
		final int nivel = extras.getInt("nivel");
		// Points are hits minus fails, floored at zero: 7 hits and 10 fails give -3, shown and
		// saved as 0, while 10 hits and 4 fails give 6.
		int pts= aciertos-fallos;
		final int pta=pts<0?0:pts;	
		
		TextView textViewAciertos = (TextView) this.findViewById(R.id.textView2);
		textViewAciertos.setText(Integer.toString(aciertos));
		
		TextView textViewFallos = (TextView) this.findViewById(R.id.textView01);
		textViewFallos.setText(Integer.toString(fallos));
		
		final TextView textViewPts = (TextView) this.findViewById(R.id.TextView04);
		textViewPts.setText(Integer.toString(pta));
		
		// This view pair shows the word "Nivel" and the level number.
		TextView textViewTiempo = (TextView) this.findViewById(R.id.editText4);
		textViewTiempo.setText("Nivel");
		
		TextView textViewSegundos = (TextView) this.findViewById(R.id.editText5);
		textViewSegundos.setText(Integer.toString(nivel));
		
		final TextView textViewNombre = (TextView) this.findViewById(R.id.textView);
		textViewNombre.setText(usuario1);
		
		
		final TextView campoNombre = (TextView) this.findViewById(R.id.TextView05);
		final TextView campotipo = (TextView) this.findViewById(R.id.textView4);
        final TextView campoNivel = (TextView) this.findViewById(R.id.textView5);
		final TextView campoAci = (TextView) this.findViewById(R.id.TextView01);
		final TextView campoFa = (TextView) this.findViewById(R.id.textView1);
		final TextView campoPts = (TextView) this.findViewById(R.id.TextView03);
		
		final Button btnSave = (Button) this.findViewById(R.id.button1);
		final Button btnCancel = (Button) this.findViewById(R.id.button2);
		
		
		// Values 1 to 5 choose English, French, Spanish, Italian or German labels; any other value
		// leaves the texts from the layout.
		if (idioma==1){
			//English
			  campoNombre.setText("Name");
		      campotipo.setText("Type");
			  campoNivel.setText("Level");
			  campoAci.setText("Hits");
			  campoFa.setText("Fails");
			  campoPts.setText("Pts");
			  btnSave.setText("Save & Exit");
			  btnCancel.setText("Cancel");
		}else if (idioma==2){
			//Frances
			  campoNombre.setText("Prenome");
		      campotipo.setText("Type");
			  campoNivel.setText("Niveau");
			  campoAci.setText("frappe");
			  campoFa.setText("Échoue");
			  campoPts.setText("Pts");
			  btnSave.setText("Enregistrer et quitter");
			  btnCancel.setText("Annuler");
		}else if (idioma==3){
			  //Español
			  campoNombre.setText("Nombre");
		      campotipo.setText("Tipo");
			  campoNivel.setText("Nivel");
			  campoAci.setText("Aciertos");
			  campoFa.setText("Fallos");
			  campoPts.setText("Pts");
			  btnSave.setText("Guardar y Salir");
			  btnCancel.setText("Cancelar");
		}else if (idioma==4){
			//Italiano			
			  campoNombre.setText("Nome");
		      campotipo.setText("Genere");
			  campoNivel.setText("Livello");
			  campoAci.setText("successi");
			  campoFa.setText("Non riesce");
			  campoPts.setText("Pts");
			  btnSave.setText("Salva ed esci");
			  btnCancel.setText("Annulla");
		}else if (idioma==5){
			//Aleman					
			  campoNombre.setText("Name");
		      campotipo.setText("Art");
			  campoNivel.setText("Niveau");
			  campoAci.setText("Treffer");
			  campoFa.setText("Schlägt fehl");
			  campoPts.setText("Pts");
			  btnSave.setText("Sicherer Ausgang");
			  btnCancel.setText("Stornieren");
		}
		
		
		btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is written until the player confirms; the dialog's own texts are
					// fixed English strings whatever the language.
					AlertDialog.Builder dialogo1 = new AlertDialog.Builder(EndGame_Niveles.this);
					dialogo1.setTitle("Save");
					dialogo1.setMessage("Save User?");
					dialogo1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
						// Obtenemos una referencia a la base de datos
						UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(EndGame_Niveles.this, "DBUsuarios", null, 1);
						SQLiteDatabase db = usdbh.getWritableDatabase();
						if (db != null) {
							// The saved name and points are read back from the text views, which
							// hold the user name extra and the floored points set in onCreate.
							String nombrenew = textViewNombre.getText().toString();
							String ptsnew = textViewPts.getText().toString();
							String nivelnew = ""+nivel;
							
							String tipo = "nivel";
							// Rows are matched by the name this screen was started with, so every
							// row with that name is overwritten and nothing is saved if none
							// matches; the values are passed as bound parameters rather than
							// joined into the SQL text.
							String query="UPDATE\tUsuarios SET nombre=?, pts=?, tipo=?, nivel=? WHERE nombre=? ";
							db.execSQL(query, new Object[] { nombrenew, ptsnew, tipo, nivelnew, usuario1 });
							db.close();
						}
						// Returns to the main screen whether or not the database opened.
						Intent intent = new Intent(EndGame_Niveles.this, MainActivity.class);
						intent.putExtra("idioma", idioma);
						startActivity(intent);

						// Cerramos la actividad actual
						finish();
					
					}
				});
			// An empty handler, so choosing Cancel only closes the dialog and leaves the player on
			// this screen.
			dialogo1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogo1, int id) {
					
				}
			});
			dialogo1.show();
				}
 
			});
		
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaves without saving, carrying only the language back.
			Intent intent = new Intent(EndGame_Niveles.this, MainActivity.class);
			intent.putExtra("idioma", idioma);
			startActivity(intent);
			
			// Cerramos la actividad actual
			finish();
		}
		
		});

	}

	
	@Override
	public void onDestroy() {
		// Releases the banner before the activity is torn down.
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

}
