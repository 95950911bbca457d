package juegos.de.catetos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * The database ships prebuilt in the assets folder under DB_NAME and is copied to DB_PATH on first
 * run. onCreate and onUpgrade are empty because the schema and data come with that copy.
 */
public class DBHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database; the constructor sets it to the folder the helper opens it in.
	private static String DB_PATH = "/data/data/juegos.de.catetos/databases/";
	private static String DB_NAME = "BDcatetos4";
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Creates the databases directory and an empty file, so the FileOutputStream in
			// copyDataBase has somewhere to write. The copy then overwrites that file.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException becomes an Error, so callers never receive the IOException this
				// method declares.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			// A read-only open is used only as an existence probe. Any SQLiteException, whether
			// the file is missing or unreadable, counts as "does not exist" and triggers a copy.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch(SQLiteException e) {
			// The database does not exist yet
		}
		if(checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering byte stream.
	 * */
	private void copyDataBase() throws IOException {
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		//Open your local db as the input stream and the empty db as the output stream; both close
		//when the copy ends, also when a read or write fails
		try (InputStream myInput = myContext.getAssets().open(DB_NAME);
				OutputStream myOutput = new FileOutputStream(outFileName)) {
			//Transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop. Only the bytes actually read are
			// written.
			while ((length = myInput.read(buffer))>0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		}

	}

	public void openDataBase() throws SQLException {
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// The handle stored here is read-only. The update methods take their own db argument, so
		// they need a writable handle.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		// The handle from openDataBase is closed first, then the helper's own handle.
		if(myDataBase != null) myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<Ciclista>  recuperarCiclistas(SQLiteDatabase db) {
		//consulta los datos de la BD los introduce en una lista y los devuelve
		String[] cols =
				new String[] {"_id", "Nombre", "Montanya", "Colinas", "Sprint", "Crono","Pave","Comb","Pais"};
		LinkedList<Ciclista> listado = new LinkedList<Ciclista>();
		// No selection and no ORDER BY, so every row comes back in the order SQLite returns it.
		Cursor result = db.query("Tciclistas", cols, null, null, null, null, null);
		if  (result.moveToFirst()) {
			do {
				Ciclista obj = new Ciclista();
				// Columns are looked up by name, so these names must match the Tciclistas columns
				// exactly. Their position in the table does not matter.
				obj.set_id(result.getInt(result.getColumnIndex("_id")));
				obj.setNombre(result.getString(result.getColumnIndex("Nombre")));
				obj.setMontanya(result.getString(result.getColumnIndex("Montanya")));
				obj.setColinas(result.getString(result.getColumnIndex("Colinas")));
				obj.setSprint(result.getString(result.getColumnIndex("Sprint")));
				obj.setCrono(result.getString(result.getColumnIndex("Crono")));
				obj.setPave(result.getString(result.getColumnIndex("Pave")));
				obj.setComb(result.getString(result.getColumnIndex("Comb")));
				obj.setPais(result.getString(result.getColumnIndex("Pais")));
				listado.add(obj);
			} while(result.moveToNext());
		}
		
		result.close();
		return listado;
	}
	
	public List<Jugadores>  recuperarJugadores(SQLiteDatabase db) {
		String[] cols =
				new String[] {"_id", "nombre", "puntos", "victorias", "partidas"};
		List<Jugadores> listado = new LinkedList<Jugadores>();
		// Counters are read as strings, matching the String fields in Jugadores.
		Cursor result = db.query("Tjugadores", cols, null, null, null, null, null);
		if (result.moveToFirst()) {
			do {
				Jugadores obj = new Jugadores();
				obj.set_id(result.getInt(result.getColumnIndex("_id")));
				obj.setNombre(result.getString(result.getColumnIndex("nombre")));
				obj.setPuntos(result.getString(result.getColumnIndex("puntos")));
				obj.setVictorias(result.getString(result.getColumnIndex("victorias")));
				obj.setPartidas(result.getString(result.getColumnIndex("partidas")));
				listado.add(obj);
			} while(result.moveToNext());
		}
		
		result.close();
		return listado;
	}
	
	public void ActualizarJugadores (SQLiteDatabase db, int id, String nuevo_nombre){
		// The new name is bound as a parameter. The int id is appended directly to the statement.
		db.execSQL("Update Tjugadores SET nombre = ? WHERE _id = " + id, new Object[] {nuevo_nombre});
	}
	public void ActualizarPuntos (SQLiteDatabase db, int id, String puntuacion, String num_victorias, String num_veces_jugadas) {
		// The three counters are written as quoted text, so Tjugadores keeps them as strings.
		db.execSQL("Update Tjugadores SET puntos = '" + puntuacion + "', victorias = '" + num_victorias + "', partidas = '" + num_veces_jugadas + "' WHERE _id = " + id);
	}
	
	public void ResetRecords(SQLiteDatabase db) {
		// Resets only the rows with _id 1 to 4. Players with any other id keep their counters.
		for (int i = 1; i < 5; i++) {
			db.execSQL("Update Tjugadores SET puntos = '0', victorias = '0', partidas = '0' WHERE _id = " + i);
		}
		
	}	
	

		
	}
