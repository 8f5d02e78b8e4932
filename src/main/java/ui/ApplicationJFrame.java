/*
 * Builds a frame whose menu bar has a View menu for choosing the Swing look and feel and a Metal
 * colour theme, and saves both choices through Settings. The constructors that build menus call
 * initMenuBar, which loads the global settings, reads the saved look-and-feel class name and theme
 * index, builds both submenus, and then installs the look and feel through setLookAndFeel. The
 * current class name lives in a static field shared by every instance. setLookAndFeel and
 * updateAppProperties rely on lafMenu and themesMenu, which initMenuBar creates.
 */
package ui;

import com.I10N;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

import themes.BigContrastMetalTheme;
import themes.ContrastMetalTheme;
import themes.DemoMetalTheme;
import themes.KhakiMetalTheme;
import themes.MetalThemeMenu;

import util.Settings;
import util.Trace;

public class ApplicationJFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    /**
     * Fully qualified class names passed to UIManager.setLookAndFeel; the same strings are matched
     * against the installed look-and-feel class names and mapped to menu labels.
     */
    private static final String mac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
    private static final String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
    private static final String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    private static final String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    private static final String gtk = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
    
    /**
     * Static, so all frames share one current choice; Metal stays in place when no saved value can
     * be read.
     */
    private static String currentLookAndFeel = metal;
    
    protected JMenuBar menuBar;
    protected JMenu lafMenu;
    protected MetalThemeMenu themesMenu;
    
    private ButtonGroup lafMenuGroup = new ButtonGroup();
    private ButtonGroup langMenuGroup = new ButtonGroup();
    
    public ApplicationJFrame() throws HeadlessException {
	super();
    }

    public ApplicationJFrame(GraphicsConfiguration gc) {
	super(gc);
	initMenuBar();	    
    }

    public ApplicationJFrame(String title) throws HeadlessException {
	super(title);
	initMenuBar();
    }

    public ApplicationJFrame(String title, GraphicsConfiguration gc) {
	super(title, gc);
	initMenuBar();
    }
    
    /**
     * Order matters here: settings are loaded before anything reads them, and both submenus exist
     * before setLookAndFeel touches themesMenu and lafMenu.
     */
    private void initMenuBar(){
	Settings.loadGlobalProps();
	try{
	    // getGlobalProp throws when the key is absent, for example when no settings file exists
	    // yet, which leaves the Metal default in place.
	    ApplicationJFrame.currentLookAndFeel = Settings.getGlobalProp("laf");
	}
	catch(Exception e){
	    Trace.error("Can't read application settings parameter [laf].");
	}
	
	menuBar = new JMenuBar();
        menuBar.setOpaque(true);

        JMenu view = new JMenu(I10N.get("View"));
        view.add(buildLafMenu());
        view.add(buildThemesMenu());

        menuBar.add(view);
        setJMenuBar(menuBar);
        
        // Registered before the look and feel is installed at the end of this method, so that
        // first switch already reaches the listener.
        UIManager.addPropertyChangeListener(new UISwitchListener(getRootPane()));
        
        // Cleared first, so that setLookAndFeel installs the name just read and selects its menu
        // item, and enables the themes menu only for Metal.
        String laf = ApplicationJFrame.currentLookAndFeel;
        ApplicationJFrame.currentLookAndFeel = null;
        setLookAndFeel(laf);   
    }
    
    /** Сохраняет пользовательские настройки состояния GUI приложения    
    */
    protected void updateAppProperties(){
	// Writes the current class name and the selected theme index under the same keys that
	// initMenuBar and buildThemesMenu read back; themesMenu must already exist.
	Settings.setGlobalProp("laf", ApplicationJFrame.currentLookAndFeel);
	Settings.setGlobalProp("theme", String.valueOf(themesMenu.getSelectedIndex()));
	Settings.saveGlobalProps();
    }
    
    /** Создает меню выбора языка 
    * @return JMenu
    * */
    protected JMenu buildLangMenu() {
        JMenu langMenu = new JMenu(I10N.get("language"));
        langMenu.setMnemonic(KeyEvent.VK_L);

        langMenu.getAccessibleContext().setAccessibleDescription("LafMenu.laf_accessible_description");

	// Russian starts selected, and each item is enabled only if isAvailableLanguage accepts its
	// code.
	JMenuItem mi = createLangMenuItem(langMenu, "russian", KeyEvent.VK_R, "russian", "ru");
	mi.setSelected(true);
	createLangMenuItem(langMenu, "english", KeyEvent.VK_E, "LafMenu.en_accessible_description", "en");

	return langMenu;
    }
            
    /** Создает меню с возможными стилями GUI 
    * @return JMenu
    * */
    protected JMenu buildLafMenu() {
        lafMenu = new JMenu(I10N.get("laf"));
        lafMenu.setMnemonic(KeyEvent.VK_L);

        lafMenu.getAccessibleContext().setAccessibleDescription("LafMenu.laf_accessible_description");

	// The Metal item is always added and starts selected; the others are added only when their
	// class appears among the installed look and feels, so the Mac one is never offered here.
	JMenuItem mi = createLafMenuItem(lafMenu, "java", KeyEvent.VK_J, "java", metal);
	mi.setSelected(true);

        UIManager.LookAndFeelInfo[] lafInfo  = UIManager.getInstalledLookAndFeels();
  
        for (int counter = 0; counter < lafInfo.length; counter++) {
	    String className = lafInfo[counter].getClassName();
	    if( className.equals(motif)){
		createLafMenuItem(lafMenu, "motif", KeyEvent.VK_M, "LafMenu.motif_accessible_description", motif);
	    }
	    else if( className.equals(windows)){
		createLafMenuItem(lafMenu, "windows", KeyEvent.VK_W, "LafMenu.windows_accessible_description", windows);
            }
	    else if( className.equals(gtk)){
		createLafMenuItem(lafMenu, "gtk", KeyEvent.VK_G, "LafMenu.gtk_accessible_description", gtk);
            }
	}

	return lafMenu;
    }

    /** Создает меню тем оформления Metal, выбранная тема берется из настроек
    * @return MetalThemeMenu
    * */
    protected MetalThemeMenu buildThemesMenu() {
        MetalTheme[] themes = { new OceanTheme(),
                                new DefaultMetalTheme(),
                                new KhakiMetalTheme(),
                                new DemoMetalTheme(),
                                new ContrastMetalTheme(),
                                new BigContrastMetalTheme()};
	// When the key is missing, index 0 selects the first theme in the array, Ocean.
	String themeValue = "0";
	try{
	    themeValue = Settings.getGlobalProp("theme");
	}
	catch(Exception e){
	    Trace.error("Can't read applications settings parameter [theme].");
	}	
	// The stored value must parse as an integer; for example, a saved "2" selects KhakiMetalTheme.
	int selectedIndex = Integer.valueOf(themeValue);        
	themesMenu  = new MetalThemeMenu(I10N.get("theme"), themes, selectedIndex);
        return themesMenu;
    }

    protected JMenuItem createLafMenuItem(JMenu menu, String label, int mnemonic, String accessibleDescription, String laf) {

        // Joining lafMenuGroup lets only one look and feel show as selected; the action hands this
        // class name to ChangeLookAndFeelAction, and the item is disabled when
        // isAvailableLookAndFeel rejects the class.
        JMenuItem mi = menu.add(new JRadioButtonMenuItem(label));
        lafMenuGroup.add(mi);
        mi.setMnemonic(mnemonic);
        mi.getAccessibleContext().setAccessibleDescription(accessibleDescription);
        mi.addActionListener( new ChangeLookAndFeelAction(this, laf));
        mi.setEnabled(isAvailableLookAndFeel(laf));


        return mi;
    }
    
    protected JMenuItem createLangMenuItem(JMenu menu, String label, int mnemonic, String accessibleDescription, String lang) {

        JMenuItem mi = menu.add(new JRadioButtonMenuItem(label));
        langMenuGroup.add(mi);
        mi.setMnemonic(mnemonic);
        mi.getAccessibleContext().setAccessibleDescription(accessibleDescription);        
        mi.setEnabled(isAvailableLanguage(lang));

        return mi;
    }

    /**
     * Loads the class by name and asks a fresh instance whether it runs on this platform; any
     * failure, such as a missing class or one that is not a LookAndFeel, counts as unavailable.
     */
    protected boolean isAvailableLookAndFeel(String laf) {
        try {
            Class lnfClass = Class.forName(laf);
            LookAndFeel newLAF = (LookAndFeel)(lnfClass.newInstance());
            return newLAF.isSupportedLookAndFeel();
        } catch(Exception e) {         
	    return false;
        }       
    }
    
    protected boolean isAvailableLanguage(String lang){
	if (lang != "ru" && lang != "en")
	    return false;
	return true;
    }

    /**
     * Nothing happens when laf already equals the current class name.
     */
    public void setLookAndFeel(String laf) {
        if (!laf.equals(ApplicationJFrame.currentLookAndFeel)) {
            ApplicationJFrame.currentLookAndFeel = laf;

            // lafName becomes the menu label for this class; it stays null for a class not listed
            // below, and then every item is deselected.
            String lafName = null;

	    if (laf.equals(mac)) {
                lafName = "mac";
            }
	    if (laf.equals(metal)) {
                lafName = "java";
            }
            if (laf.equals(motif)) {
                lafName =  "motif";
            }
            if (laf.equals(windows)) {
                lafName = "windows";
            }
            if (laf.equals(gtk)) {
                lafName = "gtk";
            }

            // Metal themes only take effect under Metal, so the theme menu is disabled for any
            // other look and feel.
            themesMenu.setEnabled(laf.equals(metal));

            updateLookAndFeel();
            
            // Selects the item whose label is lafName and clears the rest, which keeps the radio
            // items in step at startup too, when initMenuBar calls this with the saved value.
            for (int i=0; i < lafMenu.getItemCount(); i++) {
                JMenuItem item = lafMenu.getItem(i);
                if (item.getText() == lafName) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }   
	    }
        }     
    }
    
    public String getLookAndFeel() {
    	return ApplicationJFrame.currentLookAndFeel;
    }


    public void updateLookAndFeel(){

	try {
	    // On failure the error is printed to standard output and not rethrown.
	    UIManager.setLookAndFeel(ApplicationJFrame.currentLookAndFeel);
	} catch (Exception ex) {
	    System.out.println("Failed loading L&F: " + ApplicationJFrame.currentLookAndFeel);
	    System.out.println(ex);
	}
    }

}
