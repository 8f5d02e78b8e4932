/*
 * Drives the program as one user session on a single running instance. start launches main once
 * and keeps its device and content container in static fields, and the tests then run in name
 * order, j1 to j4. Each test builds on the state the earlier ones left, from the starting layout
 * through edits on the tune panel reaching the device, a frequency trace, log views, saving a
 * configuration and declining the close question.
 */
package solmeria;

import static app.Gui.*;
import static org.junit.Assert.*;

import app.JPanelLogEvent;
import app.JPanelLogOzz;
import app.SankTuneContainer;

import com.I10N;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sys.SankDevice;

/** What a user does with the RZDPOM program, in order, on one running program. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SankSolmeRiaTest {

	/**
	 * Shared by every test, since main runs only once for the whole class.
	 */
	static SankDevice device;
	static SankTuneContainer content;

	@BeforeClass
	public static void start() throws Exception {
		layDeviceAndProps();
		SankSolmeRia.main(new String[0]);
		device = SankSolmeRia.device;
		content = SankSolmeRia.frame.content;
	}

	@Test
	public void j1_startShowsTheRzdpomPanelsUnderOneSetOfMenus() throws Exception {
		assertTrue(content instanceof SankTuneContainerRzdpom);
		BorderLayout frameLayout = (BorderLayout) SankSolmeRia.frame.getContentPane().getLayout();
		assertSame(content, frameLayout.getLayoutComponent(BorderLayout.CENTER));
		assertEquals(3, SankSolmeRia.frame.getJMenuBar().getMenuCount());
		assertTrue(content.panelTune instanceof JPanelTune);
		assertTrue(content.panelRuom instanceof JPanelRzdpom);
		assertSame(content.contentPanel.getComponent(0), content.panelRuom.getParent());
		JComboBox<?> type = field(content.panelTune, "TFreactor_type");
		assertEquals(3, type.getItemCount());
		// Starting state: the middle reactor type is selected and the coefficient field shows
		// 50.0.
		assertEquals(1, type.getSelectedIndex());
		assertEquals("50.0", ((JTextField) field(content.panelTune, "TFtr_c_ruom_coeff")).getText());
	}

	@Test
	public void j2_reactorCoefficientPauseAndAddress() throws Exception {
		JComboBox<?> type = field(content.panelTune, "TFreactor_type");
		// The combo index is one less than the stored type, so index 2 gives reactor_type 3, and
		// the coefficient then reads 10 instead of 50.
		onEdt(() -> type.setSelectedIndex(2));
		type(field(content.panelTune, "TFpause_between_measure"), "40", button(content.panelTune, 0));
		assertEquals(3, device.get("reactor_type").intValue());
		assertEquals(10f, device.get("tr_c_ruom_coeff").floatValue(), 0);
		assertEquals(40f, device.get("pause_between_measure").floatValue(), 0);
		assertEquals(2, type.getSelectedIndex());
		assertEquals("40.0", ((JTextField) field(content.panelTune, "TFpause_between_measure")).getText());

		// The address has its own apply button, index 1, which is separate from the button that
		// stored the pause.
		type(field(content.panelTune, "TFnetwork_address_RS485"), "11", button(content.panelTune, 1));
		assertEquals(11, device.get("network_address_RS485").intValue());
	}

	@Test
	public void j3_frequencyReachesTheDevice() throws Exception {
		JPanelRzdpom panel = (JPanelRzdpom) content.panelRuom;
		type(panel.TFfrequency, "60", button(panel, 0));
		assertTrue(traced("[frequency=60.0]"));
	}

	@Test
	public void j4_sharedViewsLogsConfigurationAndOneClosingQuestion() throws Exception {
		click(toolbar(content, 2));
		// The expected row counts are 4 in the event log and 3 in the other log.
		assertEquals(4, ((JPanelLogEvent) content.panelLogEvent).getTable().getRowCount());
		assertEquals(3, ((JPanelLogOzz) content.panelLogOzz).getTable().getRowCount());
		assertSame(content.contentPanel.getComponent(0), content.panelRuom.getParent());
		click(toolbar(content, 4));
		// The toolbar button at index 4 swaps the shared monitor into the content panel in place
		// of the RZDPOM panel.
		assertSame(SankSolmeRia.monitor, content.contentPanel.getComponent(0));
		click(toolbar(content, 3));

		File cfg = new File("rzdpom.scfg").getAbsoluteFile();
		// The file is deleted first, so the check below proves that the save created it.
		cfg.delete();
		// The click runs later, which leaves the test thread free to answer the file chooser the
		// click opens.
		later(toolbar(content, 1)::doClick);
		// The chosen name has no extension, and the saved file is expected with .scfg added.
		choose(new File("rzdpom").getAbsoluteFile());
		assertTrue(cfg.exists());

		later(() -> SankSolmeRia.frame.dispatchEvent(new WindowEvent(SankSolmeRia.frame, WindowEvent.WINDOW_CLOSING)));
		// Answering no to the exit question must leave no other window showing and the frame still
		// open.
		assertEquals(I10N.get("exit") + "?", answer("Нет"));
		Thread.sleep(500);
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w != SankSolmeRia.frame && w.isShowing()));
		assertTrue(SankSolmeRia.frame.isShowing());
	}
}
