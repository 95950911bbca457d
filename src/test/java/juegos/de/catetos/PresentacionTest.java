package juegos.de.catetos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresentacionTest {

	@Test
	public void primerInicioCopiaLaBaseDeDatosYTrasLaPresentacionAbreJugadores() {
		assertFalse(Ayuda.app().getDatabasePath("BDcatetos4").exists());
		Presentacion2 splash = Robolectric.buildActivity(Presentacion2.class).setup().get();

		DBHelper helper = new DBHelper(splash);
		SQLiteDatabase db = helper.getReadableDatabase();
		assertEquals(64, helper.recuperarCiclistas(db).size());
		assertEquals(4, helper.recuperarJugadores(db).size());
		db.close();

		Ayuda.esperar(9300);
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(Jugadores1.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
