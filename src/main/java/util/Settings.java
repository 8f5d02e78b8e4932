/*
 * Reads and writes Properties files and keeps one static set of application settings, loaded from
 * and saved to ".props" in the working directory.
 */
package util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Settings {	
    public static Properties globalProps = new Properties();

    public static Properties load(String filename) {
	Properties properties = new Properties();
	// Returns an empty Properties object when the file cannot be read.
	try (FileInputStream in = new FileInputStream( filename )) {
	    properties.load( in );
	} catch ( IOException e ) {
	    Trace.error(e.getMessage());
	}
	return properties;	
    }
       
    public static boolean save(Properties props, String filename) {
	boolean result = true;

	try (FileOutputStream out = new FileOutputStream( filename )) {
	    props.store( out, null );
	} catch ( IOException e ) {
	    Trace.error(e.getMessage());
	    result = false;
	}

	return result;
    }  
   
    // Глобальные настройки программы   
    
    
    public static void setGlobalProp(String key, String value){
	globalProps.put(key, value);
    }
    
    
    public static String getGlobalProp(String key){
	// Throws NullPointerException for an absent key, since get returns null; callers catch this to
	// fall back to defaults.
	return globalProps.get(key).toString();
    }
    
    /** Сохраняет глобальные настройки программы   
    */
    public static void saveGlobalProps(){
	save(globalProps, ".props");
    }
    
    public static void loadGlobalProps(){
	// Replaces globalProps entirely, so any values set but not yet saved are lost.
	globalProps = load(".props");
    }
}
