/*
 * Runs a four-player cyclist card battle: onCreate reads every cyclist from the database, shuffles
 * them, deals numCartas/4 cards to each of four decks and picks a random player to start. The
 * player in turn taps their card: a human picks a skill in a dialog, and the CPU picks its highest
 * skill through eleccionCPU. Both paths reveal every top card and call compararHabilidad, which
 * plays one card from each non-empty deck, settles ties with further cards and hands the whole pot
 * to the winner, who takes the turn. DarTurno then enables only that player's button and schedules
 * handleranim, handlercarta and, once one deck holds numCartas cards, handlermenu2, which records
 * the result and opens Podium. The decks, turno and the race fields are the state all these
 * methods share.
 */
package juegos.de.catetos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

/**
 * Game screen for four players; the logic lives in the listeners, the dialog callback and the
 * delayed Runnables, all running on the UI thread.
 */
public class Partida4jug_cic extends Activity {
	/**
	 * Dialog id used with showDialog/removeDialog; onCreateDialog maps it to crearDialogoSeleccion
	 * and returns null for any other id.
	 */
	private static final int DIALOGO_SELECCION = 3;
	
	/**
	 * Each player's deck: getFirst is the card in play, and a round's pot is appended at the end
	 * of the winner's deck. Every card taken in a round goes back to some deck, so the four sizes
	 * always add up to 4*(numCartas/4).
	 */
	LinkedList<Ciclista> listJug1 = new LinkedList<Ciclista>();
	LinkedList<Ciclista> listJug2 = new LinkedList<Ciclista>();
	LinkedList<Ciclista> listJug3 = new LinkedList<Ciclista>();
	LinkedList<Ciclista> listJug4 = new LinkedList<Ciclista>();

	/**
	 * Player names from the intent extras, shown on screen and used in the winner toasts and the
	 * Podium extra.
	 */
	String NomJug1, NomJug2, NomJug3, NomJug4;
	/**
	 * Number of cards requested; the game ends when one deck's size equals this value.
	 */
	int numCartas;
    LinkedList<Jugadores> players = new LinkedList<Jugadores>();
	/**
	 * Player in turn, 1 to 4; 0 means the game is over. Read by crearDialogoSeleccion,
	 * handlercarta and handleranim to know whose card to use.
	 */
	int turno=1;
	/**
	 * Extra "Bonus": 1 turns on the race rules (crearCarrera draws a country and a race type that
	 * obtenerBonus uses), and 0 hides the race labels. Bundle.getInt gives 0 if the extra is
	 * absent.
	 */
	int bonus;
	/**
	 * Set only by crearCarrera, so with bonus 0 it stays null and TipoCarrera stays 0 when both
	 * are handed to obtenerBonus.
	 */
	String PaisCarrera;
	int TipoCarrera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partida4jug_cic);
		
		final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
		final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);
		final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
		final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
		
		TextView NomJugador1 = (TextView) findViewById(R.id.TextJug1);
		TextView NomJugador2 = (TextView) findViewById(R.id.textJug2);
		TextView NomJugador3 = (TextView) findViewById(R.id.textJug3);
		TextView NomJugador4 = (TextView) findViewById(R.id.textJug4);
		
		final TextView contacartas1 = (TextView) findViewById(R.id.textcontajug1);
		final TextView contacartas2 = (TextView) findViewById(R.id.textcontajug2);
		final TextView contacartas3 = (TextView) findViewById(R.id.textcontajug3);
		final TextView contacartas4 = (TextView) findViewById(R.id.textcontajug4);
		
		TextView tcarrera = (TextView) findViewById(R.id.textCarreraEn);
		TextView tespecialidad = (TextView) findViewById(R.id.textEspecialidad);
		
		DBHelper BaseDatos = new DBHelper(this);
		// The database is only needed to load the full cyclist list; it is closed right after
		// recuperarCiclistas.
		SQLiteDatabase db = BaseDatos.getReadableDatabase();
		final Bundle bundle = getIntent().getExtras();
		bonus = bundle.getInt("Bonus");
		
		if (bonus == 0){
			tcarrera.setVisibility(android.view.View.INVISIBLE);
			tespecialidad.setVisibility(android.view.View.INVISIBLE);
		}
		numCartas = bundle.getInt("numCartas");
		LinkedList<Ciclista> list = (LinkedList<Ciclista>) BaseDatos.recuperarCiclistas(db);
		db.close();
		
		NomJug1 = bundle.getString("NomJug1");
		NomJug2 = bundle.getString("NomJug2");
		NomJug3 = bundle.getString("NomJug3");
		NomJug4 = bundle.getString("NomJug4");

		NomJugador1.setText("1: " + NomJug1);
		NomJugador2.setText("2: " + NomJug2);
		NomJugador3.setText("3: " + NomJug3);
		NomJugador4.setText("4: " + NomJug4);
		
		// The deck is shuffled through FuncionesComunes.barajar before dealing, so each game
		// starts with a different deal.
		list = FuncionesComunes.barajar(list, 64);

		// Integer division: with numCartas 32 each player gets 8 cards, and with 30 each gets 7
		// and only 28 are dealt. Cards go round-robin from the front, so the list must hold at
		// least 4*veces cards or getFirst throws NoSuchElementException.
		int veces = numCartas/4;
		for(int i = 0; i<veces; i++){
			listJug1.add(list.getFirst());
			list.removeFirst();
			listJug2.add(list.getFirst());
			list.removeFirst();
			listJug3.add(list.getFirst());
			list.removeFirst();
			listJug4.add(list.getFirst());
			list.removeFirst();
		}
		
		// Empties the leftover cards that were not dealt.
		list.removeAll(list);
		
		Random r = new Random();
		// nextInt(4) is 0..3, so turno is 1..4.
		turno = r.nextInt(4)+1;
		
		// Only the starting player's top card is revealed and their labels are painted yellow; the
		// other buttons keep their layout image.
		if (turno == 1){
			mostrarSiguienteCarta(listJug1, cartaJug1);
			contacartas1.setTextColor(Color.YELLOW);
			NomJugador1.setTextColor(Color.YELLOW);
		}
		else if (turno == 2){
			mostrarSiguienteCarta(listJug2, cartaJug2);
			contacartas2.setTextColor(Color.YELLOW);
			NomJugador2.setTextColor(Color.YELLOW);
		}
		else if (turno == 3){
			mostrarSiguienteCarta(listJug3, cartaJug3);
			contacartas3.setTextColor(Color.YELLOW);
			NomJugador3.setTextColor(Color.YELLOW);
		}
		else if (turno == 4){
			mostrarSiguienteCarta(listJug4, cartaJug4);
			NomJugador4.setTextColor(Color.YELLOW);
			contacartas4.setTextColor(Color.YELLOW);
		}
		
		// Counters use the "  (n)" text format that handleranim later compares against "  (0)".
		actualizarContadorCartas(contacartas1, contacartas2, contacartas3, contacartas4);
		// As DarTurno does, only the card of the player in turn can be tapped.
		cartaJug1.setEnabled(turno == 1);
		cartaJug2.setEnabled(turno == 2);
		cartaJug3.setEnabled(turno == 3);
		cartaJug4.setEnabled(turno == 4);
		
		// The first race must be drawn before any play so that obtenerBonus gets a country and
		// race type on the first round.
		if (bonus == 1){
			crearCarrera();
		}

		
		cartaJug1.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v){
				
				// The "HumanoCPUn" extra decides who plays this seat: "Humano" opens the skill
				// dialog, and any other value makes the CPU choose. A CPU seat still needs its
				// button tapped to play.
				if (bundle.getString("HumanoCPU1").equals("Humano")){			
					// removeDialog drops the cached dialog so that onCreateDialog rebuilds it with
					// the current top card; without it the dialog from an earlier turn, with old
					// skills, would be shown again.
					removeDialog(DIALOGO_SELECCION);
					showDialog(DIALOGO_SELECCION);
				}
				else{ // Turno de la CPU. Elige su habilidad más alta
					Ciclista c = listJug1.getFirst();
					eleccionCPU(c);
				}
				
			}

		});
		
		cartaJug2.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v){

				if (bundle.getString("HumanoCPU2").equals("Humano")){
					removeDialog(DIALOGO_SELECCION);
					showDialog(DIALOGO_SELECCION);
				}
				else{ // Turno de la CPU. Elige su habilidad más alta
					Ciclista c = listJug2.getFirst();
					eleccionCPU(c);
				}
		
			}

		});
		
		cartaJug3.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v){

				if (bundle.getString("HumanoCPU3").equals("Humano")){
					removeDialog(DIALOGO_SELECCION);
					showDialog(DIALOGO_SELECCION);
				}
				else{ // Turno de la CPU. Elige su habilidad más alta
					Ciclista c = listJug3.getFirst();
					eleccionCPU(c);
				}
				
			}

		});
		
		cartaJug4.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v){

				if (bundle.getString("HumanoCPU4").equals("Humano")){
					removeDialog(DIALOGO_SELECCION);
					showDialog(DIALOGO_SELECCION);
				}
				else{ // Turno de la CPU. Elige su habilidad más alta
					Ciclista c = listJug4.getFirst();
					eleccionCPU(c);
				}
				
			}

		});

	}

	/**
	 * CPU move: reveals all top cards, finds the index of c's highest skill and plays it through
	 * compararHabilidad, the same path a human's dialog choice takes.
	 */
	public void eleccionCPU(Ciclista c){
		final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
		final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);
		final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
		final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
		// Skill indices 0..5 are the same index space as seleccion in compararHabilidad and the
		// dialog item positions.
		String skills[] = new String[6];
		String habSup = "";
		int aleatorio = 0;
		
		// Each deck is checked before showing its top card because mostrarSiguienteCarta calls
		// getFirst, which throws on an empty deck.
		if (listJug1.size() != 0){
			mostrarSiguienteCarta(listJug1, cartaJug1);
		}

		if (listJug2.size() != 0){
			mostrarSiguienteCarta(listJug2, cartaJug2);
		}

		if (listJug3.size() != 0){
			mostrarSiguienteCarta(listJug3, cartaJug3);
		}

		if (listJug4.size() != 0){
			mostrarSiguienteCarta(listJug4, cartaJug4);
		}
		
		for(int i=0; i<6; i++){
			skills[i] = FuncionesComunes.obtenerSkill(c, i);
		}
		
		// Sorted by number, so skills[5] is the greatest value.
		Arrays.sort(skills, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));

		// Se prueban habilidades al azar hasta dar con la más alta
		while(!habSup.equals(skills[5])){
			// Random indices are drawn until one's value string equals the maximum. When several
			// skills share the top value, for example 85 at indices 1 and 2, either index may be
			// chosen. The loop always ends because skills[5] came from these same six values.
			Random r = new Random();
			aleatorio = r.nextInt(6);
			habSup = FuncionesComunes.obtenerSkill(c, aleatorio); 
		}

		// aleatorio is the index whose value matched, so it is passed as the requested skill.
		compararHabilidad(aleatorio);
		
	}
	
	/**
	 * Enables only the button of the player in turn and schedules the post-round visuals. The
	 * Handlers are created on the UI thread, so the Runnables run there.
	 */
	private void DarTurno(int turno) {
		final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
		final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);
		final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
		final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
		
		// Case 0 (game over) disables every button and queues handlermenu2 8 s later to close the
		// game. The animation and card Runnables below are still posted in that case.
		switch (turno) {
		case 0:
			cartaJug1.setEnabled(false);
			cartaJug2.setEnabled(false);
			cartaJug3.setEnabled(false);
			cartaJug4.setEnabled(false);
			
			Handler temporizadorFin = new Handler();
			temporizadorFin.postDelayed(new handlermenu2(), 8000);			

			break;
		case 1:
			cartaJug1.setEnabled(true);
			cartaJug2.setEnabled(false);
			cartaJug3.setEnabled(false);
			cartaJug4.setEnabled(false);
			break;
		case 2:
			cartaJug2.setEnabled(true);
			cartaJug1.setEnabled(false);
			cartaJug3.setEnabled(false);
			cartaJug4.setEnabled(false);
			break;
		case 3:
			cartaJug3.setEnabled(true);
			cartaJug1.setEnabled(false);
			cartaJug2.setEnabled(false);
			cartaJug4.setEnabled(false);
			break;
		case 4:
			cartaJug4.setEnabled(true);
			cartaJug1.setEnabled(false);
			cartaJug2.setEnabled(false);
			cartaJug3.setEnabled(false);
			break;
		}
		
		// handleranim runs almost at once to animate the played cards; handlercarta runs after 6 s
		// so the result toasts can be read before the cards are hidden again.
		Handler temporizadorAnim = new Handler();
		temporizadorAnim.postDelayed(new handleranim(), 100);
		
		Handler temporizadorCarta = new Handler();
		temporizadorCarta.postDelayed(new handlercarta(), 6000);
	}
	

	/**
	 * Refreshes the four deck-size labels; this is called only from onCreate and handlercarta.
	 */
	public void actualizarContadorCartas(TextView conta1, TextView conta2, TextView conta3, TextView conta4){
		conta1.setText("  (" + String.valueOf(listJug1.size()) + ")");
		conta2.setText("  (" + String.valueOf(listJug2.size()) + ")");
		conta3.setText("  (" + String.valueOf(listJug3.size()) + ")");
		conta4.setText("  (" + String.valueOf(listJug4.size()) + ")");
	}

	/**
	 * Shows the drawable whose resource name equals the cyclist's name. mazo must not be empty,
	 * because getFirst throws NoSuchElementException on an empty list.
	 */
	public void mostrarSiguienteCarta(LinkedList<Ciclista> mazo, ImageButton carta){
		Ciclista c = mazo.getFirst();		// Obtenemos la carta
		// Y ponemos su imagen en el ImageButton
		carta.setImageResource(getResources().getIdentifier(
		c.getNombre(),  
        "drawable",
        getPackageName()));
	}
	
	/**
	 * Shows the card back image "dorso" in place of a face.
	 */
	public void ocultarCarta(ImageButton carta){
		carta.setImageResource(getResources().getIdentifier(
				"dorso",  
		        "drawable",
		        getPackageName()));
	}

	// Diálogos
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogo;
		switch(id) {
		case DIALOGO_SELECCION:
			dialogo = crearDialogoSeleccion();
			break;
		default:
			dialogo = null;
		}
		return dialogo;
	}

	/**
	 * Builds the skill list for the top card of the player in turn. A tapped item's position
	 * becomes seleccion, so the label order here is the skill index order that compararHabilidad
	 * passes to obtenerSkill.
	 */
	private Dialog crearDialogoSeleccion() {
		final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
		final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);
		final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
		final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
		final String skills[] = new String[6];
		
		Locale loc = Locale.getDefault();

		// The placeholder Ciclista is used only if turno is outside 1..4; buttons are disabled
		// when turno is 0, so this dialog is not reached then.
		Ciclista c = new Ciclista(); // Obtenemos el primero del mazo del jugador en turno
		switch(turno){
		case 1:
			c = listJug1.getFirst();
			break;
		case 2:
			c = listJug2.getFirst();
			break;
		case 3:
			c = listJug3.getFirst();
			break;
		case 4:
			c = listJug4.getFirst();
			break;
		}
		
		skills[0] = "Montaña: " + c.getMontanya();
		skills[1] = "Colinas: " + c.getColinas();
		skills[2] = "Sprint: " + c.getSprint();
		skills[3] = "Crono: " + c.getCrono();
		skills[4] = "Pavés: " + c.getPave();
		skills[5] = "Combatividad: " + c.getComb();
		
		String nombre = c.getNombre().toUpperCase(loc);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(nombre);
		builder.setItems(skills, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Log.i("Dialogos", "Opción elegida: " + skills[item]);

				// Obtenemos el primero de cada mazo
				if (listJug1.size() != 0){
					mostrarSiguienteCarta(listJug1, cartaJug1);
				}

				// Obtenemos el primero de cada mazo
				if (listJug2.size() != 0){
					mostrarSiguienteCarta(listJug2, cartaJug2);
				}

				// Obtenemos el primero de cada mazo
				if (listJug3.size() != 0){
					mostrarSiguienteCarta(listJug3, cartaJug3);
				}

				// Obtenemos el primero de cada mazo
				if (listJug4.size() != 0){
					mostrarSiguienteCarta(listJug4, cartaJug4);
				}
				
				// The callback runs after the player picks an item, so the round is played only
				// after the choice is made.
				compararHabilidad(item);
			}
		});
		return builder.create();
	}
	
	/**
	 * Plays one round with skill seleccion. Each non-empty deck gives up its top card and values
	 * are compared; tied players keep drawing; the winner takes every card played and gets the
	 * turn. It ends by calling DarTurno, which schedules the next visuals or the end of the game.
	 */
	public void compararHabilidad(int seleccion){
		
		String name1 = null;
		String name2 = null;
		String name3 = null;
		String name4 = null;
		
		Locale loc = Locale.getDefault();
		
		// obtenerPeticion turns the skill index into its label, so everyone sees which skill was
		// requested.
		CharSequence text = "Pido " + FuncionesComunes.obtenerPeticion(seleccion);

		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// Guardaremos la mano de los cuatro jugadores durante la comparación
		// y se la llevará el ganador
		LinkedList<Ciclista> listMano = new LinkedList<Ciclista>();
		
		// listJugada holds the first-round (value, player) pairs, listJugadaE the players tied at
		// the highest value, and listJugadaE2 the pairs of the current tie-break round.
		LinkedList<Jugada> listJugada = new LinkedList<Jugada>();
		LinkedList<Jugada> listJugadaE = new LinkedList<Jugada>();
		LinkedList<Jugada> listJugadaE2 = new LinkedList<Jugada>();
		// The maximum is tracked with a strict >, so mayor is the highest value, or stays 0 if no
		// value is above 0; the filter below then matches on equality with it.
		int mayor = 0;
		Ciclista c = new Ciclista();

		// A player with an empty deck sits out the round: no Jugada is added and name1 stays null,
		// so sacarResultado shows an empty box for them.
		if (listJug1.isEmpty() != true){
			c = listJug1.getFirst();
			listJug1.removeFirst();
			// Obtener bonificador y valor final de la habilidad
			int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
			// The final value is the skill plus the race bonus; for example, a skill of "78" with
			// a bonusExtra of 5 gives 83, shown as "NAME: 83" followed by obtenerTextoBonus text.
			int caracJug1 = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;
			String textoBonus = FuncionesComunes.obtenerTextoBonus(bonusExtra);
			Jugada J = new Jugada(caracJug1, 1);
			listJugada.add(J);
			listMano.add(c);
			// Obtener nombre con habilidad
			name1 = c.getNombre().toUpperCase(loc) + ": " + caracJug1 + textoBonus;
			if(J.getValor()>mayor){
				mayor = J.getValor();
			}
		}
		
		if (listJug2.isEmpty() != true){
			c = listJug2.getFirst();
			listJug2.removeFirst();
			int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
			int caracJug2 = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;
			String textoBonus = FuncionesComunes.obtenerTextoBonus(bonusExtra);
			
			Jugada J = new Jugada(caracJug2, 2);
			listJugada.add(J);
			listMano.add(c);
			name2 = c.getNombre().toUpperCase(loc) + ": " + caracJug2 + textoBonus;
			if (J.getValor()>mayor){
				mayor = J.getValor();
			}
		}

		if (listJug3.isEmpty() != true){
			c = listJug3.getFirst();
			listJug3.removeFirst();
			int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
			int caracJug3 = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;
			String textoBonus = FuncionesComunes.obtenerTextoBonus(bonusExtra);

			Jugada J = new Jugada(caracJug3, 3);
			listJugada.add(J);
			name3 = c.getNombre().toUpperCase(loc) + ": " + caracJug3 + textoBonus;
			listMano.add(c);
			if(J.getValor()>mayor){
				mayor = J.getValor();
			}
		}

		if (listJug4.isEmpty() != true){
			c = listJug4.getFirst();
			listJug4.removeFirst();
			int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
			int caracJug4 = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;
			String textoBonus = FuncionesComunes.obtenerTextoBonus(bonusExtra);

			Jugada J = new Jugada(caracJug4, 4);
			listJugada.add(J);
			listMano.add(c);
			name4 = c.getNombre().toUpperCase(loc) + ": " + caracJug4 + textoBonus;
			if(J.getValor()>mayor){
				mayor = J.getValor();
			}
		}
		
		// Shows the first round's cards. The names are then reset to null so that each tie-break
		// display shows only the players still tied.
		sacarResultado(name1, name2, name3, name4);
		name1 = null;
		name2 = null;
		name3 = null;
		name4 = null;
		
		// Keeps every player at the highest value. For example, values 80, 92, 92, 75 give mayor
		// 92 and leave players 2 and 3 in listJugadaE.
		for(int i = 0; i<listJugada.size(); i++){

			Jugada J = listJugada.get(i);
			if(J.getValor()==mayor){
				listJugadaE.add(listJugada.get(i));
			}
		}
		
		// Each loop is a tie-break round: every tied player with cards plays their next top card,
		// the card joins the pot and the highest new value survives. A tied player with an empty
		// deck reaches continue, which skips to the next for-loop item without adding to the pot,
		// so that player drops out.
		while(listJugadaE.size()>1){ // Desde aquí se controlan los empates
			mayor = 0;
			for(int i = 0; i<listJugadaE.size(); i++){

				Jugada J = listJugadaE.get(i);
				switch(J.getJugador()){
				case 1:
					if (listJug1.isEmpty() != true){
						c = listJug1.getFirst();
						listJug1.removeFirst();
						name1 = obtNombreParaDialogo(c, seleccion);
					}
					else{
						continue;
					}
					break;
				case 2:
					if (listJug2.isEmpty() != true){
						c = listJug2.getFirst();
						listJug2.removeFirst();
						name2 = obtNombreParaDialogo(c, seleccion);
					}
					else{
						continue;
					}
					break;
				case 3:
					if (listJug3.isEmpty() != true){
						c = listJug3.getFirst();
						listJug3.removeFirst();
						name3 = obtNombreParaDialogo(c, seleccion);
					}
					else{
						continue;
					}
					break;
				case 4:
					if (listJug4.isEmpty() != true){
						c = listJug4.getFirst();
						listJug4.removeFirst();
						name4 = obtNombreParaDialogo(c, seleccion);
					}
					else{
						continue;
					}
					break;
				}
				
				// c is the card just drawn in this tie-break, because every path that does not
				// draw a card hits continue first.
				listMano.add(c);
				int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
				int caracJug = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;

				// The player number is carried over so the winner can still be found after several
				// tie-break rounds.
				Jugada J1 = new Jugada(caracJug, J.getJugador());
				if(J1.getValor()>mayor){
					mayor = J1.getValor();
				}
				listJugadaE2.add(J1);
			}
			// Nobody could play again: the tie stands and the first tied player takes the cards.
			if (listJugadaE2.isEmpty()){
				break;
			}
			
			sacarResultado(name1, name2, name3, name4);
			name1 = null;
			name2 = null;
			name3 = null;
			name4 = null;
			// Clears the tied list and rebuilds it from this round's best. For example, if players
			// 2 and 3 now draw 70 and 88, only player 3 remains and the loop ends.
			listJugadaE.removeAll(listJugadaE);
			
			for(int i = 0; i<listJugadaE2.size(); i++){
				Jugada J = listJugadaE2.get(i);
				if(J.getValor()==mayor){
					listJugadaE.add(listJugadaE2.get(i));
				}
			}
			
			listJugadaE2.removeAll(listJugadaE2);
			
		}
		
		// listJugadaE keeps player order, so when a tie cannot be broken the lowest-numbered tied
		// player wins. It is non-empty as long as at least one deck had a card at the start of the
		// round.
		Jugada J = listJugadaE.getFirst();
		
		// The winner appends the whole pot to the bottom of their deck and becomes the player in
		// turn.
		switch(J.getJugador()){
		case 1:
			listJug1.addAll(listMano);
			CharSequence Ganador = "Gana " + NomJug1;
			Toast toast2 = Toast.makeText(getApplicationContext(), Ganador, Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
			turno=1;
			break;
		case 2:
			listJug2.addAll(listMano);
			Ganador = "Gana " + NomJug2;
			Toast toast3 = Toast.makeText(getApplicationContext(), Ganador, Toast.LENGTH_SHORT);
			toast3.setGravity(Gravity.CENTER, 0, 0);
			toast3.show();
			turno=2;
			break;
		case 3:
			listJug3.addAll(listMano);
			Ganador = "Gana " + NomJug3;
			Toast toast4 = Toast.makeText(getApplicationContext(), Ganador, Toast.LENGTH_SHORT);
			toast4.setGravity(Gravity.CENTER, 0, 0);
			toast4.show();
			turno=3;
			break;
		case 4:
			listJug4.addAll(listMano);
			Ganador = "Gana " + NomJug4;
			Toast toast5 = Toast.makeText(getApplicationContext(), Ganador, Toast.LENGTH_SHORT);
			toast5.setGravity(Gravity.CENTER, 0, 0);
			toast5.show();
			turno=4;
			break;
		}
		
		// Si un jugador tiene todas las cartas, termina la partida
		if(listJug1.size() == numCartas || listJug2.size() == numCartas || listJug3.size() == numCartas || listJug4.size() == numCartas){			
			// Zero tells DarTurno to disable all buttons and schedule handlermenu2.
			turno = 0;			
		}
		
		// This is called for every outcome, including the end of the game.
		DarTurno(turno);	
	}
	
	// Este método devuelve el nombre en el formato del diálogo. Lo usamos cuando hay empate
	private String obtNombreParaDialogo(Ciclista c, int seleccion) {
		// Uses the same value and bonus text as the first round, so tie-break lines look like
		// first-round lines.
		Locale loc = Locale.getDefault();
		int bonusExtra = FuncionesComunes.obtenerBonus(c, seleccion, PaisCarrera, bonus, TipoCarrera);
		int caracJug = Integer.parseInt(FuncionesComunes.obtenerSkill(c, seleccion)) + bonusExtra;
		String textoBonus = FuncionesComunes.obtenerTextoBonus(bonusExtra);
		String nombre = c.getNombre().toUpperCase(loc) + ": " + caracJug + textoBonus;
		return nombre;
	}

	/**
	 * Shows the round as a custom toast. Each slot gets its name text, and a null name switches
	 * that slot's image to "cuadro_vacio". Each call queues its own toast, so a round with ties
	 * shows several in a row.
	 */
	private void sacarResultado(String nombre1, String nombre2, String nombre3, String nombre4){	
		LayoutInflater inflater2 = getLayoutInflater();
		View layout2 = inflater2.inflate(R.layout.activity_toast_perso, 
				(ViewGroup) findViewById(R.id.LinearLayoutPerso));

		ImageView imagen1 = (ImageView) layout2.findViewById(R.id.imgTP1);
		ImageView imagen2 = (ImageView) layout2.findViewById(R.id.imgTP2a);
		ImageView imagen3 = (ImageView) layout2.findViewById(R.id.imgTP3a);
		ImageView imagen4 = (ImageView) layout2.findViewById(R.id.imgTP4);
		
		TextView txtName1 = (TextView) layout2.findViewById(R.id.textoPerso1);
		TextView txtName2 = (TextView) layout2.findViewById(R.id.textoPerso2);
		TextView txtName3 = (TextView) layout2.findViewById(R.id.textoPerso3);
		TextView txtName4 = (TextView) layout2.findViewById(R.id.textoPerso4);
		
		txtName1.setText(nombre1);
		txtName2.setText(nombre2);
		txtName3.setText(nombre3);
		txtName4.setText(nombre4);
		
		if (nombre1 == null){
			imagen1.setImageResource(getResources().getIdentifier(
					"cuadro_vacio",
					"drawable",
					getPackageName()));
		}
		
		if (nombre2 == null){
			imagen2.setImageResource(getResources().getIdentifier(
					"cuadro_vacio",
					"drawable",
					getPackageName()));
		}
		
		if (nombre3 == null){
			imagen3.setImageResource(getResources().getIdentifier(
					"cuadro_vacio",
					"drawable",
					getPackageName()));
		}
		
		if (nombre4 == null){
			imagen4.setImageResource(getResources().getIdentifier(
					"cuadro_vacio",
					"drawable",
					getPackageName()));
		}
		
		Toast toast2 = new Toast(getApplicationContext());
		
		// The toast is short when at least two names are null (two or fewer cards shown, as in a
		// two-way tie-break) and long otherwise.
		if ((nombre1 == null && nombre2 == null) || (nombre1 == null && nombre3 == null) || (nombre1 == null && nombre4 == null)
				|| (nombre2 == null && nombre3 == null) || (nombre2 == null && nombre4 == null)
				|| (nombre3 == null && nombre4 == null)){
			toast2.setDuration(Toast.LENGTH_SHORT);
		}
		else{
			toast2.setDuration(Toast.LENGTH_LONG);
		}
		
		
		
		toast2.setGravity(Gravity.CENTER, 0, 0);
		toast2.setView(layout2);
		toast2.show();
	}
	
	/**
	 * Draws a random country from the listaPaises array and shows the drawable named after it as a
	 * flag. The race type is drawn with nextInt(5), so it is 0..4, and it is labelled with the
	 * same obtenerPeticion text as a skill request. This runs at the start and again after every
	 * round.
	 */
	public void crearCarrera(){
		
		TextView tCarrera = (TextView) findViewById(R.id.textCarrera);
		final ImageView imgFlag = (ImageView) findViewById(R.id.imgFlag);
		String listPaises[] = getResources().getStringArray(R.array.listaPaises);
		
		Random r = new Random();
		int paisC = r.nextInt(listPaises.length);
		PaisCarrera = listPaises[paisC];
		
		imgFlag.setImageResource(getResources().getIdentifier(	
				PaisCarrera, 
				"drawable",
				getPackageName()));
		
		TipoCarrera = r.nextInt(5);
		tCarrera.setText(FuncionesComunes.obtenerPeticion(TipoCarrera));
		
	}

	/**
	 * Runs 8 s after the game ends: it picks the winner, records the result in the database, opens
	 * Podium with the winner's name and finishes this activity.
	 */
	class handlermenu2 implements Runnable{
		@Override
		public void run(){

			Intent cargarPodium = new Intent(Partida4jug_cic.this, Podium.class);
    		int gana;

			// This runs only after turno became 0, so one deck holds numCartas cards; players 1 to
			// 3 are tested in order and player 4 is the fallback.
			if (listJug1.size() == numCartas){
				gana=1;
				Toast.makeText(Partida4jug_cic.this.getApplicationContext(), 
						"Gana la partida " + NomJug1, 
						Toast.LENGTH_SHORT).show();
				cargarPodium.putExtra("NomWinner", NomJug1);
			}
			else if (listJug2.size() == numCartas){
				gana=2;
				Toast.makeText(Partida4jug_cic.this.getApplicationContext(), 
						"Gana la partida " + NomJug2, 
						Toast.LENGTH_SHORT).show();
				cargarPodium.putExtra("NomWinner", NomJug2);
			}
			else if (listJug3.size() == numCartas){
				gana=3;
				Toast.makeText(Partida4jug_cic.this.getApplicationContext(), 
						"Gana la partida " + NomJug3, 
						Toast.LENGTH_SHORT).show();
				cargarPodium.putExtra("NomWinner", NomJug3);
			}
			else{
				gana=4;
				Toast.makeText(Partida4jug_cic.this.getApplicationContext(), 
						"Gana la partida " + NomJug4, 
						Toast.LENGTH_SHORT).show();
				cargarPodium.putExtra("NomWinner", NomJug4);
			}

			DBHelper BaseDatos = new DBHelper(Partida4jug_cic.this);
		    SQLiteDatabase db = BaseDatos.getReadableDatabase();
		    int pos = 0;
		    LinkedList<Jugadores> players = (LinkedList<Jugadores>) BaseDatos.recuperarJugadores(db);
    		int puntos;
    		int victorias;
    		
    		// Stored players are read by list position 0..3 and updated with ids 1..4, so the list
    		// needs at least four rows in player order. The winner gains numCartas*3 points (96
    		// with 32 cards) and one victory, and all four gain one game played. Stored values are
    		// strings, parsed and written back as text.
    		for (int i=1;i<5;i++){
    			Jugadores jug = players.get(pos);
    			
    			if (gana == i){
    				puntos = Integer.parseInt(jug.getPuntos()) + (numCartas * 3);
    				victorias = Integer.parseInt(jug.getVictorias()) + 1;
    			}
    			else{
    				puntos = Integer.parseInt(jug.getPuntos());
    				victorias = Integer.parseInt(jug.getVictorias());
    			}
    			int partidas = Integer.parseInt(jug.getPartidas()) + 1;
    			BaseDatos.ActualizarPuntos(db, i, Integer.toString(puntos), Integer.toString(victorias), Integer.toString(partidas));
    			pos++;
    		}
		    db.close();
			
			startActivity(cargarPodium);
			finish();
		}
	}
	
	/**
	 * Runs 6 s after each round: decks that are now empty show "dorso2", the player in turn shows
	 * their top card while the other non-empty decks are turned face down, labels are recoloured
	 * and animated, counters refreshed and, with bonus on, a new race drawn.
	 */
	class handlercarta implements Runnable{
		// Al cabo de unos segundos pasamos la carta
		@Override
		public void run(){

			final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
			final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);		
			final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
			final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
			final TextView contacartas1 = (TextView) findViewById(R.id.textcontajug1);
			final TextView contacartas2 = (TextView) findViewById(R.id.textcontajug2);
			final TextView contacartas3 = (TextView) findViewById(R.id.textcontajug3);
			final TextView contacartas4 = (TextView) findViewById(R.id.textcontajug4);
			final TextView textJug1 = (TextView) findViewById(R.id.TextJug1);
			final TextView textJug2 = (TextView) findViewById(R.id.textJug2);
			final TextView textJug3 = (TextView) findViewById(R.id.textJug3);
			final TextView textJug4 = (TextView) findViewById(R.id.textJug4);
			Animation animacion2 = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.aumentar_textos);

			if (listJug1.isEmpty() == true){
				cartaJug1.setImageResource(getResources().getIdentifier(
						"dorso2",
						"drawable",
						getPackageName()));
			}

			if (listJug2.isEmpty() == true){
				cartaJug2.setImageResource(getResources().getIdentifier(
						"dorso2",
						"drawable",
						getPackageName()));
			}

			if (listJug3.isEmpty() == true){
				cartaJug3.setImageResource(getResources().getIdentifier(
						"dorso2",
						"drawable",
						getPackageName()));
			}

			if (listJug4.isEmpty() == true){
				cartaJug4.setImageResource(getResources().getIdentifier(
						"dorso2",
						"drawable",
						getPackageName()));
			}
			
			// The winner's deck has just received the pot, so it is not empty here. With turno 0
			// no branch runs, but counters are still refreshed and a race is still drawn.
			if (turno==1){
				mostrarSiguienteCarta(listJug1, cartaJug1);
				if (listJug2.isEmpty() == false){
					ocultarCarta(cartaJug2);
				}
				if (listJug3.isEmpty() == false){
					ocultarCarta(cartaJug3);
				}
				if (listJug4.isEmpty() == false){
					ocultarCarta(cartaJug4);
				}
				textJug1.startAnimation(animacion2);
				contacartas1.startAnimation(animacion2);
				contacartas1.setTextColor(Color.YELLOW);
				contacartas2.setTextColor(Color.WHITE);
				contacartas3.setTextColor(Color.WHITE);
				contacartas4.setTextColor(Color.WHITE);
				textJug1.setTextColor(Color.YELLOW);
				textJug2.setTextColor(Color.WHITE);
				textJug3.setTextColor(Color.WHITE);
				textJug4.setTextColor(Color.WHITE);
			}
			else if (turno==2){
				mostrarSiguienteCarta(listJug2, cartaJug2);
				if (listJug1.isEmpty() == false){
					ocultarCarta(cartaJug1);
				}
				if (listJug3.isEmpty() == false){
					ocultarCarta(cartaJug3);
				}
				if (listJug4.isEmpty() == false){
					ocultarCarta(cartaJug4);
				}
				textJug2.startAnimation(animacion2);
				contacartas2.startAnimation(animacion2);
				contacartas2.setTextColor(Color.YELLOW);
				contacartas1.setTextColor(Color.WHITE);
				contacartas3.setTextColor(Color.WHITE);
				contacartas4.setTextColor(Color.WHITE);
				textJug2.setTextColor(Color.YELLOW);
				textJug1.setTextColor(Color.WHITE);
				textJug3.setTextColor(Color.WHITE);
				textJug4.setTextColor(Color.WHITE);
			}
			else if (turno==3){
				mostrarSiguienteCarta(listJug3, cartaJug3);
				if (listJug1.isEmpty() == false){
					ocultarCarta(cartaJug1);
				}
				if (listJug2.isEmpty() == false){
					ocultarCarta(cartaJug2);
				}
				if (listJug4.isEmpty() == false){
					ocultarCarta(cartaJug4);
				}
				textJug3.startAnimation(animacion2);
				contacartas3.startAnimation(animacion2);
				contacartas3.setTextColor(Color.YELLOW);
				contacartas2.setTextColor(Color.WHITE);
				contacartas1.setTextColor(Color.WHITE);
				contacartas4.setTextColor(Color.WHITE);
				textJug3.setTextColor(Color.YELLOW);
				textJug2.setTextColor(Color.WHITE);
				textJug1.setTextColor(Color.WHITE);
				textJug4.setTextColor(Color.WHITE);
			}
			else if (turno==4){
				mostrarSiguienteCarta(listJug4, cartaJug4);
				if (listJug1.isEmpty() == false){
					ocultarCarta(cartaJug1);
				}
				if (listJug2.isEmpty() == false){
					ocultarCarta(cartaJug2);
				}
				if (listJug3.isEmpty() == false){
					ocultarCarta(cartaJug3);
				}
				textJug4.startAnimation(animacion2);
				contacartas4.startAnimation(animacion2);
				contacartas4.setTextColor(Color.YELLOW);
				contacartas2.setTextColor(Color.WHITE);
				contacartas3.setTextColor(Color.WHITE);
				contacartas1.setTextColor(Color.WHITE);
				textJug4.setTextColor(Color.YELLOW);
				textJug2.setTextColor(Color.WHITE);
				textJug3.setTextColor(Color.WHITE);
				textJug1.setTextColor(Color.WHITE);
			}
			
			actualizarContadorCartas(contacartas1, contacartas2, contacartas3, contacartas4);
			
			if (bonus == 1){
				crearCarrera();
			}
			
		}
	}
	
	/**
	 * Runs 100 ms after a round and animates the card of each player who did not win, using a
	 * different animation resource for each combination of winner and seat.
	 */
	class handleranim implements Runnable{
		@Override
		public void run(){
			final ImageButton cartaJug1 = (ImageButton) findViewById(R.id.imgjuga1);
			final ImageButton cartaJug2 = (ImageButton) findViewById(R.id.imgJug2);		
			final ImageButton cartaJug3 = (ImageButton) findViewById(R.id.imgJug3);
			final ImageButton cartaJug4 = (ImageButton) findViewById(R.id.imgjuga4);
			final TextView contacartas1 = (TextView) findViewById(R.id.textcontajug1);
			final TextView contacartas2 = (TextView) findViewById(R.id.textcontajug2);
			final TextView contacartas3 = (TextView) findViewById(R.id.textcontajug3);
			final TextView contacartas4 = (TextView) findViewById(R.id.textcontajug4);
			
			Animation animacionN = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.aninorte);
			Animation animacionS = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.anisur);
			Animation animacionE = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.anieste);
			Animation animacionO = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.anioeste);
			Animation animacionNE = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.aninoreste);
			Animation animacionSE = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.anisureste);
			Animation animacionNO = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.aninoroeste);
			Animation animacionSO = AnimationUtils.loadAnimation(Partida4jug_cic.this, R.anim.anisuroeste);
			
			// Decks are judged empty by their counter text. Counters are refreshed only by
			// onCreate and handlercarta, so here they still show the sizes from before the round
			// just played.
			String valor0 = "  (0)";
			
			switch(turno){
			case 1:
				if (contacartas2.getText().toString().equals(valor0) != true){
					cartaJug2.startAnimation(animacionO);
				}
				if (contacartas3.getText().toString().equals(valor0) != true){
					cartaJug3.startAnimation(animacionSO);
				}
				if (contacartas4.getText().toString().equals(valor0) != true){
					cartaJug4.startAnimation(animacionS);
				}
				break;
			case 2:
				if (contacartas1.getText().toString().equals(valor0) != true){
					cartaJug1.startAnimation(animacionE);
				}
				if (contacartas3.getText().toString().equals(valor0) != true){
					cartaJug3.startAnimation(animacionS);
				}
				if (contacartas4.getText().toString().equals(valor0) != true){
					cartaJug4.startAnimation(animacionSE);
				}				
				break;
			case 3:
				if (contacartas1.getText().toString().equals(valor0) != true){
					cartaJug1.startAnimation(animacionNE);
				}
				if (contacartas2.getText().toString().equals(valor0) != true){
					cartaJug2.startAnimation(animacionN);
				}
				if (contacartas4.getText().toString().equals(valor0) != true){
					cartaJug4.startAnimation(animacionE);
				}				
				break;
			case 4:
				if (contacartas1.getText().toString().equals(valor0) != true){
					cartaJug1.startAnimation(animacionN);
				}
				if (contacartas2.getText().toString().equals(valor0) != true){
					cartaJug2.startAnimation(animacionNO);
				}
				if (contacartas3.getText().toString().equals(valor0) != true){
					cartaJug3.startAnimation(animacionO);
				}				
				break;
			}
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.partida1vs2_cic, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		// Every menu item opens the Info screen; the selected item's id does not change what
		// happens.
		Intent CargarAyuda = new Intent(this, Info.class);  
		startActivity(CargarAyuda); 

		return super.onOptionsItemSelected(item);
	}

}
