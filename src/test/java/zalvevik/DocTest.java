/*
 * Covers the document life cycle. A Writer document is created, saved under several filters, and
 * reopened by plain path, by URL and as a template, and its info, paragraphs, styles and logs are
 * inspected. ORootDoc.read chooses the concrete document class from the file, and saveAndRead
 * relies on this for Draw, Calc and Impress files. The second test covers how write names its
 * target file, DOCX and password-protected output, plain text with a non-ASCII letter, and CSV
 * from Calc.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J2 and J3: open, inspect, save and convert documents. */
class DocTest {
  /**
   * Reads the URL reported by the office model itself, separately from the wrapper's own url().
   */
  private static String modelUrl(ORootDoc doc) {
    return UnoRuntime.queryInterface(XModel.class, doc.xGetXComp()).getURL();
  }

  @Test
  void openByPlainPathTemplateAndInspect() throws Exception {
    File dir = TestFiles.dir("open");
    OWriterDoc writer = new OWriterDoc(null);
    writer.addText("Hello world");
    writer.info().xGetDocProps().setTitle("My title");
    String odt = writer.write(dir + "/a.odt", OFileFilter.ODT);
    String ott = writer.write(dir + "/t.ott", OFileFilter.OTT);
    writer.close();
    // write returns the saved file as a URL equal to urlFromPath of the given path, and toUrl
    // leaves a value that is already a URL unchanged, even when applied twice.
    assertEquals(OUtil.urlFromPath(dir + "/a.odt"), odt);
    assertEquals(odt, OUtil.toUrl(OUtil.toUrl(dir + "/a.odt")));

    // The file is opened by plain path although write returned a URL; read must still give an
    // OWriterDoc whose url() equals that URL.
    ORootDoc read = ORootDoc.read(dir + "/a.odt");
    assertTrue(read instanceof OWriterDoc);
    assertEquals(odt, read.url());
    assertEquals("My title", read.info().title());
    assertTrue(read.info().generator().length() > 0);
    assertEquals(List.of("Hello world"), List.copyOf(((OWriterDoc) read).paraTexts()));
    // More than 50 styles is only a lower bound for a new Writer document, and toString must
    // report the same count.
    assertTrue(read.numStyles() > 50);
    assertTrue(read.toString().contains(read.numStyles() + " styles"), read.toString());
    // The log calls are only required not to throw.
    read.logSummary();
    read.logFields();
    read.logServices();
    read.close();

    // A template opens for editing: the document is the template file itself.
    OWriterDoc template = new OWriterDoc(dir + "/t.ott");
    assertEquals(ott, modelUrl(template));
    assertEquals(List.of("Hello world"), List.copyOf(template.paraTexts()));
    template.close();

    ODrawDoc draw = new ODrawDoc(null);
    // insertPage adds to the page the new Draw document already has, so two pages read back.
    draw.insertPage(0);
    draw.page(0).layoutLayer().add(
        new ODrawDoc.EllipseShape(draw, new ODrawArea(new com.sun.star.awt.Rectangle(0, 0, 500, 500))));
    ORootDoc readDraw = saveAndRead(draw, dir + "/d.odg", OFileFilter.ODG);
    // The .odg file must come back as a Draw document and not as a presentation.
    assertTrue(readDraw instanceof ODrawDoc && !(readDraw instanceof OImpressDoc));
    assertEquals(2, readDraw.numPages());
    assertEquals(1, readDraw.numShapes());
    readDraw.logShapes();
    readDraw.close();
    ORootDoc readCalc = saveAndRead(new OCalcDoc(null), dir + "/c.ods", OFileFilter.ODS);
    assertTrue(readCalc instanceof OCalcDoc);
    readCalc.close();
    // Any suffix but .odt, .ods and .odg is read as a presentation.
    ORootDoc readImpress = saveAndRead(new OImpressDoc(null), dir + "/p.odp", OFileFilter.ODP);
    assertTrue(readImpress instanceof OImpressDoc);
    // A new presentation holds one page.
    assertEquals(1, readImpress.numPages());
    readImpress.close();
  }

  /**
   * Writes the document, closes it, then reopens it from the returned URL, so the result is a
   * fresh instance whose class read chose.
   */
  private static ORootDoc saveAndRead(ORootDoc doc, String path, OFileFilter filter)
      throws Exception {
    String url = doc.write(path, filter);
    doc.close();
    return ORootDoc.read(url);
  }

  @Test
  void writeToFolderUnderFilterExtensionAndConvert() throws Exception {
    File dir = TestFiles.dir("write");
    File dotted = new File(dir, "dir.v2");
    dotted.mkdir();
    OWriterDoc doc = new OWriterDoc(null);
    doc.addText("Saved text");
    // The extension is replaced by the filter's; a dot in a folder name is kept.
    String odt = doc.write(dir + "/b.txt", OFileFilter.ODT);
    assertTrue(new File(dir, "b.odt").isFile(), odt);
    // Given a URL into a folder whose name holds a dot, and a file name with no extension, write
    // appends .odt and keeps the folder name whole.
    String noext = doc.write(OUtil.urlFromPath(dotted + "/noext"), OFileFilter.ODT);
    assertEquals(OUtil.urlFromPath(dotted + "/noext.odt"), noext);
    assertTrue(new File(dotted, "noext.odt").isFile());
    // Saving to b.odt with the DOCX filter writes b.docx, because the extension is replaced; the
    // next block opens that file.
    doc.write(dir + "/b.odt", OFileFilter.DOCX);
    // The password-protected save is only checked to produce a file.
    doc.writeProtected(dir + "/p.odt", OFileFilter.ODT, "secret");
    assertTrue(new File(dir, "p.odt").isFile());
    doc.close();

    OWriterDoc docx = new OWriterDoc(dir + "/b.docx");
    assertEquals(List.of("Saved text"), List.copyOf(docx.paraTexts()));
    docx.close();
    OWriterDoc odtBack = new OWriterDoc(odt);
    assertEquals(List.of("Saved text"), List.copyOf(odtBack.paraTexts()));
    odtBack.close();

    OWriterDoc plain = new OWriterDoc(null);
    // The non-ASCII letter checks that the plain-text filter writes and reads the character back
    // unchanged.
    plain.addText("Two crates of pears for \u00c5se.");
    String txt = plain.write(dir + "/u.txt", OFileFilter.TXT);
    plain.close();
    OWriterDoc txtBack = new OWriterDoc(txt);
    assertEquals(List.of("Two crates of pears for \u00c5se."), List.copyOf(txtBack.paraTexts()));
    txtBack.close();

    OCalcDoc calc = new OCalcDoc(null);
    calc.sheet((short) 0).areaRange("A1:C2").putCellNumbers(
        new Double[][] {{1.0, 2.0, 3.0}, {4.0, 5.0, 6.0}});
    calc.writeCsv(dir + "/n.csv");
    calc.close();
    // Whole numbers are written without decimals, one line per sheet row.
    assertEquals(List.of("1,2,3", "4,5,6"), Files.readAllLines(new File(dir, "n.csv").toPath()));
  }
}
