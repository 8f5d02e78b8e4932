package util;

import app.SankApp;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
* Вывод системных сообщений, сообщений об ошибках, иконок состояния приложения и текстовых сообщений поясняющих  иконки состояния*
*/
public class Trace{
    // Коды состояния, по ним выбирается иконка из icons
    
    // Обновление
    public static final int STATUS_REFRESH = 0;
    // Ведет поиск
    public static final int STATUS_SEARCH = 1;
    // Соединение с сервером установлено
    public static final int STATUS_CONNECTED = 2;
    // Соединение с сервером отсутствует
    public static final int STATUS_DISCONNECTED = 3;
    // Операция выполнена успешно
    public static final int STATUS_OK = 4;
    // При выполнении операции произошла ошибка
    public static final int STATUS_ERROR = 5;
    //  Состояние по умолчанию
    public static final int STATUS_DEFAULT = 6;
    
    /**
     * Indexed by the STATUS_ constants, so the order must match codes 0 to 6.
     */
    public static final String icons[] = {"refresh_green.gif", "radar_red.gif", "connect.png", "disconnect.png", "tick.png", "bullet_error.png", "information.png"};
    
    /** Сокращение строки
    * */
    public static String truncate(String s,  int length){
	// "..." is always appended, even to short strings, e.g. truncate("connected", 16) gives
	// "connected...".
	return s.substring(0, (s.length() > length ? length : s.length())) + "...";
    }
    
    public static ImageIcon getIcon(int status){
	// Out-of-range codes fall back to the default, e.g. 9 shows "information.png".
	if(status < 0 || status > STATUS_DEFAULT ) status = STATUS_DEFAULT;
	
	String iconName = icons[status];	
	
	return ImageLoader.getIcon("images/"+iconName);
    }
    
      
    public static void trace(String message){
	// The monitor gets the default icon while the status line shows the refresh state.
	SankApp.monitor.trace(message, getIcon(STATUS_DEFAULT));
	SankApp.setInformation( truncate(message, 16), STATUS_REFRESH);
    }
    public static void trace(String message, int status){
	SankApp.monitor.trace(message, getIcon(status));
	SankApp.setInformation( truncate(message, 16), status);
    }
    public static void alert(String message){	
	SankApp.monitor.trace(message, getIcon(STATUS_ERROR));
	
	JOptionPane.showMessageDialog(SankApp.frame, message);
    }
    public static void error(String message){
	SankApp.monitor.trace(message, getIcon(STATUS_ERROR));
	
	JOptionPane.showMessageDialog(SankApp.frame, message);
    }
}
