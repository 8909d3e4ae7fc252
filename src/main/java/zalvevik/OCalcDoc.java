package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.container.XNamed;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPageSupplier;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XCellRangeData;
import com.sun.star.sheet.XSheetCellCursor;
import com.sun.star.sheet.XSheetCellRange;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.sheet.XUsedAreaCursor;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.XCell;
import com.sun.star.table.XCellRange;
import com.sun.star.table.XColumnRowRange;
import com.sun.star.table.XTableCharts;
import com.sun.star.table.XTableChartsSupplier;
import com.sun.star.table.XTableColumns;
import com.sun.star.table.XTableRows;
import com.sun.star.util.NumberFormat;
import com.sun.star.util.XMergeable;
import com.sun.star.util.XNumberFormatTypes;
import com.sun.star.util.XNumberFormats;
import com.sun.star.util.XNumberFormatsSupplier;
import com.sun.star.util.XProtectable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.TreeMap;

/** Wraps the UNO accessible functionality of a spreadsheet doc.
*/
public class OCalcDoc extends ORootDoc {

    //--------------
    // Data members
    //--------------

    /** UNO XSpreadsheetDocument representing spreadsheet doc.
    */
    private XSpreadsheetDocument iXDoc = null;
    
    /** Map of Sheet objects indexed by sheet number (0-based).
    */
    private TreeMap<Short, Sheet> iSheetsByNum = 
        new TreeMap<Short, Sheet>();
        
    /** Map of Sheet objects indexed by sheet name.
    */
    private TreeMap<String, Sheet> iSheetsByName= 
        new TreeMap<String, Sheet>();
        
        
    //--------------------
    // Private constants
    //--------------------
    
    /** New document URL.
    */
    private static final String NEWDOCURL = "private:factory/scalc"; 
    
    
    //---------------------------
    // Constructor and overrides
    //---------------------------
    
    /** Open the url document. If null, open a new spreadsheet.
    */
    public OCalcDoc (String url) throws com.sun.star.uno.Exception {

        // A null url opens a blank spreadsheet from the factory URL rather than loading a file.
        if (url == null) {
            url = NEWDOCURL;
        }
        
        // Convert non-url argument to url.
        
        url = OUtil.toUrl(url); 
    
        // Spreadsheet doc ...
    
        makeXComp(url);
              
        iXDoc = 
            OEnv.obj().obtain(
                XSpreadsheetDocument.class, xGetXComp()
            );
            
        // The service factory comes from the document itself, so services created through it, such
        // as the bitmap table, belong to this document.
        setMSFactory(
            OEnv.obj().obtain(
                XMultiServiceFactory.class, iXDoc
            )
        );
        
        // Sheets object map.
        
        setupSheets(); 
        
        // Finalize init.
        
        initPropObj(); 
        
        return;
    }

    
    //------------------
    // Public interface
    //------------------

    /** Returns array of sheet objects.
    */
    public ArrayList<Sheet> sheets () {
        ArrayList<Sheet> sheets = new ArrayList<Sheet>();
        // Iterates the name-keyed map, so the list is ordered alphabetically by sheet name rather
        // than by sheet number.
        for (Sheet sheet : iSheetsByName.values()) {
            sheets.add(sheet); 
        }
        return sheets;  
    }
    
        
    /** Returns the sheet associated with number.
    */
    public Sheet sheet (short number) {
        return iSheetsByNum.get(number); 
    }
    
    
    /** Returns the sheet associated with name.
    */    
    public Sheet sheet (String name) {
        return iSheetsByName.get(name); 
    }
    
    
    @Override
    public String toString () {

        // Display the numbers of sheets present in the doc.
        
        String str = "CalcDoc: ";
        
        try {
        
            int num = sheets().size();
            str += num + " sheets"; 
            
        } catch (Exception xcp) {
            // Any failure while counting sheets still yields a string, so toString() never throws.
            str += "? sheets,"; 
        }
        
        return str;      
    }

    
    /** Insert a new blank sheet with the name at number.
    */
    public Sheet insertSheet (short number, String name) 
    throws com.sun.star.uno.Exception {
          
        iXDoc.getSheets().insertNewByName(name, number);
        // Inserting shifts the indices of later sheets, so the cached Sheet objects must be
        // rebuilt before looking up the new one by number.
        setupSheets();
        
        // Return the new sheet.
       
        return iSheetsByNum.get(number);
    }

    
    /** Insert shapeable bitmap to area on sheet.
    */
    public void insertBitmap
        (Sheet sheet, ODrawArea area, String bitmapURL)
    throws com.sun.star.uno.Exception {

        // The bitmap needs to be registered in doc before a shape can be 
        // constructed from it.
        
        bitmapURL = OUtil.toUrl(bitmapURL); 
    
        XNameContainer container = 
            OEnv.obj().obtain(
                XNameContainer.class,    
                xGetMSFactory().createInstance("com.sun.star.drawing.BitmapTable")
            );
            
        // The bitmap is registered under its own URL as both name and value, so the shape
        // constructed below can reference it by that name.
        container.insertByName(bitmapURL, bitmapURL);
        
        // Construct a bitmap shape from registered bitmap.
                        
        OShape shape = 
            new ODrawDoc.BitmapShape(
                this, area, true, bitmapURL
            );
                
        // Create draw page supplier and get draw page.
            
        XDrawPageSupplier supplier = 
            OEnv.obj().obtain(
                XDrawPageSupplier.class, sheet.xGetXSheet()
            );
            
        XDrawPage page = supplier.getDrawPage();
            
        // Add the shape to the page.    
        
        page.add(shape.xGetXShape());
        // The registry entry is removed once the shape is on the page; the shape is built and
        // added first so the name is still resolvable while it is created.
        container.removeByName(bitmapURL);
        
        return; 
    }
    
    /** Returns names of all charts.
    */
    public Collection<String> chartNames () 
    throws com.sun.star.uno.Exception {

        LinkedList<String> names = new LinkedList<String>();

        for (Sheet sheet : sheets()) {
 
             XTableChartsSupplier supplier = 
                OEnv.obj().obtain(
                    XTableChartsSupplier.class, sheet.xGetXSheet()
                );
            
            XTableCharts xCharts = supplier.getCharts();
        
            XNameAccess access = 
                OEnv.obj().obtain(
                    XNameAccess.class, xCharts
                );
                
            String[] namesForSheet = access.getElementNames();

            for (String name : namesForSheet) {
                names.add(name); 
            }       
        }

        return names;
    }
      
    
    /** Write doc to url in .ods format.
    */
    public String writeOds (String url)
    throws com.sun.star.uno.Exception {
        return write(url, OFileFilter.ODS);
    }
    
    
    /** Write doc to url in .csv format.
    */
    public void writeCsv (String url)
    throws com.sun.star.uno.Exception {
        write(url, OFileFilter.CSV);
        return; 
    }


    /** xGetXDoc() accessor.
    */
    @Override
    public XSpreadsheetDocument xGetXDoc () {
        return iXDoc;
    }
    
    
    //------------------
    // Protected methods
    //------------------
    
    @Override
    protected void initPropObj () throws com.sun.star.uno.Exception {
        setXObj(iXDoc);
    }


    //-----------------
    // Private methods
    //-----------------
    
    /** Set up sheets array.
    */
    private void setupSheets () throws com.sun.star.uno.Exception {
             
        // Both maps are rebuilt from scratch so stale entries for renamed, removed or shifted
        // sheets do not linger.
        iSheetsByNum.clear();
        iSheetsByName.clear();
               
        XIndexAccess access = 
            OEnv.obj().obtain(
                XIndexAccess.class, iXDoc.getSheets()
            );
                
        // Sheet numbers are shorts; the loop assigns each sheet its current index, so numbers are
        // renumbered whenever the map is rebuilt.
        for (short i = 0; i < access.getCount(); i++) {
            
            XSpreadsheet xSheet = 
                OEnv.obj().obtain(
                    XSpreadsheet.class, access.getByIndex(i)
                );

            Sheet sheet = new Sheet (this, xSheet, i);
            
            iSheetsByNum.put(i, sheet);
            // Keyed by name, so sheets() returns sheets in name order, not position order.
            iSheetsByName.put(sheet.name(), sheet);
        }
        
        return;
    }
    
    
    @Override
    protected void logDetails () throws com.sun.star.uno.Exception {
    
        // Sheet 0 range in use.
        
        Sheet.CellRange range = sheet((short) 0).rangeInUse();
        String msg = "Sheet 0 range in use: " + range.absoluteAddrRange();
        OEnv.obj().log(msg, false);
        
        return;
    }
       
       
    //---------
    // Wrapper
    //---------
    
    /** Wraps a sheet within the document. Use doc.sheet() to create.
    */
    public class Sheet {
    
        //--------------
        // Data members    
        //--------------
        
        /** Document to which this sheet belongs.
        */
        private OCalcDoc iDoc = null;
        
        /** UNO XSpreadsheet representing the sheet.
        */
        private XSpreadsheet iXSheet = null;
     
        /** Number of this sheet within the document.
        */
        private short iNum = (short) -1;
  
    
        //-------------------
        // Public interface
        //-------------------
       
        /** Returns number of this sheet within document.
        */
        public short number () {
            return iNum; 
        }
             
        /** Returns name of this sheet within document.
        */
        public String name () throws com.sun.star.uno.Exception {
        
            XNamed xNamed = 
                OEnv.obj().obtain(
                    XNamed.class, iXSheet
                );
                    
            return xNamed.getName();
        }
        
        
        /** Returns column range for the column numbered colNum in sheet.
        */
        public CellRange columnRange (int colNum) 
        throws com.sun.star.uno.Exception {
                   
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableColumns columns = crRange.getColumns();
        
            // The columns object needs to be an IndexAccess to access.
            
            XIndexAccess con = 
                OEnv.obj().obtain(
                    XIndexAccess.class, columns
                );
            
            XSheetCellRange colRange = 
                OEnv.obj().obtain(
                    XSheetCellRange.class, con.getByIndex(colNum)
                );
            
            return new CellRange(colRange); 
        }
           
        
        /** Returns row range for the row numbered rowNum in sheet.
        */
        public CellRange rowRange (int rowNum)
        throws com.sun.star.uno.Exception {
        
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableRows rows = crRange.getRows();
            
            // Need an IndexAccess to access.
            
            XIndexAccess con = 
                OEnv.obj().obtain(
                    XIndexAccess.class, rows
                );
            
            XCellRange rowRange = 
                OEnv.obj().obtain(
                    XCellRange.class, con.getByIndex(rowNum)
                );
            
            return new CellRange(rowRange); 
        }
                 
        
        /** Returns a cell range. Use CellRange helper methods to define 
        *   individual cell references.
        */
        public CellRange areaRange
            (int topLeftCol, int topLeftRow, int botRightCol, int botRightRow)
        throws com.sun.star.uno.Exception {
        
            XCellRange cRange = 
                iXSheet.getCellRangeByPosition(
                    topLeftCol, topLeftRow, botRightCol, botRightRow
                );
                
            return new CellRange(cRange); 
        }
        
    
        /** Reference a range by address string: "G16:H18", "D3:N4", etc.
        */
        public CellRange areaRange (String address) 
        throws com.sun.star.uno.Exception {
        
            XCellRange cRange = 
                iXSheet.getCellRangeByName(address);
                
            return new CellRange(cRange); 
        }
          
       
        /** Returns a Cell for the single cell whose upper left corner 
        *   is at position colNum, rowNum.
        */
        public OTable.Cell cell (int colNum, int rowNum) 
        throws com.sun.star.uno.Exception {
        
            // A one-cell range whose only cell is at relative position (0, 0).
            CellRange range = areaRange(colNum, rowNum, colNum, rowNum);
            OTable.Cell cell = range.cellByPosition(0, 0);
        
            return cell; 
        }
        
        
        /** Returns a Cell for the cellAddr, e.g. "D5".
        */
        public OTable.Cell cell (String cellAddr) 
        throws com.sun.star.uno.Exception {
                             
            // Modify cellAddr to form area (cellAddr:cellAddr).
                
            String addr = cellAddr + ":" + cellAddr;    
            CellRange range = areaRange(addr);
            return range.cellByPosition(0, 0);
        }
         
        /** Returns the portion of sheet actually in use.
        */
        public CellRange rangeInUse () 
        throws com.sun.star.uno.Exception {
            
            // First create a cell cursor for the whole sheet.
            
            XSheetCellCursor cursor = iXSheet.createCursor();
        
            // Constrain it to the used area.
        
            XUsedAreaCursor areaCursor = 
                OEnv.obj().obtain(
                    XUsedAreaCursor.class, cursor
                );
                
            // The first call moves to the start of the used area without selecting; the second,
            // with expand set to true, stretches the cursor to the end, covering the whole used
            // rectangle.
            areaCursor.gotoStartOfUsedArea(false);
            areaCursor.gotoEndOfUsedArea(true);
            
            XCellRange usedRange = 
                OEnv.obj().obtain(
                    XCellRange.class, areaCursor
                ); 
                    
            return new CellRange(usedRange); 
        }
      
        
        /** Rename the sheet.
        */
        public void setName (String name) 
        throws com.sun.star.uno.Exception {
        
            XNamed xNamed = 
                OEnv.obj().obtain(
                    XNamed.class, iXSheet
                );
            
            xNamed.setName(name);
            // The name map is keyed by name, so it must be rebuilt after renaming; this Sheet
            // object itself is replaced in the maps by a new one.
            setupSheets();
            
            return;
        }
        
        
        /** Insert numRows rows beneath row numbered rowNum. 
        */
        public void insertRowsBelow (int rowNum, int numRows)
        throws com.sun.star.uno.Exception {
        
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableRows rows = crRange.getRows();
            // Rows are inserted at index rowNum + 1, so everything after row rowNum shifts down
            // by numRows.
            rows.insertByIndex(rowNum + 1, numRows);
            
            return; 
        }
        
        
        /** Delete numRows rows starting with row numbered rowNum. 
        */
        public void deleteRows (int rowNum, int numRows) 
        throws com.sun.star.uno.Exception {
        
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableRows rows = crRange.getRows();
            rows.removeByIndex(rowNum, numRows);
            
            return; 
        }
        
       
        /** Insert numCols columns to right of column numbered colNum. 
        */
        public void insertColumnsRight (int colNum, int numCols) 
        throws com.sun.star.uno.Exception {
                        
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableColumns cols = crRange.getColumns();            
            // Columns are inserted at index colNum + 1, shifting those after column colNum to
            // the right.
            cols.insertByIndex(colNum + 1, numCols);
                
            return; 
        }    
        
        
        /** Delete numCols columns starting with column numbered colNum.      */
        public void deleteColumns (int colNum, int numCols)
        throws com.sun.star.uno.Exception {
        
            XColumnRowRange crRange = 
                OEnv.obj().obtain(
                    XColumnRowRange.class, xGetXSheet()
                );
                
            XTableColumns cols = crRange.getColumns();            
            cols.removeByIndex(colNum, numCols);
                   
            return;
        }
      
     
        /** Merge all cells in a row starting at left col thru right col, 
        *   both inclusive.
        */
        public void mergeRowCells
            (int rowNum, int leftColNum, int rightColNum)
        throws com.sun.star.uno.Exception {
        
            CellRange range = 
                areaRange(leftColNum, rowNum, rightColNum, rowNum);
                
            XMergeable mergeable = 
                OEnv.obj().obtain(
                    XMergeable.class, range.getXRange()
                );
            
            // true merges all cells of the row span into one cell.
            mergeable.merge(true);
            
            return;
        }
     
        
        /** Protect the sheet using password.
        */
        public void protect (String password) 
        throws com.sun.star.uno.Exception {
        
            XProtectable protect = 
                OEnv.obj().obtain(
                    XProtectable.class, xGetXSheet()
                );
                
            protect.protect(password);
            return;   
        }
        
        
        /** Remove the sheet from its doc.
        */
        public void remove () 
        throws com.sun.star.uno.Exception {
            
            // Name container of the doc sheets.
        
            XNameContainer container = 
                OEnv.obj().obtain(
                    XNameContainer.class, OCalcDoc.this.iXDoc.getSheets()
                );
        
            // Removes by current name; the maps must then be rebuilt because the remaining sheets'
            // numbers shift down.
            container.removeByName(name());
            
            // Rebuild the sheets list.
            
            setupSheets(); 
            
            return; 
        }
       
      
        /** iXSheet accessor.
        */
        public XSpreadsheet xGetXSheet () {
            return iXSheet; 
        }
    
        
        //------------------
        // Package methods
        //------------------
        
        /** Prevent use by outsiders.
        */
        protected Sheet (OCalcDoc doc,  XSpreadsheet sheet, short num) {
            iDoc = doc;
            iXSheet  = sheet;
            iNum = num;
        }
    
    
        /**  Returns CellRangeAddress for CellRange within this sheet.
        */ 
        protected CellRangeAddress rangeAddress (CellRange range) 
        throws com.sun.star.uno.Exception {
 
            // UNO CellRangeAddress form this cell range.
            CellRangeAddress addr = range.rangeAddress();
            // Overrides the sheet index from the CellRange with this sheet's number, so the
            // address refers to this sheet even if the range reported another.
            addr.Sheet = iNum;
            
            return addr;    
        }
     
      
        //---------------
        // Wrapper class
        //---------------
        
        /** Helper class to encapsulate ranges of cells.
        */
        public class CellRange extends OEnumPropObj {
    
            //--------------
            // Data members
            //--------------

            /** UNO XCellRange for this range of cells.
            */
            private XCellRange iXRange = null;
                
            
            //---------------------------
            // Constructor and overrides
            //---------------------------
            
            /** Only the enclosing sheet can create.
            */
            protected CellRange (XCellRange range) 
            throws com.sun.star.uno.Exception {
                iXRange = range;
                setXObj(range);
            }
            
            
            //------------------
            // Public interface
            //------------------
                        
            /** Returns number of columns spanned by this range.
            */
            public int numCols () throws com.sun.star.uno.Exception {
            
                CellRangeAddress addr = rangeAddress();
                // Both ends are inclusive, so a range from column 3 to column 7 spans 7 - 3 + 1 =
                // 5 columns.
                return addr.EndColumn - addr.StartColumn + 1;  
            }
            
            
            /** Returns number of rows spanned by this range.
            */
            public int numRows () throws com.sun.star.uno.Exception {
            
                CellRangeAddress addr = rangeAddress();
                // Inclusive bounds: rows 2 through 17 give 17 - 2 + 1 = 16 rows.
                return addr.EndRow - addr.StartRow + 1;  
            }
            
        
            /** Returns the corners of range as text: "$D$3:$H$18", etc.
            */
            public String absoluteAddrRange () 
            throws com.sun.star.uno.Exception {
              
                String range = (String) OUtil.prop(iXRange, "AbsoluteName");  
                // AbsoluteName carries the sheet prefix, e.g. "$Sheet1.$D$3:$H$18"; everything up
                // to and including the last dot is dropped, as a sheet name may hold dots. If
                // there is no dot, lastIndexOf gives -1 and the whole string is kept.
                int index = range.lastIndexOf('.'); 
                return range.substring(index + 1); 
            }

            
            /** Returns Cell located at col and row within range.
            */
            public OTable.Cell cellByPosition (int col, int row) 
            throws com.sun.star.uno.Exception {

                XCell xCell = iXRange.getCellByPosition(col, row);
                return new OTable.Cell(xCell); 
            }
            
            
            /** Returns the cells as Cell form CellRange.
            */
            public OTable.Cell[][] cells () 
            throws com.sun.star.uno.Exception {
          
                // Array is sized rows first, columns second, while getCellByPosition takes column
                // first; the indices are swapped accordingly below.
                OTable.Cell[][] cells = 
                    new OTable.Cell[numRows()][numCols()]; 
                
                for (int row = 0; row < numRows(); row++) {
                    for (int col = 0; col < numCols(); col++) {
                        
                        XCell xCell = iXRange.getCellByPosition(col, row);
                        cells[row][col] = new OTable.Cell(xCell);
                    }
                }
                
                return cells;
            }
            
    
            /** Returns a sub-range within this range. Use to define
            *   individual cell references.
            */
            public CellRange subRangeByPosition
                (int left, int top, int right, int bottom)
            throws com.sun.star.uno.Exception {
            
                XCellRange cRange = 
                    iXRange.getCellRangeByPosition(left, top, right, bottom); 
                        
                return new CellRange(cRange); 
            }

                  
            /** Returns cell contents as two dimensional array of objects. 
            *   First dimension is row. Second dimension is column. 
            */
            public Object[][] cellContents () 
            throws com.sun.star.uno.Exception {
            
                Object[][] objects = null;
            
                try {
                
                    XCellRangeData rangeData = 
                        OEnv.obj().obtain(
                            XCellRangeData.class, iXRange
                        );
                                 
                    Object[][] data = rangeData.getDataArray();
                    // Assumes at least one row; an empty data array would throw
                    // ArrayIndexOutOfBoundsException on data[0], which is not caught by the UNO
                    // exception handler.
                    objects = new Object[data.length][data[0].length];
                   
                    for (int i = 0; i < objects.length; i++) {  
                        for (int j = 0; j < objects[0].length; j++) {
                            objects[i][j] = data[i][j];
                        }
                    }
   
                } catch (com.sun.star.uno.Exception xcp) {
                    UserMsg msg = 
                        OUserMsgs.msg("data-mismatch");
                    OEnv.throwError(msg.format());             
                }
                     
                return objects; 
            }
            
            
            /** Log cell contents in each range.
            */
            public void logCellContents () 
            throws com.sun.star.uno.Exception {
            
                Object[][] contents = cellContents();
                LinkedList<String> strs = new LinkedList<String>();

                for (int i = 0; i < contents.length; i++) {     
                    for (int j = 0; j < contents[0].length; j++) {
                        String str = 
                            "[" + i + "][" + j + "]" + " = " 
                            + contents[i][j].toString();
                        strs.add(str); 
                    }
                }
                
                OEnv.obj().log(strs, "cell range contents");
                
                return; 
            }
            
    
            /** Set the cell range contents to number format.
            */
            public void putFormat (OTable.CellNumberFormat format) 
            throws com.sun.star.uno.Exception {

                // UNO System format API. XNumberFormatsSupplier::getNumberFormats() 
                // returns a supported XNumberFormats collection of number format
                // entries.
    
                XNumberFormatsSupplier supplier = 
                    OEnv.obj().obtain(
                        XNumberFormatsSupplier.class, iDoc.xGetXDoc()
                    );
                    
                XNumberFormats formats = supplier.getNumberFormats();       
                    
                // A XNumberFormatTypes service can be used to obtain the key for some
                // pre-defined format types and locales.
                    
                XNumberFormatTypes types = 
                    OEnv.obj().obtain(
                        XNumberFormatTypes.class, formats
                    );
            
                // An empty Locale is passed, so the standard format is looked up for the default
                // locale.
                Locale locale = new Locale();
               
                // Stays 0 if the format matches none of the branches below, and that key is then
                // written to the cells.
                int typeKey = 0;
               
                // Type values are those of com.sun.star.util.NumberFormat.
               
                if (format == OTable.CellNumberFormat.DATE) {
                    typeKey = types.getStandardFormat(NumberFormat.DATE, locale);  
                } else if (format == OTable.CellNumberFormat.TIME) {
                    typeKey = types.getStandardFormat(NumberFormat.TIME, locale);  
                } else if (format == OTable.CellNumberFormat.CURRENCY) {
                    typeKey = types.getStandardFormat(NumberFormat.CURRENCY, locale);  
                } else if (format == OTable.CellNumberFormat.NUMBER) {
                    typeKey = types.getStandardFormat(NumberFormat.NUMBER, locale);  
                } else if (format == OTable.CellNumberFormat.SCIENTIFIC) {
                    typeKey = types.getStandardFormat(NumberFormat.SCIENTIFIC, locale);  
                } else if (format == OTable.CellNumberFormat.FRACTION) {
                    typeKey = types.getStandardFormat(NumberFormat.FRACTION, locale);  
                } else if (format == OTable.CellNumberFormat.PERCENT) {
                    typeKey = types.getStandardFormat(NumberFormat.PERCENT, locale);  
                } else if (format == OTable.CellNumberFormat.TEXT) {
                    typeKey = types.getStandardFormat(NumberFormat.TEXT, locale);  
                } else if (format == OTable.CellNumberFormat.DATETIME) {
                    typeKey = types.getStandardFormat(NumberFormat.DATETIME, locale);  
                } else if (format == OTable.CellNumberFormat.LOGICAL) {
                    typeKey = types.getStandardFormat(NumberFormat.LOGICAL, locale);  
                }
               
                // Set the appropriate property with the determined key value.
      
                setProp(OProps.Cell.NumberFormat, new Integer(typeKey));
                
                return;  
            }

            
            /** Merge the cells of this range into a single cell.
            */
            public void merge () throws com.sun.star.uno.Exception {
            
                XMergeable mergeable = 
                    OEnv.obj().obtain(
                        XMergeable.class, iXRange
                    );
            
                // true merges the range into a single cell.
                
                mergeable.merge(true);
            
                return;  
            }
            
    
            /** Set the cell range contents to String values.
            */
            public void putCellText (String[][] values) 
            throws com.sun.star.uno.Exception {
               
                try {
                   
                    XCellRangeData rangeData = 
                        OEnv.obj().obtain(
                            XCellRangeData.class, iXRange
                        );  
                    
                    // setDataArray expects the array dimensions to match this range; a size
                    // mismatch is reported as a data-mismatch user error.
                    rangeData.setDataArray(values);
               
                } catch (com.sun.star.uno.Exception | com.sun.star.uno.RuntimeException xcp) {
                    UserMsg msg = 
                        OUserMsgs.msg("data-mismatch");
                    OEnv.throwError(msg.format());             
                }
            
                return;   
            }
     
    
            /** Set the cell range contents to Double values.
            */
            public void putCellNumbers (Double[][] values) 
            throws com.sun.star.uno.Exception {
               
                try {
                   
                    XCellRangeData rangeData = 
                        OEnv.obj().obtain(
                            XCellRangeData.class, iXRange
                        );   
                    
                    rangeData.setDataArray(values);
               
                } catch (com.sun.star.uno.Exception | com.sun.star.uno.RuntimeException xcp) {
                    UserMsg msg = 
                        OUserMsgs.msg("data-mismatch");
                    OEnv.throwError(msg.format());             
                }
            
                return;   
            }
     
            
            /** Set the cell range contents to style.
            */
            public void putStyle (OStyle style)
            throws com.sun.star.uno.Exception {
            
                XPropertySet propSet = 
                    OEnv.obj().obtain(
                        XPropertySet.class, iXRange
                    );
                     
                propSet.setPropertyValue(
                    OProps.Cell.CellStyle.toString(), style.name()
                );
                    
                return;   
            }
            
                    
            /** Apply style of family and name within doc to cell range.
            */
            public void applyStyle
                (ORootDoc doc, OStyle.Family family, String name)
            throws com.sun.star.uno.Exception {
          
                OStyle style = doc.style(family, name);       
                putStyle(style);
               
                return;  
            }
    
            
            /** xRange accessor.
            */
            public XCellRange getXRange () {
                return iXRange; 
            }
            
            
            //------------------
            // Package methods
            //------------------
            
            /** Finalize init for generic property access.
            */
            @Override
            protected void initPropObj () throws com.sun.star.uno.Exception {
                setXObj(iXRange);  
            }

            
            /** Sheet to which this range belongs.
            */
            protected Sheet sheet () {
                return Sheet.this;    
            }
            
             
            /*  Returns UNO CellRangeAddress for this range of cells. 
            */
            protected CellRangeAddress rangeAddress () 
            throws com.sun.star.uno.Exception {
            
                CellRangeAddress addr = new CellRangeAddress();
                
                // Get the range name minus annoying "$" characters.
                    
                addr.Sheet = sheet().number();      
                // The sheet name and dot are already stripped by absoluteAddrRange(), so only "$"
                // markers remain; e.g. "$D$3:$H$18" becomes "D3:H18", which colRowFromAddr() can
                // parse.
                String rangeName = absoluteAddrRange().replace("$", "");
                
                // StartColumn and StartRow.
                    
                // A one-cell range has no ':', so its one cell is both corners.
                int index = rangeName.indexOf(':');
                String topLeftCell = (index < 0) ? rangeName : rangeName.substring(0, index);
                int[] colAndRow = OTable.colRowFromAddr(topLeftCell);
                addr.StartColumn = colAndRow[0];
                addr.StartRow = colAndRow[1];
          
                // EndColumn and EndRow.
                    
                String botRightCell = rangeName.substring(index + 1);
                colAndRow = OTable.colRowFromAddr(botRightCell);
                addr.EndColumn = colAndRow[0];
                addr.EndRow = colAndRow[1];
            
                return addr;    
            }  
        }
            
        
        //---------------
        // Wrapper Class
        //---------------    
            
        /** Allows nested for-each iteration through a rectangular range of data.
        */
        public class Iterator {
    
    
            //--------------
            // Data members    
            //--------------
            
            private CellRange iRange = null;
            private CellRangeAddress iAddress = null;
            private int iRow = 0;
            /**
             * Starts at -1 so the first hasNext() increments it to column 0 of row 0.
             */
            private int iCol = -1;
            private boolean iHasNext = false;
            
            
            //---------------------------
            // Constructor and overrides
            //---------------------------
            
            /** Constructor.
            */
            public Iterator (CellRange range) 
            throws com.sun.star.uno.Exception {

                iRange = range;

                // Address is captured once at construction; the iteration bounds themselves use
                // numCols() and numRows(), which re-query the range on every step.
                iAddress = range.rangeAddress();
            }
            
            
            //------------------
            // Public interface
            //------------------   
        
            /** Returns true if iterator has another Cell object to process.
            */
            public boolean hasNext () throws com.sun.star.uno.Exception {
            
                // Each hasNext() call advances the position, so calling it twice without next()
                // skips a cell; next() only reads the position hasNext() left.
                iHasNext = false;
                
                // Advance column and row as appropriate. 
                
                iCol++;
            
                // Column-major wrap: after the last column of a row the column resets to 0 and the
                // row advances. For a 2x3 range, successive hasNext() calls visit
                // (0,0),(1,0),(2,0),(0,1),(1,1),(2,1), then return false.
                if (iCol >= iRange.numCols()) {
                    iCol = 0; 
                    iRow++;
                }
            
                // If the new row is still within range 
                
                iHasNext = (iRow < iRange.numRows());  
            
                return iHasNext;
            }
            
            
            /** Returns Cell at current position in iteration. 
            *   Precondition: iHasNext==true. If false returns null.
            */
            public OTable.Cell next () 
            throws com.sun.star.uno.Exception {
                OTable.Cell cell = null;
                // Returns null rather than throwing when called before hasNext() or after it
                // returned false.
                if (iHasNext) {
                    cell = iRange.cellByPosition(iCol, iRow);
                }
                return cell;
            }
        }
    }
}
