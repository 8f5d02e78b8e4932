/*
 * Drives the tune program end to end through its Swing components, on one program started once for
 * the whole class. The tests run in name order and share that program and its device, so a test
 * may depend on state left by earlier ones. Changes are made on the event thread and checked by
 * reading the device back. Actions that open modal dialogs are started with later, and the dialogs
 * are answered from the test thread.
 */
package app;

import static app.Gui.*;
import static org.junit.Assert.*;

import com.I10N;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sys.SankDevice;
import themes.KhakiMetalTheme;
import ui.ApplicationJFrame;
import util.Settings;
import util.Trace;

/** What a user does with the tune program, in order, on one running program. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SankAppTest {

	/**
	 * The program's own device object, so the tests read what the program wrote and can write
	 * values the program has to reread.
	 */
	static SankDevice device;
	static SankTuneContainer content;

	@BeforeClass
	public static void start() throws Exception {
		// The fresh copy is laid before main, so the program starts on the stub's values that j01
		// checks.
		layDeviceAndProps();
		SankApp.main(new String[0]);
		device = SankApp.device;
		content = SankApp.frame.content;
	}

	@Test
	public void j01_startShowsTheGridFilledFromTheDevice() throws Exception {
		assertTrue(SankApp.frame.isShowing());
		assertEquals(I10N.get("sank_tune_title"), SankApp.frame.getTitle());
		// The grid view is the one shown first: it is the content panel's first child, and the
		// five setting panels all sit inside it.
		assertSame(content.gridContainer, content.contentPanel.getComponent(0));
		for (JPanelSankAbstract p : Arrays.asList(content.panelTune, content.panelCalibration, content.panelRuom,
				content.panelServ, content.panelResetFunc))
			assertSame(content.gridContainer, p.getParent());
		// Values of the stub device as shown: bias 2.5, reactor type at combo index 1, and the
		// coefficient 50.0.
		assertEquals("2.5", ((JTextField) field(content.panelTune, "TFbias")).getText());
		assertEquals(1, ((JComboBox<?>) field(content.panelTune, "TFreactor_type")).getSelectedIndex());
		assertEquals("50.0", ((JTextField) field(content.panelTune, "TFtr_c_ruom_coeff")).getText());
	}

	@Test
	public void j02_biasesAreWrittenByTheirOwnButtonsAndReread() throws Exception {
		String[] keys = { "bias", "bias_hi", "bias_low" };
		for (int i = 0; i < keys.length; i++) {
			JTextField tf = field(content.panelTune, "TF" + keys[i]);
			// Button i writes key i, and the typed values are 3.05, 3.15 and 3.25; the device
			// reports them as Float.
			type(tf, "3." + i + "5", button(content.panelTune, i));
			assertEquals(Float.valueOf("3." + i + "5"), device.get(keys[i]));
			// what the field does when the focus leaves it: the reread value stays
			((JFormattedTextField) tf).commitEdit();
			// The reread text is the same as the typed one, so committing the edit on focus loss
			// changes nothing.
			assertEquals("3." + i + "5", tf.getText());
		}
		// an empty field: the program's alert, and nothing written
		JTextField bias = field(content.panelTune, "TFbias");
		onEdt(() -> bias.setText(""));
		// Clicked with later because the alert is modal and would block invokeAndWait; the
		// expected message is the number parser's own text for an empty input.
		later(button(content.panelTune, 0)::doClick);
		assertEquals("empty String", answer("OK"));
		// bias still holds 3.05 from the first pass of the loop, so the failed write changed
		// nothing.
		assertEquals(3.05f, device.get("bias").floatValue(), 0);
	}

	@Test
	public void j03_reactorCoefficientPauseAddressModeAndVersion() throws Exception {
		JComboBox<?> type = field(content.panelTune, "TFreactor_type");
		JTextField coeff = field(content.panelTune, "TFtr_c_ruom_coeff");
		onEdt(() -> type.setSelectedIndex(3));
		// Choosing a type puts its coefficient in the field at once, before anything is written.
		assertEquals("100", coeff.getText());
		type(field(content.panelTune, "TFpause_between_measure"), "45", button(content.panelTune, 3));
		// The type is stored one above its combo index, so 3 gives 4, and the pause button writes
		// type and coefficient with the pause; the device gets 20 while the field afterwards reads
		// 100.0.
		assertEquals(4, device.get("reactor_type").intValue());
		assertEquals(20f, device.get("tr_c_ruom_coeff").floatValue(), 0);
		assertEquals(45f, device.get("pause_between_measure").floatValue(), 0);
		assertEquals("100.0", coeff.getText());

		type(field(content.panelTune, "TFnetwork_address_RS485"), "9", button(content.panelTune, 4));
		assertEquals(9, device.get("network_address_RS485").intValue());

		JComboBox<?> mode = field(content.panelTune, "TFss_mode");
		JComboBox<?> version = field(content.panelTune, "TFsank_version");
		JTextField bias = field(content.panelTune, "TFbias");
		List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
		// Records, for each edit of the bias field's document, whether it ran on the event thread;
		// the list is a CopyOnWriteArrayList because the edits may come from threads other than
		// the test's.
		bias.getDocument().addUndoableEditListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		onEdt(() -> mode.setSelectedIndex(0));
		click(button(content.panelTune, 5));
		onEdt(() -> version.setSelectedIndex(1));
		click(button(content.panelTune, 6));
		// Written straight to the device, not through the panel, so only the panel's own delayed
		// reread can bring 1.75 into the field.
		device.write_config("bias", 1.75f);
		// the delayed reread brings the device's values into the panel
		waitFor(() -> "1.75".equals(bias.getText()));
		// on the event thread, as every change of a Swing field must be
		assertFalse(onEventThread.contains(false));
		assertEquals(0, device.get("ss_mode").intValue());
		assertEquals(1, device.get("sank_version").intValue());
	}

	@Test
	public void j04_calibrationReferencesSetTheirFlags() throws Exception {
		String[] keys = { "calib_bias", "calib_ruom", "calib_3uo" };
		String[] flags = { "status_calib_bias", "status_calib_ruom", "status_calib_3uo" };
		for (int i = 0; i < keys.length; i++) {
			// reset_<flag> is written before each reference, so the flag that follows the button
			// is set by that button.
			device.write_config("reset_" + flags[i], 1f);
			type(field(content.panelCalibration, "TF" + keys[i]), "1.5", button(content.panelCalibration, i));
			// The monitor's message ends with the key and the typed value in brackets.
			assertTrue(traced("[" + keys[i] + "=1.5]"));
			assertEquals(1, device.get(flags[i]).intValue());
		}
		// The ruom flag set above shows as a checked box in the reset panel.
		assertTrue(((JCheckBox) field(content.panelResetFunc, "TFstatus_calib_ruom")).isSelected());
	}

	@Test
	public void j05_ruomCapacityFrequencyCorrectionAndBiasing() throws Exception {
		JPanelRuom ruom = (JPanelRuom) content.panelRuom;
		// JPanelRuom's fields are public, so they are used without reflection.
		type(ruom.TFcalibration_capacity, "5.5", button(ruom, 0));
		assertTrue(traced("[calibration_capacity=5.5]"));
		type(ruom.TFfrequency, "55", button(ruom, 1));
		// Traced as 55.0 though 55 was typed, since the value is written as a float.
		assertTrue(traced("[frequency=55.0]"));
		type(ruom.TFcorrection_factor, "1.1", button(ruom, 2));
		device.refresh();
		assertEquals(1.1f, device.get("correction_factor").floatValue(), 0);

		boolean biasing = ruom.TFruom_biasing.isSelected();
		click(ruom.TFruom_biasing);
		// the panel rereads the device after a delay
		waitFor(() -> device.get("status_biasing").intValue() == (biasing ? 0 : 1));
		// The box toggles from whatever state it had: status_biasing becomes 1 if it was clear and
		// 0 if it was set, and the box follows the reread.
		assertEquals(!biasing, ruom.TFruom_biasing.isSelected());
	}

	@Test
	public void j06_serviceCheckboxesRebootAndLamp() throws Exception {
		JPanelServ serv = (JPanelServ) content.panelServ;
		click(serv.checkbox_generator_test);
		assertEquals(1, device.get("generator_test").intValue());
		click(serv.checkbox_jumper);
		assertEquals(1, device.get("status_jumper").intValue());
		assertTrue(serv.checkbox_jumper.isSelected());

		// Count before the reboot question: answering Нет must trace nothing new.
		int before = messages().size();
		later(button(serv, 0)::doClick);
		answer("Нет");
		assertEquals(before, messages().size());
		later(button(serv, 0)::doClick);
		answer("Да");
		// Only after Да is the reboot key traced, with 1.0.
		assertTrue(traced("[reset_cotroller=1.0]"));

		click(button(serv, 1));
		// Buttons 1 and 2 trace the two lamp keys, each with 0.0.
		assertTrue(traced("[light_enable=0.0]"));
		click(button(serv, 2));
		assertTrue(traced("[light_disable=0.0]"));
	}

	@Test
	public void j07_resetDefaultsErrorLogAndCalibrationFlags() throws Exception {
		for (String flag : new String[] { "bias", "ruom", "3uo" }) {
			device.write_calibration("calib_" + flag, 1f);
			// content.refresh brings the written calibration into the reset panel before its box
			// is clicked; the click is expected to clear status_calib_<flag> to 0.
			content.refresh();
			JCheckBox box = field(content.panelResetFunc, "TFstatus_calib_" + flag);
			click(box);
			device.refresh();
			assertEquals(0, device.get("status_calib_" + flag).intValue());
		}

		later(button(content.panelResetFunc, 1)::doClick);
		answer("Да");
		click(toolbar(content, 2));
		// After button 1 is confirmed, the log view opened by toolbar button 2 lists no events;
		// toolbar button 3 then returns to the grid.
		assertEquals(0, ((JPanelLogEvent) content.panelLogEvent).getTable().getRowCount());
		click(toolbar(content, 3));

		device.write_config("bias", 7f);
		later(button(content.panelResetFunc, 0)::doClick);
		answer("Да");
		device.refresh();
		// Button 0, once confirmed, restores defaults: bias goes from 7 back to 2.5 and
		// log_event_count reads 4 again, which j09 relies on.
		assertEquals(2.5f, device.get("bias").floatValue(), 0);
		assertEquals(4, device.get("log_event_count").intValue());
	}

	@Test
	public void j08_advancedCoefficientsAndSerialAskFirst() throws Exception {
		JPanelAdvanced adv = (JPanelAdvanced) content.panelAdvanced;
		String[] names = { "TFcalib_bias_coeff", "TFcalib_ruom_coeff", "TFcalib_3uo_coeff" };
		String[] values = { "1.5", "2.5", "3.5" };
		for (int i = 0; i < names.length; i++) {
			JTextField tf = field(adv, names[i]);
			String value = values[i];
			// The three coefficients are only typed here; button 0 writes all of them together
			// after its question is answered.
			onEdt(() -> tf.setText(value));
		}
		later(button(adv, 0)::doClick);
		answer("Да");
		assertEquals(1.5f, device.get("calib_bias_coeff").floatValue(), 0);
		assertEquals(2.5f, device.get("calib_ruom_coeff").floatValue(), 0);
		assertEquals(3.5f, device.get("calib_3uo_coeff").floatValue(), 0);
		JTextField serial = field(adv, "TFsank_serial");
		onEdt(() -> serial.setText("4321"));
		later(button(adv, 1)::doClick);
		answer("Нет");
		// Declining keeps the serial at 1234, its value before this test.
		assertEquals(1234, device.get("sank_serial").intValue());
		later(button(adv, 1)::doClick);
		answer("Да");
		assertEquals(4321, device.get("sank_serial").intValue());
	}

	@Test
	public void j09_logTabsListEveryRecord() throws Exception {
		click(toolbar(content, 2));
		JTable events = ((JPanelLogEvent) content.panelLogEvent).getTable();
		JTable ozz = ((JPanelLogOzz) content.panelLogOzz).getTable();
		// Four event records and three ozz records. Event rows hold number, date, time and text;
		// ozz rows add a duration, two values with two decimals in the default locale, and a mode
		// text.
		assertEquals(4, events.getRowCount());
		assertEquals(Arrays.asList("1", "12.05.24", "14:30", "незарегистрированное событие (3)"), row(events, 0));
		assertEquals("4", row(events, 3).get(0));
		assertEquals(3, ozz.getRowCount());
		assertEquals(Arrays.asList("3", "02.06.24", "23:59", "00:00:42", String.format("%.2f", 2.5f),
				String.format("%.2f", 55f), "неизвестный режим"), row(ozz, 2));
	}

	@Test
	public void j10_toolbarViewsAndRefresh() throws Exception {
		click(toolbar(content, 2));
		// Toolbar button 2 shows the tabs, 3 the grid, 4 the monitor, and 5 rereads the device
		// into the panels.
		assertSame(content.tabsContainer, content.contentPanel.getComponent(0));
		click(toolbar(content, 3));
		assertSame(content.gridContainer, content.contentPanel.getComponent(0));
		click(toolbar(content, 4));
		assertSame(SankApp.monitor, content.contentPanel.getComponent(0));
		// By now more than ten messages have been traced, each with its status icon.
		assertTrue(messages().size() > 10);
		for (JLabel l : messages()) assertNotNull(l.getIcon());
		device.write_config("bias", 4f);
		click(toolbar(content, 5));
		assertEquals("4.0", ((JTextField) field(content.panelTune, "TFbias")).getText());
		click(toolbar(content, 3));
	}

	@Test
	public void j11_configurationSavedAndLoadedBack() throws Exception {
		File cfg = new File("saved.scfg").getAbsoluteFile();
		// Deleted first so the save creates the file without a replace question.
		cfg.delete();
		device.write_config("bias", 6.5f);
		device.write_config("reactor_type", 3f);
		device.refresh();
		JMenu file = SankApp.frame.getJMenuBar().getMenu(0);
		later(file.getItem(0)::doClick);
		choose(cfg);
		assertTrue(cfg.exists());
		// The saved file is plain properties text, so Settings.load reads the value back.
		assertEquals("6.5", Settings.load(cfg.getPath()).getProperty("bias"));
		// the name without its extension is the saved file: the program asks before replacing it
		later(file.getItem(0)::doClick);
		choose(new File("saved").getAbsoluteFile());
		// Declining the replace leaves the file saved above as it is.
		assertEquals(I10N.get("Replace") + "?", answer("Нет"));

		device.write_config("bias", 1f);
		device.write_config("reactor_type", 1f);
		later(file.getItem(1)::doClick);
		choose(cfg);
		// The message after loading names the RS485 address; the panel then shows bias 6.5 and
		// reactor type 3 at combo index 2.
		assertTrue(answer("OK").contains(I10N.get("network_address_RS485")));
		waitFor(() -> "6.5".equals(((JTextField) field(content.panelTune, "TFbias")).getText()));
		assertEquals(2, ((JComboBox<?>) field(content.panelTune, "TFreactor_type")).getSelectedIndex());
	}

	@Test
	public void j11b_loadReportsEachValueTheFileLacksAndWritesTheRest() throws Exception {
		File cfg = new File("partial.scfg").getAbsoluteFile();
		// A file holding bias_hi only.
		Files.write(cfg.toPath(), "bias_hi=8.5\n".getBytes());
		later(SankApp.frame.getJMenuBar().getMenu(0).getItem(1)::doClick);
		choose(cfg);
		// Each value the file lacks gets its own message, the first naming generator_test; ten
		// more follow before the success message.
		assertTrue(answer("OK").endsWith("'generator_test'"));
		for (int i = 0; i < 10; i++) answer("OK");
		assertTrue(answer("OK").contains(I10N.get("restore_configuration_success")));
		// The one value present still reaches the panel.
		waitFor(() -> "8.5".equals(((JTextField) field(content.panelTune, "TFbias_hi")).getText()));
	}

	@Test
	public void j12_statusLineShowsTheLastMessageAndConnection() throws Exception {
		device.write_config("bias", 2.5f);
		java.util.List<JLabel> labels = all(content.statusPanel, JLabel.class);
		// The status line's first label shows the last message cut to 16 characters by
		// Trace.truncate; labels 1 and 2 carry the status icons.
		String shown = Trace.truncate(I10N.get("write_config") + "[bias=2.5]", 16);
		waitFor(() -> shown.equals(labels.get(0).getText()));
		assertNotNull(labels.get(1).getIcon());
		assertNotNull(labels.get(2).getIcon());
	}

	@Test
	public void j13_lostDeviceShowsNotFoundAndReconnects() throws Exception {
		File away = new File("device.away");
		// Moving the file away makes the device unreachable, so a refresh replaces the grid with
		// the not-found notice.
		Files.move(DEVICE.toPath(), away.toPath());
		click(toolbar(content, 5));
		waitFor(() -> showsDeviceNotFound(content.contentPanel));
		assertNotSame(content.contentPanel, content.gridContainer.getParent());
		Files.move(away.toPath(), DEVICE.toPath());
		// Moving the file back is expected to reconnect and restore the grid without another
		// click.
		waitFor(() -> content.gridContainer.getParent() == content.contentPanel);
		assertTrue(device.checkConnection());
	}

	@Test
	public void j14_themeAndLookKeptInPropsForTheNextStart() throws Exception {
		String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
		JMenu view = SankApp.frame.getJMenuBar().getMenu(1);
		// View menu item 1 is the theme menu, whose item 2 is Khaki; item 0 is the look-and-feel
		// menu, whose item 1 is Motif.
		click(((JMenu) view.getItem(1)).getItem(2));
		assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof KhakiMetalTheme);
		click(((JMenu) view.getItem(0)).getItem(1));
		assertEquals(motif, UIManager.getLookAndFeel().getClass().getName());
		// The theme menu is disabled while the look and feel is not Metal.
		assertFalse(view.getItem(1).isEnabled());

		saveAppProperties(SankApp.frame);
		// The theme is kept as its menu index and the look and feel as its class name.
		assertEquals("2", Settings.load(".props").getProperty("theme"));
		assertEquals(motif, Settings.load(".props").getProperty("laf"));

		click(((JMenu) view.getItem(0)).getItem(0));
		MetalLookAndFeel.setCurrentTheme(new OceanTheme());
		// Another look and feel and theme are set first, so the new frame shows it restores Khaki
		// and Motif from .props, as a next start would.
		onEdt(() -> new ApplicationJFrame("next start").dispose());
		assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof KhakiMetalTheme);
		assertEquals(motif, UIManager.getLookAndFeel().getClass().getName());
	}

	@Test
	public void j15_aboutAndExitAskFirst() throws Exception {
		later(SankApp.frame.getJMenuBar().getMenu(2).getItem(0)::doClick);
		assertEquals(SankTuneFrame.ABOUTMSG, answer("OK"));
		later(() -> SankApp.frame.dispatchEvent(new WindowEvent(SankApp.frame, WindowEvent.WINDOW_CLOSING)));
		// Нет keeps the program running, since quitting ends with System.exit.
		assertEquals(I10N.get("exit") + "?", answer("Нет"));
		assertTrue(SankApp.frame.isShowing());
	}
}
