package juegos.de.catetos;

import java.util.LinkedList;
import java.util.Random;

public class FuncionesComunes {
	
	/**
	 * Win percentage, truncated toward zero. Example: 3 wins in 7 games gives 300 / 7 = "42". Zero
	 * games gives "0". Non-numeric input throws NumberFormatException.
	 */
	public static String obtenerMedia(String victorias, String partidas) {
		int part = Integer.parseInt(partidas);
		int vict = Integer.parseInt(victorias);
		int media;
		if (part == 0) {
			media = 0;
		}
		else {
		media = (vict * 100) / part;
		}
		String resultado = Integer.toString(media);
		return resultado;
		
	}
	
	/**
	 * Index 0 to 5 returns a skill and 6 returns the country. Any other index returns "0".
	 */
	public static String obtenerSkill (Ciclista c, int skill) {
		String result = "0";
		switch (skill) {
		case 0: result = c.getMontanya(); break;
		case 1: result = c.getColinas(); break;
		case 2: result = c.getSprint(); break;
		case 3: result = c.getCrono(); break;
		case 4: result = c.getPave(); break;
		case 5: result = c.getComb(); break;
		case 6: result = c.getPais(); break;
		}

		return result;
	}  //Función que obtiene un skill indicado del ciclista
	
	/**
	 * Labels cover only indexes 0 to 5, the same skills as obtenerSkill. Any other index,
	 * including 6, returns "".
	 */
	public static String obtenerPeticion(int seleccion) {
		String result = "";
		switch (seleccion) {
		case 0: result = "Montaña"; break;
		case 1: result = "Colinas"; break;
		case 2: result = "Sprint"; break;
		case 3: result = "Crono"; break;
		case 4: result = "Pavés"; break;
		case 5: result = "Combatividad"; break;
		}
		return result;
	} //funcion que sirve para obtener un texto con el skill correspondiente al seleccionado
	
	/**
	 * Each of the first numCartas positions is swapped with a random position in [0, numCartas).
	 * The list is changed in place and the same list is returned. numCartas must not exceed the
	 * list size.
	 */
	public static LinkedList<Ciclista> barajar(LinkedList<Ciclista> list, int numCartas){
		for (int i=0;i<numCartas; i++){
			Ciclista tmp = list.get(i);
			
		    Random generator = new Random();
			int aleatorio = generator.nextInt(numCartas);
			
			Ciclista tmp2 = list.get(aleatorio);
			
			list.set(i,tmp2);
			list.set(aleatorio,tmp);
			
		}
		return list;
		
	} //función que sirve para barajar los ciclistas
	
	public static String obtenerTextoBonus(int puntos) {
		String textoBonus = "";
		switch (puntos){
		case 0: textoBonus = ""; break;
		case 1: textoBonus = " (1 Extra)"; break;
		case 2: textoBonus = " (2 Extra)"; break;
		}
		return textoBonus;
		
	} //Función con la que se obtiene el texto referido a los bonus

	/**
	 * Returns 0 if the country differs or bonus is not 1. Returns 1 for a matching country, and 2
	 * when seleccion also equals tipo.
	 */
	public static int obtenerBonus(Ciclista c, int seleccion, String paisCarrera, int bonus, int tipo) {
		int puntuacionTotal = 0;
		
		// equals is called on the rider's country, so getPais must not return null.
		String pais = FuncionesComunes.obtenerSkill(c, 6); // Funcion que coge el pais del ciclista
		
		if ((pais.equals(paisCarrera)) && (bonus == 1)) {
			puntuacionTotal = puntuacionTotal + 1;
				if (seleccion == tipo) { 
				puntuacionTotal = puntuacionTotal + 1;
				} ;
			}
		return puntuacionTotal;
	}
}
