/*
 * Helpers for Swing forms: reading a float from a text field, a number format with a fixed point
 * separator, and a yes/no confirmation dialog over the main frame.
 */
package util;

import app.SankApp;

import com.I10N;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
* Вспомогательне функции операций с формой javax.swing
*/
public class UIutils{    
    
    public static float getFloatFromJTextField(JTextField tf){
	String s = tf.getText().trim();  
	// Surrounding spaces are trimmed first; empty or non-numeric text makes Float.valueOf throw
	// NumberFormatException.
	return Float.valueOf(s);  
    }
    
     
    
     public static DecimalFormat getNumberFormat(){	
	DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
	// The separator is '.' whatever the locale; with "0.#" and up to 9 fraction digits, 2.50
	// prints as 2.5 and 3.0 as 3.
	unusualSymbols.setDecimalSeparator('.');
	DecimalFormat format = new DecimalFormat("0.#", unusualSymbols); 
        format.setMaximumFractionDigits(9);
	return format;
    }
    
    public static boolean confirmButtonPress(String name){
	int confirm = JOptionPane.showConfirmDialog(SankApp.frame, 
	  I10N.get("accept") + "\"" + name + "\"?", 
	  "", 
	  JOptionPane.YES_NO_OPTION
       );
       // Closing the dialog counts as No.
       return confirm == JOptionPane.YES_OPTION;
    }
    
    
}
