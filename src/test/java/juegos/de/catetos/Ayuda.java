package juegos.de.catetos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's database as the splash leaves it, the clock, and Continuar. */
final class Ayuda {

	private Ayuda() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The database as the first start leaves it: Presentacion2 creates it this way. */
	static void prepararBaseDatos() throws Exception {
		DBHelper helper = new DBHelper(app());
		helper.createDataBase();
		helper.close();
	}

	static String texto(View raiz, int id) {
		return ((TextView) raiz.findViewById(id)).getText().toString();
	}

	/** The drawable resource an image view shows. */
	static int imagen(View vista) {
		return shadowOf(((ImageView) vista).getDrawable()).getCreatedFromResId();
	}

	static int drawable(String nombre) {
		return app().getResources().getIdentifier(nombre, "drawable", app().getPackageName());
	}

	static void esperar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static List<Jugadores> jugadores() {
		DBHelper helper = new DBHelper(app());
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Jugadores> lista = helper.recuperarJugadores(db);
		db.close();
		return lista;
	}

	static void records(int id, String puntos, String victorias, String partidas) {
		DBHelper helper = new DBHelper(app());
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.ActualizarPuntos(db, id, puntos, victorias, partidas);
		db.close();
	}

	/** Chooses the game on Jugadores1 as a user does and returns the intent that Continuar starts. */
	static Intent intentPartida(int numJugadores, boolean bonus, String... tipos) {
		Jugadores1 pantalla = Robolectric.buildActivity(Jugadores1.class).setup().get();
		((Spinner) pantalla.findViewById(R.id.spJugTotales)).setSelection(numJugadores == 2 ? 0 : 1);
		((CheckBox) pantalla.findViewById(R.id.chBonus)).setChecked(bonus);
		int[] botones = {R.id.btImgjug1, R.id.btimgJug2, R.id.btImgJug3, R.id.btImgJug4};
		String[] iniciales = {"Humano", "CPU", "CPU", "CPU"};
		for (int i = 0; i < tipos.length; i++) {
			if (!tipos[i].equals(iniciales[i])) {
				pantalla.findViewById(botones[i]).performClick();
			}
		}
		esperar(100);
		pantalla.findViewById(R.id.bt_cont_jug).performClick();
		return shadowOf(pantalla).getNextStartedActivity();
	}

	/** A rider card with the given skills, in obtenerSkill's order, and country. */
	static Ciclista carta(String nombre, String pais, int... skills) {
		return new Ciclista(0, nombre, "" + skills[0], "" + skills[1], "" + skills[2], "" + skills[3],
				"" + skills[4], "" + skills[5], pais);
	}

	/** A card that plays value on every skill. */
	static Ciclista carta(String nombre, int valor) {
		return carta(nombre, "lux", valor, valor, valor, valor, valor, valor);
	}
}
