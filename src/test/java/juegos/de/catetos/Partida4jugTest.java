/*
 * Robolectric tests of the four-player game Partida4jug_cic. Games start from the intent that
 * Jugadores1 builds through Ayuda.intentPartida. One test plays a whole mixed game, tapping the
 * card of the player whose turn it is. The others replace all four decks, call compararHabilidad
 * once and check who takes the pot, in what order, and whose turn follows. Players whose deck runs
 * out show the card back dorso2.
 */
package juegos.de.catetos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Partida4jugTest {

	private static final int SPRINT = 2;
	/**
	 * The players' card views in player order, so turno - 1 indexes this array.
	 */
	private static final int[] CARTAS = {R.id.imgjuga1, R.id.imgJug2, R.id.imgJug3, R.id.imgjuga4};

	@Before
	public void baseDatos() throws Exception {
		Ayuda.prepararBaseDatos();
	}

	private static Partida4jug_cic partida(boolean bonus, String... tipos) {
		return Robolectric.buildActivity(Partida4jug_cic.class, Ayuda.intentPartida(4, bonus, tipos)).setup().get();
	}

	private static void mazos(Partida4jug_cic p, List<Ciclista> m1, List<Ciclista> m2, List<Ciclista> m3, List<Ciclista> m4) {
		p.listJug1 = new LinkedList<Ciclista>(m1);
		p.listJug2 = new LinkedList<Ciclista>(m2);
		p.listJug3 = new LinkedList<Ciclista>(m3);
		p.listJug4 = new LinkedList<Ciclista>(m4);
	}

	private static List<LinkedList<Ciclista>> mazos(Partida4jug_cic p) {
		return Arrays.asList(p.listJug1, p.listJug2, p.listJug3, p.listJug4);
	}

	/**
	 * Returns the index of the highest skill. The comparison is strict, so on equal values the
	 * lower index wins.
	 */
	private static int mejorHabilidad(Ciclista c) {
		int mejor = 0;
		for (int i = 1; i < 6; i++) {
			if (Integer.parseInt(FuncionesComunes.obtenerSkill(c, i)) > Integer.parseInt(FuncionesComunes.obtenerSkill(c, mejor))) {
				mejor = i;
			}
		}
		return mejor;
	}

	@Test
	public void humanosYCpuHastaElPodio() {
		String[] tipos = {"Humano", "CPU", "Humano", "CPU"};
		Partida4jug_cic p = partida(false, tipos);
		for (LinkedList<Ciclista> mazo : mazos(p)) {
			// The 32 cards are dealt 8 to each player.
			assertEquals(8, mazo.size());
		}

		for (int rondas = 0; p.turno != 0; rondas++) {
			assertTrue("la partida no acaba", rondas < 3000);
			int turno = p.turno;
			p.findViewById(CARTAS[turno - 1]).performClick();
			if (tipos[turno - 1].equals("Humano")) {
				AlertDialog habilidades = (AlertDialog) ShadowDialog.getLatestDialog();
				// Humans pick their best skill in the dialog, while CPU players choose on their
				// own after the tap.
				shadowOf(habilidades).clickOnItem(mejorHabilidad(mazos(p).get(turno - 1).getFirst()));
			}
			Ayuda.esperar(6000);
		}
		int ganador = 0;
		for (int i = 0; i < 4; i++) {
			// The winner holds all 32 cards, and every other player shows dorso2.
			if (mazos(p).get(i).size() == 32) {
				ganador = i + 1;
			} else {
				assertEquals(Ayuda.drawable("dorso2"), Ayuda.imagen(p.findViewById(CARTAS[i])));
			}
		}
		Ayuda.esperar(2000);
		Intent podium = shadowOf(p).getNextStartedActivity();
		assertEquals(Podium.class.getName(), podium.getComponent().getClassName());
		assertEquals("Jugador" + ganador, podium.getStringExtra("NomWinner"));
		List<Jugadores> records = Ayuda.jugadores();
		for (int i = 0; i < 4; i++) {
			// With four players the winner gets 96 points, against 32 in the two-player game.
			// Every player has one game counted.
			assertEquals(i + 1 == ganador ? "96" : "0", records.get(i).getPuntos());
			assertEquals(i + 1 == ganador ? "1" : "0", records.get(i).getVictorias());
			assertEquals("1", records.get(i).getPartidas());
		}
	}

	@Test
	public void elMasAltoDeLosCuatroSeLlevaLasCuatroCartasYElTurno() {
		Partida4jug_cic p = partida(false);
		Ciclista c1 = Ayuda.carta("contador", 40), c2 = Ayuda.carta("sagan", 80);
		Ciclista c3 = Ayuda.carta("nibali", 60), c4 = Ayuda.carta("froome", 20);
		Ciclista resto = Ayuda.carta("evans", 50);
		mazos(p, Arrays.asList(c1, resto), Arrays.asList(c2, resto), Arrays.asList(c3, resto), Arrays.asList(c4, resto));
		p.compararHabilidad(SPRINT);
		// Sagan's 80 beats 40, 60 and 20. Player 2 takes the four cards in player order behind its
		// remaining card and gets the turn.
		assertEquals(Arrays.asList(resto, c1, c2, c3, c4), p.listJug2);
		assertEquals(1, p.listJug1.size());
		assertEquals(2, p.turno);
	}

	@Test
	public void unEmpateEntreDosLoDecidenSusSiguientesCartasYElGanadorSeLlevaLasSeis() {
		Partida4jug_cic p = partida(false);
		Ciclista c1 = Ayuda.carta("contador", 40), c2 = Ayuda.carta("sagan", 80);
		Ciclista c3 = Ayuda.carta("nibali", 80), c4 = Ayuda.carta("froome", 20);
		Ciclista n2 = Ayuda.carta("kittel", 60), n3 = Ayuda.carta("porte", 75);
		Ciclista resto = Ayuda.carta("evans", 50);
		mazos(p, Arrays.asList(c1, resto), Arrays.asList(c2, n2, resto), Arrays.asList(c3, n3, resto), Arrays.asList(c4, resto));
		p.compararHabilidad(SPRINT);
		// Players 2 and 3 tie at 80, and only they lay their next cards: 60 against 75. Player 3
		// takes the round's four cards in player order, then the two tie-break cards.
		assertEquals(Arrays.asList(resto, c1, c2, c3, c4, n2, n3), p.listJug3);
		assertEquals(Arrays.asList(resto), p.listJug2);
		assertEquals(3, p.turno);
	}

	@Test
	public void unEmpatadoSinCartasQuedaFueraDelDesempate() {
		Partida4jug_cic p = partida(false);
		Ciclista c1 = Ayuda.carta("contador", 40), c2 = Ayuda.carta("sagan", 80);
		Ciclista c3 = Ayuda.carta("nibali", 80), c4 = Ayuda.carta("froome", 20);
		Ciclista n3 = Ayuda.carta("porte", 10), resto = Ayuda.carta("evans", 50);
		mazos(p, Arrays.asList(c1, resto), Arrays.asList(c2), Arrays.asList(c3, n3, resto), Arrays.asList(c4, resto));
		// Player 2 ties but has no card left, so it drops out, and player 3's next card, worth
		// only 10, decides the tie-break alone.
		p.compararHabilidad(SPRINT);
		assertEquals(Arrays.asList(resto, c1, c2, c3, c4, n3), p.listJug3);
		assertTrue(p.listJug2.isEmpty());
		assertEquals(3, p.turno);
		Ayuda.esperar(6000);
		assertEquals(Ayuda.drawable("dorso2"), Ayuda.imagen(p.findViewById(R.id.imgJug2)));

		// Every tied player lays their last card: nobody plays again and the first of them takes the four.
		mazos(p, Arrays.asList(c1, resto), Arrays.asList(c2), Arrays.asList(c3), Arrays.asList(c4, resto));
		// Both tied players have just laid their last card, so there is no tie-break.
		p.compararHabilidad(SPRINT);
		assertEquals(Arrays.asList(c1, c2, c3, c4), p.listJug2);
		// The first tied player, player 2, takes the four cards and the turn.
		assertEquals(2, p.turno);
	}

	@Test
	public void laPartidaAcabaCuandoUnMazoTieneTodasLasCartas() {
		Partida4jug_cic p = partida(false);
		List<Ciclista> mazo1 = new ArrayList<Ciclista>();
		mazo1.add(Ayuda.carta("sagan", 90));
		for (int i = 0; i < 28; i++) {
			mazo1.add(Ayuda.carta("evans", 50));
		}
		mazos(p, mazo1, Arrays.asList(Ayuda.carta("nibali", 60)), Arrays.asList(Ayuda.carta("porte", 70)), Arrays.asList(Ayuda.carta("froome", 20)));
		// Player 1 starts with 29 cards, wins the round with 90 and reaches all 32, which ends the
		// game with turno 0.
		p.compararHabilidad(SPRINT);
		assertEquals(32, p.listJug1.size());
		assertEquals(0, p.turno);
		Ayuda.esperar(8000);
		Intent podium = shadowOf(p).getNextStartedActivity();
		assertEquals("Jugador1", podium.getStringExtra("NomWinner"));
		assertEquals("96", Ayuda.jugadores().get(0).getPuntos());
		// The losers have the game counted too, as player 4 shows.
		assertEquals("1", Ayuda.jugadores().get(3).getPartidas());
	}
}
