/*
 * Holds one cyclist read from the Tciclistas table. DBHelper.recuperarCiclistas creates each
 * instance with the no-argument constructor and fills every field through the setters.
 * FuncionesComunes.obtenerSkill reads the fields back by index, from 0 for Montanya up to 6 for
 * Pais.
 */
package juegos.de.catetos;

public class Ciclista {

    private int _id;
    private String Nombre;
    private String Montanya;
    private String Colinas;
    private String Sprint;
    private String Crono;
    private String Pave;
    private String Comb;
    /**
     * FuncionesComunes.obtenerBonus compares this value with String.equals against the race
     * country, so a match must be exact and case-sensitive.
     */
    private String Pais;

    //region Getter/Setters
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getMontanya() { return Montanya;    }
    public void setMontanya(String montanya) { Montanya = montanya;    }

    public String getColinas() { return Colinas; }
    public void setColinas(String colinas) { Colinas = colinas; }

    public String getSprint() {
        return Sprint;
    }
    public void setSprint(String sprint) {
        Sprint = sprint;
    }

    public String getCrono() {
        return Crono;
    }
    public void setCrono(String crono) {
        Crono = crono;
    }

    public String getPave() {
        return Pave;
    }
    public void setPave(String pave) {
        Pave = pave;
    }

    public String getComb() {
        return Comb;
    }
    public void setComb(String comb) {
        Comb = comb;
    }

    public String getPais() {
        return Pais;
    }
    public void setPais(String pais) {
        Pais = pais;
    }
    //endregion

    //region Constructor

    public Ciclista (int _id, String nombre, String montanya, String colinas, String sprint, String crono, String pave, String comb, String pais) {
        super();
        this._id = _id;
        Nombre = nombre;
        Montanya = montanya;
        Colinas = colinas;
        Sprint = sprint;
        Crono = crono;
        Pave = pave;
        Comb = comb;
        Pais = pais;
    }

    /**
     * Used by the database loader, which fills the fields one by one; every String field stays
     * null until its setter runs.
     */
    public Ciclista () {}

    //endregion


}
