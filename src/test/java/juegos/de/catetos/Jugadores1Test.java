/*
 * Robolectric tests of the Jugadores1 setup screen and of the screens it opens from its menu.
 * Before each test the database is freshly created. The tests drive the UI as a user would, with
 * clicks, spinner selections and checkboxes, then idle the main looper through Ayuda.esperar so
 * posted work settles. They then check the intent that Continuar starts, what ends up in the
 * database and preferences, and the dialogs shown. Dialog counts rely on ShadowDialog, which keeps
 * every dialog shown during the test.
 */
package juegos.de.catetos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Jugadores1Test {

	/**
	 * Runs before each test, so names start as Jugador1 to Jugador4 and every test starts from the
	 * same database.
	 */
	@Before
	public void baseDatos() throws Exception {
		Ayuda.prepararBaseDatos();
	}

	private static Jugadores1 abrir() {
		// setup runs the whole start of the lifecycle, and the 100 ms idle lets work posted at
		// start run before the test looks at the screen.
		Jugadores1 pantalla = Robolectric.buildActivity(Jugadores1.class).setup().get();
		Ayuda.esperar(100);
		return pantalla;
	}

	@Test
	public void muestraLosCuatroNombresGuardados() {
		Jugadores1 pantalla = abrir();
		assertEquals("Jugador1", Ayuda.texto(pantalla.getWindow().getDecorView(), R.id.edJug1));
		assertEquals("Jugador2", Ayuda.texto(pantalla.getWindow().getDecorView(), R.id.edJug2));
		assertEquals("Jugador3", Ayuda.texto(pantalla.getWindow().getDecorView(), R.id.edJug3));
		assertEquals("Jugador4", Ayuda.texto(pantalla.getWindow().getDecorView(), R.id.edJug4));
	}

	@Test
	public void dialogoDeBienvenidaHastaQueSeMarcaNoVolverAMostrar() {
		// The first open shows the welcome dialog, and accepting it without the checkbox marked
		// leaves it to appear again.
		abrir();
		AlertDialog bienvenida = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(bienvenida.isShowing());
		bienvenida.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ayuda.esperar(100);

		abrir();
		// The second open shows the welcome dialog again, so the count of shown dialogs reaches 2.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		bienvenida = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) bienvenida.findViewById(R.id.checkBoxInicio)).setChecked(true);
		bienvenida.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ayuda.esperar(100);
		// Marking the checkbox stores "1" under MSG_INICIO in the USUARIO preferences.
		assertEquals("1", new Configuracion(Ayuda.app()).getPreference(Configuracion.eFile.USUARIO, Configuracion.eKey.MSG_INICIO));

		abrir();
		// With that preference stored, the third open shows no welcome dialog, so the count stays
		// at 2.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void continuarConCuatroGuardaLosNombresCambiadosYPasaLaPartida() {
		Jugadores1 pantalla = abrir();
		EditText edJug1 = pantalla.findViewById(R.id.edJug1);
		EditText edJug3 = pantalla.findViewById(R.id.edJug3);
		EditText edJug4 = pantalla.findViewById(R.id.edJug4);
		// Clicking a name field clears it. edJug3 is clicked and then left empty, and the asserts
		// below expect it to keep "Jugador3" in the intent and in the database.
		edJug1.performClick();
		assertEquals("", edJug1.getText().toString());
		edJug1.setText("Ana");
		edJug3.performClick();
		edJug4.setText("Luis");
		((Spinner) pantalla.findViewById(R.id.spJugTotales)).setSelection(1);
		((Spinner) pantalla.findViewById(R.id.spnNumCartas)).setSelection(1);
		((CheckBox) pantalla.findViewById(R.id.chBonus)).setChecked(true);
		// Before these clicks the spinners chose four players and the card-count entry at index 1,
		// which the intent reports as 48. Each image button toggles its player between Humano and
		// CPU and changes its icon to match, so player 1 becomes CPU and player 3 becomes Humano.
		ImageButton btJug1 = pantalla.findViewById(R.id.btImgjug1);
		ImageButton btJug3 = pantalla.findViewById(R.id.btImgJug3);
		btJug1.performClick();
		btJug3.performClick();
		Ayuda.esperar(100);
		// Choosing four players makes player 3's name field visible.
		assertEquals(View.VISIBLE, edJug3.getVisibility());
		assertEquals(Ayuda.drawable("pcfoto50"), Ayuda.imagen(btJug1));
		assertEquals(Ayuda.drawable("humanofoto50"), Ayuda.imagen(btJug3));

		pantalla.findViewById(R.id.bt_cont_jug).performClick();
		Intent partida = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Partida4jug_cic.class.getName(), partida.getComponent().getClassName());
		assertEquals("Ana", partida.getStringExtra("NomJug1"));
		assertEquals("Jugador2", partida.getStringExtra("NomJug2"));
		assertEquals("Jugador3", partida.getStringExtra("NomJug3"));
		assertEquals("Luis", partida.getStringExtra("NomJug4"));
		assertEquals("CPU", partida.getStringExtra("HumanoCPU1"));
		assertEquals("CPU", partida.getStringExtra("HumanoCPU2"));
		assertEquals("Humano", partida.getStringExtra("HumanoCPU3"));
		assertEquals("CPU", partida.getStringExtra("HumanoCPU4"));
		// The bonus checkbox travels as the int 1 or 0. The default of -1 would show that the
		// extra is absent.
		assertEquals(1, partida.getIntExtra("Bonus", -1));
		assertEquals(48, partida.getIntExtra("numCartas", -1));

		// recuperarJugadores lists players 1 to 4 at indexes 0 to 3.
		List<Jugadores> guardados = Ayuda.jugadores();
		assertEquals("Ana", guardados.get(0).getNombre());
		assertEquals("Jugador3", guardados.get(2).getNombre());
		assertEquals("Luis", guardados.get(3).getNombre());
	}

	@Test
	public void continuarConDosOcultaLosJugadores3y4YNoLosGuarda() {
		Jugadores1 pantalla = abrir();
		EditText edJug3 = pantalla.findViewById(R.id.edJug3);
		// With the default two-player choice, the fields and buttons of players 3 and 4 are
		// hidden. Text typed into hidden field 3 is neither sent nor saved.
		assertEquals(View.INVISIBLE, edJug3.getVisibility());
		assertEquals(View.INVISIBLE, pantalla.findViewById(R.id.btImgJug4).getVisibility());
		edJug3.setText("Eva");

		pantalla.findViewById(R.id.bt_cont_jug).performClick();
		Intent partida = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Partida1vs2_cic.class.getName(), partida.getComponent().getClassName());
		assertEquals("Jugador1", partida.getStringExtra("NomJug1"));
		assertEquals("Humano", partida.getStringExtra("HumanoCPU1"));
		assertEquals("CPU", partida.getStringExtra("HumanoCPU2"));
		assertEquals(0, partida.getIntExtra("Bonus", -1));
		// The default card count is 32.
		assertEquals(32, partida.getIntExtra("numCartas", -1));
		assertEquals("Jugador3", Ayuda.jugadores().get(2).getNombre());
	}

	@Test
	public void recordsMuestraLosDatosYResetLosPoneACero() {
		// Writes points, wins and games for players 1 and 4 before the screen opens.
		Ayuda.records(1, "64", "1", "2");
		Ayuda.records(4, "96", "2", "3");
		Jugadores1 pantalla = abrir();
		shadowOf(pantalla).clickMenuItem(R.id.MnuOpc1);
		AlertDialog records = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Jugador1", Ayuda.texto(records.getWindow().getDecorView(), R.id.tNom1));
		assertEquals(" 64", Ayuda.texto(records.getWindow().getDecorView(), R.id.tPun1));
		// Shows wins/games, then the percentage truncated: 1/2 gives 50%, and 2/3 gives 66%, not
		// 67%.
		assertEquals("1/2          50%", Ayuda.texto(records.getWindow().getDecorView(), R.id.tMed1));
		assertEquals("2/3          66%", Ayuda.texto(records.getWindow().getDecorView(), R.id.tMed4));

		// The neutral button sets every record to "0" and refreshes the open dialog. With 0/0 the
		// dialog shows 0%.
		records.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Ayuda.esperar(100);
		for (Jugadores j : Ayuda.jugadores()) {
			assertEquals("0", j.getPuntos());
			assertEquals("0", j.getVictorias());
			assertEquals("0", j.getPartidas());
		}
		assertEquals(" 0", Ayuda.texto(records.getWindow().getDecorView(), R.id.tPun4));
		assertEquals("0/0          0%", Ayuda.texto(records.getWindow().getDecorView(), R.id.tMed4));
	}

	@Test
	public void infoSeAbreDesdeLosMenusYVolverLaCierra() {
		Jugadores1 pantalla = abrir();
		shadowOf(pantalla).clickMenuItem(R.id.action_settings);
		Intent info = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Info.class.getName(), info.getComponent().getClassName());

		// The game screen's menu opens Info as well.
		Partida1vs2_cic partida = Robolectric.buildActivity(Partida1vs2_cic.class, Ayuda.intentPartida(2, false)).setup().get();
		shadowOf(partida).clickMenuItem(R.id.action_settings);
		assertEquals(Info.class.getName(), shadowOf(partida).getNextStartedActivity().getComponent().getClassName());

		Info reglas = Robolectric.buildActivity(Info.class, info).setup().get();
		assertTrue(Ayuda.texto(reglas.getWindow().getDecorView(), R.id.tvInstru1).contains("2 o 4 jugadores"));
		reglas.findViewById(R.id.btVolver).performClick();
		// Volver finishes the Info activity.
		assertTrue(reglas.isFinishing());
	}

	@Test
	public void galeriaMuestraEnGrandeLaCartaElegida() {
		Jugadores1 pantalla = abrir();
		shadowOf(pantalla).clickMenuItem(R.id.MnuOpc2);
		Intent intent = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Galeria.class.getName(), intent.getComponent().getClassName());

		Galeria galeria = Robolectric.buildActivity(Galeria.class, intent).setup().get();
		Gallery gallery = galeria.findViewById(R.id.gallery);
		// The database holds 64 riders, and each one becomes a gallery card.
		assertEquals(64, gallery.getAdapter().getCount());
		gallery.setSelection(10);
		// The 500 ms idle lets the selection listener run and the switcher change its image.
		Ayuda.esperar(500);
		Ciclista elegido = (Ciclista) gallery.getAdapter().getItem(10);
		ImageSwitcher switcher = galeria.findViewById(R.id.switcher);
		// The large image is the drawable named after the rider at position 10.
		assertEquals(Ayuda.drawable(elegido.getNombre()), Ayuda.imagen(switcher.getCurrentView()));
	}
}
