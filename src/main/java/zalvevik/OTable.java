package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.style.ParagraphAdjust;
import com.sun.star.table.CellContentType;
import com.sun.star.table.XCell;
import com.sun.star.table.XCellRange;
import com.sun.star.text.HoriOrientation;
import com.sun.star.text.VertOrientation;
import com.sun.star.text.XParagraphCursor;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTableCursor;
import com.sun.star.uno.Exception;

/**
A class for working with text tables [or tables] within a document
 */
public class OTable extends OEnumPropObj {
    
    /**
    A cell number format
     */
    public enum CellNumberFormat {
        
        DATE, TIME, CURRENCY, NUMBER, SCIENTIFIC,
        FRACTION, PERCENT, TEXT, DATETIME, LOGICAL
        
    }
    
    // The table
    private XTextTable iXTable = null;
    
    // The number of rows
    private int iNumRows = 0;
    
    // The number of columns
    private int iNumCols = 0;
    
    // The title string, or null if no title
    private String iTitle = null;
    
    /**
    CellRange is a range of cells
     */
    public class CellRange extends OEnumPropObj {
        
        // The range
        private XCellRange iXRange = null;
        
        // The number of rows
        private int iNumRows = 0;
        
        // The number of columns
        private int iNumCols = 0;
        
        /** Get the number of rows */
        public int numRows() {
            return iNumRows;
        }
        
        /** Get the number of columns */
        public int numCols() {
            return iNumCols;
        }
        
        /** Get the cells */
        public Cell[][] cells() throws Exception {
            // The array is indexed [row][col], while getCellByPosition takes the column first.
            Cell[][] cells = new Cell[iNumRows][iNumCols];
            for (int row = 0; row < iNumRows; ++row) {
                for (int col = 0; col < iNumCols; ++col) {
                    XCell xCell = iXRange.getCellByPosition(col, row);
                    cells[row][col] = new Cell(xCell);
                }
            }
            return cells;
        }
        
        /** Set the style */
        public void setStyle(OStyle.Para aStyle) throws Exception {
            final Cell[][] cells = this.cells();
            for (int ix = 0; ix < cells.length; ++ix) {
                // The column count is read from row 0, so the range must have at least one row.
                for (int jx = 0; jx < cells[0].length; ++jx) {
                    cells[ix][jx].setStyle(aStyle);
                }
            }
        }
        
        /** Set the text in every cell */
        public void setText(String aText) throws Exception {
            final Cell[][] cells = this.cells();
            for (int ix = 0; ix < cells.length; ++ix) {
                for (int jx = 0; jx < cells[0].length; ++jx) {
                    cells[ix][jx].setText(aText);
                }
            }
        }
        
        /** Set the text */
        public void setText(String[][] aData) throws Exception {
            final Cell[][] cells = this.cells();
            // Rows and columns are compared before any cell is written, so a mismatch raises
            // DATA_MISMATCH and leaves the range unchanged.
            if (cells.length == aData.length && cells[0].length == aData[0].length) {
                for (int ix = 0; ix < cells.length; ++ix) {
                    for (int jx = 0; jx < cells[0].length; ++jx) {
                        cells[ix][jx].setText(aData[ix][jx]);
                    }
                }
            } else {
                UserMsg msg = OUserMsgs.msg(OUserMsgs.DATA_MISMATCH);
                OEnv.throwError(msg.format());
            }
        }
        
        /** Get the range */
        public XCellRange xGetXRange() {
            return iXRange;
        }
        
        /** Init the XObj */
        protected void initPropObj() throws Exception {
            setXObj(iXRange);
        }
        
        /** Constructor */
        protected CellRange(XCellRange aXRange, int aNumRows, int aNumCols)
        throws Exception {
            iXRange = aXRange;
            iNumRows = aNumRows;
            iNumCols = aNumCols;
            // Bound here because a range is built directly and not through a path that calls
            // initPropObj.
            initPropObj();
        }
    }
    
    /**
    A table cell
     */
    public static class Cell extends OEnumPropObj {
        
        // The internal cell
        private XCell iXCell = null;
        
        /** Get the formula */
        public String getFormula() {
            return iXCell.getFormula();
        }
        
        /** Get the value */
        public double getValue() {
            return iXCell.getValue();
        }
        
        /** Get the type */
        public CellContentType getType() {
            return iXCell.getType();
        }
        
        /** Get the error */
        public long getError() {
            return iXCell.getError();
        }
        
        /** Set a formula */
        public void setFormula(String aFormula) {
            iXCell.setFormula(aFormula);
        }
        
        /** Set the value */
        public void setValue(double aValue) {
            iXCell.setValue(aValue);
        }
        
        /** Set the text */
        public void setText(String aText) throws Exception {
            final XText cellText = OEnv.obj().obtain(XText.class, iXCell);
            cellText.setString(aText);
        }
        
        /** Set the style */
        public void setStyle(OStyle.Para aStyle) throws Exception {
            final XText xText = OEnv.obj().obtain(XText.class, iXCell);
            // A new cursor sits at the start of the cell text, so the style reaches the paragraph
            // it is in.
            final XTextCursor tCursor = xText.createTextCursor();
            final XPropertySet props = OEnv.obj().obtain(XPropertySet.class, tCursor);
            props.setPropertyValue(OProps.Para.ParaStyleName.toString(), aStyle.name());
        }
        
        /** Center the cell contents */
        public void centerContents() throws Exception {
            setProp(OProps.Cell.VertOrient, VertOrientation.CENTER);
            final XText xText = OEnv.obj().obtain(XText.class, iXCell);
            final XTextCursor tCursor = xText.createTextCursor();
            final XParagraphCursor pCursor = (XParagraphCursor) OEnv.obj().create(XParagraphCursor.class, tCursor);
            final XPropertySet props = OEnv.obj().obtain(XPropertySet.class, pCursor);
            props.setPropertyValue(OProps.Para.ParaAdjust.toString(), ParagraphAdjust.CENTER);
        }
        
        /** Get the XCell */
        public XCell xGetXCell() {
            return iXCell;
        }
        
        /** Constructor */
        protected Cell(XCell aXCell) throws Exception {
            iXCell = aXCell;
            initPropObj();
        }
        
        protected void initPropObj() throws Exception {
            setXObj(iXCell);
        }
    }
    
    /** Get the number of rows */
    public int numRows() {
        return iNumRows;
    }
    
    /** Get the number of columns */
    public int numColumns() {
        return iNumCols;
    }
    
    /** Get the table range */
    public CellRange tableRange() throws Exception {
        XCellRange tRange = OEnv.obj().obtain(XCellRange.class, iXTable);
        return new CellRange(tRange, iNumRows, iNumCols);
    }
    
    /** Get a row */
    public CellRange rowRange(int aRowNumber) throws Exception {
        CellRange range = null;
        XCellRange tRange = OEnv.obj().obtain(XCellRange.class, iXTable);
        // The bounds are left, top, right, bottom, all inclusive, e.g. row 2 of a 4-column table
        // is (0, 2, 3, 2).
        XCellRange rRange = tRange.getCellRangeByPosition(0, aRowNumber, iNumCols - 1, aRowNumber);
        range = new CellRange(rRange, 1, iNumCols);
        return range;
    }
    
    /** Get a column, without the title row if there is one */
    public CellRange columnRange(int aColNumber) throws Exception {
        CellRange range = null;
        XCellRange tRange = OEnv.obj().obtain(XCellRange.class, iXTable);
        int startRow = 0;
        // Row 0 is the merged title row, so it is left out; with 5 rows and a title the range
        // covers rows 1 to 4, 4 cells.
        if (iTitle != null) {
            ++startRow;
        }
        XCellRange cRange = tRange.getCellRangeByPosition(aColNumber, startRow, aColNumber, iNumRows - 1);
        range = new CellRange(cRange, iNumRows - startRow, 1);
        return range;
    }
    
    /** Add new rows */
    public void insertRowsBelow(int aBelowRow, int aNumRows) {
        iXTable.getRows().insertByIndex(aBelowRow, aNumRows);
        // The counts are updated only after the UNO call returns, and later ranges rely on them
        // matching the table.
        iNumRows += aNumRows;
    }
    
    /** Delete rows */
    public void deleteRowsBelow(int aBelowRow, int aNumRows) {
        iXTable.getRows().removeByIndex(aBelowRow, aNumRows);
        iNumRows -= aNumRows;
    }
    
    /** Add new columns */
    public void insertColumnsRight(int aRightCol, int aNumCols) {
        iXTable.getColumns().insertByIndex(aRightCol, aNumCols);
        iNumCols += aNumCols;
    }
    
    /** Delete columns */
    public void deleteColumnsRight(int aRightCol, int aNumCols) {
        iXTable.getColumns().removeByIndex(aRightCol, aNumCols);
        iNumCols -= aNumCols;
    }
    
    /** Add a title row */
    public CellRange addTitleRow(String aTitle, OStyle.Para aStyle)
    throws Exception {
        // The title row is inserted at the top first, then merged.
        insertRowsBelow(0, 1);
        mergeRow(0);
        // Setting the title makes columnRange skip row 0 from now on.
        iTitle = aTitle;
        XCellRange tRange = OEnv.obj().obtain(XCellRange.class, iXTable);
        // After the merge the top row is one cell, so the title range is just A1, 1 by 1.
        XCellRange xRange = tRange.getCellRangeByPosition(0, 0, 0, 0);
        OTable.CellRange rowRange = new OTable.CellRange(xRange, 1, 1);
        rowRange.setText(aTitle);
        if (aStyle != null) {
            rowRange.setStyle(aStyle);
        }
        return rowRange;
    }
    
    /** Center the cell contents */
    public void centerCellContents() throws Exception {
        // The table's own cell names list every cell, the merged title cell included.
        for (String name : iXTable.getCellNames()) {
            new Cell(iXTable.getCellByName(name)).centerContents();
        }
    }
    
    /** Adjust table width and margins */
    public void indent(int aSize) throws Exception {
        setProp(OProps.TextTable.HoriOrient, HoriOrientation.NONE);
        setProp(OProps.TextTable.LeftMargin, Integer.valueOf(aSize));
        setProp(OProps.TextTable.RightMargin, Integer.valueOf(aSize));
    }
    
    /** Get a column name from a number, ie: 1 gives 'A', 2 gives 'B', etc */
    public static String columnNameFromNum(int aColNum) {
        String colName = null;
        // Bijective base 26, 1-based: 1 gives A, 26 gives Z, 27 gives AA, 52 gives AZ. Values
        // below 1 do not give letters.
        int rem = (aColNum - 1) % 26;
        final char c = (char) ('A' + rem);
        final int div = ((aColNum - 1) / 26);
        if (div > 0) {
            colName = new StringBuilder(columnNameFromNum(div)).append(c).toString();
        } else {
            colName = new StringBuilder().append(c).toString();
        }
        return colName;
    }
    
    /** From a cell address get the table column and row, both 0 based */
    public static int[] colRowFromAddr(String aCellAddr) {
        final int[] colAndRow = new int[2];
        int ix;
        // Expects uppercase letters followed by digits; an address with no digits runs charAt past
        // the end and throws.
        for (ix = 0; Character.isAlphabetic(aCellAddr.charAt(ix)); ++ix) ;
        String colStr = aCellAddr.substring(0, ix);
        int colCalc = 0;
        int power = 1;
        // Letters are read as base 26 from the right, e.g. "AB" is 1*26 + 2 = 28, stored as column
        // index 27.
        for (int jx = colStr.length() - 1; jx >= 0; --jx) {
            final int dec = colStr.charAt(jx) - 'A' + 1;
            colCalc += (dec * power);
            power *= 26;
        }
        colAndRow[0] = colCalc - 1;
        String rowStr = aCellAddr.substring(ix);
        int rowCalc = 0;
        power = 1;
        for (int jx = rowStr.length() - 1; jx >= 0; --jx) {
            final int dec = rowStr.charAt(jx) - '0';
            rowCalc += (dec * power);
            power *= 10;
        }
        // Row digits are 1-based, e.g. "AB12" gives row index 11.
        colAndRow[1] = rowCalc - 1;
        return colAndRow;
    }
    
    /** Get the table */
    public XTextTable xGetXTable() {
        return iXTable;
    }
    
    /** Init the XObj */
    protected void initPropObj() throws Exception {
        setXObj(iXTable);
    }
    
    /** Merge the cells in a row */
    private void mergeRow(int aRowNum) {
        // Cell names are 1-based, e.g. "A1" to "D1" for a 4-column table.
        String cellName = new StringBuilder("A").append(aRowNum + 1).toString();
        XTextTableCursor tCursor = iXTable.createCursorByCellName(cellName);
        cellName = new StringBuilder(columnNameFromNum(iNumCols)).append(1).toString();
        tCursor.gotoCellByName(cellName, true);
        tCursor.mergeRange();
    }
    
    /** Constructor */
    public OTable(OWriterDoc aDoc, int aRows, int aCols)
    throws Exception {
        final Object obj = aDoc.xGetMSFactory().createInstance("com.sun.star.text.TextTable");
        iXTable = OEnv.obj().obtain(XTextTable.class, obj);
        // Sets the grid size on the newly created table before the counts are copied.
        iXTable.initialize(aRows, aCols);
        iNumRows = aRows;
        iNumCols = aCols;
        // Binds the property set before the margins below are set through it.
        initPropObj();
        setProp(OProps.TextTable.TopMargin, Integer.valueOf(500));
        setProp(OProps.TextTable.BottomMargin, Integer.valueOf(500));
    }
}
