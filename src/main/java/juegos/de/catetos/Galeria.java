/*
 * Loads every rider from the database once in onCreate and shows the cards two ways. The adapter
 * builds a small card for each list position in the gallery, and selecting a position swaps the
 * large image in the switcher. Both views find the drawable the same way, by the rider's name
 * through obtenerImagen. Because of this, lista must be filled before the adapter is set, and the
 * list order fixes the gallery order.
 */
package juegos.de.catetos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.util.LinkedList;

/**
 * Shows every rider card of the database in a gallery. The card picked is shown large in the
 * image switcher. Each image is looked up by the rider's name, as the games do.
 */
public class Galeria extends Activity implements ViewSwitcher.ViewFactory {

	/**
	 * Starts empty, so the adapter count is 0 until onCreate replaces the list. The cast there
	 * needs recuperarCiclistas to return a LinkedList, or it throws ClassCastException.
	 */
	LinkedList<Ciclista> lista = new LinkedList<Ciclista>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeria);

		// The database is opened only to read the riders and is closed right after. The gallery
		// works from the list held in memory and needs no open database.
		DBHelper BaseDatos = new DBHelper(this);
		SQLiteDatabase db = BaseDatos.getReadableDatabase();
		lista = (LinkedList<Ciclista>) BaseDatos.recuperarCiclistas(db);
		db.close();

		final ImageSwitcher switcher = (ImageSwitcher) findViewById(R.id.switcher);
		// The factory must be set before any setImageResource call, because the switcher builds
		// its child views by calling makeView.
		switcher.setFactory(this);

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new AdaptadorCartas());
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// The gallery position is an index into lista, since getItem reads lista at that
				// position and getItemId returns the position itself.
				switcher.setImageResource(obtenerImagen(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// Se accede a la imagen correspondiente al corredor en cuestion.
	private int obtenerImagen(int position) {
		// getIdentifier returns 0 when no drawable resource has that name. The rider's name must
		// therefore match a drawable's resource name exactly.
		return getResources().getIdentifier(lista.get(position).getNombre(), "drawable", getPackageName());
	}

	@Override
	public View makeView() {
		ImageView imagen = new ImageView(this);
		imagen.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// MATCH_PARENT makes each switcher image fill the switcher, and FIT_CENTER scales it
		// without changing its aspect ratio.
		imagen.setLayoutParams(new ImageSwitcher.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imagen;
	}

	/**
	 * Reads lista directly on every call, so the count and the items follow whatever list the
	 * field holds at that moment.
	 */
	class AdaptadorCartas extends BaseAdapter {
		@Override
		public int getCount() {
			return lista.size();
		}

		@Override
		public Object getItem(int position) {
			return lista.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a fresh view, so the convertView offered for reuse is not used.
			ImageView imagen = new ImageView(Galeria.this);
			imagen.setImageResource(obtenerImagen(position));
			imagen.setScaleType(ImageView.ScaleType.FIT_CENTER);
			float densidad = getResources().getDisplayMetrics().density;
			// The card is 80 by 120 dp, converted to pixels by the screen density and truncated by
			// the int cast. For example, density 2.0 gives 160 by 240 pixels, and density 1.5
			// gives 120 by 180.
			imagen.setLayoutParams(new Gallery.LayoutParams((int) (80 * densidad), (int) (120 * densidad)));
			return imagen;
		}
	}
}
