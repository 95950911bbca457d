package juegos.de.catetos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the start, not a test: Robolectric stands in for the device. It launches the
 * launcher activity, runs its clock until the app starts the next screen, launches that screen
 * from the app's own intent and writes a PNG of each screen to target/. Run it with
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(Presentacion2.class).setup().get();
		avanzar(splash, 5300);
		captura(splash, "target/pantalla1-Presentacion2.png");

		Intent siguiente;
		while ((siguiente = shadowOf(splash).getNextStartedActivity()) == null) {
			avanzar(splash, 100);
		}
		Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
		Activity pantalla = Robolectric.buildActivity(clase, siguiente).setup().get();
		avanzar(pantalla, 500);
		captura(pantalla, "target/pantalla2-" + clase.getSimpleName() + ".png");
	}

	/**
	 * Runs the clock frame by frame and draws each frame at its time, as a screen would, so that
	 * the animations run their course.
	 */
	private static void avanzar(Activity activity, long ms) throws Exception {
		View raiz = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888));
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(raiz);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawingTime.setLong(info, SystemClock.uptimeMillis());
			raiz.draw(canvas);
		}
	}

	/** Draws the activity's window and, on top of it, the dialog it shows, as the device would. */
	private static void captura(Activity activity, String fichero) throws Exception {
		View raiz = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		raiz.draw(canvas);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		if (dialogo != null && dialogo.isShowing()) {
			View vista = dialogo.getWindow().getDecorView();
			canvas.drawARGB(120, 0, 0, 0);
			canvas.translate((raiz.getWidth() - vista.getWidth()) / 2f, (raiz.getHeight() - vista.getHeight()) / 2f);
			vista.draw(canvas);
		}
		try (FileOutputStream salida = new FileOutputStream(fichero)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
	}
}
