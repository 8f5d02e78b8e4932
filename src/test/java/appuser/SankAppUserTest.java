/*
 * Drives the log reader end to end on one program started once, its tests run in name order and
 * sharing the device file laid before start. It checks the two log tables, saving the selected log
 * as a PDF and reading the text back, printing with no printer, refreshing while the device is
 * away and back, the theme saved in .props, and the about and exit dialogs. Its option panes keep
 * the JDK's button texts, so answers use UIManager's labels.
 */
package appuser;

import static app.Gui.*;
import static org.junit.Assert.*;

import com.I10N;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.print.PrintServiceLookup;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import themes.DemoMetalTheme;
import util.Settings;

/** What a user does with the log reader, in order, on one running program. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SankAppUserTest {

	static SankTuneContainer content;
	/** The log reader leaves the option panes' buttons as the JDK names them. */
	static final String NO = UIManager.getString("OptionPane.noButtonText");

	@BeforeClass
	public static void start() throws Exception {
		layDeviceAndProps();
		SankAppUser.main(new String[0]);
		content = SankAppUser.frame.content;
	}

	/**
	 * Text of the first page only, where the checks expect the title and rows.
	 */
	static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		return text;
	}

	@Test
	public void j1_startListsBothLogs() throws Exception {
		assertTrue(SankAppUser.frame.isShowing());
		assertEquals(I10N.get("sank_user_title"), SankAppUser.frame.getTitle());
		assertEquals(4, content.panelLogEvent.getTable().getRowCount());
		assertEquals(3, content.panelLogOzz.getTable().getRowCount());
		assertEquals(0, content.getSelectedTabIndex());
	}

	@Test
	public void j2_selectedLogSavedAsPdfTable() throws Exception {
		File pdf = new File("log.pdf").getAbsoluteFile();
		pdf.delete();
		JTabbedPane tabs = all(content, JTabbedPane.class).get(0);
		// Tab 1 is the ozz log, so the first PDF holds its title and rows.
		onEdt(() -> tabs.setSelectedIndex(1));
		later(toolbar(content, 0)::doClick);
		choose(pdf);
		String text = pdfText(pdf);
		assertTrue(text, text.contains(I10N.get("log_ozz")));
		assertTrue(text, text.contains("Режим") && text.contains("02.06.24") && text.contains("00:00:42"));

		onEdt(() -> tabs.setSelectedIndex(0));
		JMenu file = SankAppUser.frame.getJMenuBar().getMenu(0);
		later(file.getItem(0)::doClick);
		// the name without its extension is the saved file: the program asks before replacing it
		choose(new File("log").getAbsoluteFile());
		// Declining the replace keeps the ozz PDF from before, as the next line shows.
		assertEquals(I10N.get("Replace") + "?", answer(NO));
		assertTrue(pdfText(pdf).contains(I10N.get("log_ozz")));
		later(file.getItem(0)::doClick);
		choose(pdf);
		// Confirming the replace writes the event log over it.
		answer(UIManager.getString("OptionPane.yesButtonText"));
		text = pdfText(pdf);
		assertTrue(text, text.contains(I10N.get("log_event")) && text.contains("13.05.24") && text.contains("незарегистрированное"));
	}

	@Test
	public void j3_printWithoutPrinterShowsThePrintSystemsMessage() throws Exception {
		// Runs only where no print service exists; printing then shows a non-empty message.
		Assume.assumeTrue(PrintServiceLookup.lookupPrintServices(null, null).length == 0);
		later(toolbar(content, 1)::doClick);
		assertFalse(answer("OK").isEmpty());
	}

	@Test
	public void j4_refreshRereadsLogsAndMenusWork() throws Exception {
		File away = new File("device.away");
		Files.move(DEVICE.toPath(), away.toPath());
		click(toolbar(content, 2));
		// With the device file gone, refresh shows the not-found notice at once, so no wait is
		// needed.
		assertTrue(showsDeviceNotFound(content.contentPanel));
		Files.move(away.toPath(), DEVICE.toPath());
		// Waits for the connection before refreshing again, so the events come back, four of them.
		waitFor(SankAppUser.device::checkConnection);
		click(toolbar(content, 2));
		assertTrue(content.panelLogEvent.isShowing());
		assertEquals(4, content.panelLogEvent.getTable().getRowCount());

		SankAppUser.device.write_config("clear_error_log", 1f);
		click(toolbar(content, 2));
		// Clearing the error log empties the events but leaves the three ozz records.
		assertEquals(0, content.panelLogEvent.getTable().getRowCount());
		assertEquals(3, content.panelLogOzz.getTable().getRowCount());

		click(((JMenu) SankAppUser.frame.getJMenuBar().getMenu(1).getItem(1)).getItem(3));
		assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DemoMetalTheme);
		saveAppProperties(SankAppUser.frame);
		// The Demo theme is item 3 of the theme menu and is saved as 3.
		assertEquals("3", Settings.load(".props").getProperty("theme"));

		later(SankAppUser.frame.getJMenuBar().getMenu(2).getItem(0)::doClick);
		assertEquals(SankTuneFrame.ABOUTMSG, answer("OK"));
		later(() -> SankAppUser.frame.dispatchEvent(new WindowEvent(SankAppUser.frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals(I10N.get("exit") + "?", answer(NO));
		assertTrue(SankAppUser.frame.isShowing());
	}
}
