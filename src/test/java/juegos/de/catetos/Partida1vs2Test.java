/*
 * Robolectric tests of the two-player game Partida1vs2_cic, from a whole game down to single
 * rounds. Games start from the intent that Jugadores1 builds through Ayuda.intentPartida. Several
 * tests then replace the package-visible decks with built cards, call compararHabilidad directly
 * and check deck order and turno. turno is 1 or 2 for whose turn it is and 0 once the game has
 * ended. The last tests cover the race bonus, the CPU's choice of skill and the Podium screen.
 */
package juegos.de.catetos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Partida1vs2Test {

	/**
	 * The sprint skill's index in obtenerSkill's order. Cards from Ayuda.carta(name, value) hold
	 * that value on every skill, so only the bonus test depends on this index.
	 */
	private static final int SPRINT = 2;

	@Before
	public void baseDatos() throws Exception {
		Ayuda.prepararBaseDatos();
	}

	private static Partida1vs2_cic partida(boolean bonus, String tipo1, String tipo2) {
		return Robolectric.buildActivity(Partida1vs2_cic.class, Ayuda.intentPartida(2, bonus, tipo1, tipo2)).setup().get();
	}

	private static void mazos(Partida1vs2_cic p, List<Ciclista> mazo1, List<Ciclista> mazo2) {
		// Copies into new LinkedLists, because Arrays.asList gives a fixed-size list and the game
		// adds and removes cards.
		p.listJug1 = new LinkedList<Ciclista>(mazo1);
		p.listJug2 = new LinkedList<Ciclista>(mazo2);
	}

	private static String texto(Partida1vs2_cic p, int id) {
		return Ayuda.texto(p.getWindow().getDecorView(), id);
	}

	@Test
	public void humanoContraCpuConBonusHastaElPodioYVueltaAJugadores() {
		Partida1vs2_cic p = partida(true, "Humano", "CPU");
		// The default 32 cards are dealt 16 to each player.
		assertEquals(16, p.listJug1.size());
		assertEquals("(16)", texto(p, R.id.textConJug2));
		assertEquals("Jugador1", texto(p, R.id.TNomJug1));

		for (int rondas = 0; p.turno != 0; rondas++) {
			// Caps the game at 3000 rounds so a game that never ends fails the test instead of
			// hanging it.
			assertTrue("la partida no acaba", rondas < 3000);
			if (p.turno == 1) {
				p.findViewById(R.id.imgjuga1).performClick();
				ShadowAlertDialog habilidades = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
				// The skill dialog lists Crono as its fourth item, with the card's value.
				assertEquals("Crono: " + p.listJug1.getFirst().getCrono(), habilidades.getItems()[3].toString());
				// The human picks the same skill the CPU would pick with that card.
				habilidades.clickOnItem(p.eleccionCPU(p.listJug1.getFirst()));
			} else {
				// On the CPU's turn, tapping its card makes it play.
				p.findViewById(R.id.imgjuga2).performClick();
			}
			// 6000 ms covers the round's animation and delay before the next turn can start.
			Ayuda.esperar(6000);
		}
		// The loser is the player with the empty deck.
		int ganador = p.listJug2.isEmpty() ? 1 : 2;
		Ayuda.esperar(2000);
		assertTrue(p.isFinishing());
		Intent intent = shadowOf(p).getNextStartedActivity();
		assertEquals(Podium.class.getName(), intent.getComponent().getClassName());
		assertEquals("Jugador" + ganador, intent.getStringExtra("NomWinner"));
		List<Jugadores> records = Ayuda.jugadores();
		// The winner gets 32 points, matching the card count, plus one win, and the loser gets 0
		// points and one game played.
		assertEquals("32", records.get(ganador - 1).getPuntos());
		assertEquals("1", records.get(ganador - 1).getVictorias());
		assertEquals("0", records.get(2 - ganador).getPuntos());
		assertEquals("1", records.get(2 - ganador).getPartidas());

		Podium podium = Robolectric.buildActivity(Podium.class, intent).setup().get();
		assertEquals("Jugador" + ganador, Ayuda.texto(podium.getWindow().getDecorView(), R.id.textWinner));
		// Podium shows the records dialog after about 7 s, and after about 7 s more it opens
		// Jugadores1 and finishes.
		Ayuda.esperar(7000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Ayuda.esperar(7000);
		assertEquals(Jugadores1.class.getName(), shadowOf(podium).getNextStartedActivity().getComponent().getClassName());
		assertTrue(podium.isFinishing());
	}

	@Test
	public void elGanadorDeLaRondaSeLlevaLasDosCartasYElTurno() {
		Partida1vs2_cic p = partida(false, "Humano", "CPU");
		Ciclista a = Ayuda.carta("cavendish", 80), b = Ayuda.carta("froome", 40);
		Ciclista x = Ayuda.carta("boonen", 50), y = Ayuda.carta("evans", 50);
		mazos(p, Arrays.asList(a, x), Arrays.asList(b, y));
		p.compararHabilidad(SPRINT);
		// Sprint 80 beats 40, so player 1 wins the round. The winner's card a and then the loser's
		// card b go to the bottom of the winner's deck, behind x.
		assertEquals(Arrays.asList(x, a, b), p.listJug1);
		assertEquals(Arrays.asList(y), p.listJug2);
		assertEquals(1, p.turno);
		Ayuda.esperar(6000);
		// After the delay the counter shows (3), and only the winner's card can be tapped.
		assertEquals("(3)", texto(p, R.id.textConJug1));
		assertTrue(p.findViewById(R.id.imgjuga1).isEnabled());
		assertFalse(p.findViewById(R.id.imgjuga2).isEnabled());

		mazos(p, Arrays.asList(b, x), Arrays.asList(a, y));
		p.compararHabilidad(SPRINT);
		// Now player 2 wins with a, and again the winner's card comes first, then b.
		assertEquals(Arrays.asList(y, a, b), p.listJug2);
		assertEquals(2, p.turno);
	}

	@Test
	public void unEmpateSacaCartasHastaQueUnoGanaYSeLlevaElMontón() {
		Partida1vs2_cic p = partida(false, "CPU", "CPU");
		Ciclista a = Ayuda.carta("cavendish", 50), b = Ayuda.carta("froome", 50);
		Ciclista c = Ayuda.carta("kittel", 60), d = Ayuda.carta("porte", 40);
		Ciclista x = Ayuda.carta("boonen", 50), y = Ayuda.carta("evans", 50);
		mazos(p, Arrays.asList(a, c, x), Arrays.asList(b, d, y));
		p.compararHabilidad(SPRINT);
		// The 50/50 tie makes each player lay the next card. Kittel's 60 beats porte's 40, so
		// player 1 takes the tied pair a, b and then the deciding pair c, d.
		assertEquals(Arrays.asList(x, a, b, c, d), p.listJug1);
		assertEquals(Arrays.asList(y), p.listJug2);
		assertEquals(1, p.turno);
	}

	@Test
	public void unMazoQueSeAcabaEnUnEmpateTerminaLaPartida() {
		Partida1vs2_cic p = partida(false, "CPU", "CPU");
		mazos(p, Arrays.asList(Ayuda.carta("cavendish", 50)),
				Arrays.asList(Ayuda.carta("froome", 50), Ayuda.carta("evans", 70)));
		// Player 1 ties with their only card and has none left for the tie-break, so player 2 wins
		// the game.
		p.compararHabilidad(SPRINT);
		// turno 0 marks the end of the game, and both cards can no longer be tapped.
		assertEquals(0, p.turno);
		assertFalse(p.findViewById(R.id.imgjuga1).isEnabled());
		assertFalse(p.findViewById(R.id.imgjuga2).isEnabled());
		Ayuda.esperar(8000);
		assertEquals("Jugador2", shadowOf(p).getNextStartedActivity().getStringExtra("NomWinner"));
		assertEquals("1", Ayuda.jugadores().get(1).getVictorias());
		// After 8000 ms Podium opens for Jugador2, who is credited with one win and 32 points.
		assertEquals("32", Ayuda.jugadores().get(1).getPuntos());
	}

	@Test
	public void elBonusDeCarreraSumaPorPaisYPorPaisYEspecialidad() {
		Ciclista espanol = Ayuda.carta("valverde", "esp", 70, 80, 60, 50, 40, 65);
		// With the card's country esp: race country ita gives 0, esp gives 1, esp plus a race type
		// equal to the skill gives 2, and a bonus flag of 0 gives 0.
		assertEquals(0, FuncionesComunes.obtenerBonus(espanol, SPRINT, "ita", 1, SPRINT));
		assertEquals(1, FuncionesComunes.obtenerBonus(espanol, SPRINT, "esp", 1, 0));
		assertEquals(2, FuncionesComunes.obtenerBonus(espanol, SPRINT, "esp", 1, SPRINT));
		assertEquals(0, FuncionesComunes.obtenerBonus(espanol, SPRINT, "esp", 0, SPRINT));

		Partida1vs2_cic p = partida(true, "CPU", "CPU");
		p.PaisCarrera = "esp";
		p.TipoCarrera = SPRINT;
		Ciclista italiano = Ayuda.carta("nibali", "ita", 70, 80, 61, 50, 40, 65);
		mazos(p, Arrays.asList(espanol, Ayuda.carta("boonen", 50)), Arrays.asList(italiano, Ayuda.carta("evans", 50)));
		// Worked example: valverde's sprint 60 plus the bonus of 2 makes 62, which beats nibali's
		// 61. Player 1 wins and holds 3 cards.
		p.compararHabilidad(SPRINT);
		assertEquals(1, p.turno);
		assertEquals(3, p.listJug1.size());
	}

	@Test
	public void laCpuPideSuHabilidadMasAlta() {
		Partida1vs2_cic p = partida(false, "CPU", "CPU");
		// The highest skill is 92, at index 3, which is Crono.
		assertEquals(3, p.eleccionCPU(Ayuda.carta("cancellara", "lux", 45, 67, 30, 92, 55, 60)));

		p.turno = 2;
		mazos(p, Arrays.asList(Ayuda.carta("contador", "esp", 50, 50, 50, 20, 50, 50), Ayuda.carta("boonen", 50)),
				Arrays.asList(Ayuda.carta("tony_martin", "ale", 10, 10, 10, 90, 10, 10), Ayuda.carta("evans", 50)));
		// The CPU's card has crono 90 against 20, so tapping it plays Crono with a toast. Player 2
		// wins, keeps the turn and holds 3 cards.
		p.findViewById(R.id.imgjuga2).performClick();
		assertTrue(ShadowToast.showedToast("Pido: Crono"));
		assertEquals(2, p.turno);
		assertEquals(3, p.listJug2.size());
	}

	@Test
	public void elDialogoDelPodioMuestraLosRecordsGuardados() {
		Ayuda.records(1, "96", "2", "3");
		Intent intent = new Intent(Ayuda.app(), Podium.class).putExtra("NomWinner", "Jugador1");
		Podium podium = Robolectric.buildActivity(Podium.class, intent).setup().get();
		Ayuda.esperar(7000);
		AlertDialog records = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Jugador1", Ayuda.texto(records.getWindow().getDecorView(), R.id.tNom1));
		assertEquals(" 96", Ayuda.texto(records.getWindow().getDecorView(), R.id.tPun1));
		assertEquals("2/3          66%", Ayuda.texto(records.getWindow().getDecorView(), R.id.tMed1));
		// Player 2 has no games recorded, so the dialog shows 0/0 and 0%.
		assertEquals("0/0          0%", Ayuda.texto(records.getWindow().getDecorView(), R.id.tMed2));
	}

	@Test
	public void atrasEnElPodioAntesDeTiempoNoMuestraNiAbreNadaMas() {
		Intent intent = new Intent(Ayuda.app(), Podium.class).putExtra("NomWinner", "Jugador1");
		ActivityController<Podium> podium = Robolectric.buildActivity(Podium.class, intent).setup();
		// Back is pressed and the activity destroyed before either timer runs. Even after 14 s, no
		// records dialog appears and no activity is started.
		podium.get().onBackPressed();
		podium.pause().stop().destroy();
		Ayuda.esperar(14000);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(podium.get()).getNextStartedActivity());
	}
}
