/*
 * Runs a splash screen: it first makes sure the database exists and can be opened, then hides six
 * images and the title and reveals them through a timed sequence. Every handlerpresen post runs
 * the same code. What each one does depends only on the shared counter cont, which each step moves
 * forward by one, so steps happen in the order the posts fire. The first six steps each reveal one
 * image with a grow animation, the seventh fades all six, and the eighth hides them and shows the
 * title. handlerempezar then opens Jugadores1 at 9.2 seconds and finishes, and onDestroy drops any
 * posts still pending.
 */
package juegos.de.catetos;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;

public class Presentacion2 extends Activity {
/**
 * Step number, from 1 to 8, for the next handlerpresen to run. All posts run on the main thread,
 * so increments never overlap.
 */
int cont;
Handler temporizador=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentacion2);
        
        
        ImageView img1 = (ImageView) findViewById(R.id.img1Pres);
        ImageView img2 = (ImageView) findViewById(R.id.img2Pres);
        ImageView img3 = (ImageView) findViewById(R.id.img3Pres);
        ImageView img4 = (ImageView) findViewById(R.id.img4Pres);
        ImageView img5 = (ImageView) findViewById(R.id.img5Pres);
        ImageView img6 = (ImageView) findViewById(R.id.img6Pres);
        ImageView imgtit = (ImageView) findViewById(R.id.imgtitulo);

        
      //// CREA LA BASE DE DATOS ////
		DBHelper myDbHelper = new DBHelper(this);
		try {
			// An IOException here becomes an Error, which is not caught, so the app stops before
			// the presentation starts.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			// Opens the database and closes it again at once, so this activity keeps no connection
			// while the animation runs.
			myDbHelper.openDataBase();
			myDbHelper.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
        //// fin crear la base de datos ////
		
        
        img1.setVisibility(View.INVISIBLE);
        img2.setVisibility(View.INVISIBLE);
        img3.setVisibility(View.INVISIBLE);
        img4.setVisibility(View.INVISIBLE);
        img5.setVisibility(View.INVISIBLE);
        img6.setVisibility(View.INVISIBLE);
        imgtit.setVisibility(View.INVISIBLE);
        
        // Must be set before the first post. A handlerpresen that runs after step 8 finds no
        // matching case and does nothing.
        cont=1;
   	 	// Delays in ms for steps 1 to 8: 10, 1000, 1800, 2500, 3100, 3700, 3710, 4500. Reordering
   	 	// these posts does not reorder the images, because cont alone picks the step.
   	 	temporizador.postDelayed(new handlerpresen(),10);
   	 	temporizador.postDelayed(new handlerpresen(),1000);
   	 	temporizador.postDelayed(new handlerpresen(),1800);
   	 	temporizador.postDelayed(new handlerpresen(),2500);
   	 	temporizador.postDelayed(new handlerpresen(),3100);
   	 	temporizador.postDelayed(new handlerpresen(),3700);
   	 	// Step 7 fires 10 ms after step 6, so the sixth image begins fading almost as soon as its
   	 	// grow animation starts.
   	 	temporizador.postDelayed(new handlerpresen(),3710);
   	 	temporizador.postDelayed(new handlerpresen(),4500);//aparece solo el titulo
   	 	// Leaves 4700 ms after the title appears at 4500 before moving on.
   	 	temporizador.postDelayed(new handlerempezar(),9200);
      }
	class handlerpresen implements Runnable{//avanza un paso de la presentación según cont
		public void run(){
			
			
			ImageView img1 = (ImageView) findViewById(R.id.img1Pres);
		    ImageView img2 = (ImageView) findViewById(R.id.img2Pres);
		    ImageView img3 = (ImageView) findViewById(R.id.img3Pres);
		    ImageView img4 = (ImageView) findViewById(R.id.img4Pres);
		    ImageView img5 = (ImageView) findViewById(R.id.img5Pres);
		    ImageView img6 = (ImageView) findViewById(R.id.img6Pres);
		    ImageView imgtit = (ImageView) findViewById(R.id.imgtitulo);
			
			
			// Loaded fresh on each step. In step 7 the same desva instance drives all six views,
			// so they fade together.
			Animation animacion2 = AnimationUtils.loadAnimation(Presentacion2.this,R.anim.aumentar_textos);
			Animation desva = AnimationUtils.loadAnimation(Presentacion2.this,R.anim.desvanecerse);
			
			// Each branch increments cont only after its own work, so exactly one branch runs per
			// post.
			if (cont==1){
				img1.setVisibility(View.VISIBLE);
				img1.startAnimation(animacion2);
				cont++;
			}
			else{
			if (cont==2){
				img2.setVisibility(View.VISIBLE);
				img2.startAnimation(animacion2);
				cont++;
			}
			else{
			if (cont==3){
				img3.setVisibility(View.VISIBLE);
				img3.startAnimation(animacion2);
				cont++;
			}
			else{
			if (cont==4){
				img4.setVisibility(View.VISIBLE);
				img4.startAnimation(animacion2);
				cont++;
			}
			else{
			if (cont==5){
				img5.setVisibility(View.VISIBLE);
				img5.startAnimation(animacion2);
				cont++;
			}
			else{
			if (cont==6){
				img6.setVisibility(View.VISIBLE);
				img6.startAnimation(animacion2);
				cont++;
			}
			else{
			// Only starts the fade; the views stay VISIBLE until step 8 hides them 790 ms later.
			if (cont==7){
				//// que desaparezcan todos
				img1.startAnimation(desva);
				img2.startAnimation(desva);
				img3.startAnimation(desva);
				img4.startAnimation(desva);
				img5.startAnimation(desva);
				img6.startAnimation(desva);
				cont++;
			}
			else{
			// Hides the six images before the title's grow animation starts, so only the title
			// stays on screen.
			if (cont==8){
				img1.setVisibility(View.INVISIBLE);
				img2.setVisibility(View.INVISIBLE);
				img3.setVisibility(View.INVISIBLE);
				img4.setVisibility(View.INVISIBLE);
				img5.setVisibility(View.INVISIBLE);
				img6.setVisibility(View.INVISIBLE);
				/// cargo el titulo
				imgtit.setVisibility(View.VISIBLE);
				imgtit.startAnimation(animacion2);
				cont++;
			}
			}
			}
			
			}
			
			}
			
			}
			
			}
		}
		}
			
	}
	
	@Override
	protected void onDestroy() {
		// Back or a rotation ends this instance: its steps and the opening of Jugadores1 go with it.
		temporizador.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	class handlerempezar implements Runnable{//al terminar la presentación pasa a la pantalla de jugadores
		public void run(){
			// Uses the application context for the Intent; finish() keeps the splash off the back
			// stack.
			Intent intent2= new Intent(getApplication(),Jugadores1.class);
			startActivity(intent2);
			finish();
		}
		
	}
	
}
