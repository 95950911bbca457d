/*
 * Pairs a play's value with the player who made it, both plain ints set through the constructor or
 * the setters.
 */
package juegos.de.catetos;

public class Jugada {

    private int valor;
    private int jugador;

    public int getValor() {
        return valor;
    }
    public void setValor(int valor) {
        this.valor = valor;
    }

    public int getJugador() {
        return jugador;
    }
    public void setJugador(int jugador) {
        this.jugador = jugador;
    }

    public Jugada (int valor, int jugador) {
        super();
        this.valor = valor;
        this.jugador = jugador;
    }

    /**
     * Leaves both fields at 0.
     */
    public Jugada () {}

}
