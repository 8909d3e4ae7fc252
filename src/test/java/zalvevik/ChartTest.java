/*
 * Builds charts from a small Calc table with a header row, labels in column A and two number
 * series in B and C. One chart is made for each OChartDoc.BasicType, and one more is reshaped and
 * styled. chartType reads the first chart type of the first coordinate system in the chart's first
 * diagram, so the type can be checked after creation or after setType. Title, wall, background,
 * legend, axis, data range and error bar settings are checked through getters and in the saved
 * ODS, where each chart's XML is stored under the chart's name.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.awt.Rectangle;
import com.sun.star.chart2.XChartTypeContainer;
import com.sun.star.chart2.XCoordinateSystemContainer;
import com.sun.star.uno.UnoRuntime;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J11: Calc charts. */
class ChartTest {
  /**
   * Assumes the first diagram has at least one coordinate system holding at least one chart type;
   * only the first of each is read, with the package prefix dropped.
   */
  private static String chartType(OChartDoc chart) {
    Object coords = UnoRuntime.queryInterface(XCoordinateSystemContainer.class,
        chart.xGetXDoc().getFirstDiagram()).getCoordinateSystems()[0];
    return UnoRuntime.queryInterface(XChartTypeContainer.class, coords).getChartTypes()[0]
        .getChartType().replace("com.sun.star.chart2.", "");
  }

  @Test
  void chartsOfEachTypeWithTheirSettingsInTheSavedFile() throws Exception {
    OCalcDoc doc = new OCalcDoc(null);
    OCalcDoc.Sheet sheet = doc.sheet((short) 0);
    sheet.areaRange("A1:C1").putCellText(new String[][] {{"", "S1", "S2"}});
    sheet.areaRange("A2:A4").putCellText(new String[][] {{"x"}, {"y"}, {"z"}});
    sheet.areaRange("B2:C4").putCellNumbers(
        new Double[][] {{1.0, 10.0}, {2.0, 20.0}, {3.0, 30.0}});
    OCalcDoc.Sheet.CellRange[] table = {sheet.areaRange("A1:C4")};
    // Error values on a sheet whose name the range syntax must quote.
    OCalcDoc.Sheet errors = doc.insertSheet((short) 1, "Err 2025.Q1");
    errors.areaRange("A1:A3").putCellNumbers(new Double[][] {{0.5}, {1.0}, {1.5}});
    ODrawArea area = new ODrawArea(new Rectangle(1000, 6000, 9000, 6000));

    // Holds one expected chart type per BasicType constant, in declaration order, so adding or
    // reordering constants breaks the match; several basic types share ColumnChartType.
    List<String> expected = List.of("ColumnChartType", "ColumnChartType", "PieChartType",
        "AreaChartType", "LineChartType", "ScatterChartType", "ColumnChartType");
    OChartDoc.BasicType[] types = OChartDoc.BasicType.values();
    for (int i = 0; i < types.length; i++) {
      // Each chart gets a distinct name chartN, which later locates its own content.xml inside the
      // saved file.
      OChartDoc chart = new OChartDoc(types[i], sheet, sheet, table, area,
          OChartDoc.LabelsLocation.FIRSTCOLUMN, "chart" + i);
      assertEquals(expected.get(i), chartType(chart), types[i].toString());
      // Error bars are added only to the scatter chart, with the error values taken from the
      // second sheet.
      if (types[i] == OChartDoc.BasicType.ScatterSymbol) {
        chart.showYErrorBars("$Sheet1.$C$1", errors, errors.areaRange("A1:A3"),
            new OUtil.LineProps());
      }
    }
    // The document lists every chart inserted by the loop.
    assertEquals(types.length, doc.chartNames().size());

    // This constructor takes the type by its String name, and it takes the labels from the first
    // row instead of the first column.
    OChartDoc chart = new OChartDoc("Column", sheet, sheet, table, area,
        OChartDoc.LabelsLocation.FIRSTROW, "main");
    assertTrue(List.of(chart.availTypes()).contains("ScatterSymbol"));
    chart.setType(OChartDoc.BasicType.Line);
    assertEquals("LineChartType", chartType(chart));
    OChartDoc.Title title = chart.title();
    title.setProp(OProps.Char.CharHeight, 16.0F);
    title.setText("Sales");
    assertEquals("Sales", title.text());
    assertEquals(16.0F, (Float) title.prop(OProps.Char.CharHeight));
    // Before any change, a new chart's wall reads back as an OColor holding this default value.
    assertEquals(0xD9D9D9, ((OColor) chart.wall().prop(OProps.Fill.FillColor)).value());
    chart.background().setProp(OProps.Fill.FillColor, OColor.PALEYELLOW);
    chart.legend().setProp(OProps.Legend.Show, true);
    OChartDoc.Axis yAxis = chart.axis(OChartDoc.AxisId.Y);
    yAxis.setScaling(OChartDoc.AxisScalingType.LINEAR);
    yAxis.setScaleMax(100);
    yAxis.title().setText("Units");

    // Narrowing the data to column B leaves one series; the range given starts at B1, but the
    // series data starts at B2, so the header row is left out of the values.
    chart.setDataRanges(new OCalcDoc.Sheet.CellRange[] {sheet.areaRange("B1:B4")});
    OChartDoc.DataSeries[] series = chart.allDataSeries();
    assertEquals(1, series.length);
    assertEquals("$Sheet1.$B$2:$B$4", series[0].dataRange());
    assertArrayEquals(new Object[] {1.0, 2.0, 3.0}, series[0].dataValues());
    // The chart is now a line chart, so error bars are refused with a message that names the
    // scatter requirement.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class, () -> chart.showYErrorBars(
        "$Sheet1.$B$1", sheet, sheet.areaRange("C2:C4"), null));
    assertTrue(xcp.getMessage().contains("Must be a scatter chart"), xcp.getMessage());

    String ods = doc.writeOds(TestFiles.dir("chart") + "/c.ods");
    doc.close();
    // The main chart's XML is read first, then each loop chart's, and all of it is searched as one
    // string.
    String xml = TestFiles.part(ods, "main/content.xml");
    for (int i = 0; i < types.length; i++) {
      xml += TestFiles.part(ods, "chart" + i + "/content.xml");
    }
    // Column, pie, area, line and scatter charts appear in the saved XML as the classes bar,
    // circle, area, line and scatter.
    for (String kind : List.of("bar", "circle", "area", "line", "scatter")) {
      assertTrue(xml.contains("chart:class=\"chart:" + kind + "\""), kind);
    }
    assertTrue(xml.matches("(?s).*<chart:title[^>]*><text:p>Sales</text:p>.*"), xml);
    assertTrue(xml.contains("fo:font-size=\"16pt\""), xml);
    assertTrue(xml.contains("fo:font-size=\"7pt\""), xml);
    assertTrue(xml.contains("chart:maximum=\"100\""), xml);
    assertTrue(xml.contains("<text:p>Units</text:p>"), xml);
    assertTrue(xml.contains("chart:error-category=\"cell-range\""), xml);
    // In the saved error range the sheet name is wrapped in apostrophes, which the XML escapes as
    // &apos;.
    assertTrue(xml.contains("chart:error-upper-range=\"&apos;Err 2025.Q1&apos;.A1:"), xml);
    assertTrue(xml.contains("draw:fill-color=\"#ffff8e\""), xml);
  }
}
