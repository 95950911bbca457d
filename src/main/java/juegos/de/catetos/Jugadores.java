/*
 * Holds one row of the Tjugadores table as read by DBHelper.recuperarJugadores, which sets the id,
 * name, points, wins and games. All the counts are Strings, and that loader does not fill media.
 */
package juegos.de.catetos;

public class Jugadores {
	 private int _id;
	 private String nombre;
	 private String puntos;
	 private String victorias;
	 private String partidas;
	 /**
	  * Holds text like FuncionesComunes.obtenerMedia's result, where 3 wins in 4 games gives
	  * (3*100)/4 = 75, stored as "75".
	  */
	 private String media;
	
	 public int get_id() {
		 return _id;
	 }
		
	 public void set_id(int _id) {
		 this._id = _id;
	 }
		
	 public String getNombre() {
		 return nombre;
	 }
	 public void setNombre(String nombre) {
		 this.nombre = nombre;
	 }
	 public String getPuntos() {
			return puntos;
	 }
	 public void setPuntos(String puntos) {
		 this.puntos = puntos;
	 } 
	 public String getVictorias() {
		return victorias;
	 }
	 public void setVictorias(String victorias) {
		 this.victorias = victorias;
	 }
	 public String getPartidas() {
		return partidas;
	 }
	 public void setPartidas(String partidas) {
		 this.partidas = partidas;
	 }
	 public String getMedia() {
		return media;
	 }
	 public void setMedia(String media) {
		 this.media = media;
	 }

	 public Jugadores (int _id, String nombre, String puntos, String victorias, String partidas, String media) {
		 super();
		 this._id = _id;
		 this.nombre = nombre;
		 this.puntos = puntos;
		 this.victorias = victorias;
		 this.partidas = partidas;
		 this.media = media;
	 }	    	
	    
	 public Jugadores () {}

	
}
