package app;

import com.I10N;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import ui.ApplicationJFrame;

/**
 * What a user does with the programs under test: the device file and .props laid in the working
 * folder (target/), clicks and typing on the event thread, and answers to modal dialogs.
 */
public class Gui {

	/** The tests run in target/: the device is a fresh copy of stubs/device.txt. */
	public static final File DEVICE = new File("device.txt").getAbsoluteFile();

	public static void layDeviceAndProps() throws Exception {
		Files.copy(Paths.get("../stubs/device.txt"), DEVICE.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Paths.get("../.props"), Paths.get(".props"), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** For an action that opens a modal dialog: it blocks the event thread until answered. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void click(AbstractButton b) throws Exception {
		onEdt(b::doClick);
	}

	public static void type(JTextField field, String text, AbstractButton accept) throws Exception {
		onEdt(() -> field.setText(text));
		click(accept);
	}

	public static <T extends Component> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) found.addAll(all(child, type));
		return found;
	}

	/** Whether a program's content shows the notice that the device was not found. */
	public static boolean showsDeviceNotFound(Component content) {
		return all(content, JLabel.class).stream().anyMatch(l -> I10N.get("Device_not_found").equals(l.getText()));
	}

	/** The n-th push button of a panel, in the order the panel added them. */
	public static JButton button(Container c, int n) {
		List<JButton> buttons = all(c, JButton.class);
		buttons.removeIf(b -> b.getParent() instanceof JComboBox);
		return buttons.get(n);
	}

	/** The n-th button of a container's toolbar. */
	public static JButton toolbar(Container content, int n) {
		return button(all(content, JToolBar.class).get(0), n);
	}

	/** What quit() does before System.exit: the look and the theme written to .props. */
	public static void saveAppProperties(ApplicationJFrame frame) throws Exception {
		Method save = ApplicationJFrame.class.getDeclaredMethod("updateAppProperties");
		save.setAccessible(true);
		save.invoke(frame);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				java.lang.reflect.Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("waited in vain");
			Thread.sleep(50);
		}
	}

	private static JDialog showingDialog(Class<? extends Component> holding) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !all(w, holding).isEmpty()) return (JDialog) w;
		return null;
	}

	/** Waits for a message or confirmation, presses its button and returns the message. */
	public static String answer(String buttonText) throws Exception {
		waitFor(() -> showingDialog(JOptionPane.class) != null);
		JDialog dialog = showingDialog(JOptionPane.class);
		String message = String.valueOf(all(dialog, JOptionPane.class).get(0).getMessage());
		for (AbstractButton b : all(dialog, AbstractButton.class))
			if (buttonText.equals(b.getText())) later(b::doClick);
		waitFor(() -> !dialog.isShowing());
		onEdt(() -> {});
		return message;
	}

	/** Picks the file in the open or save dialog, as typing its name and pressing the button does. */
	public static void choose(File file) throws Exception {
		waitFor(() -> showingDialog(JFileChooser.class) != null);
		JFileChooser chooser = all(showingDialog(JFileChooser.class), JFileChooser.class).get(0);
		later(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitFor(() -> showingDialog(JFileChooser.class) == null);
		onEdt(() -> {});
	}

	/** The program monitor's messages, oldest first. */
	public static List<JLabel> messages() throws Exception {
		onEdt(() -> {});
		ListModel<?> model = ((JList<?>) SankApp.monitor.getViewport().getView()).getModel();
		List<JLabel> labels = new ArrayList<JLabel>();
		for (int i = 0; i < model.getSize(); i++) labels.add((JLabel) model.getElementAt(i));
		return labels;
	}

	public static boolean traced(String end) throws Exception {
		return messages().stream().anyMatch(l -> l.getText().endsWith(end));
	}

	public static List<String> row(JTable table, int row) {
		List<String> cells = new ArrayList<String>();
		for (int col = 0; col < table.getColumnCount(); col++) cells.add(String.valueOf(table.getValueAt(row, col)));
		return cells;
	}
}
