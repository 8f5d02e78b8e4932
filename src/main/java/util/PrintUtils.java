package util;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;

import javax.swing.JTable;

public class PrintUtils {

    /** DejaVu Sans from Debian's fonts-dejavu-core: it has the Cyrillic glyphs of the logs. */
    public static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /**
     * Writes a PDF with the title and a table of the JTable's column names and its rows as shown.
     */
    public static boolean saveJTableAsPdfPTable(JTable table, String filename, String title) {
	Document document = new Document();
	try {
	    BaseFont baseFont = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	    Font font = new Font(baseFont, 10);
	    PdfWriter.getInstance(document, new FileOutputStream(filename));
	    document.open();
	    document.add(new Paragraph(title, new Font(baseFont, 14)));
	    document.add(new Paragraph(" ", font));

	    PdfPTable pdfTable = new PdfPTable(table.getColumnCount());
	    pdfTable.setWidthPercentage(100);
	    for (int col = 0; col < table.getColumnCount(); col++)
		pdfTable.addCell(new Phrase(table.getColumnName(col), font));
	    pdfTable.setHeaderRows(1);
	    for (int row = 0; row < table.getRowCount(); row++)
		for (int col = 0; col < table.getColumnCount(); col++)
		    pdfTable.addCell(new Phrase(String.valueOf(table.getValueAt(row, col)), font));
	    document.add(pdfTable);
	    document.close();
	    return true;
	} catch (Exception e) {
	    Trace.error(e.getMessage());
	    return false;
	}
    }
}
