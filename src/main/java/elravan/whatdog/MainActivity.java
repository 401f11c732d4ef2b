package elravan.whatdog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Start screen: the language, the player's name, and the timed game, the level game and the help.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final Spinner spIdioma = (Spinner) findViewById(R.id.spinner1);
		final EditText etNombre = (EditText) findViewById(R.id.editText1);
		Button btnCrono = (Button) findViewById(R.id.button1);
		Button btnNiveles = (Button) findViewById(R.id.button2);
		Button btnAyuda = (Button) findViewById(R.id.button3);

		// The end screens send back the language in use; entries 0 to 4 are idioma 1 to 5.
		int idioma = getIntent().getIntExtra("idioma", 0);
		if (idioma >= 1 && idioma <= 5) {
			spIdioma.setSelection(idioma - 1);
		}

		btnCrono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Game.class);
				intent.putExtra("tiempo", 60000);
				intent.putExtra("idioma", spIdioma.getSelectedItemPosition() + 1);
				startActivity(intent);
			}
		});

		btnNiveles.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String usuario = etNombre.getText().toString();
				Intent intent = new Intent(MainActivity.this, Game_Niveles.class);
				intent.putExtra("usuario", usuario);
				intent.putExtra("nivel", nivel(usuario));
				intent.putExtra("idioma", spIdioma.getSelectedItemPosition() + 1);
				startActivity(intent);
			}
		});

		btnAyuda.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Ayuda.class);
				intent.putExtra("idioma", spIdioma.getSelectedItemPosition() + 1);
				startActivity(intent);
			}
		});
	}

	/**
	 * The player's stored level. A player with no level row gets one at level 1, so that
	 * EndGame_Niveles, which updates by name, has a row to write.
	 */
	private int nivel(String usuario) {
		UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(this, "DBUsuarios", null, 1);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		int nivel = 1;
		Cursor c = db.rawQuery("SELECT nivel FROM Usuarios WHERE nombre=? AND tipo=?",
				new String[] { usuario, "nivel" });
		if (c.moveToFirst()) {
			nivel = c.getInt(0);
		} else {
			ContentValues nuevo = new ContentValues();
			nuevo.put("nombre", usuario);
			nuevo.put("pts", 0);
			nuevo.put("tipo", "nivel");
			nuevo.put("nivel", nivel);
			db.insert("Usuarios", null, nuevo);
		}
		c.close();
		db.close();
		return nivel;
	}
}
