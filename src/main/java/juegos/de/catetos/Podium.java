/*
 * Shows the winner's name from the launching Intent, then runs two timed steps on one Handler:
 * after 7 seconds it opens a results dialog listing four players read from the database, and 7
 * seconds later it starts Jugadores1 and finishes. Both runnables are inner classes posted to the
 * shared temporizador, so each is scheduled only once the one before it has run. onDestroy clears
 * the queue so neither step fires after the activity is gone. The dialog goes through the managed
 * showDialog/onCreateDialog path, keyed by DIALOGO_PERSONALIZADO.
 */
package juegos.de.catetos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

public class Podium extends Activity {

    /**
     * Id passed to showDialog and matched in onCreateDialog; only this value yields a dialog.
     */
    private static final int DIALOGO_PERSONALIZADO = 4;
	/**
	 * Replaced with the database result each time the dialog is built; only the first four entries
	 * are shown.
	 */
	LinkedList<Jugadores> lista =new LinkedList<Jugadores>();
	Handler temporizador=new Handler();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podium);
        TextView txtWinner=(TextView)findViewById(R.id.textWinner);
        
        //// recuperando datos del bundle
        Bundle bundle = this.getIntent().getExtras();
         // Requires the starting Intent to carry extras with a "NomWinner" string.
         txtWinner.setText(bundle.getString("NomWinner"));
	     
         // Starts the chain: the dialog runnable posts the return-to-players runnable itself, so
         // the total time on screen is about 14 seconds.
         temporizador.postDelayed(new handlermenu(),7000);
    }
	
    class handlermenu implements Runnable{//pasados 7 seg muestra los resultados
		public void run(){
			
			// Managed dialogs call onCreateDialog only the first time an id is shown in this
			// activity, and reuse the dialog after that.
			showDialog(DIALOGO_PERSONALIZADO);
			
    		// Posted when the dialog opens, not when it is dismissed, so pressing Aceptar does not
    		// change when Jugadores1 opens.
    		temporizador.postDelayed(new handleresul(),7000);
			}
	}
    class handleresul implements Runnable{//pasados 7 seg vuelve a la pantalla de jugadores
		public void run(){
			
			
			// finish() after startActivity removes the podium from the back stack.
			Intent intent2= new Intent(getApplication(),Jugadores1.class);
			startActivity(intent2);
			finish();
			
			
			}
	}
	
    @Override
    protected void onDestroy() {
        // Leaving with Back before the timers end: neither the dialog nor Jugadores1 is due any more.
        temporizador.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialogo = null;
        switch(id) {
            case DIALOGO_PERSONALIZADO:
                dialogo = crearDialogoPersonalizado();
                break;
                
        }
        // For any id other than DIALOGO_PERSONALIZADO this stays null.
        return dialogo;
    }
    private Dialog crearDialogoPersonalizado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.activity_dialogo__perso, null);
        
        TextView Nombre1 = (TextView) layout.findViewById(R.id.tNom1);
        TextView Puntos1= (TextView) layout.findViewById(R.id.tPun1);
        TextView Media1=(TextView)layout.findViewById(R.id.tMed1);
        
        TextView Nombre2 = (TextView) layout.findViewById(R.id.tNom2);
        TextView Puntos2= (TextView) layout.findViewById(R.id.tPun2);
        TextView Media2=(TextView)layout.findViewById(R.id.tMed2);
        
        TextView Nombre3 = (TextView) layout.findViewById(R.id.tNom3);
        TextView Puntos3= (TextView) layout.findViewById(R.id.tPun3);
        TextView Media3=(TextView)layout.findViewById(R.id.tMed3);
        
        TextView Nombre4 = (TextView) layout.findViewById(R.id.tNom4);
        TextView Puntos4= (TextView) layout.findViewById(R.id.tPun4);
        TextView Media4=(TextView)layout.findViewById(R.id.tMed4);
        
        
        
        builder.setView(layout);
        builder.setTitle("Resultados");
        
        //maneja base de datos
		DBHelper BaseDatos = new DBHelper(this);//para la base de datos
		SQLiteDatabase db=BaseDatos.getReadableDatabase();
		// The cast needs the returned object to be a LinkedList; the lista.get(0..3) calls below
		// need at least four entries.
		lista=(LinkedList<Jugadores>)BaseDatos.recuperarJugadores(db);
		db.close();	

		/////jug1
		Jugadores j=lista.get(0);
		
        Nombre1.setText(j.getNombre());
        Puntos1.setText(" "+j.getPuntos());
        String Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
        // For a player with 3 wins in 5 games this shows "3/5", ten spaces, then the obtenerMedia
        // string followed by "%".
        Media1.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
        ////jug2
        j=lista.get(1);
		
        Nombre2.setText(j.getNombre());
        Puntos2.setText(" "+j.getPuntos());
        Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
        Media2.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
        ////jug3
        j=lista.get(2);
		
        Nombre3.setText(j.getNombre());
        Puntos3.setText(" "+j.getPuntos());
        Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
        Media3.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");
        
        /////jug4
        j=lista.get(3);
		
        Nombre4.setText(j.getNombre());
        Puntos4.setText(" "+j.getPuntos());
        Media=FuncionesComunes.obtenerMedia(j.getVictorias(),j.getPartidas());
        Media4.setText(j.getVictorias()+"/"+j.getPartidas()+"          "+Media+"%");

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only closes the dialog; the pending handleresul still runs on its own timer.
				dialog.cancel();
			}
		});
        
        
        return builder.create();
    }
}
