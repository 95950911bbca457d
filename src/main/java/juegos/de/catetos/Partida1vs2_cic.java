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

public class Partida1vs2_cic extends Activity {

	int turno;
	int bonus;
	String NomJug1;
	String NomJug2;
	String PaisCarrera;
	int TipoCarrera;
	LinkedList <Ciclista> listJug1 = new LinkedList<Ciclista>();
	LinkedList <Ciclista> listJug2 = new LinkedList<Ciclista>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partida1vs2_cic);
		
	    final Bundle bundle = getIntent().getExtras();
	
	    final TextView NomJugador1 = (TextView)findViewById(R.id.TNomJug1);
	    final TextView NomJugador2 = (TextView)findViewById(R.id.TNomJug2);
	    final ImageButton cartaJug1 = (ImageButton)findViewById(R.id.imgjuga1);
	    final ImageButton cartaJug2 = (ImageButton)findViewById(R.id.imgjuga2);
	    final TextView contadorJug1 = (TextView)findViewById(R.id.textConJug1);
	    final TextView contadorJug2 = (TextView)findViewById(R.id.textConJug2);
	    final TextView tcarrera = (TextView)findViewById(R.id.textCarreraEn);
	    final TextView tespecialidad = (TextView)findViewById(R.id.textEspecialidad);
	    
	    DBHelper BaseDatos = new DBHelper(this);
	    SQLiteDatabase db = BaseDatos.getReadableDatabase();
	    
	    // Obtenemos el número de cartas que se ha elegido antes de iniciar la partida
	    int numCartas = bundle.getInt("numCartas");

	    LinkedList <Ciclista> list=(LinkedList<Ciclista>) BaseDatos.recuperarCiclistas(db);
	    db.close();
	    
	    // Los nombres de los jugadores se recogen y se muestran en la vista.
	    NomJug1=bundle.getString("NomJug1");
		NomJugador1.setText(NomJug1);
		NomJug2=bundle.getString("NomJug2");
		NomJugador2.setText(NomJug2);
		
		// Dependiendo de la elección que haya tomado los usuarios al empezar el partido, habrá
		// bonus o no.
		bonus = bundle.getInt("Bonus");
		// With bonus 0 the race texts are hidden and crearCarrera is never called, so PaisCarrera
		// stays null and TipoCarrera stays 0.
		if (bonus == 0){
			tcarrera.setVisibility(View.INVISIBLE);
			tespecialidad.setVisibility(View.INVISIBLE);
		}
		
		list=FuncionesComunes.barajar(list,64);
		// Se establece el número de cartas que tendrán cada uno de los usuarios.
		int veces=numCartas/2;
		
		for(int i=0;i<veces;i++){
			listJug1.add(list.getFirst());
			list.removeFirst();
			listJug2.add(list.getFirst());
			list.removeFirst();
		}
		// The undealt cards are dropped. Only the two player decks are used from here on.
		list.removeAll(list);
		
		Random r = new Random();
		// nextInt(2)+1 gives 1 or 2 at random, which decides who asks first.
		turno = r.nextInt(2)+1; // 1: turno del jugador 1; 2: turno del jugador 2
		
		if (turno == 1){ // Si es el turno del jugador 1, se muestra su carta.
			mostrarSiguienteCarta(listJug1,cartaJug1);
		    NomJugador1.setTextColor(Color.YELLOW);
		    contadorJug1.setTextColor(Color.YELLOW);
		} else{ // Si es el turno del jugador 2, se muestra la carta del jugador 2.
			mostrarSiguienteCarta(listJug2,cartaJug2);
			NomJugador2.setTextColor(Color.YELLOW);
			contadorJug2.setTextColor(Color.YELLOW);
		}
	    actualizarContadorCartas(contadorJug1,contadorJug2);
	    // As DarTurno does, only the card of the player in turn can be tapped.
	    cartaJug1.setEnabled(turno == 1);
	    cartaJug2.setEnabled(turno == 2);
	    // Si el jugador ha seleccionado que haya bonus, se crea una carrera aleátoria
	    // (puede o no dar bonus).
		if (bonus == 1){
			crearCarrera();
		}

		cartaJug1.setOnClickListener(new View.OnClickListener() { // Se crea el evento para pulsar la carta del jugador 1.
		@Override
		public void onClick(View v) {
			if (bundle.getString("HumanoCPU1").equals("Humano")){ // Si se trata de un jugador humano, se mostrará el diálogo de selección.
				// The dialog is removed first so that onCreateDialog builds it again with the
				// current top card. A cached dialog would show the card from an earlier round.
				removeDialog(DIALOGO_SELECCION);
				showDialog(DIALOGO_SELECCION);
			} else{ // En caso contrario, se trata de un jugador CPU, y se elegirá la combinación de mayor valor.
				Ciclista c1=listJug1.getFirst();
		    // A CPU player reveals the opponent's card before picking the skill with the highest
		    // value.
		    mostrarSiguienteCarta(listJug2,cartaJug2);
		    int tipohabilidad=eleccionCPU(c1);
				Toast.makeText(getApplicationContext(),"Pido: "+FuncionesComunes.obtenerPeticion(tipohabilidad),Toast.LENGTH_SHORT).show();
				compararHabilidad(tipohabilidad);
			}
			}  
		});
		
		cartaJug2.setOnClickListener(new View.OnClickListener() { // Se crea el evento para pulsar la carta del jugador 2.
		public void onClick(View v) {
			if (bundle.getString("HumanoCPU2").equals("Humano")){ // Si se trata de un jugador humano, se mostrará el diálogo de selección.
				removeDialog(DIALOGO_SELECCION);
				showDialog(DIALOGO_SELECCION);
			} else{ // En caso contrario, se trata de un jugador CPU, y se elegirá la combinación de mayor valor.
				Ciclista c2=listJug2.getFirst();
				mostrarSiguienteCarta(listJug1,cartaJug1);
				int tipohabilidad=eleccionCPU(c2);
			    Toast toast2=Toast.makeText(getApplicationContext(),"Pido: "+FuncionesComunes.obtenerPeticion(tipohabilidad), Toast.LENGTH_SHORT);
				toast2.setGravity(Gravity.TOP, 0, 100);
				toast2.show();
				compararHabilidad(tipohabilidad);
			}																					
		}
		});	
	}	

	// Método para escoger el tipo de combinación, pensado para CPU's
	public int eleccionCPU (Ciclista c){

		int tipohabilidad=0;
		String habSup="";
		String [] skills= new String [6];

		for (int i=0; i<6; i++){		
			skills[i]=FuncionesComunes.obtenerSkill (c,i);
		}
	
		// Sorted by number, so skills[5] is the greatest value. The loop draws random indices until
		// one yields that same string. It always ends, because skills[5] came from the same six values.
		Arrays.sort(skills, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
			while (!habSup.equals(skills[5])){
			Random r = new Random();
			tipohabilidad = r.nextInt(6);

			habSup=FuncionesComunes.obtenerSkill(c,tipohabilidad);
			}
		return tipohabilidad;
	}
	
	
	private static final int DIALOGO_SELECCION = 3; /* Identificador del diálogo de selección */

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogo = null;
		switch(id) {
		
			case DIALOGO_SELECCION:
				dialogo = crearDialogoSeleccion();
				break;
		}
		return dialogo;
	}
	
	/**
	 * Crea un diálogo con una lista de selección con la que escoger entre un combinaciones.
	 *
	 * @return a AlertDialog
	 */
	private Dialog crearDialogoSeleccion() {
		String [] skills = new String [6];
		Locale loc = Locale.getDefault();
		Ciclista c= new Ciclista();
		if (turno == 1){
			c = listJug1.getFirst();
		} else if (turno == 2){
			c = listJug2.getFirst();
		}

		skills[0] = ("Montaña: "+c.getMontanya());
	  skills[1] = ("Colinas: "+c.getColinas());
	  skills[2] = ("Sprint: "+c.getSprint());
	  skills[3] = ("Crono: "+c.getCrono());
	  skills[4] = ("Pavés: "+c.getPave());
	  skills[5] = ("Combatividad: "+c.getComb());
	  String nombre = c.getNombre();
	  nombre=nombre.toUpperCase(loc);
	  
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setTitle(nombre);
	  
	  //Se monta un diálogo con las 6 características a elegir. 
	  builder.setItems(skills, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int item) {	    	
	    	ImageButton cartaJug1 = (ImageButton)findViewById(R.id.imgjuga1);
	    	ImageButton cartaJug2 = (ImageButton)findViewById(R.id.imgjuga2);
	    	
	    	Log.i("Dialogos", "Opción elegida: " + skills[item]);
				Toast toast2=Toast.makeText(getApplicationContext(),"Pido: "+FuncionesComunes.obtenerPeticion(item), Toast.LENGTH_SHORT);
				if (turno == 1){
					// The opponent's card is revealed before the comparison so both cards are
					// visible while the result is shown.
					mostrarSiguienteCarta(listJug2,cartaJug2);
				} else {
					mostrarSiguienteCarta(listJug1,cartaJug1);
					// Only player 2's toast is moved to the top of the screen, as in the CPU path
					// for player 2.
					toast2.setGravity(Gravity.TOP, 0, 100);
				}

				toast2.show();
				compararHabilidad(item);			
	    }});
		return builder.create();
	}
	
	// Método para definir el turno de los jugadores: 0: Fin del juego
	// 1: Turno del jugador 1
	// 2: Turno del jugador 2
	private void DarTurno (int turno){
		
		final ImageButton cartaJug1 = (ImageButton)findViewById(R.id.imgjuga1);
	    final ImageButton cartaJug2 = (ImageButton)findViewById(R.id.imgjuga2);
		switch (turno){
			case 1:
				cartaJug1.setEnabled(true);
				cartaJug2.setEnabled(false);
				break;
			case 2:
				cartaJug2.setEnabled(true);
				cartaJug1.setEnabled(false);
				break;
			case 0:
				cartaJug1.setEnabled(false);
				cartaJug2.setEnabled(false);				
				// This runs only at game end. The 8000 ms delay comes after the 6000 ms
				// handlercarta, so the final card state is shown before the podium opens.
				Handler temporizadorFin = new Handler();
			    temporizadorFin.postDelayed(new handlermenu2(), 8000);
				break;
		}
		// The loser-side card animation starts after 100 ms. The next card is shown after 6000 ms,
		// leaving time to read the result toast.
		Handler temporizadorAnim = new Handler();
	    temporizadorAnim.postDelayed(new handleranim(), 100);
		Handler temporizadorCarta = new Handler();
	    // Se le otorga un tiempo al usuario para ver los resultados
	    temporizadorCarta.postDelayed(new handlercarta(), 6000);

	}
	
	// Se muestra la imagen del dorso de las cartas para ocultar su contenido.
    public void ocultarCarta (ImageButton carta){
    	carta.setImageResource(getResources().getIdentifier("dorso", "drawable", getPackageName()));
    }
	
	// Se accede a la imagen correspondiente al corredor en cuestion.
	public void mostrarSiguienteCarta(LinkedList<Ciclista> mazo,ImageButton carta) {
	  Ciclista c=mazo.getFirst();
	  // The drawable is looked up by the cyclist's name, so every name needs an image with that
	  // exact resource name.
	  carta.setImageResource(getResources().getIdentifier(c.getNombre(), "drawable", getPackageName()));
  }
	
	// Método que actualiza el número de cartas cuando se produce un cambio del turno.
	public void actualizarContadorCartas(TextView conta1,TextView conta2) {
		// Shows each deck size in brackets. For example, with 10 cards dealt each counter starts
		// at (5), and after one won round it shows (6) and (4).
		conta1.setText("("+String.valueOf(listJug1.size())+")");
		conta2.setText("("+String.valueOf(listJug2.size())+")");
	}
 
	/**
	 * Precondition: both decks are non-empty. seleccion is a skill index from 0 to 5. The country
	 * and race type bonus is added to the raw skill value.
	 */
	public void compararHabilidad(int seleccion) {
    Locale loc = Locale.getDefault();
    LinkedList <Ciclista> listempate=new LinkedList<Ciclista>();
    Ciclista c1=listJug1.getFirst();
    Ciclista c2=listJug2.getFirst();
    
    // Se elimina a cada usuario la carta a la que se ha hecho referencia.
    listJug1.removeFirst();
    listJug2.removeFirst();
    int carac1=0;
    int carac2=0;
    String textoBonus1="";
    String textoBonus2="";
    int bonusExtra1=0;
    int bonusExtra2=0;

    bonusExtra1 = FuncionesComunes.obtenerBonus(c1, seleccion, PaisCarrera, bonus, TipoCarrera);
    carac1 = Integer.parseInt(FuncionesComunes.obtenerSkill(c1, seleccion)) + bonusExtra1;
    textoBonus1 = FuncionesComunes.obtenerTextoBonus (bonusExtra1);
    bonusExtra2 = FuncionesComunes.obtenerBonus(c2, seleccion, PaisCarrera, bonus, TipoCarrera);
    carac2 = Integer.parseInt(FuncionesComunes.obtenerSkill(c2, seleccion)) + bonusExtra2;
    textoBonus2 = FuncionesComunes.obtenerTextoBonus (bonusExtra2);
  
    	if (carac1>carac2)
    	{ // Se le otorga el turno al jugador 1 y este podrá pedir primero en la siguiente ronda
    		// The winner's own card goes back first, then the card they took.
    		listJug1.add(c1);
    		listJug1.add(c2);
    		turno=1;
        String nombre=" "+c1.getNombre();
  	    nombre=nombre.toUpperCase(loc);
  	    nombre = nombre+": "+carac1+textoBonus1;
  	    String nombre2=" "+c2.getNombre();
  	    nombre2=nombre2.toUpperCase(loc);
  	    nombre2=nombre2+": "+carac2+textoBonus2;
  	    sacarResultado(nombre, nombre2,1);
        DarTurno(1);
    	}	
    	else
    		if (carac1<carac2)
    		{ // Se otorga el turno al jugador 2.
    			listJug2.add(c2);
        	listJug2.add(c1);
        	turno=2;
          String nombre=" "+c1.getNombre();
  	      nombre=nombre.toUpperCase(loc);
  	      nombre = nombre+": "+carac1+textoBonus1;
  	      String nombre2=" "+c2.getNombre();
  	      nombre2=nombre2.toUpperCase(loc);
  	      nombre2=nombre2+": "+carac2+textoBonus2;
  	      sacarResultado(nombre, nombre2,2);
          DarTurno(2);
    		}
    	else{
    		// En caso de empate se siguen sacando cartas hasta que una gane o un jugador se quede sin cartas.
    		while (carac1==carac2){
          // If a deck runs out during a tie, the other player takes the tie pile and the two tied
          // cards, and the game ends (turno 0).
          if (listJug1.isEmpty()){
            listJug2.addAll(listempate);
            listJug2.add(c2);
            listJug2.add(c1);
            turno = 0;
            break;
          }
          if (listJug2.isEmpty()){
            listJug1.addAll(listempate);
            listJug1.add(c1);
            listJug1.add(c2);
            turno = 0;
            break;
          }
        	  String nombre = c1.getNombre();
            nombre=nombre.toUpperCase(loc);
            nombre=nombre+": "+carac1+textoBonus1;
        		String nombre2 = c2.getNombre();
            nombre2=nombre2.toUpperCase(loc);
            nombre2=nombre2+": "+carac2+textoBonus2;
        		sacarResultado(nombre, nombre2,0);
        		listempate.add(c1);
        		listempate.add(c2);
        		c1=listJug1.getFirst();
        		c2=listJug2.getFirst();
            listJug1.removeFirst();
            listJug2.removeFirst();
            bonusExtra1 = FuncionesComunes.obtenerBonus(c1, seleccion, PaisCarrera, bonus, TipoCarrera);
            carac1 = Integer.parseInt(FuncionesComunes.obtenerSkill(c1, seleccion)) + bonusExtra1;
            textoBonus1 = FuncionesComunes.obtenerTextoBonus (bonusExtra1);
            bonusExtra2 = FuncionesComunes.obtenerBonus(c2, seleccion, PaisCarrera, bonus, TipoCarrera);
            carac2 = Integer.parseInt(FuncionesComunes.obtenerSkill(c2, seleccion)) + bonusExtra2;
            textoBonus2 = FuncionesComunes.obtenerTextoBonus (bonusExtra2);
    		}
          
          // After a tie, the winner gets the whole tie pile first, then the cards from the
          // deciding round. The pile is emptied so it is not counted twice.
          if (carac1>carac2){
        	  // Se le otorga el turno al jugador 1 y este podrá pedir primero en la siguiente ronda
        		listJug1.addAll(listempate);
        		listJug1.add(c1);
        		listJug1.add(c2);
        		turno=1;
        		listempate.removeAll(listempate);
        		String nombre = c1.getNombre();
            nombre=nombre.toUpperCase(loc);
            nombre=nombre+" "+carac1+textoBonus1;
        		String nombre2 = c2.getNombre();
            nombre2=nombre2.toUpperCase(loc);
            nombre2=nombre2+" "+carac2+textoBonus2;
            sacarResultado(nombre, nombre2,1);    		
          } else if (carac1<carac2)
      		{ // Se otorga el turno al jugador 2.
    		  listJug2.addAll(listempate);
        		listJug2.add(c2);
        	listJug2.add(c1);
        	turno=2;
        	listempate.removeAll(listempate);
        String nombre = c1.getNombre();
        nombre=nombre.toUpperCase(loc);
        nombre=nombre+" "+carac1+textoBonus1;
        String nombre2 = c2.getNombre();
        nombre2=nombre2.toUpperCase(loc);
        nombre2=nombre2+" "+carac2+textoBonus2;
        sacarResultado(nombre, nombre2,2);
      		}
    }
    	// A deck can empty at the end of any round. turno 0 makes DarTurno disable both cards and
    	// schedule the end-of-game screen.
    	if ((listJug1.isEmpty()) || (listJug2.isEmpty())){
    		turno=0;
    	}
    	DarTurno(turno);

	}

		// Crea el mensaje emergente con el resultado de la ronda.
		private void sacarResultado(String nombre1,String nombre2,int ganador){
				
				LayoutInflater inflater2 = getLayoutInflater();
				View layout2 = inflater2.inflate(R.layout.activity_toast_perso_2p,
				                               (ViewGroup) findViewById(R.id.LinearLayoutPerso_2p));

				TextView txtName1 = (TextView) layout2.findViewById(R.id.textoPerso1);
				TextView txtName2 = (TextView) layout2.findViewById(R.id.textoPerso2);
				TextView txtGanador = (TextView) layout2.findViewById(R.id.textGanador);
				
				txtName1.setText(nombre1);
				txtName2.setText(nombre2);
				if (ganador == 0){
				txtGanador.setText("     "+"Empate");
				txtName1.setTextColor(Color.DKGRAY);
				txtName2.setTextColor(Color.DKGRAY);
				}else if (ganador == 1){
				txtGanador.setText("     "+"Gana: "+NomJug1);
				txtName1.setTextColor(Color.BLUE);
				txtName2.setTextColor(Color.RED);}
				else{
				txtGanador.setText("     "+"Gana: "+NomJug2);
				txtName2.setTextColor(Color.BLUE);
				txtName1.setTextColor(Color.RED);}
    		txtGanador.setTextColor(Color.BLACK);
			 	
				Toast toastResultado = new Toast(getApplicationContext());
				toastResultado.setDuration(Toast.LENGTH_SHORT);
				toastResultado.setGravity(Gravity.CENTER,0,0);
				toastResultado.setView(layout2);
				toastResultado.show();
	}

			
		// Se crea una nueva gráfica a mostrar en cada ronda, estableciendo el tipo de bonus y el
    // país en el que se lleva a cabo la carrera.
		public void crearCarrera() {
			TextView tCarrera = (TextView)findViewById(R.id.textCarrera);
			ImageView imgFlag = (ImageView)findViewById(R.id.imgFlag);
			String [] listPaises = getResources().getStringArray(R.array.listaPaises);
			
			Random r = new Random();
			// PaisCarrera is used both as the drawable name for the flag and as an argument to
			// obtenerBonus.
			int paisC = r.nextInt(listPaises.length);
			PaisCarrera=listPaises[paisC];
			imgFlag.setImageResource(getResources().getIdentifier(PaisCarrera, "drawable", getPackageName()));
			// TipoCarrera takes a value from 0 to 4, so it can never match skill index 5.
			TipoCarrera=r.nextInt(5);
			tCarrera.setText(FuncionesComunes.obtenerPeticion(TipoCarrera));
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.partida1vs2_cic, menu);
			return true;
		}
		
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			item.getItemId();
					
			// Every menu item opens Info, whatever its id.
			Intent salir = new Intent(this,Info.class); 
			startActivity(salir);
			return super.onOptionsItemSelected(item);
		}
		
		class handlercarta implements Runnable {
			  public void run() {
		    	final ImageButton cartaJug1 = (ImageButton)findViewById(R.id.imgjuga1);
		    	final ImageButton cartaJug2 = (ImageButton)findViewById(R.id.imgjuga2);
		    	final TextView contadorJug1 = (TextView)findViewById(R.id.textConJug1);
				final TextView contadorJug2 = (TextView)findViewById(R.id.textConJug2);
				final TextView textJug1 = (TextView)findViewById(R.id.TNomJug1);
		    	final TextView textJug2 = (TextView)findViewById(R.id.TNomJug2);
		    	Animation animacion2 = AnimationUtils.loadAnimation(Partida1vs2_cic.this,R.anim.aumentar_textos);
		    	actualizarContadorCartas(contadorJug1,contadorJug2);
		    	// Highlights whoever asks next and shows only that player's card. The other card
		    	// is turned face down.
		    	if (turno == 1){
		    		textJug1.startAnimation(animacion2);
		    		contadorJug1.startAnimation(animacion2);
		    		mostrarSiguienteCarta (listJug1,cartaJug1);
		    		ocultarCarta(cartaJug2);
		    		textJug1.setTextColor(Color.YELLOW);
                    textJug2.setTextColor(Color.WHITE);
                    contadorJug1.setTextColor(Color.YELLOW);
                    contadorJug2.setTextColor(Color.WHITE);
		    	} else if (turno == 2){
                    textJug2.startAnimation(animacion2);
                    contadorJug2.startAnimation(animacion2);
		    		mostrarSiguienteCarta (listJug2,cartaJug2);
		    		ocultarCarta(cartaJug1);
                    textJug2.setTextColor(Color.YELLOW);
                    textJug1.setTextColor(Color.WHITE);
                    contadorJug2.setTextColor(Color.YELLOW);
                    contadorJug1.setTextColor(Color.WHITE);
		    	} else if (turno == 0){
		    		// Fin de la partida: se muestra el dorso en la carta del jugador que se ha quedado sin cartas.
		    		if (listJug1.isEmpty()){
			    		cartaJug1.setImageResource(getResources().getIdentifier("dorso2", "drawable", getPackageName()));
		    		} else if (listJug2.isEmpty()){
			    		cartaJug2.setImageResource(getResources().getIdentifier("dorso2", "drawable", getPackageName()));
		    		}
		    		
		    	}
		    	if (bonus == 1){
					crearCarrera();
				}
			  }        
			}
		
		 class handleranim implements Runnable{
	    	public void run(){
	    		  final ImageButton cartaJug1 = (ImageButton)findViewById(R.id.imgjuga1);
		    	  final ImageButton cartaJug2 = (ImageButton)findViewById(R.id.imgjuga2);
		    	  Animation animacion = AnimationUtils.loadAnimation(Partida1vs2_cic.this,R.anim.aninorte);
		    	  Animation animacion2 = AnimationUtils.loadAnimation(Partida1vs2_cic.this,R.anim.anisur);
		    	  if (turno == 1){
		    		  cartaJug2.startAnimation(animacion2);
		    	} else if (turno == 2){
		    		  cartaJug1.startAnimation(animacion);
		    	}
	    	}
	    }
		
		class handlermenu2 implements Runnable {
			  public void run() {
				  final TextView textJug1 = (TextView)findViewById(R.id.TNomJug1);
                  final TextView textJug2 = (TextView)findViewById(R.id.TNomJug2);
			    	int puntos;
			    	int victorias;
			    	int partidas;
			    	int gana=1;
			    	int pos = 0;
                  Intent cargarPodium = new Intent(Partida1vs2_cic.this,Podium.class);

                  // gana starts at 1, so player 1 is recorded as the winner unless their deck is
                  // the empty one.
                  if (listJug1.isEmpty()){
			    		Toast.makeText(getApplicationContext(), "Gana la partida "+textJug2.getText(),Toast.LENGTH_SHORT).show();
			    		gana=2;
                      cargarPodium.putExtra("NomWinner",textJug2.getText());}
			    	if (listJug2.isEmpty()){
			    		Toast.makeText(getApplicationContext(), "Gana la partida "+textJug1.getText(),Toast.LENGTH_LONG).show();
			    		//Se almacenan los datos del jugador seleccionado en el intent.
			    		gana=1;
                      cargarPodium.putExtra("NomWinner",textJug1.getText());
                  }
			    	
			    Bundle bundle = getIntent().getExtras();
			    int nCartas=bundle.getInt("numCartas");	 
			    // Se cargan la lista de jugadores antes de cerrar la BD
			    DBHelper BaseDatos = new DBHelper(Partida1vs2_cic.this);
			    SQLiteDatabase db= BaseDatos.getReadableDatabase();
			    LinkedList <Jugadores> players = (LinkedList<Jugadores>) BaseDatos.recuperarJugadores(db);
			    // Rows 0 and 1 of the player table are updated as players 1 and 2, so the table
			    // needs at least two rows. The winner gets numCartas points and one win. Both
			    // players get one game played.
			    for (int nJug=1;nJug<3;nJug++){
			    	Jugadores jug=players.get(pos);
			    	if (gana == nJug){
			    	// Points, wins and games are stored as text, so they are parsed here and
			    	// written back as strings.
			    	puntos = Integer.parseInt(jug.getPuntos()) + nCartas;
			    	victorias = Integer.parseInt(jug.getVictorias())+1;
			    	
			    } else  {
			    	puntos = Integer.parseInt(jug.getPuntos());
			    	victorias = Integer.parseInt(jug.getVictorias());
			    	}
			    	partidas=Integer.parseInt(jug.getPartidas())+1;
				    BaseDatos.ActualizarPuntos(db,nJug,Integer.toString(puntos),Integer.toString(victorias),Integer.toString(partidas));
			    pos=pos+1;
			    }
				db.close(); 
				
		    	
				startActivity(cargarPodium);
			    // finish() takes the ended game off the back stack, so going back from the podium
			    // does not return to it.
			    finish();
				  }        
			}

	



}
