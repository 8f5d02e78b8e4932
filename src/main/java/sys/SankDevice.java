/*
 * Wraps a native device library for a Java UI, keeping its parameter values in a name-keyed cache.
 * The constructor connects, then refresh reads a raw block from the device and copies fields at
 * fixed offsets into the cache. Writes take a parameter name, turn it into a numeric descriptor
 * and pass it to native calls. Every reported failure goes through onDeviceOperationResult, which
 * starts a timer-driven reconnect loop. The shared inited flag and connecting counter are touched
 * by both caller threads and the timer thread.
 */
package sys;

import app.SankApp;

import com.I10N;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JTextField;

import util.Trace;
import util.UIutils;

public class SankDevice {

    /**
     * Last values read by refresh, keyed by parameter name. Only names present in descriptorsMap
     * ever get stored here.
     */
    private HashMap<String,Number> map;
    /**
     * Maps parameter names to the descriptor numbers passed to the native write calls, and also
     * serves as the list of names putValue accepts. Several names share a number, for example
     * "bias" and "calib_bias" both map to 1.
     */
    private HashMap<String,Integer> descriptorsMap;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Number of reconnect tasks scheduled and not yet cancelled. Each reconnect call adds one, and
     * each task subtracts one when it cancels itself.
     */
    public int connecting;
    /**
     * Connection state, set by the constructor, by reconnect and by the timer task thread.
     */
    private boolean inited = false;

    public SankDevice() {
        connecting = 0;

        descriptorsMap = new HashMap<String, Integer>();

        descriptorsMap.put("generator_test",        17);
        descriptorsMap.put("reset_cotroller",       16);
        descriptorsMap.put("reset_status_calib_3uo",15);
        descriptorsMap.put("reset_status_calib_ruom",14);
        descriptorsMap.put("reset_status_calib_bias",13);
        descriptorsMap.put("light_enable",          12);
        descriptorsMap.put("light_disable",         11);
        descriptorsMap.put("clear_error_log",       10);
        descriptorsMap.put("frequency",             8);
        descriptorsMap.put("calibration_capacity",  7);
        descriptorsMap.put("set_defaults",          6);
        descriptorsMap.put("network_address_RS485", 5);
        descriptorsMap.put("pause_between_measure", 4);
        descriptorsMap.put("reactor_type",          2);
        descriptorsMap.put("tr_c_ruom_coeff",       3);
        descriptorsMap.put("bias",                  1);

        descriptorsMap.put("calib_bias", 			1);
        descriptorsMap.put("calib_ruom",            2);
        descriptorsMap.put("calib_3uo",             5);
        descriptorsMap.put("correction_factor",     6);
        descriptorsMap.put("status_calib_3uo",      1);
        descriptorsMap.put("status_calib_ruom",     1);
        descriptorsMap.put("status_calib_bias",     1);

        descriptorsMap.put("log_ozz_day",           1);
        descriptorsMap.put("log_ozz_month",         1);
        descriptorsMap.put("log_ozz_year",          1);
        descriptorsMap.put("log_ozz_hour",          1);
        descriptorsMap.put("log_ozz_minute",        1);
        descriptorsMap.put("log_ozz_second",        1);
        descriptorsMap.put("log_ozz_hours",         1);
        descriptorsMap.put("log_ozz_minutes",       1);
        descriptorsMap.put("log_ozz_seconds",       1);
        descriptorsMap.put("log_ozz_current",       1);
        descriptorsMap.put("log_ozz_3U0",           1);
        descriptorsMap.put("log_ozz_mode",          1);
        descriptorsMap.put("log_ozz_N",             1);

        descriptorsMap.put("log_event_day",         1);
        descriptorsMap.put("log_event_month",       1);
        descriptorsMap.put("log_event_year",        1);
        descriptorsMap.put("log_event_hour",        1);
        descriptorsMap.put("log_event_minute",      1);
        descriptorsMap.put("log_event_error_code",  1);
        descriptorsMap.put("log_event_N",           1);

        descriptorsMap.put("log_ozz_count",         1);
        descriptorsMap.put("log_event_count",       1);

        descriptorsMap.put("ss_mode",               18);
        descriptorsMap.put("sank_version",          19);
        descriptorsMap.put("status_biasing",        20);
        descriptorsMap.put("bias_hi",               22);
        descriptorsMap.put("bias_low",              21);

        descriptorsMap.put("calib_bias_coeff", 			23);
        descriptorsMap.put("calib_ruom_coeff",          24);
        descriptorsMap.put("calib_3uo_coeff",           25);
        descriptorsMap.put("sank_serial",               26);

        descriptorsMap.put("status_jumper",             27);
        descriptorsMap.put("prepare_log_ozz_record",    28);
        descriptorsMap.put("prepare_log_event_record",  29);

        // One Timer, and so one background thread, serves every reconnect task this instance
        // schedules.
        timer = new Timer();
        map = new HashMap<String, Number>();

        inited = connect();
        // The &= operator does not short-circuit, so refresh runs even when connect failed. A
        // failed read inside refresh then also starts a reconnect.
        inited &= refresh();
        if(!inited) Trace.trace(I10N.get("device_not_found"), Trace.STATUS_DISCONNECTED);
        else Trace.trace("", Trace.STATUS_CONNECTED);
    }

    static {
        // If the library cannot be loaded, the error is only printed and the class still loads.
        // Each native method then throws UnsatisfiedLinkError when it is first called.
        try {
            System.loadLibrary("iosank");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("Library not found ("+e+")");
        }
    }

    /*Try connect to the device*/
    protected boolean connect()
    {
        return init();
    }

    /*Try connect by timer after lost connection*/
    protected boolean reconnect()
    {
        // Clears the flag first so that a task scheduled here will try to connect rather than
        // cancel at once.
        inited = false;
        try {
            timerTask = new TimerTask() {
                public void run() {
                    // A task tries only while no connection exists and at most one task is
                    // pending. Otherwise it cancels itself. Example: two quick reconnect calls
                    // make connecting 2, so the first task to run sees 2, cancels and drops the
                    // count to 1, and the other task goes on trying.
                    if (!inited && connecting <= 1) {
                        System.out.println("task run... " + connecting + " threads");
                        Trace.trace(I10N.get("try_to_connect"), Trace.STATUS_SEARCH);
                        inited = connect();
                        try {
                            // The content is hidden after every attempt and shown again only on
                            // success. Any exception from these UI calls is swallowed so the retry
                            // loop keeps running.
                            SankApp.frame.content.hideContent();
                        } catch (Exception ignored) {
                        }
                        if (inited) {
                            Trace.trace(I10N.get("connected"), Trace.STATUS_CONNECTED);
                            try {
                                SankApp.frame.content.showContent();
                            } catch (Exception ignored) {
                            }
                            // On success the task decrements the counter and stops repeating. A
                            // failed attempt leaves it scheduled for the next 1200 ms tick.
                            connecting--;
                            cancel();
                        }
                    } else {
                        cancel();
                        connecting--;
                    }
                }
            };
            connecting++;
            // The first attempt comes after 10 ms, then one every 1200 ms until a task cancels.
            timer.schedule(timerTask, 10, 1200);
        } catch (Exception e) {
            Trace.alert("error=" + e.getMessage());
        }
        // This disconnected status is posted right away, before the scheduled attempt has had a
        // chance to run.
        Trace.trace(I10N.get("device_not_found"), Trace.STATUS_DISCONNECTED);
        // The method returns inited as it stands, while the first attempt runs on the timer thread
        // after 10 ms.
        return inited;
    }

    public boolean checkConnection()
    {
        // Reports the cached flag only and does no device I/O.
        if(inited) Trace.trace("", Trace.STATUS_CONNECTED);
        else Trace.trace("", Trace.STATUS_DISCONNECTED);
        return inited;
    }

    public boolean update()
    {
        return false;
    }

    private boolean putValue(String key, Number value)
    {
        boolean result = false;
        // A name not in descriptorsMap is logged and its value dropped, which keeps the cache
        // limited to known parameters.
        if(descriptorsMap.containsKey(key)) {
            map.put(key, value);
            result = true;
        }else{
            Trace.error("Device has not parameter '"+key+"'");
        }
        return result;
    }

    public boolean refresh()
    {
        boolean result = readValues();
        // The copy below runs whatever readValues returned, so after a failed read the cache holds
        // whatever the native getters return.
        onDeviceOperationResult(result, I10N.get("read_values"));
        // The index arguments step through the block by field width: 4 for floats, 1 for chars and
        // 2 for UInt, as the count comments show. For example, float bias at 0 is followed by char
        // reactor_type at 4, then float tr_c_ruom_coeff at 5 and float pause_between_measure at 9.
        putValue("bias",                 getValueFloat(0));
        putValue("reactor_type",         getValueChar(4));
        putValue("tr_c_ruom_coeff",      getValueFloat(5));
        putValue("pause_between_measure",getValueFloat(9));
        putValue("network_address_RS485",getValueChar(13));
        putValue("correction_factor",    getValueFloat(14));
        putValue("status_calib_bias",    getValueChar(18));
        putValue("status_calib_ruom",    getValueChar(19));
        putValue("status_calib_3uo",     getValueChar(20));
        putValue("generator_test",       getValueChar(21));
        putValue("ss_mode",              getValueChar(22));
        putValue("sank_version",         getValueChar(23));
        putValue("status_biasing",       getValueChar(24));
        putValue("bias_low",             getValueFloat(25));
        putValue("bias_hi",              getValueFloat(29));
        putValue("sank_serial",          getValueUInt(33));
        putValue("status_jumper",        getValueChar(35));

        // These calls pass block 1, so their offsets start again at 0. Three 4-byte coefficients
        // fill 0 to 11 and the log fields follow from 12. For example, log_ozz_current at 21 and
        // log_ozz_3U0 at 25 are followed by char log_ozz_mode at 29.
        putValue("calib_bias_coeff",     getValueFloat(0,  1));/*count 4*/
        putValue("calib_ruom_coeff",     getValueFloat(4,  1));/*count 4*/
        putValue("calib_3uo_coeff",      getValueFloat(8,  1));/*count 4*/

        putValue("log_ozz_day",          getValueChar(12,1));/*count 1*/
        putValue("log_ozz_month",        getValueChar(13,1));/*count 1*/
        putValue("log_ozz_year",         getValueChar(14,1));/*count 1*/
        putValue("log_ozz_hour",         getValueChar(15,1));/*count 1*/
        putValue("log_ozz_minute",       getValueChar(16,1));/*count 1*/
        putValue("log_ozz_second",       getValueChar(17,1));/*count 1*/
        putValue("log_ozz_hours",        getValueChar(18,1));/*count 1*/
        putValue("log_ozz_minutes",      getValueChar(19,1));/*count 1*/
        putValue("log_ozz_seconds",      getValueChar(20,1));/*count 1*/
        putValue("log_ozz_current",      getValueFloat(21,1));/*count 4*/
        putValue("log_ozz_3U0",          getValueFloat(25,1));/*count 4*/
        putValue("log_ozz_mode",         getValueChar(29,1));/*count 1*/
        putValue("log_ozz_N",            getValueUInt(30,1));/*count 2*/

        putValue("log_event_day",        getValueChar(32,1));
        putValue("log_event_month",      getValueChar(33,1));
        putValue("log_event_year",       getValueChar(34,1));
        putValue("log_event_hour",       getValueChar(35,1));
        putValue("log_event_minute",     getValueChar(36,1));
        putValue("log_event_error_code", getValueChar(37,1));
        putValue("log_event_N",          getValueUInt(38,1));

        putValue("log_ozz_count",        getValueUInt(40,1));
        putValue("log_event_count",      getValueUInt(42,1));

        return result;
    }





    public Number get(String k)
    {
        return map.get(k);
    }

    public Integer getDescriptor(String k){
        // For an unknown name, the error is logged and null is returned.
        if(descriptorsMap.containsKey(k))
            return descriptorsMap.get(k);
        else
            Trace.error("Device has not descriptor '"+k+"'");
        return null;
    }

    public String getString(String k)
    {
        // Concatenation turns a name that is absent from the cache into the text "null".
        return get(k)+"";
    }


    private native boolean init();

    private native boolean write_config(int descriptor, float value);
    public boolean write_config(String key, float val)
    {
        // Writes without its own status report, then reports once. A failed write shows a
        // disconnected status and starts a reconnect.
        boolean result = write_config_silent(key, val);
        onDeviceOperationResult(result, I10N.get("write_config")+"["+key +"="+ val+"]" );
        return result;
    }

    private boolean write_config_silent(String key, float val){
        int k = getDescriptor(key);
        return write_config(k, val);
    }

    public boolean write_config(String[] keys, float[] values)
    {
        boolean result = true;
        // Arrays of different length are refused before any write happens.
        if(values.length != keys.length){
            Trace.error("Error in write_config. Different count of keys and values.");
            return false;
        }
        String s = "";
        for(int i = 0; i < values.length; i++ ) {
            // The &= operator does not short-circuit, so every pair is written even after a
            // failure. One combined status follows, listing only the values, for example {1.0,
            // 2.5} gives "[1.0; 2.5; ]".
            result &= write_config_silent(keys[i], values[i]);
            s+=values[i]+"; ";
        }
        onDeviceOperationResult(result, I10N.get("write_config")+"["+s+"]" );
        return result;
    }

    public boolean write_config(String[] keys, float[] values, int delay)
    {
        if(values.length != keys.length){
            Trace.error("Error in write_config. Different count of keys and values.");
            return false;
        }
        Trace.trace(I10N.get("write_config")+"...", Trace.STATUS_REFRESH);
        boolean result = true;
        for(int i = 0; i < values.length; i++ ) {
            // Unlike the overload above, each write reports its own result, so every failed pair
            // starts a reconnect.
            result &= write_config(keys[i], values[i]);
            try {
                // Sleeps after every write, the last one included. An interrupt is logged and the
                // loop continues.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Trace.error(e.getMessage());
            }
        }
        return result;
    }

    public boolean write_config(String key, JTextField tf)
    {
        try {
            // When the text does not parse, the NumberFormatException is shown as an alert and
            // false is returned without touching the device.
            float val = UIutils.getFloatFromJTextField(tf);
            return write_config(key, val);
        } catch (NumberFormatException e) {
            Trace.alert(e.getMessage());
        }
        return false;
    }

    private void onDeviceOperationResult(boolean result, String message){

        // On failure the message argument is not shown. The fixed connection warning is posted and
        // a reconnect begins.
        if(!result){
            Trace.trace(I10N.get("can_t_write_to_device")+". "+I10N.get("check_connection"), Trace.STATUS_DISCONNECTED);
            reconnect();
        }else
        {
            Trace.trace(message, Trace.STATUS_OK);
        }
    }

    private native boolean write_calibration(int descriptor, float value);
    public boolean write_calibration(String key, float val)
    {
        // Posts a refresh status before the write, and the result from onDeviceOperationResult
        // replaces it afterwards.
        Trace.trace(I10N.get("write_calibration")+"...", Trace.STATUS_REFRESH);
        int k = getDescriptor(key);
        boolean result = write_calibration(k, val);
        onDeviceOperationResult(result, I10N.get("write_calibration")+"["+key +"="+ val+"]" );
        return result;
    }

    public boolean write_calibration(String key, JTextField tf)
    {
        try {
            float val = UIutils.getFloatFromJTextField(tf);
            return write_calibration(key, val);
        } catch (NumberFormatException e) {
            Trace.alert(e.getMessage());
        }
        return false;
    }



    protected native boolean readValues();
    private native int getValueInt(int index);
    private native int getValueUInt(int index);
    private native float getValueFloat(int index);
    private native int getValueChar(int index);

    private native int getValueInt(int index, int block);
    private native int getValueUInt(int index, int block);
    private native float getValueFloat(int index, int block);
    private native int getValueChar(int index, int block);

    public native void wink();

    public HashMap<String,Number> getMap() {
        // Returns the live cache and not a copy, so callers see later refresh updates and their
        // own changes to it.
        return map;
    }

    /*restore*/
    private boolean restore_value_from_configuration(String key, HashMap<String,Number> map){
        // The stored Number is narrowed to float before writing, and write_config reports the
        // outcome and may reconnect.
        if(map.containsKey(key)) return write_config(key,map.get(key).floatValue());
        else {
            Trace.error(I10N.get("Loaded_configuration_has_not_value_for")+" '"+key+"'");
        }
        // A missing key is logged but returns true, so a configuration that lacks a value does not
        // make the whole restore fail.
        return true;
    }


    public boolean restore_from_configuration(HashMap<String,Number> map){
        boolean result = true;

        Trace.trace(I10N.get("load_cofiguration_begin"));
        // Writes a fixed list of keys in this order. Because &= does not short-circuit, every key
        // is tried after a failure.
        result &= restore_value_from_configuration("generator_test",map);
        result &= restore_value_from_configuration("pause_between_measure",map);
        result &= restore_value_from_configuration("reactor_type",map);
        result &= restore_value_from_configuration("tr_c_ruom_coeff",map);
        result &= restore_value_from_configuration("bias",map);
        result &= restore_value_from_configuration("bias_hi",map);
        result &= restore_value_from_configuration("bias_low",map);


        result &= restore_value_from_configuration("calib_bias_coeff", map);
        result &= restore_value_from_configuration("calib_ruom_coeff", map);
        result &= restore_value_from_configuration("calib_3uo_coeff", map);

        result &= restore_value_from_configuration("sank_serial", map);
        result &= restore_value_from_configuration("status_jumper", map);


        // The success alert names four parameters that the sequence above does not write.
        if(result) Trace.alert(I10N.get("restore_configuration_success")+"."
                +I10N.get("except")+":\n"
                +"    *  \""+I10N.get("network_address_RS485")+"\"\n"
                +"    *  \""+I10N.get("ss_mode")+"\"\n"
                +"    *  \""+I10N.get("sank_version")+"\"\n"
                +"    *  \""+I10N.get("status_biasing")+"\"\n");
        else
            Trace.error(I10N.get("restore_configuration_fails"));
        Trace.trace(I10N.get("load_cofiguration_end"));
        return result;
    }
}
