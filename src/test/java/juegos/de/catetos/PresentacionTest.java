/*
 * Robolectric tests of the splash Presentacion2. They check that the first start creates the
 * database, and that after its delay the splash opens Jugadores1 exactly once, both after a
 * rotation and after Back.
 */
package juegos.de.catetos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PresentacionTest {

	@Test
	public void primerInicioCopiaLaBaseDeDatosYTrasLaPresentacionAbreJugadores() {
		// The test starts with no BDcatetos4 database file.
		assertFalse(Ayuda.app().getDatabasePath("BDcatetos4").exists());
		Presentacion2 splash = Robolectric.buildActivity(Presentacion2.class).setup().get();

		DBHelper helper = new DBHelper(splash);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The created database holds 64 riders and 4 players.
		assertEquals(64, helper.recuperarCiclistas(db).size());
		assertEquals(4, helper.recuperarJugadores(db).size());
		db.close();

		// 9300 ms is enough for the splash to start Jugadores1 and finish.
		Ayuda.esperar(9300);
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(Jugadores1.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void trasGirarSeAbreJugadoresUnaVezYTrasAtrasNinguna() {
		ActivityController<Presentacion2> splash = Robolectric.buildActivity(Presentacion2.class).setup();
		Ayuda.esperar(3000);
		// Recreating the splash after 3 s still leads to exactly one start of Jugadores1, so the
		// second query returns null.
		splash.recreate();
		Ayuda.esperar(9300);
		assertEquals(Jugadores1.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		ActivityController<Presentacion2> otra = Robolectric.buildActivity(Presentacion2.class).setup();
		// After Back and destroy, the splash starts nothing.
		otra.get().onBackPressed();
		otra.pause().stop().destroy();
		Ayuda.esperar(9300);
		assertNull(shadowOf(otra.get()).getNextStartedActivity());
	}
}
