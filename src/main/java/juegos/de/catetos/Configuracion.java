/*
 * Reads and writes string settings in two private SharedPreferences files, chosen by eFile:
 * USUARIO maps to one file and DEFECTO to the other. Callers pass an eFile and an eKey, and the
 * key constant's name becomes the stored key. Renaming a constant therefore leaves its saved value
 * under the old name.
 */
package juegos.de.catetos;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuracion {

    //region Constants
    public enum eKey {
        MSG_INICIO
    }

    public enum eFile {
        USUARIO, DEFECTO
    }
    //endregion

    //region Private Constants
    private final String USUARIO_SHARED_PREFS_FILE = "ConfiguracionUsuario";
    private final String DEFECT_SHARED_PREFS_FILE = "ConfiguracionDefecto";
    //endregion

    //region Private Variables
    private Context mContext;
    //endregion

    //region Constructor
    public Configuracion(Context context) {
        mContext = context;
    }
    //endregion

    //region Shared Preferences Settings
    private SharedPreferences getSettingsUsuario() {
        return mContext.getSharedPreferences(
                USUARIO_SHARED_PREFS_FILE,
                Context.MODE_PRIVATE);
    }
    
    private SharedPreferences getSettingsDefecto() {
        return mContext.getSharedPreferences(
                DEFECT_SHARED_PREFS_FILE,
                Context.MODE_PRIVATE);
    }
    
    private SharedPreferences getSettings(eFile origen) {
        // This stays null only when origen is null, since both enum constants are matched below.
        SharedPreferences archivo = null;
        if (origen == eFile.USUARIO) {
            archivo = getSettingsUsuario();
        } 
        else if (origen == eFile.DEFECTO) {
            archivo = getSettingsDefecto();
        }
        return archivo;
    }    
    //endregion
    
    //region Get and Set preference values
    public String getPreference(eFile origen, eKey key) {
        // Returns null when the key has never been written to that file.
        return getSettings(origen).getString(key.toString(), null);
    }

    public void setPreference(eFile origen, eKey key, String value) {
        SharedPreferences.Editor editor = getSettings(origen).edit();
        editor.putString(key.toString(), value);
        // commit() writes synchronously before returning, unlike apply().
        editor.commit();
    }
    //endregion

}
