package elravan.whatdog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the scores database. Usuarios holds one row per saved score: the player's name, the
 * points, the mode ('crono' or 'nivel') and, in nivel, the level, or the round's time for crono.
 */
public class UsuariosSQLiteHelper extends SQLiteOpenHelper {

	String sqlCreate = "CREATE TABLE Usuarios (nombre TEXT, pts INTEGER, tipo TEXT, nivel INTEGER)";

	public UsuariosSQLiteHelper(Context contexto, String nombre, CursorFactory factory, int version) {
		super(contexto, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlCreate);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
		// Version 1 is the only one, so there is nothing to upgrade.
	}
}
