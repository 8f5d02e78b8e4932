package util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A device configuration (.scfg): the device values as plain key=value text.
 */
public class SankSettings {

    /**
     * Values are read back as Float; a value that is not a number is reported and left out.
     */
    public static HashMap<String, Number> load(String filename) {
	HashMap<String, Number> map = new HashMap<String, Number>();
	Properties props = Settings.load(filename);
	for (String key : props.stringPropertyNames()) {
	    try {
		map.put(key, Float.valueOf(props.getProperty(key)));
	    } catch (NumberFormatException e) {
		Trace.error(e.getMessage());
	    }
	}
	return map;
    }

    public static boolean save(HashMap<String, Number> map, String filename) {
	Properties props = new Properties();
	for (Map.Entry<String, Number> e : map.entrySet())
	    props.setProperty(e.getKey(), String.valueOf(e.getValue()));
	return Settings.save(props, filename);
    }
}
