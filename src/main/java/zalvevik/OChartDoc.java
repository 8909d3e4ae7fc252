package zalvevik;

import com.sun.star.awt.Rectangle;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.ErrorBarStyle;
import com.sun.star.chart2.DataPointGeometry3D;
import com.sun.star.chart2.ScaleData;
import com.sun.star.chart2.Symbol;
import com.sun.star.chart2.SymbolStyle;
import com.sun.star.chart2.XAxis;
import com.sun.star.chart2.XChartDocument;
import com.sun.star.chart2.XChartType;
import com.sun.star.chart2.XChartTypeContainer;
import com.sun.star.chart2.XChartTypeManager;
import com.sun.star.chart2.XChartTypeTemplate;
import com.sun.star.chart2.XCoordinateSystem;
import com.sun.star.chart2.XCoordinateSystemContainer;
import com.sun.star.chart2.XDataSeries;
import com.sun.star.chart2.XDataSeriesContainer;
import com.sun.star.chart2.XDiagram;
import com.sun.star.chart2.XFormattedString;
import com.sun.star.chart2.XLegend;
import com.sun.star.chart2.XScaling;
import com.sun.star.chart2.XTitle;
import com.sun.star.chart2.XTitled;
import com.sun.star.chart2.data.XDataProvider;
import com.sun.star.chart2.data.XDataSequence;
import com.sun.star.chart2.data.XDataSink;
import com.sun.star.chart2.data.XDataSource;
import com.sun.star.chart2.data.XLabeledDataSequence;
import com.sun.star.container.XNameAccess;
import com.sun.star.document.XEmbeddedObjectSupplier;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.XTableChart;
import com.sun.star.table.XTableCharts;
import com.sun.star.table.XTableChartsSupplier;

/**
*  Provides access, to a certain extend, to the chart objects stored inside an XTableChartsSupplier.
*/
public class OChartDoc extends OPropObj
{
  //*************************************************************************
  public class DataSeries extends OEnumPropObj
  /**
  *  Provides access to data series inside a chart.
  */
  {
    private XDataSeries iXSeries = null;
    
    
    //***********************************************************************
    protected DataSeries(int number) throws com.sun.star.uno.Exception
    {
      // Each wrapper re-reads the diagram's first coordinate system and its first chart type, so
      // "number" indexes the series of that chart type only. An index past the end throws
      // ArrayIndexOutOfBoundsException from the UNO array.
      XChartTypeContainer typeContainer =
        OEnv.obj().obtain(XChartTypeContainer.class, coordSystem());
      XChartType xType = typeContainer.getChartTypes()[0];
      XDataSeriesContainer seriesContainer =
        OEnv.obj().obtain(XDataSeriesContainer.class, xType);
      // The series is fixed at construction; a later setType() or setDataRanges() can replace the
      // series list, and this wrapper keeps pointing at the old object.
      iXSeries = seriesContainer.getDataSeries()[number];
      
      // Property access is bound only after iXSeries is assigned, because initPropObj() hands that
      // field to setXObj().
      initPropObj();
    }
    
    
    //***********************************************************************
    public String dataRange() throws com.sun.star.uno.Exception
    //  Returns a short string which identifies the data range for this data series.
    {
      XDataSource source =
        OEnv.obj().obtain(XDataSource.class, iXSeries);
      XLabeledDataSequence[] labeledSeqs = source.getDataSequences();
      // Only the first labeled sequence is read, so the result describes the first role in the
      // series (for example the values of a one-role series) and ignores any further sequences.
      String rangeText = labeledSeqs[0].getValues().getSourceRangeRepresentation();
      
      return rangeText;
    }


    //***********************************************************************
    public Object[] dataValues() throws com.sun.star.uno.Exception
    //  Returns the array of values of a data series.
    {
      XDataSource source =
        OEnv.obj().obtain(XDataSource.class, iXSeries);
      XLabeledDataSequence[] array = source.getDataSequences();
      // Values come back as an Object array in the sequence's own order; the element type depends
      // on what the data provider delivers for the range.
      Object[] values = array[0].getValues().getData();
      
      return values;
    }


    //***********************************************************************
    @Override
    public String toString()
    //  Returns a short text summary about this observed object.
    {
      // The fallback text is returned whenever any step below throws, so a series with no data
      // sequences still prints "unavailable" instead of failing.
      String str = "unavailable";
     
      try
      {
        // The range text is stored before the point count is read, so a failure while counting
        // leaves just the range text, with no ", n points" suffix.
        str = dataRange();
        
        XDataSource source =
          OEnv.obj().obtain(XDataSource.class, iXSeries);
        XLabeledDataSequence[] seqs = source.getDataSequences();
        Object[] values = seqs[0].getValues().getData();
        // For example, a range holding 12 values gives "<range>, 12 points".
        str += ", " + values.length + " points";

      }
      catch(Exception e) { }
 
      return str;
    }


    //***********************************************************************
    public void setPointSymbol(DataPointSymbol symbol, Size size) throws com.sun.star.uno.Exception
    //  Sets the style for all data points in this series. If "size" is
    // set to "null", default data point size is used.
    {
      // A data point symbol has to be manipulated as a whole object.
      Symbol sym = (Symbol) prop("Symbol");
      // The symbol style is forced to STANDARD so that StandardSymbol below takes effect
      // regardless of the style the series had before.
      sym.Style = SymbolStyle.STANDARD;
      
      // Each enum value maps to a chart2 standard symbol index; the gaps (2, 4, 5, 9) are indices
      // that are never produced here. A null or unmapped symbol falls back to index 0, the same as
      // SQUARE.
      if (symbol == DataPointSymbol.SQUARE)
        sym.StandardSymbol = 0;
      else if (symbol == DataPointSymbol.DIAMOND)
        sym.StandardSymbol = 1;
      else if (symbol == DataPointSymbol.TRIANGLE)
        sym.StandardSymbol = 3;
      else if (symbol == DataPointSymbol.BOWTIE)
        sym.StandardSymbol = 6;
      else if (symbol == DataPointSymbol.SANDGLASS)
        sym.StandardSymbol = 7;
      else if (symbol == DataPointSymbol.CIRCLE)
        sym.StandardSymbol = 8;
      else if (symbol == DataPointSymbol.X)
        sym.StandardSymbol = 10;
      else
        sym.StandardSymbol = 0;
      
      // A null size keeps whatever size the fetched Symbol already carried.
      if (size != null)
        sym.Size = size;
      
      // The modified copy must be written back as a whole; changing the struct fields alone does
      // not alter the series.
      setProp("Symbol", sym);
    }

    
    //***********************************************************************
    public void set3DShape(Shape3D shape) throws com.sun.star.uno.Exception
    //  Sets the 3D shape to "shape" for all data series.
    {
      // CUBOID and null both leave CUBOID, so any value not listed below is written as a cuboid.
      int geo = DataPointGeometry3D.CUBOID;
      
      if (shape == Shape3D.CYLINDER)
        geo = DataPointGeometry3D.CYLINDER;
      else if (shape == Shape3D.CONE)
        geo = DataPointGeometry3D.CONE;
      else if (shape == Shape3D.PYRAMID)
        geo = DataPointGeometry3D.PYRAMID;
      
      // The value is boxed as an Integer because the property is set through a generic Object
      // value.
      setProp("Geometry3D", Integer.valueOf(geo));
    }


    //***********************************************************************
    public XDataSeries xGetXSeries()
    //  Returns the Library API object.
    {
      return iXSeries;
    }
    

    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    //  Initializes the object that takes care of properties.
    // Subclasses may override it to specify more detailed initialization.
    {
      setXObj(iXSeries);
    }
  }

  
  //*************************************************************************
  public class Axis extends OEnumPropObj
  /**
  *  Provides access to axis inside a chart.
  */
  {
    private XAxis iXAxis = null;
    
    
    //**********************************************************************
    protected Axis(AxisId axis) throws com.sun.star.uno.Exception
    //  Constructor: creates an object.
    {
      // The dimension index follows the enum order X=0, Y=1, Z=2; a null axis id falls through to
      // dimension 0.
      int num = 0;
      
      if (axis == AxisId.Y)
        num = 1;
      else if (axis == AxisId.Z)
        num = 2;

      // The second argument selects the primary axis (index 0) of that dimension in the first
      // coordinate system. The result can be null if the chart type has no such axis, for example
      // Z in a 2D chart.
      iXAxis = coordSystem().getAxisByDimension(num, 0);
      
      initPropObj();
    }
    

    //***********************************************************************
    public Title title() throws com.sun.star.uno.Exception
    //  Returns the title for this axis.
    {
      XTitled xTitled =
        OEnv.obj().obtain(XTitled.class, iXAxis);
      // Building a Title resets the axis title text to an empty string (see the Title
      // constructor), so calling title() on an axis that already has a title clears its text.
      return new Title(xTitled);
    }
    

    //***********************************************************************
    public void setScaling(AxisScalingType type) throws com.sun.star.uno.Exception
    //  Sets the type of scaling to be used for this axis. 
    {
      // ScaleData is a struct copy: each setter fetches it, changes one field and writes it back,
      // so the other scale settings are preserved.
      ScaleData scaleData = iXAxis.getScaleData();
      
      // Any value other than LOGARITHMIC, including null, selects linear scaling.
      if (type == AxisScalingType.LOGARITHMIC)
        scaleData.Scaling = (XScaling) OEnv.obj().
           create(XScaling.class, "com.sun.star.chart2.LogarithmicScaling");
      else
        scaleData.Scaling = (XScaling) OEnv.obj().
           create(XScaling.class, "com.sun.star.chart2.LinearScaling");
      
      iXAxis.setScaleData(scaleData);
    }
    
        
    //***********************************************************************
    public void setScaleMin(double min)
    //  Sets the minimum axis scale to be used.
    {
      ScaleData scaleData = iXAxis.getScaleData();
      // No check is made against the current maximum, so the minimum can be set above the maximum.
      scaleData.Minimum = min;
      iXAxis.setScaleData(scaleData);
    }
   
    
    //***********************************************************************
    public void setScaleMax(double max)
    //  Sets the maximum axis scale to be used.
    {
      ScaleData scaleData = iXAxis.getScaleData();
      scaleData.Maximum = max;
      iXAxis.setScaleData(scaleData);
    }
   
    
    //***********************************************************************
    public void setType(AxisType type)
    //  Sets the axis type.
    {
      ScaleData scaleData = iXAxis.getScaleData();
      
      // The value stored is the enum ordinal, so the order REALNUMBER, PERCENT, CATEGORY, SERIES,
      // DATE must match the ScaleData axis-type constants 0 through 4. Null or an unlisted value
      // ends up as DATE.
      if (type == AxisType.REALNUMBER)
        scaleData.AxisType = AxisType.REALNUMBER.ordinal();
      else if (type == AxisType.PERCENT)
        scaleData.AxisType = AxisType.PERCENT.ordinal();
      else if (type == AxisType.CATEGORY)
        scaleData.AxisType = AxisType.CATEGORY.ordinal();
      else if (type == AxisType.SERIES)
        scaleData.AxisType = AxisType.SERIES.ordinal();
      else
        scaleData.AxisType = AxisType.DATE.ordinal();
      
      iXAxis.setScaleData(scaleData);
    }
   
    
    //***********************************************************************
    public void setGridProps(OUtil.LineProps props, boolean show) throws com.sun.star.uno.Exception
    //  Sets properties of this axis grid.
    {
      XPropertySet set = iXAxis.getGridProperties();
      // A null props throws NullPointerException here, before the show flag is written.
      props.applyToX(set);
      // The grid visibility uses the same property name as the legend's Show property, which is
      // why OProps.Legend.Show is reused here.
      set.setPropertyValue(OProps.Legend.Show.toString(), show);
    }
   
        
    //***********************************************************************
    public XAxis xGetXAxis()
    {
      return iXAxis;
    }


    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
      setXObj(iXAxis);
    }
  }
  
  
  //*************************************************************************
  public class Legend extends OEnumPropObj
  /**
  *  Provides access to the chart legend.
  */
  {
    private XLegend iXLegend = null;


    //***********************************************************************
    protected XLegend xGetXLegend()
    //  Returns the UNO object wrapped up with calls to the OOo UNO API.
    {
      return iXLegend;
    }
    
    
    //**********************************************************************
    protected Legend() throws com.sun.star.uno.Exception
    //  Constructor: creates an object.
    // All properties are set to their default values.
    {
      // This constructor creates a new legend and attaches it to the diagram at once, replacing
      // any legend the diagram already had.
      iXLegend = (XLegend) OEnv.obj().
        create(XLegend.class, "com.sun.star.chart2.Legend");

      // iXDiagram must already be set, so this constructor works only after setType() has run.
      iXDiagram.setLegend(iXLegend);
      
      initPropObj();
    }
    
    
    //**********************************************************************
    protected Legend(XLegend legend) throws com.sun.star.uno.Exception
    //  Constructor: creates an object for a legend that was already created before.
    {
      // The wrapped legend can be null if the diagram has none; property calls then act on a null
      // object.
      iXLegend = legend;
      
      initPropObj();
    }
    

    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
      setXObj(iXLegend);
    }
  }
  
  
  //*************************************************************************
  public class Background extends OEnumPropObj
  /**
  *  Provides access to the chart background.
  */
  {
    //**********************************************************************
    protected Background() throws com.sun.star.uno.Exception
    //  Constructor: creates an object.
    {
      initPropObj();
    }
    
    
    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
      // The page background is fetched again each time initPropObj() runs, so it always reflects
      // the document's current background object.
      setXObj(iXChartDoc.getPageBackground());
    }
  }
  

  //*************************************************************************
  public class Wall extends OEnumPropObj
  /**
  *  Provides access to the chart "wall", behind the drawing area.
  */
  {
    //**********************************************************************
    protected Wall() throws com.sun.star.uno.Exception
    //  Constructor: creates an object.
    {
      initPropObj();
    }
    
    
    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
      // iXDiagram must be set before the wall is fetched; it is assigned only by setType().
      setXObj(iXDiagram.getWall());
    }
  }
  

  //*************************************************************************
  public class Title extends OEnumPropObj
  /**
  *  Provides access to a chart title. Note that there is no default chart title.
  */
  {
    private XTitled iXTitled = null;
    private XTitle iXTitle = null;


    //**********************************************************************
    public String text()
    {
      XFormattedString[] xStr = iXTitle.getText();
      
      // Only the first formatted-string run is read; text split over several runs returns just its
      // first part. The constructor always installs exactly one run, so it is index 0.
      return xStr[0].getString();
    }
    

    //***********************************************************************
    @Override
    public Object prop(OProps.Char prop) throws com.sun.star.uno.Exception
    //   Returns the value of an attribute.
    {
      XFormattedString[] xStr = iXTitle.getText();
      // Character properties live on the formatted-string run, not on the title object, so they
      // are read from run 0.
      Object value = OUtil.prop(xStr[0], prop.toString());
      
      return value;
    }


    //***********************************************************************
    public void setText(String text)
    //  Sets the title text.
    {
      XFormattedString[] xStr = iXTitle.getText();
      xStr[0].setString(text);
      iXTitle.setText(xStr);
      // Re-attaching the title to its owner is what makes a newly created title visible; a title
      // created in the constructor is not attached until this call.
      iXTitled.setTitleObject(iXTitle);
    }
    
    
    //***********************************************************************
    @Override
    public void setProp(OProps.Char prop, Object value) throws com.sun.star.uno.Exception
    //   Changes the value of an attribute.
    {
      // Writes go through the title this wrapper holds, attached to its owner or not yet.
      XFormattedString[] xStr = iXTitle.getText();
      
      // OColor values are unwrapped to their int RGB value, because the underlying property
      // expects a number.
      if (value instanceof OColor)
        value = ((OColor) value).value();
      
      OUtil.setProp(xStr[0], prop.toString(), value);
    }
    
    
    //*************************************************************************
    public XTitle xGetXTitle()
    {
      // Returns the attached title, which can be null until setText() has been called on a title
      // that did not exist before.
      return iXTitled.getTitleObject();
    }

        
    //***********************************************************************
    @Override
    protected void setProp(String prop, Object value) throws com.sun.star.uno.Exception 
    //   Changes the value of an attribute.
    {
      // Same target as the OProps.Char overload, but colors are not unwrapped here, so callers
      // must pass the raw value.
      XFormattedString[] xStr = iXTitle.getText();
      OUtil.setProp(xStr[0], prop, value);
    }

    
    //**********************************************************************
    private Title(XTitled xTitled) throws com.sun.star.uno.Exception
    //  Constructor: creates an object.
    // If a title was already created, the objects provides access to it. 
    // Otherwise, a default title is created.
    // In both cases the title text is reset to an empty string.
    {
      iXTitled = xTitled;
      // If the owner already has a title object, it is reused.
      iXTitle = xTitled.getTitleObject();
      
      // A missing title is created, but it is not attached to the owner here; setText() does that.
      if (iXTitle == null)
      {
        iXTitle = (XTitle) OEnv.obj().
          create(XTitle.class, "com.sun.star.chart2.Title");
      }
      
      String serviceName = "com.sun.star.chart2.FormattedString";
      XFormattedString xStr = (XFormattedString)
        OEnv.obj().create(XFormattedString.class, serviceName);
      xStr.setString("");
      XFormattedString[] array = { xStr };
      // The text is replaced with one empty run, so every Title wrapper starts with empty text
      // even when it wraps an existing title.
      iXTitle.setText(array);
      
      initPropObj();
    }


    //***********************************************************************
    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
      setXObj(iXTitle);
    }
  }

  
  //*************************************************************************
  static public enum AxisId
  /**
  * *  Names for the different axis in a chart. 
  */
  {
    /**
     * The ordinal is the dimension index passed to getAxisByDimension (X=0, Y=1, Z=2).
     */
    X, Y, Z
  }
  
  
  //*************************************************************************
  static public enum AxisScalingType
  /**
  * *  Options to define the type of scaling to be used for a chart axis. 
  */
  {
    LINEAR, LOGARITHMIC
  }
  
  
  //*************************************************************************
  static public enum AxisType
  /**
  *  Options for the type of a chart axis. The numeric value of an
  * option corresponds to the Java constants in ScaleData.
  */
  {
    /**
     * Order matters: Axis.setType() stores ordinal(), so reordering these would write the wrong
     * ScaleData constant.
     */
    REALNUMBER, PERCENT, CATEGORY, SERIES, DATE
  }
  
  
  //*************************************************************************
  static public enum BasicType
  /**
  *  Compile-time list of basic chart types supported by this toolkit.
  */
  {
    /**
     * The names are used verbatim as chart2 template service suffixes, so each must exactly match
     * a template name; renaming one breaks setType().
     */
    Column, Bar, Pie, Area, Line, ScatterSymbol, StackedColumn
  }
  
  
  //*************************************************************************
  static public enum DataPointSymbol
  /**
  * *  Shapes for symbols used to identify data points in a chart. 
  */
  {
    /**
     * Mapped to standard symbol indices in DataSeries.setPointSymbol(); a new value needs a
     * mapping there or it draws as index 0.
     */
    SQUARE, DIAMOND, TRIANGLE, BOWTIE, SANDGLASS, CIRCLE, X
  }
  
  
  //*************************************************************************
  static public enum LabelsLocation
  /**
  * *  Options for the storage of the category labels in a chart source data.
  * This value is used, e.g., when defining ranges for charts. 
  * NEITHER labels are not available in the defined range.
  */
  {
    FIRSTCOLUMN, FIRSTROW, NEITHER
  }


  //*************************************************************************
  static public enum Shape3D
  /**
  *  Possible 3D shapes for data series in 3D charts.
  */
  {
    /**
     * Ordinals are not used; the Geometry3D value comes from the explicit mapping in set3DShape(),
     * with CUBOID as 0.
     */
    CUBOID, CYLINDER, CONE, PYRAMID
  }

  
  //*************************************************************************
  private class LabeledDataSeq
  /**
  *  Abstraction for an interface XLabeledDataSequence.
  */
  {
    private XLabeledDataSequence iXSeq = null;
    
    
    //***********************************************************************
    private LabeledDataSeq(OCalcDoc.Sheet sheet, OCalcDoc.Sheet.CellRange dataRange,
                           String role, String dataLabel) throws com.sun.star.uno.Exception
    //  Constructor: creates an object out of a data series and a label.
    // Parameter dataLabel could also be defined with an absolute cell address.
    // The class is private because it's just a helper for chart data series.
    {
      // Get description of labels and values ranges
      // Data labels have to be defined already in data range, but the
      // data label sequence may be defined in another range.
      
      XDataProvider provider = iXChartDoc.getDataProvider();
      // The label is taken verbatim as a range representation, so it must already be in the
      // provider's syntax, such as a sheet-qualified absolute address.
      XDataSequence labelSeq = provider.
        createDataSequenceByRangeRepresentation(dataLabel);
      
      // Get data values. All data values corresponding to a data series
      // have to be specified in a single rectangular range. The sheet name is quoted, a quote
      // inside it doubled, so that any name reads back as a range.
      String range = "$'" + sheet.name().replace("'", "''") + "'." + dataRange.absoluteAddrRange();

      XDataSequence dataSeq = provider.
        createDataSequenceByRangeRepresentation(range);
      
      // Put all data in a labeled sequence
      OUtil.setProp(dataSeq, "Role", role);
      
      iXSeq = (XLabeledDataSequence) OEnv.obj().
        create(XLabeledDataSequence.class,
          "com.sun.star.chart2.data.LabeledDataSequence");

      // Label and values are set on a newly created labeled sequence; iXSeq stays null only if
      // construction throws earlier.
      iXSeq.setLabel(labelSeq);
      iXSeq.setValues(dataSeq);
    }
  }

  
  private XChartDocument iXChartDoc = null;

  private XTableChart iXChart = null;
  
  private XDiagram iXDiagram = null;
  
  private String iType = null;
  
  private String iName = null;
  
  
  //*************************************************************************
  public OChartDoc(BasicType type, 
                   OCalcDoc.Sheet chartSheet,
                   OCalcDoc.Sheet dataSheet, OCalcDoc.Sheet.CellRange[] dataRanges,
                   ODrawArea drawArea, LabelsLocation labels, 
                   String name)
                   throws com.sun.star.uno.Exception
  /**
  *  Constructor: creates an object.
  * @param type   Type of chart.
  * @param chartSheet   Sheet that will store (and display) the chart.
  * @param dataSheet   Sheet with all the data that separate regions in the chart
  *   refer to.
  * @param dataRanges   Set of CellRange instances that refer to the source data of the chart.
  *   Each range is assumed to represent one set of data, in the format
  * communicated by parameter labels. E.g., if labels is FIRSTCOLUMN, each range
  * is assumed to be a list of points, and axis labels are assumed to be stored at 
  * the left of it. A chart with multiple data sets
  * is created by defining each set, as a point list, in a different range.
  * @param drawArea   Outer (enclosing rectangle) of the resulting chart.
  * @param labels   Inclusion of labels for the data set. If set to LabelsLocation.FIRSTCOLUMN,
  * the first column of each rectangular cell range is assumed to contain labels for the
  * points in that range. If set to LabelsLocation.FIRSTROW, the first row in each range is
  * assumed to contain labels for the other columns. If set to LabelsLocation.NEITHER,
  * no labels are assumed to be available at the positions specified by the cell ranges.
  * @see #OChartDoc(String, OCalcDoc.Sheet, OCalcDoc.Sheet, OCalcDoc.Sheet.CellRange[], ODrawArea, LabelsLocation, String)
  * @param name   Name for the new chart.
  */
  {
    // The enum name is passed as the template suffix, so BasicType.Column becomes the template
    // "...template.Column".
    this(type.toString(), chartSheet, dataSheet, dataRanges, drawArea, labels, name);
  }
  

  //*************************************************************************
  public OChartDoc(String type, 
                   OCalcDoc.Sheet chartSheet,
                   OCalcDoc.Sheet dataSheet, OCalcDoc.Sheet.CellRange[] dataRanges,
                   ODrawArea drawArea, LabelsLocation labels, 
                   String name)
                   throws com.sun.star.uno.Exception
  /**
  *  Constructor: creates an object.
  * @param type   Type of chart. It has to correspond to one of the chart types
  * returned by #availTypes().
  * @param chartSheet   Sheet that will store (and display) the chart.
  * @param dataSheet   Sheet with all the data that separate regions in the chart
  *   refer to.
  * @param dataRanges   Set of CellRange instances that refer to the source data of the chart.
  *   Each range is assumed to represent one set of data, in the format
  * communicated by parameter labels. E.g., if labels is FIRSTCOLUMN, each range
  * is assumed to be a list of points, and axis labels are assumed to be stored at 
  * the left of it. A chart with multiple data sets
  * is created by defining each set, as a point list, in a different range.
  * @param drawArea   Outer (enclosing rectangle) of the resulting chart.
  * @param labels   Inclusion of labels for the data set. If set to LabelsLocation.FIRSTCOLUMN,
  * the first column of each rectangular cell range is assumed to contain labels for the
  * points in that range. If set to LabelsLocation.FIRSTROW, the first row in each range is
  * assumed to contain labels for the other columns. If set to LabelsLocation.NEITHER,
  * no labels are assumed to be available at the positions specified by the cell ranges.
  * @param name   Name for the new chart.
  */
  {
    XTableChartsSupplier supplier =
      OEnv.obj().
         obtain(XTableChartsSupplier.class, chartSheet.xGetXSheet());
    
    // addNewByName is expected to fail if a chart with this name already exists on the sheet.
    XTableCharts xCharts = supplier.getCharts();
    
    Rectangle rect = drawArea.rectangle();
    boolean colLabels = false;
    boolean rowLabels = false;
    
    // The mapping is crossed on purpose. When the first column holds point labels, those are row
    // headers (rowLabels=true). When the first row holds labels, those are column headers
    // (colLabels=true). NEITHER and null leave both false.
    if (labels == LabelsLocation.FIRSTCOLUMN)
    {
      colLabels = false;
      rowLabels = true;
    }
    else if (labels == LabelsLocation.FIRSTROW)
    {
      colLabels = true;
      rowLabels = false;
    }
    
    CellRangeAddress[] addrs = new CellRangeAddress[dataRanges.length];
    
    for (int i = 0; i < dataRanges.length; i++)
      addrs[i] = dataSheet.rangeAddress(dataRanges[i]);
    
    xCharts.addNewByName(name, rect, addrs, colLabels, rowLabels);
    XNameAccess access = OEnv.obj().obtain(XNameAccess.class, xCharts);
    // The chart is looked up again by name because addNewByName returns nothing.
    Object any = access.getByName(name);
    iName = name;
    iXChart = OEnv.obj().obtain(XTableChart.class, any);
    
    // Get chart document 
    XEmbeddedObjectSupplier eSupplier =
      OEnv.obj().obtain(XEmbeddedObjectSupplier.class, iXChart);
    
    iXChartDoc = OEnv.obj().
      obtain(XChartDocument.class, eSupplier.getEmbeddedObject());
    
    // setType() must run before the legend is made and before anything that uses iXDiagram, since
    // that is where iXDiagram is assigned.
    setType(type);
    
    // Activate legend by default, and make it smaller than regular text.
    Legend legend = new Legend();
    legend.setProp(OProps.Legend.Show, true);
    // Character height is a float in points; 7 keeps the legend smaller than default text.
    legend.setProp(OProps.Char.CharHeight, 7.0F);

    // The Legend constructor has already attached this legend, so this second call leaves the same
    // object attached.
    iXDiagram.setLegend(legend.xGetXLegend());
    
    // Property access for the chart itself is bound to the chart document only at the end, after
    // the whole setup.
    initPropObj();
  }

  
  //**********************************************************************
  public String type()
    //   Returns the type of this chart
  {
    // Holds the last string passed to setType(), not the type read back from the document.
    return iType;
  }

  
  //**********************************************************************
  public String name()
    //   Returns the name of this chart
  {
    return iName;
  }

  
  //***********************************************************************
  public Title title() throws com.sun.star.uno.Exception
  //   Creates (if not already available) and returns the chart title.
  {
    XTitled xTitled = OEnv.obj().obtain(XTitled.class, iXChartDoc);
    
    // This clears any existing chart title text each time it is called, because the Title
    // constructor resets the text.
    return new Title(xTitled);
  }

  
  //***********************************************************************
  public Legend legend() throws com.sun.star.uno.Exception
  //  Returns an object to manipulate the chart legend.
  {
    XLegend xLegend = iXDiagram.getLegend();
    
    // Wraps the current legend and creates none; the result wraps null if the diagram has no
    // legend.
    return new Legend(xLegend);
  }

  
  //***********************************************************************
  public Background background() throws com.sun.star.uno.Exception
  //  Returns an object to manipulate the chart background.
  {
    return new Background();
  }

  
  //***********************************************************************
  public Wall wall() throws com.sun.star.uno.Exception
  //  Returns an object to manipulate the chart wall.
  {
    return new Wall();
  }


  //***********************************************************************
  public Axis axis(AxisId type) throws com.sun.star.uno.Exception
  //  Returns an object to manipulate an axis.
  {
    // Each call makes a new wrapper that is bound to the axis present at that moment.
    return new Axis(type);
  }
  
  
  //***********************************************************************
  public DataSeries[] allDataSeries() throws com.sun.star.uno.Exception
  //  Returns an array of objects to manipulate all data series in the chart.
  {
    XDataSeries[] allXSeries = allXDataSeries();
    // The count is taken once; each DataSeries then looks up its series again by index, so the two
    // can disagree if series change in between.
    DataSeries[] series = new DataSeries[allXSeries.length];
    
    for (int i = 0; i < allXSeries.length; i++)
      series[i] = new DataSeries(i);
    
    return series;
  }

  
  //***********************************************************************
  public String[] availTypes() throws com.sun.star.uno.Exception
  // Returns the list of chart types available.
  {
    XChartTypeManager chartMgr = iXChartDoc.getChartTypeManager();
    XMultiServiceFactory factory =
      OEnv.obj().obtain(XMultiServiceFactory.class, chartMgr);
    String[] services = factory.getAvailableServiceNames();
    
    // Only keep the part of the each service name after the last dot.
    for (int i = 0; i < services.length; i++)
    {
      // A name without a dot gives index -1, so substring(0) keeps the whole name.
      int index = services[i].lastIndexOf('.');
      // For example, "com.sun.star.chart2.template.Column" becomes "Column", which is the form
      // setType(String) accepts.
      services[i] = services[i].substring(index + 1);
    }
    
    return services;
  }

  
  //***********************************************************************
  public void setType(BasicType type) throws com.sun.star.uno.Exception
  //   Sets the type of a chart. 
  // @param type   Type to be defined for the chart.
  {
    setType(type.toString());
  }

    
  //***********************************************************************
  public void setType(String type) throws com.sun.star.uno.Exception
  //   Sets the type of a chart. 
  // @param type   Type to be defined for the chart.
  // @see availTypes()
  {
    XChartTypeManager chartMgr = iXChartDoc.getChartTypeManager();
    XMultiServiceFactory factory =
      OEnv.obj().obtain(XMultiServiceFactory.class, chartMgr);
    // An unknown type name makes createInstance fail or return null, so the template cast or
    // changeDiagram throws, and iType is left unchanged.
    String templateName = "com.sun.star.chart2.template." + type;
    XChartTypeTemplate template =
      OEnv.obj().obtain(XChartTypeTemplate.class, 
                                   factory.createInstance(templateName));

    // The diagram is re-read before changing it, and the fresh reference is kept, so existing
    // Axis, DataSeries and Wall wrappers may point at objects the template replaced.
    iXDiagram = iXChartDoc.getFirstDiagram();
    template.changeDiagram(iXDiagram);
    
    // The type is recorded only after the template has been applied successfully.
    iType = type;
  }

  
  //***********************************************************************
  public void setDataRanges(OCalcDoc.Sheet.CellRange[] ranges) throws com.sun.star.uno.Exception
  //  Sets the range for all the data for this chart.
  {
    CellRangeAddress[] addrs = new CellRangeAddress[ranges.length];
    
    for (int i = 0; i < ranges.length; i++)
      addrs[i] = ranges[i].rangeAddress();

    iXChart.setRanges(addrs);
  }


  //***********************************************************************
  public void showYErrorBars(String dataSeries, 
                             OCalcDoc.Sheet dataSheet, OCalcDoc.Sheet.CellRange errDataRange,
                             OUtil.LineProps props) throws com.sun.star.uno.Exception
  /**
  * Shows error bars for Y values, according to the error properties of each point 
  * in the data series. Currently supported only for scatter charts.
  * @param errDataRange  Cell area at "dataSheet" which contains data with
  * error bars. It has to be a one-dimensional array of values, so that each position
  * in the array corresponds to the error values for the correspodning data series point.
  * If cell area is multi-dimensional, only the first-dimension values are used.
  * @param props  Line properties to set for each error bar. If it is null,
  * default properties are used.
  */
  {
    // The check is a substring test on the stored type name, so any type containing "Scatter"
    // passes, for example "ScatterSymbol".
    if (type().indexOf("Scatter") < 0)
    {
      UserMsg msg = OUserMsgs.msg("not-scatter");
      
      OEnv.throwError(msg.format());
    }
    else
    {
      // Set error bars style and show errors in both directions.
      XPropertySet errorProps = (XPropertySet) 
         OEnv.obj().create(XPropertySet.class, "com.sun.star.chart2.ErrorBar");
      // The error values are taken from the cell range supplied below.
      errorProps.setPropertyValue("ErrorBarStyle", Integer.valueOf(ErrorBarStyle.FROM_DATA));
      errorProps.setPropertyValue("ShowPositiveError", Boolean.valueOf(true));
      errorProps.setPropertyValue("ShowNegativeError", Boolean.valueOf(true));

      // Specify the source array for error values to be added to the data series
      XDataSink sink =
        OEnv.obj().obtain(XDataSink.class, errorProps);

      // Both sequences read the same cell range, so the positive and negative errors are equal
      // (symmetric bars); only the role differs. The dataSeries argument is used as the label
      // range representation.
      LabeledDataSeq posSeq = new LabeledDataSeq(dataSheet, errDataRange, 
                                                 "error-bars-y-positive",
                                                 dataSeries);
      LabeledDataSeq negSeq = new LabeledDataSeq(dataSheet, errDataRange, 
                                                 "error-bars-y-negative",
                                                 dataSeries);
      XLabeledDataSequence[] array = new XLabeledDataSequence[] {
        posSeq.iXSeq, 
        negSeq.iXSeq
      };
      // The data must be attached to the error-bar object before that object is assigned to a
      // series.
      sink.setData(array);

      XDataSeries[] allSeries = allXDataSeries();

      if (props != null)
        props.applyToX(errorProps);
      
      // The bars are applied only to the first series of the first chart type; the dataSeries
      // argument does not select which series. An empty series list throws here.
      OUtil.setProp(allSeries[0], "ErrorBarY", errorProps);
    }
  }

  
  //***********************************************************************
  public XChartDocument xGetXDoc()
  {
    return iXChartDoc;
  }
  
  
  //***********************************************************************
  private XCoordinateSystem coordSystem() throws com.sun.star.uno.Exception
  //  Returns the first coordinate system of the chart diagram.
  {
    XCoordinateSystemContainer container =
      OEnv.obj().obtain(XCoordinateSystemContainer.class, iXDiagram);
    XCoordinateSystem[] coordSys = container.getCoordinateSystems();

    // Assumes a diagram with at least one coordinate system; with none, the index throws.
    return coordSys[0];
  }

  
  //***********************************************************************
  private XDataSeries[] allXDataSeries() throws com.sun.star.uno.Exception
  //  Returns the array of data series in the chart.
  {
    XChartTypeContainer typeContainer =
      OEnv.obj().obtain(XChartTypeContainer.class, coordSystem());
    // Only the first chart type is used, so in a combined chart, series belonging to later chart
    // types are never returned.
    XChartType xType = typeContainer.getChartTypes()[0];
    XDataSeriesContainer seriesContainer =
      OEnv.obj().obtain(XDataSeriesContainer.class, xType);
    
    return seriesContainer.getDataSeries();
  }


  //***********************************************************************
  @Override
  protected void initPropObj() throws com.sun.star.uno.Exception
  //  Initializes the object that takes care of properties.
  // Subclasses may override it to specify more detailed initialization.
  {
    setXObj(iXChartDoc);
  }
}
