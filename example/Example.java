/*
 * Builds a Writer document with a heading and a body paragraph and a Calc sheet whose A4 formula
 * sums three numbers. It saves each into the folder named by the first argument, reopens both
 * through ORootDoc.read with a cast to the concrete class, and prints the paragraph texts and the
 * formula with its value. Each document is closed after it is written or read.
 */
import java.io.File;
import zalvevik.OCalcDoc;
import zalvevik.OEnv;
import zalvevik.ORootDoc;
import zalvevik.OStyle;
import zalvevik.OTable;
import zalvevik.OWriterDoc;

/** Writes a Writer and a Calc document into the folder given, reopens both and prints them. */
public class Example {
  public static void main(String[] args) throws Exception {
    File dir = new File(args[0]);
    dir.mkdirs();

    OWriterDoc writer = new OWriterDoc(null);
    writer.startPara(new OStyle.Para(writer, "Heading 1"));
    writer.addText("Quarterly report");
    writer.startPara(new OStyle.Para(writer, "Standard"));
    writer.addText("Sales rose in every region.");
    // writeOdt returns the location of the saved file, which ORootDoc.read takes back further
    // down.
    String odt = writer.writeOdt(new File(dir, "report.odt").getPath());
    writer.close();

    OCalcDoc calc = new OCalcDoc(null);
    OCalcDoc.Sheet sheet = calc.sheet((short) 0);
    sheet.areaRange("A1:A3").putCellNumbers(new Double[][] {{12.0}, {30.0}, {8.5}});
    sheet.cell("A4").setFormula("=SUM(A1:A3)");
    String ods = calc.writeOds(new File(dir, "numbers.ods").getPath());
    calc.close();

    OWriterDoc report = (OWriterDoc) ORootDoc.read(odt);
    for (String para : report.paraTexts()) System.out.println(para);
    report.close();
    OCalcDoc numbers = (OCalcDoc) ORootDoc.read(ods);
    OTable.Cell sum = numbers.sheet((short) 0).cell("A4");
    System.out.println(sum.getFormula() + " = " + sum.getValue());
    numbers.close();

    // Ends the office connection that OEnv.obj() hands out, after every document is closed.
    OEnv.obj().terminate();
  }
}
