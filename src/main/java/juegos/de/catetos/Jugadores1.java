package juegos.de.catetos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedList;

public class Jugadores1 extends Activity {
	

	
	/**
	 * Dialog ids for showDialog. Each must stay distinct and be handled in onCreateDialog.
	 */
	static final private int DIALOGO_PERSONALIZADO=4;
	static final private int DIALOGO_INICIAL=5;
	
	
	int modojuego; //variable que sirve para indicar el numero de jugadores por partida
	int numcartas;  //variable q sirve para indicar el numero de cartas que se jugaran
	String nombre1;
	String nombre2;
	String nombre3;
	String nombre4;
	private Configuracion conf=null;
//variables privadas que sirven para poder elegir si juega humano o CPU
	private String Jug1="Humano", Jug2="CPU", Jug3="CPU", Jug4="CPU";
	
	
	LinkedList<Jugadores> lista = new LinkedList<Jugadores>(); //Lista con el registro de jugadores
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); //creamos la actividad en funcion del estado salvado
		setContentView(R.layout.activity_jugadores1); //seleccionamos las activity para asignar esta vista
		
		
   	 
			String mensaje;
			conf=new Configuracion(getBaseContext()); //cargamos la configuracion
			// This default "0" is rewritten on every start, so the welcome dialog keeps appearing
			// until the user file holds a value other than "0".
			conf.setPreference(Configuracion.eFile.DEFECTO, Configuracion.eKey.MSG_INICIO, "0"); //lanzamos la escritura de defecto en el fichero
			
			// The user file wins over the default file. Only a null from the user file falls back
			// to the default, so any stored user value other than "0" suppresses the dialog.
			mensaje=conf.getPreference(Configuracion.eFile.USUARIO, Configuracion.eKey.MSG_INICIO); //leemos la preferencia del usuario
			if (mensaje == null)
						mensaje = conf.getPreference(Configuracion.eFile.DEFECTO, Configuracion.eKey.MSG_INICIO); //si no hay preferencia de usuario, leemos la de defecto

			if ("0".equals(mensaje)) { //alertdialog de que va ser esto por si es la primera vez que lanzamos la app
								  	
				showDialog(DIALOGO_INICIAL);
								   
			}
   	 
   	 
						 
		
		
		//creamos los objetos de nuestra vista para hacer acciones/tratamientos sobre estos
		ImageButton btJug1=(ImageButton)findViewById (R.id.btImgjug1) ;
		ImageButton btJug2=(ImageButton)findViewById (R.id.btimgJug2) ;
		final ImageButton btJug3=(ImageButton)findViewById (R.id.btImgJug3) ;
		final ImageButton btJug4=(ImageButton)findViewById (R.id.btImgJug4) ;
		final CheckBox cbBonus=(CheckBox)findViewById(R.id.chBonus);
		final EditText edJug1=(EditText)findViewById(R.id.edJug1) ;
		final EditText edJug2=(EditText)findViewById(R.id.edJug2) ;
		final EditText edJug3=(EditText)findViewById(R.id.edJug3) ;
		final EditText edJug4=(EditText)findViewById(R.id.edJug4) ;
		final TextView tJug3=(TextView)findViewById(R.id.tJug3);
		final TextView tJug4=(TextView)findViewById(R.id.tJug4);
		
		Button btContinuar=(Button)findViewById (R.id.bt_cont_jug) ;
	
		final String [] datosTotal =	getResources().getStringArray(R.array.listaTotales); 
		//cargamos los jugadores guardados en la base de datos
		final DBHelper BaseDatos = new DBHelper(this);
		SQLiteDatabase db=BaseDatos.getReadableDatabase();
		
		// At least four stored players are expected here. getFirst throws on an empty list, and
		// get(1) to get(3) throw if fewer rows come back.
		lista = (LinkedList<Jugadores>) BaseDatos.recuperarJugadores(db);
		// The database is closed right after reading. From here on, lista is an in-memory copy.
		db.close();
		
		//colocaremos los nombres anteriores de los jugadores (se utiliza la variable lista para recoger todos los datos de la tabla)
		// nombre1 to nombre4 hold the last saved names and serve as the baseline for spotting
		// edits when Continuar is pressed.
		Jugadores nombre		=lista.getFirst();
		nombre1=nombre.getNombre();
		edJug1.setText(nombre.getNombre()); //utilizamos getnombre por que la variable nombre le hemos llamado a getfirst antes
		
		nombre 		=lista.get(1);
		nombre2=nombre.getNombre();
		edJug2.setText(nombre.getNombre());
		
		nombre 		=lista.get(2);
		nombre3=nombre.getNombre();
		edJug3.setText(nombre.getNombre());
		
		nombre		=lista.get(3);
		nombre4=nombre.getNombre();
		edJug4.setText(nombre.getNombre());
		
		// The item order of listaTotales fixes the meaning of each position in the switch below.
		ArrayAdapter<String> adapTotal = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,datosTotal); //Adaptador de la funcion de juego en funcion del numero de jugadores
		
		
		Spinner cmbTotal = (Spinner) findViewById(R.id.spJugTotales); //spinner para elegir el numero de jugadores
		
		adapTotal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		cmbTotal.setAdapter(adapTotal); //Union de los adaptadores
		
		//pasamos por un switch que dependiendo si es cero/uno asignamos visible/invisible todas las opciones
		cmbTotal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
	 @Override
	public void onItemSelected(AdapterView<?> parent, View v,
			int position, long id) {
		 
		
		// Position follows the order of listaTotales: 0 means two players and 1 means four. Any
		// other position leaves modojuego and the visibility unchanged.
		switch(position)
		{
		 case 0:
			 		
			 btJug3.setVisibility(ImageButton.INVISIBLE);
			 btJug4.setVisibility(ImageButton.INVISIBLE);
			 tJug3.setVisibility(ImageButton.INVISIBLE);
			 tJug4.setVisibility(ImageButton.INVISIBLE);
			 edJug3.setVisibility(EditText.INVISIBLE);
			 edJug4.setVisibility(EditText.INVISIBLE);
			
			 modojuego=2; //el modo de juego se pone con 2 jugadores
			 break;
			
		 case 1:
			 btJug3.setVisibility(ImageButton.VISIBLE);
			 btJug4.setVisibility(ImageButton.VISIBLE);
			 edJug3.setVisibility(EditText.VISIBLE);
			 edJug4.setVisibility(EditText.VISIBLE);
			 tJug3.setVisibility(TextView.VISIBLE);
			 tJug4.setVisibility(TextView.VISIBLE);
			 modojuego=4;
			 break;	
			 
			
	}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Toast.makeText(getApplicationContext(), "No hubo seleccion",
		Toast.LENGTH_SHORT).show();
	}
	});
	
	
	
	//Serie de posibilidades para jugar con 32, 48 o 64 cartas
		
		final String [] datos =	getResources().getStringArray(R.array.listaSpinner);
		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,datos); //Adaptador para el spinner
		
		
		Spinner cmbOpciones = (Spinner) findViewById(R.id.spnNumCartas); //spinner para elegir el numero de cartas
		
		adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		cmbOpciones.setAdapter(adaptador); //Union de los adaptadores
		
		cmbOpciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //accion al seleccionar el spinner
	 @Override
	public void onItemSelected(AdapterView<?> parent, View v,
			int position, long id) {
		 
		
		// Position follows listaSpinner: 0 is 32, 1 is 48 and 2 is 64 cards. Until a selection
		// arrives, numcartas stays 0 and is still sent.
		switch(position)
		{
		 case 0:
			 
			 numcartas=32; //32 cartas
			 
			 break;
			
		 case 1:
			 numcartas=48; //48 cartas
			 
			 break;	
			 
		 case 2:
			 numcartas=64; //64 cartas
			 
			 break;	
	}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Toast.makeText(getApplicationContext(), "No hubo seleccion",Toast.LENGTH_SHORT).show();
	}});
	
	btJug1.setOnClickListener(new View.OnClickListener() { //intercambiamos la imagen de cpu o humano del jugador 1
		@Override
		public void onClick(View v) {	
		Jug1=cambiarImagenJugador(btJug1,Jug1);
	
		}
	});
	btJug2.setOnClickListener(new View.OnClickListener() {//intercambiamos la imagen de cpu o humano del jugador 2
		@Override
		public void onClick(View v) {
		
		Jug2=cambiarImagenJugador(btJug2,Jug2);	
			
		}
	});
	btJug3.setOnClickListener(new View.OnClickListener() {//intercambiamos la imagen de cpu o humano del jugador 3
		@Override
		public void onClick(View v) {
			
			Jug3=cambiarImagenJugador(btJug3,Jug3);
		}
	});
	btJug4.setOnClickListener(new View.OnClickListener() {//intercambiamos la imagen de cpu o humano del jugador 4
		@Override
	public void onClick(View v) {
			
			Jug4=cambiarImagenJugador(btJug4,Jug4);
		}
	});
	edJug1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping a field clears it. If nothing is typed afterwards, the saved name is still
			// used because empty text is never stored.
			edJug1.setText("");			
		}
	});
	edJug2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			edJug2.setText("");
		}
	});
	edJug3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			edJug3.setText("");
		}
	});
	edJug4.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			edJug4.setText("");
		}
	});
	// Names are persisted before the Intent is built, so the extras carry the values just saved.
	btContinuar.setOnClickListener(new View.OnClickListener() {//si se ha seleccionado como modo de juego de dos, nos dirige a la partida de 2 jugadores y si elegimos cuatro, nos dirige a una partida de cuatro  
		@Override
		public void onClick(View v) {
			EditText edJug1=(EditText)findViewById(R.id.edJug1) ;
			EditText edJug2=(EditText)findViewById(R.id.edJug2) ;
			EditText edJug3=(EditText)findViewById(R.id.edJug3) ;
			EditText edJug4=(EditText)findViewById(R.id.edJug4) ;
			
		// A name is written only when it changed and is not empty. A field left blank keeps the
		// previous name in both the database and the extras. Row ids 1 to 4 match list positions 0
		// to 3.
		if (!edJug1.getText().toString().equals(nombre1) && !edJug1.getText().toString().isEmpty())
			{
				SQLiteDatabase db=BaseDatos.getWritableDatabase();
				BaseDatos.ActualizarJugadores(db,1,edJug1.getText().toString());
				db.close();
				nombre1=edJug1.getText().toString();
			}	
		if (!edJug2.getText().toString().equals(nombre2) && !edJug2.getText().toString().isEmpty())	
			{
				SQLiteDatabase db=BaseDatos.getWritableDatabase();
				BaseDatos.ActualizarJugadores(db,2,edJug2.getText().toString());
				db.close();
				nombre2=edJug2.getText().toString();
			}
		// Bonus travels as an int flag, 1 when ticked and 0 otherwise, not as a boolean.
		int Bonus=0; //si el checkbox de bonus está activado se pilla ese dato a traves de is checked
			if (cbBonus.isChecked())
			{
				Bonus=1;
			}
		// Any modojuego other than 2 starts the four-player game. That includes its initial 0, if
		// the spinner has not yet reported a selection.
		if(modojuego==2)
		{		
		// The two-player game receives only the extras for players 1 and 2.
		Intent cargarPartida =new Intent(Jugadores1.this,Partida1vs2_cic.class);
		cargarPartida.putExtra("NomJug1", nombre1);
		cargarPartida.putExtra("NomJug2", nombre2);
		cargarPartida.putExtra("Bonus", Bonus);
		cargarPartida.putExtra("HumanoCPU1", Jug1);
		cargarPartida.putExtra("HumanoCPU2", Jug2);
		cargarPartida.putExtra("numCartas", numcartas);
		startActivity(cargarPartida);
		}
		else
		{
			
				// Players 3 and 4 are saved only on the four-player path, so their edits are
				// dropped in two-player mode.
				if (!edJug3.getText().toString().equals(nombre3) && !edJug3.getText().toString().isEmpty())	
										{
											SQLiteDatabase db=BaseDatos.getWritableDatabase();
											BaseDatos.ActualizarJugadores(db,3,edJug3.getText().toString());
											db.close();
											nombre3=edJug3.getText().toString();
										}
				if (!edJug4.getText().toString().equals(nombre4) && !edJug4.getText().toString().isEmpty())	
										{
											SQLiteDatabase db=BaseDatos.getWritableDatabase();
											BaseDatos.ActualizarJugadores(db,4,edJug4.getText().toString());
											db.close();
											nombre4=edJug4.getText().toString();
										}
				
				
				Intent cargarPartida =new Intent(Jugadores1.this,Partida4jug_cic.class);
				
				
				cargarPartida.putExtra("NomJug1", nombre1);
				cargarPartida.putExtra("NomJug2", nombre2);
				cargarPartida.putExtra("NomJug3", nombre3);
				cargarPartida.putExtra("NomJug4", nombre4);
				cargarPartida.putExtra("Bonus", Bonus);
				
				cargarPartida.putExtra("HumanoCPU1", Jug1);
				cargarPartida.putExtra("HumanoCPU2", Jug2);
				cargarPartida.putExtra("HumanoCPU3", Jug3);
				cargarPartida.putExtra("HumanoCPU4", Jug4);
				cargarPartida.putExtra("numCartas", numcartas);
				startActivity(cargarPartida);
			}
			
		}
	});

	} //final del metodo onCreate
	//creamos un alertdialog con un boton de aceptar, además utilizamos un checkbox para que la app se acuerde del inicio .

	public Dialog crearDialogoInicial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = this.getLayoutInflater().inflate(R.layout.activity_dialogo_inicial, null);
		final CheckBox check= (CheckBox)layout.findViewById(R.id.checkBoxInicio);
		
		builder.setView(layout);
		builder.setTitle("¡Bienvenid@!");
		
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only a ticked box stores "1" in the user file. Pressing Aceptar
								// without it leaves the dialog to show again on the next start.
								if (check.isChecked()) {
									conf.setPreference(Configuracion.eFile.USUARIO, Configuracion.eKey.MSG_INICIO, "1");
									}
							}
		});
	
				
		

		return builder.create();
	}
	
//este cuadro de dialogo nos muestra los resultados de los jugadores
	public Dialog crearDialogoPersonalizado() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.activity_dialogo__perso,null);
		TextView Nombre1=(TextView)layout.findViewById(R.id.tNom1);
		final TextView Puntos1=(TextView)layout.findViewById(R.id.tPun1);
		final TextView Media1=(TextView)layout.findViewById(R.id.tMed1);
		TextView Nombre2=(TextView)layout.findViewById(R.id.tNom2);
		final TextView Puntos2=(TextView)layout.findViewById(R.id.tPun2);
		final TextView Media2=(TextView)layout.findViewById(R.id.tMed2);
		TextView Nombre3=(TextView)layout.findViewById(R.id.tNom3);
		final TextView Puntos3=(TextView)layout.findViewById(R.id.tPun3);
		final TextView Media3=(TextView)layout.findViewById(R.id.tMed3);
		TextView Nombre4=(TextView)layout.findViewById(R.id.tNom4);
		final TextView Puntos4=(TextView)layout.findViewById(R.id.tPun4);
		final TextView Media4=(TextView)layout.findViewById(R.id.tMed4);
	
		
		builder.setView(layout);
		builder.setTitle("Resultados");
		
		String Media;
		// Values are read when the dialog is first built. showDialog reuses that instance
		// afterwards, so later changes in lista only appear if the views are set directly.
		Jugadores j=lista.get(0);
		Nombre1.setText(j.getNombre());
		Puntos1.setText(" "+j.getPuntos());
		// The text shows victorias/partidas, then spacing, then the value from obtenerMedia
		// followed by "%".
		Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
		Media1.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
	
		j=lista.get(1);
		Nombre2.setText(j.getNombre());
		Puntos2.setText(" "+j.getPuntos());
		Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
		Media2.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
	
		j=lista.get(2);
		Nombre3.setText(j.getNombre());
		Puntos3.setText(" "+j.getPuntos());
		Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
		Media3.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
	
		j=lista.get(3);
		Nombre4.setText(j.getNombre());
		Puntos4.setText(" "+j.getPuntos());
		Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
		Media4.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
	
	

		builder.setPositiveButton("Aceptar",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only closes the dialog. Nothing is saved.
				dialog.cancel();
			}
		});
		
  		builder.setNeutralButton("Reset",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			// A new helper is opened here because the one in onCreate is local to that method.
			DBHelper BaseDatos = new DBHelper(Jugadores1.this);
			SQLiteDatabase db=BaseDatos.getWritableDatabase(); //Reseteo records de la base de datos
				BaseDatos.ResetRecords(db);
				db.close();
				Jugadores j;
				// Only the first four in-memory players are zeroed, matching the four rows the
				// dialog shows, so reopening it stays consistent with the reset database.
				for (int i=0;i<4;i++)
					{
					j=lista.get(i);
					j.setPuntos("0");
					j.setPartidas("0");
					j.setVictorias("0");
					j.setMedia("0%");
					
					}
				// These views are written by hand because the cached dialog is not rebuilt after
				// Reset.
				Puntos1.setText(" 0");
				Media1.setText("0/0          0%");
				Puntos2.setText(" 0");
				Media2.setText("0/0          0%");
				Puntos3.setText(" 0");
				Media3.setText("0/0          0%");
				Puntos4.setText(" 0");
				Media4.setText("0/0          0%");
				
				
			}
		});
		return builder.create();
	}
	
//como solo voy a utilizar 2 cuadros de dialogo, uno para los resultados y otro para cuando se le da al checkbox de inicio, los concateno aqui
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so no dialog is shown for them.
		Dialog dialogo = null;
		switch (id) {
		case DIALOGO_PERSONALIZADO:
			dialogo = crearDialogoPersonalizado();
			break;
		case DIALOGO_INICIAL:
			dialogo=crearDialogoInicial();
			break;
		}
		return dialogo;
	}
	
	/**
	 * Toggles between the two labels and their images. Any label other than "Humano" becomes
	 * "Humano". The caller must store the returned label so the field keeps matching the image
	 * shown.
	 */
	public String cambiarImagenJugador(ImageButton imagen,String imgjug)//si pulsamos el boton el humano se transforma en CPU y viceversa
	{	
		if (imgjug.equals("Humano"))
		{
		 	imagen.setImageResource(getResources().getIdentifier("pcfoto50","drawable", getPackageName()));
		 	imgjug="CPU";
		}
	    else
	    {
	    	imagen.setImageResource(getResources().getIdentifier("humanofoto50","drawable", getPackageName()));
	    	imgjug="Humano";
	    }
		return imgjug;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jugadores1, menu);   //carga el  menú "jugadores1.XML" de la carpeta "menú" 
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)	//en esta función se determinan las acciones a ejecutar cuando se pulse 
	{														//cada una de las etiquetas del menu						
		
		// true marks the item as handled for every case listed explicitly.
		boolean devuelta=true;		  
		
		switch(item.getItemId()) 
		{
			case R.id.action_settings:
				Intent miIntent = new Intent(Jugadores1.this, Info.class);  //clase invocada
				startActivity(miIntent); 
			
		    break;	
		    
			case R.id.MnuOpc1:
				
				showDialog(DIALOGO_PERSONALIZADO);  
				
			break;
			
						
			case R.id.MnuOpc2:
				
				Intent miIntent2 = new Intent(Jugadores1.this, Galeria.class);  //clase invocada
				startActivity(miIntent2); 
				
		
			break;
					
			
			// Unlisted items open Info and also defer to the superclass, whose result becomes the
			// return value.
			default:
				Intent miIntent3 = new Intent(Jugadores1.this, Info.class);  //clase invocada
				startActivity(miIntent3); 
				
				devuelta=super.onOptionsItemSelected(item);
				
		}
		
		return devuelta;
	}

}
