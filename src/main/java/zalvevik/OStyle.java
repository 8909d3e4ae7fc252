package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.drawing.FillStyle;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.style.NumberingType;
import com.sun.star.style.ParagraphAdjust;
import com.sun.star.style.XStyle;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.uno.Exception;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.CellProtection;

import java.util.TreeMap;

/** A style */
public abstract class OStyle
	extends OEnumPropObj implements Comparable<OStyle> {

	/** Style families */
	public static class Family implements Comparable<Family> {

		// The names
		private String iName = null;

		// Possible families
		public static final Family CHARACTER = new Family("CharacterStyles");
		public static final Family PARAGRAPH = new Family("ParagraphStyles");
		public static final Family FRAME = new Family("FrameStyles");
		public static final Family PAGE = new Family("PageStyles");
		public static final Family NUMBERING = new Family("NumberingStyles");
		public static final Family TABLE = new Family("TableStyles");
		public static final Family CELL = new Family("CellStyles");
		public static final Family SHAPE = new Family("ShapeStyles");
		public static final Family GRAPHICS = new Family("graphics");
		public static final Family DRAWCELL = new Family("cell");
		public static final Family DRAWTABLE = new Family("table");
		public static final Family Default = new Family("Default");

		/**
		 * The constants above are declared earlier in the class, so static initialisation has
		 * already built them when this map is filled.
		 */
		private static TreeMap<String, Family> Families
			= new TreeMap<String, Family>();

		static {
			Families.put(CHARACTER.name(), CHARACTER);
			Families.put(PARAGRAPH.name(), PARAGRAPH);
			Families.put(FRAME.name(), FRAME);
			Families.put(PAGE.name(), PAGE);
			Families.put(NUMBERING.name(), NUMBERING);
			Families.put(TABLE.name(), TABLE);
			Families.put(CELL.name(), CELL);
			Families.put(SHAPE.name(), SHAPE);
			Families.put(GRAPHICS.name(), GRAPHICS);
			Families.put(DRAWCELL.name(), DRAWCELL);
			Families.put(DRAWTABLE.name(), DRAWTABLE);
			Families.put(Default.name(), Default);
		}

		/** Get the family for a name */
		public static Family byName(String aName) {
			// Returns null for a name not registered below.
			return Families.get(aName);
		}

		/** The name of this family */
		public String name() {
			return iName;
		}

		/** Compare */
		public int compareTo(Family aFamily) {
			int result = 0;

			// Each family is a single private instance, so identity is checked first and names are
			// compared only across distinct instances; null compares as -1.
			if (aFamily != this) {

				result = -1;
				if (aFamily != null) {
					result = iName.compareTo(aFamily.iName);
				}
			}
			return result;
		}

		/** Equals */
		public boolean equals(Family aFamily) {
			if (compareTo(aFamily) == 0) {
				return true;
			} else {
				return false;
			}
		}

		/** To string */
		public String toString() {
			return iName;
		}

		/** Constructor */
		private Family(String aName) {
			iName = aName;
		}
	}

	// Document
	private ORootDoc iDoc = null;

	// Family
	private Family iFamily;

	// Name
	private String iName = null;

	// Style
	private XStyle iXStyle = null;

	/** Get the owner document */
	public ORootDoc doc() {
		return iDoc;
	}

	/** Get the family */
	public Family family() {
		return iFamily;
	}

	/** Get the name */
	public String name() {
		return iName;
	}

	/** Is this a user defined style */
	public boolean isUserDefined() {
		return iXStyle.isUserDefined();
	}

	/** Is the style in use */
	public boolean isInUse() {
		return iXStyle.isInUse();
	}

	/** Get the parent style name */
	public String parentStyle() {
		return iXStyle.getParentStyle();
	}

	/** Compare */
	public int compareTo(OStyle aStyle) {
		int result = 0;

		if (aStyle != this) {

			// A null argument sorts as greater than this style.
			result = -1;
			if (aStyle != null) {
				// Styles are ordered by "family.name", e.g. "ParagraphStyles.Header", so
				// same-named styles in different families stay distinct.
				result = id().compareTo(aStyle.id());
			}
		}
		return result;
	}

	/** Equals */
	public boolean equals(OStyle aStyle) {
		// This overloads Object.equals rather than overriding it, so hashing and collections that
		// call equals(Object) still compare by identity.
		if (compareTo(aStyle) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/** Get the numbering for this style */
	public ONumbering numbering() throws Exception {
		return new ONumbering(this);
	}

	/** To string */
	public String toString() {
		String str = new StringBuilder(iFamily.toString()).append(", ")
			.append(iName).toString();
		return str;
	}

	/** Set the parent style */
	public void setParentStyle(String aName) throws Exception {
		iXStyle.setParentStyle(aName);
	}

	/** Set the fill color */
	public void setFillColor(OColor aColor) throws Exception {
		setProp(OProps.Fill.FillColor, aColor);
		// The color is set first and the fill is then switched to solid, so the stored color
		// becomes the one shown.
		setProp(OProps.Fill.FillStyle, FillStyle.SOLID);
	}

	/** Get the style interface */
	public XStyle xGetXStyle() {
		return iXStyle;
	}

	/** Init the XPropertySet */
	protected void initPropObj() throws Exception {
		setXObj(iXStyle);
	}

	/** Get the style ID */
	protected String id() {
		return new StringBuilder(iFamily.name()).append(".").append(iName)
			.toString();
	}

	/** Constructor */
	protected OStyle(ORootDoc aDoc, Family aFamily, String aName)
		throws Exception {
		XStyleFamiliesSupplier supp
			= OEnv.obj().obtain(
			XStyleFamiliesSupplier.class, aDoc.xGetXComp());
		// An unknown family name makes getByName throw, so the constructor fails before any field
		// is set.
		XNameAccess access = supp.getStyleFamilies();
		access = OEnv.obj().obtain(XNameAccess.class,
			access.getByName(aFamily.name()));
		XNameContainer famCont = OEnv.obj().obtain(
			XNameContainer.class, access);

		iDoc = aDoc;
		iFamily = aFamily;
		iName = aName;
		String serviceName = new StringBuilder("com.sun.star.style.").append(aFamily.name())
			.toString();
		// Drops one trailing "s" to get the service name, e.g. "ParagraphStyles" gives
		// "com.sun.star.style.ParagraphStyle" and "graphics" gives "com.sun.star.style.graphic";
		// names without a trailing "s" are used unchanged.
		if (serviceName.endsWith("s")) {
			int len = serviceName.length();
			serviceName = serviceName.substring(0, len - 1);
		}

		// Any exception from the lookup counts as "no such style", so an existing style is reused
		// and an unknown name is created and added to the family under that name.
		try {
			iXStyle = OEnv.obj().obtain(XStyle.class,
				famCont.getByName(aName));
		} catch (Exception xcp) {
			// Not there yet, so create and insert it; Draw and Impress styles come from their
			// family container, the others from the document factory.
			Object obj = (iDoc instanceof ODrawDoc)
				? OEnv.obj().obtain(XSingleServiceFactory.class, famCont).createInstance()
				: iDoc.xGetMSFactory().createInstance(serviceName);
			iXStyle = OEnv.obj().obtain(XStyle.class, obj);
			famCont.insertByName(aName, iXStyle);
		}

		// Binds the inherited property access to the style, so prop and setProp work as soon as
		// construction returns; a Draw/Impress table style has no properties and opens without.
		if (UnoRuntime.queryInterface(XPropertySet.class, iXStyle) != null) {
			setXObj(iXStyle);
		}
	}

	/** Sub classes */

	/** A cell style */
	public static class Cell extends OStyle {

		/** Unlock */
		public void unlock(boolean aUnlocked) throws Exception {
			final CellProtection prot = (CellProtection) prop(OProps.Cell.CellProtection);
			// The changed struct is written back with setProp so the style receives the new lock
			// state.
			prot.IsLocked = !aUnlocked;
			setProp(OProps.Cell.CellProtection, prot);
		}

		/** Constructor */
		public Cell(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.CELL, aName);
		}
	}

	/** A character style */
	public static class Char extends OStyle {

		/** Constructor */
		public Char(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.CHARACTER, aName);
		}
	}

	/** A draw table table cell */
	public static class DrawCell extends OStyle {

		/** Constructor */
		public DrawCell(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.DRAWCELL, aName);
		}
	}

	/** A draw document table */
	public static class DrawTable extends OStyle {

		/** Constructor */
		public DrawTable(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.DRAWTABLE, aName);
		}
	}

	/** A frame style */
	public static class Frame extends OStyle {

		/** Constructor */
		public Frame(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.FRAME, aName);
		}
	}

	/** A graphics style */
	public static class Graphics extends OStyle {

		/** Constructor */
		public Graphics(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.GRAPHICS, aName);
		}
	}

	/** A numbering style */
	public static class Numbering extends OStyle {

		/** Constructor */
		public Numbering(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.NUMBERING, aName);
		}
	}

	/** A page style */
	public static class Page extends OStyle {

		/** Setup the header */
		public void setupHeader(String aHeader, ParagraphAdjust aAdjust,
			boolean aDoPageNo) throws Exception {
			setProp(OProps.Page.HeaderIsOn, Boolean.TRUE);
			XText xText = OEnv.obj().obtain(XText.class,
				prop(OProps.Page.HeaderText));
			XTextCursor tCursor = xText.createTextCursor();
			setupText(tCursor, aHeader, aAdjust, aDoPageNo, "Header",
				OProps.Page.HeaderBodyDistance);
		}

		/** Setup the footer */
		public void setupFooter(String aFooter, ParagraphAdjust aAdjust,
			boolean aDoPageNo) throws Exception {
			setProp(OProps.Page.FooterIsOn, Boolean.TRUE);
			XText xText = OEnv.obj().obtain(XText.class,
				prop(OProps.Page.FooterText));
			XTextCursor tCursor = xText.createTextCursor();
			setupText(tCursor, aFooter, aAdjust, aDoPageNo, "Footer",
				OProps.Page.FooterBodyDistance);
		}

		/** Setup the text */
		private void setupText(XTextCursor aTCursor, String aString,
			ParagraphAdjust aAdjust, boolean aDoPageNo, String aParaStyle,
			OProps.Page aBodyDistance) throws Exception {
			// Header and footer text needs a Writer document; any other ORootDoc throws
			// ClassCastException here.
			OWriterDoc doc = (OWriterDoc) doc();
			// Reuses or creates the shared "Header" or "Footer" paragraph style, so the
			// adjustment below reaches every paragraph using that style.
			OStyle.Para style = new OStyle.Para(doc, aParaStyle);
			int tm = (Integer) prop(OProps.Page.TopMargin);
			// The gap to the body is a tenth of the top margin in integer division, e.g. 2000
			// gives 200.
			setProp(aBodyDistance, Integer.valueOf(tm / 10));
			style.setProp(OProps.Para.ParaAdjust, aAdjust);
			OWriterDoc.Field pageField
				= doc.new Field(OWriterDoc.TextFieldType.PageNumber);
			pageField.setProp(OProps.Numbering.NumberingType, NumberingType.ARABIC);
			OWriterDoc.Field pageCount
				= doc.new Field(OWriterDoc.TextFieldType.PageCount);
			pageCount.setProp(OProps.Numbering.NumberingType, NumberingType.ARABIC);
			// Selects what the header or footer held, so the new text replaces it; then collapses
			// the cursor past the text just set, so the next insertion follows it.
			aTCursor.gotoEnd(true);
			aTCursor.setString(aString);
			aTCursor.gotoEnd(false);
			if (aDoPageNo) {
				aTCursor.setString("Page ");
				aTCursor.gotoEnd(false);
				XText xt = aTCursor.getText();
				// With absorb false the field goes in at the cursor without replacing text, giving
				// e.g. "Title Page 3 of 10".
				xt.insertTextContent(aTCursor, pageField.xGetXField(), false);
				aTCursor.setString(" of ");
				aTCursor.gotoEnd(false);
				xt.insertTextContent(aTCursor, pageCount.xGetXField(), false);
			}
		}

		/** Constructor */
		public Page(ORootDoc aDoc, String aName) throws Exception {
			super(aDoc, OStyle.Family.PAGE, aName);
		}
	}

	/** A paragraph style */
	public static class Para extends OStyle {

		/** Constructor */
		public Para(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.PARAGRAPH, aName);
		}
	}

	/** A shape style */
	public static class Shape extends OStyle {

		/** Constructor */
		public Shape(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.SHAPE, aName);
		}
	}

	/** A table style */
	public static class Table extends OStyle {

		/** Constructor */
		public Table(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.TABLE, aName);
		}
	}

	/** Dummy */
	protected static class Default extends OStyle {

		/** Constructor */
		public Default(ORootDoc aDoc, String aName)
			throws Exception {
			super(aDoc, OStyle.Family.Default, aName);
		}
	}
}
