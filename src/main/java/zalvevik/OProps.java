/*
 * Groups UNO property names into nested enums, one for each kind of object, such as a table cell,
 * a text frame, a page style or a media descriptor. This lets a caller pick a name by type instead
 * of typing a raw string. The enums declare no fields or methods, so the string for a constant
 * comes from the built-in name() or toString(), which return the identifier exactly as declared.
 * The outer class only serves as a namespace: the nested enums are implicitly static and are
 * reached as OProps.Cell, OProps.Para and so on.
 */
package zalvevik;

/**
 * Names of UNO properties, grouped by the object they belong to. The constant names are the property names.
 */
public abstract class OProps {
/** Table cell properties. */
	public enum Cell {
		/**
		 * The identifier is the property string, so it must match it exactly, case included, and
		 * renaming a constant changes the name a caller sends; for example Cell.CellStyle.name()
		 * returns "CellStyle". Declaration order fixes ordinal(), compareTo() and EnumSet or
		 * EnumMap iteration, so inserting a constant mid-list shifts the ordinals of every
		 * constant after it.
		 */
		CellStyle,
		CellBackColor,
		IsCellBackgroundTransparent,
		HoriJustify,
		VertJustify,
		IsTextWrapped,
		ParaIndent,
		CellOrientation,
		RotateAngle,
		RotateReference,
		TableBorder,
		/**
		 * The four constants on this line are still separate constants and get consecutive
		 * ordinals in the order written.
		 */
		TopBorder, BottomBorder, LeftBorder, RightBorder,
		NumberFormat,
		ShadowFormat,
		CellProtection,
		UserDefinedAttributes,
		CellName,
		/**
		 * BackColor is also declared in Frame, Page and TextTable. These are distinct constants of
		 * distinct enum types, so Cell.BackColor never equals Frame.BackColor, and an EnumMap or
		 * switch over one enum never matches the other, even though both name() strings are
		 * "BackColor".
		 */
		BackColor,
		BackGraphicURL,
		BackGraphicFilter,
		BackGraphicLocation,
		BackTransparent,
		LeftBorderDistance, RightBorderDistance, TopBorderDistance, BottomBorderDistance,
		TextSection,
		IsProtected,
		VertOrient,
		BackGraphic,
		ParentText,
	}
/** Char properties for char context on Text object. */
	public enum Char {
		/**
		 * Most names here carry the Char prefix, but the Ruby, hyperlink and visited/unvisited
		 * style names, TextUserDefinedAttributes and RubyPosition do not, so selecting members of
		 * this enum by prefix would miss them.
		 */
		CharFontName,
		CharFontStyleName,
		CharFontFamily,
		CharFontCharSet,
		CharFontPitch,
		CharColor,
		CharEscapement,
		CharHeight,
		CharUnderline,
		CharWeight,
		CharPosture,
		CharAutoKerning,
		CharBackColor,
		CharShadingValue,
		CharBackTransparent,
		CharCaseMap,
		CharCrossedOut,
		CharFlash,
		CharStrikeout,
		CharWordMode,
		CharKerning,
		/**
		 * CharLocale also exists in Document; the two share a string but are unrelated constants.
		 */
		CharLocale,
		CharKeepTogether,
		CharNoLineBreak,
		CharShadowed,
		CharFontType,
		CharStyleName,
		CharContoured,
		CharCombineIsOn,
		CharCombinePrefix, CharCombineSuffix,
		CharEmphasis,
		CharRelief,
/** Ruby. */
		RubyText, RubyAdjust, RubyCharStyleName, RubyIsAbove,
		CharRotation, CharRotationIsFitToLine, CharScaleWidth,
/** Hyperlink. */
		HyperLinkURL, HyperLinkTarget, HyperLinkName,
		VisitedCharStyleName, UnvisitedCharStyleName,
		CharEscapementHeight,
		CharNoHyphenation,
		CharUnderlineColor, CharUnderlineHasColor,
		CharHidden,
		TextUserDefinedAttributes,
/** Border. */
		CharLeftBorder, CharRightBorder, CharTopBorder, CharBottomBorder,
		CharBorderDistance, CharLeftBorderDistance,
		CharRightBorderDistance,
		CharTopBorderDistance,
		CharBottomBorderDistance,
		CharShadowFormat,
		CharHighlight,
		RubyPosition,
		CharTransparence,
		CharColorTheme, CharColorTintOrShade,
	}
/** Connector properties. */
	public enum Connector {
		/**
		 * Start and end properties come in parallel sets of shape, position and glue point index,
		 * but StartGluePointIndex is declared before StartPosition while EndGluePointIndex comes
		 * after EndPosition. The two sets therefore do not line up by ordinal.
		 */
		StartShape,
		StartGluePointIndex,
		StartPosition,
		EndShape,
		EndPosition,
		EndGluePointIndex,
		EdgeLine1Delta, EdgeLine2Delta, EdgeLine3Delta,
		EdgeKind,
		EdgeNode1HorzDist,
		EdgeNode1VertDist, EdgeNode2HorzDist,
		EdgeNode2VertDist,
		Top,
		Bottom,
		Left,
		Right,
	}
/** Dash(Dashed line) style properties. */
	public enum DashStyle {
		/**
		 * Style here and DrawShape.Style yield the same string "Style" yet belong to different
		 * enum types.
		 */
		Style,
		Dots,
		DotLen,
		Dashes,
		DashLen,
		Distance,
	}
/** General document properties and descriptions. */
	public enum Document {
		/**
		 * Author also appears in MediaDescriptor, so statically importing both enums' constants
		 * makes a bare Author ambiguous and fails to compile; qualify it with its enum instead.
		 */
		Author, Generator, CreationDate, Title,
		Subject, Description,
		Language,
		ModifiedBy,
		ModificationDate, PrintedBy, PrintDate,
		TemplateName, TemplateURL, TemplateDate,
		AutoloadURL, AutoloadSecs,
		DefaultTarget, EditingCycles, EditingDuration,
		CharacterCount, CharLocale, IndexAutoMarkFileURL,
		ParagraphCount,
		RecordChanges, TwoDigitYear,
		WordCount,
		WordSeparator,
	}
/** Drawing page properties. */
	public enum DrawPage {
		/**
		 * Height and Width also occur in Frame and Page, and Width in TableColumn and TextTable;
		 * each use is a separate constant.
		 */
		BorderBottom, BorderLeft, BorderRight, BorderTop,
		Height, Width,
		Number, Orientation,
		UserDefinedAttributes,
		IsBackgroundDark,
		NavigationOrder,
		BackgroundFullSize,
	}
/** Drawing shape properties. */
	public enum DrawShape {
		/**
		 * NavigationOrder is declared in DrawPage as well; the shape and page versions are
		 * different constants.
		 */
		ZOrder,
		LayerID, LayerName,
		Visible,
		Printable,
		MoveProtect,
		Name,
		SizeProtect,
		Style,
		Transformation,
		ShapeUserDefinedAttributes,
		NavigationOrder,
		Hyperlink,
		RelativeHeight, RelativeWidth, RelativeHeightRelation,
		RelativeWidthRelation,
	}
/** Fill area properties. */
	public enum Fill {
		/**
		 * Most fill properties come in pairs of a name form and an object form, such as
		 * FillHatchName and FillHatch. Each is its own constant and string, so choosing one does
		 * not imply the other.
		 */
		FillStyle,
		FillColor,
		FillTransparence,
		FillTransparenceGradientName, FillTransparenceGradient,
		FillGradientName, FillGradient,
		FillHatchName, FillHatch,
		FillBackground,
		FillBitmapName, FillBitmap,
		FillBitmapURL,
		FillBitmapPositionOffsetX,
		FillBitmapPositionOffsetY,
		FillBitmapOffsetX, FillBitmapOffsetY,
		FillBitmapRectanglePoint,
		FillBitmapLogicalSize,
		FillBitmapSizeX,
		FillBitmapSizeY,
		FillBitmapMode,
		FillBitmapStretch,
		FillBitmapTile,
	}
/** Footnote settings. */
	public enum Footnote {
		/**
		 * CharStyleName is also declared in Numbering and ParaStyleName in Para; the string is
		 * shared but the constants are not.
		 */
		CharStyleName,
		NumberingType,
		PageStyleName,
		ParaStyleName,
		Prefix,
		StartAt,
		Suffix,
		BeginNotice,
		EndNotice,
		FootnoteCounting,
		PositionEndOfDoc,
		AnchorCharStyleName,
	}
/** Text frame properties. */
	public enum Frame {
		/**
		 * Many names here, such as the margin, orientation and surround entries, repeat ones in
		 * TextShape and Page. Code that must treat them alike has to compare name() strings,
		 * because the enum values differ.
		 */
		AnchorPageNo, AnchorFrame,
		BackColor, BackGraphicURL, BackGraphicFilter, BackGraphicLocation,
		LeftBorder, RightBorder, TopBorder, BottomBorder,
		BorderDistance,
		LeftBorderDistance, RightBorderDistance,
		TopBorderDistance,
		BottomBorderDistance,
		BackTransparent,
		ContentProtected,
		LeftMargin, RightMargin, TopMargin,
		BottomMargin, Height, Width,
		RelativeHeight, RelativeWidth, IsSyncWidthToHeight, IsSyncHeightToWidth,
		HoriOrient, HoriOrientPosition, HoriOrientRelation,
		VertOrient, VertOrientPosition, VertOrientRelation,
		HyperLinkURL, HyperLinkTarget,
		HyperLinkName,
		Opaque, PageToggle, PositionProtected,
		Print, ShadowFormat,
		ServerMap, Size, SizeProtected,
		Surround, SurroundAnchorOnly, WrapInfluenceOnPosition,
		LayoutSize, Title, Description,
		FillStyle, FillGradient, FillGradientName, ShadowTransparence,
		RelativeHeightRelation, RelativeWidthRelation,
		BackGraphic, AllowOverlap, FrameStyleName, SizeType,
	}
/** Graphic object properties. */
	public enum Graphic {
		/**
		 * The constant Graphic has the same name as its enclosing enum, so outside the enum it is
		 * written OProps.Graphic.Graphic.
		 */
		GraphicURL,
		GraphicStreamURL, GraphicObjectFillBitmap,
		AdjustLuminance, AdjustContrast, AdjustRed, AdjustGreen, AdjustBlue,
		Gamma, Transparency, GraphicColorMode,
		ImageMap,
		Graphic,
/** Signature line. */
		IsSignatureLine,
		SignatureLineId,
		SignatureLineSuggestedSignerName,
		SignatureLineSuggestedSignerTitle,
		SignatureLineSuggestedSignerEmail,
		SignatureLineSigningInstructions,
		SignatureLineShowSignDate,
		SignatureLineCanAddComment,
		SignatureLineUnsignedImage,
		SignatureLineIsSigned,
		BarCodeProperties,
	}
/** Drawing layer properties. */
	public enum Layer {
		Name,
		IsVisible,
		IsPrintable,
		IsLocked,
	}
/** Chart legend properties. */
	public enum Legend {
		/**
		 * Only two constants, so values() has length two and Overlay has ordinal 1.
		 */
		Show, Overlay,
	}
/** Line properties. */
	public enum Line {
		LineStyle,
		LineDash, LineDashName,
		LineColor, LineTransparence, LineWidth,
		LineJoint, LineCap,
		LineStartName, LineEndName,
		LineStart,
		LineEnd,
		LineStartCenter,
		LineStartWidth,
		LineEndCenter,
		LineEndWidth,
	}
/** Media descriptor arguments for loading and storing documents. */
	public enum MediaDescriptor {
		/**
		 * Each constant is used as an argument name; the string comes from name(), so AsTemplate
		 * yields "AsTemplate".
		 */
		Aborted,
		AsTemplate,
		Author,
		CharacterSet,
		Comment,
		ComponentData,
		DocumentBaseURL,
		DocumentTitle,
		FileName,
		FilterName,
		FilterFlags,
		FilterOptions,
		FilterData,
		Hidden, HierarchicalDocumentName,
		OutputStream, InputStream, InteractionHandler,
		JumpMark,
		MediaType,
		OpenFlags,
		OpenNewView,
		Overwrite,
		Password, PickListEntry,
		PostString,
		Preview,
		ReadOnly,
		StartPresentation,
		Referer,
		RepairPackage,
		StatusIndicator,
		SuggestedSaveAsDir,
		SuggestedSaveAsName,
		TemplateName,
		TemplateRegionName,
		Unpacked,
		URL,
		Version,
		ViewData,
		ViewId,
		MacroExecutionMode,
		UpdateDocMode,
		/**
		 * Frame here is a constant of MediaDescriptor, unrelated to the nested enum OProps.Frame.
		 * Inside OProps a bare Frame in a type position names that enum, so this constant is
		 * written MediaDescriptor.Frame.
		 */
		ViewControllerName, Frame,
		LockContentExtraction,
		LockExport,
		LockPrint,
		LockSave,
		LockEditDoc,
		Replaceable,
	}
/** Numbering properties. */
	public enum Numbering {
		/**
		 * Prefix, Suffix and NumberingType repeat names found in Footnote, and VertOrient repeats
		 * one in Cell, Frame and TextShape; each enum keeps its own constants.
		 */
		IsAbsoluteMargins,
		IsAutomatic,
		IsContinuousNumbering,
		Name,
		NumberingIsOutline,
		NumberingType,
		DefaultListId,
		Adjust,
		ParentNumbering,
		Prefix,
		Suffix,
		CharStyleName,
		BulletId,
		BulletChar,
		BulletFontName,
		BulletFont,
		GraphicURL,
		GraphicBitmap,
		GraphicSize,
		VertOrient,
		StartWith,
		LeftMargin,
		SymbolTextDistance,
		FirstLineOffset,
		HeadingStyleName,
		ParagraphStyleName,
/** Bullet. */
		BulletColor,
		BulletRelSize,
		PositionAndSpaceMode, LabelFollowedBy, ListtabStopPosition, FirstLineIndent,
		IndentAt,
	}
/** Page style properties. */
	public enum Page {
		/**
		 * Page has the most constants of any enum here, and its header and footer blocks follow
		 * the same sequence of names, so HeaderBackColor and FooterBackColor sit at matching
		 * offsets within their blocks.
		 */
		BackColor,
		BackGraphicURL,
		BackGraphicFilter,
		BackGraphicLocation,
		BackTransparent,
		LeftMargin,
		RightMargin,
		TopMargin,
		BottomMargin,
		LeftBorder,
		RightBorder,
		TopBorder,
		BottomBorder,
		LeftBorderDistance,
		RightBorderDistance,
		TopBorderDistance,
		BottomBorderDistance,
		ShadowFormat,
		IsLandscape,
		NumberingType,
		PageStyleLayout,
		PrinterPaperTray,
		RegisterModeActive,
		RegisterParagraphStyle,
		Size,
		Width,
		Height,
		TextColumns,
		UserDefinedAttributes,
/** Header. */
		HeaderBackColor,
		HeaderBackGraphicURL,
		HeaderBackGraphicFilter,
		HeaderBackGraphicLocation,
		HeaderLeftMargin,
		HeaderRightMargin,
		HeaderBackTransparent,
		HeaderLeftBorder,
		HeaderRightBorder,
		HeaderTopBorder,
		HeaderBottomBorder,
		HeaderLeftBorderDistance,
		HeaderRightBorderDistance,
		HeaderTopBorderDistance,
		HeaderBottomBorderDistance,
		HeaderShadowFormat,
		HeaderBodyDistance,
		HeaderIsShared,
		/**
		 * FirstIsShared carries no Header prefix, yet it is declared inside the header block, so
		 * its ordinal falls between header constants.
		 */
		FirstIsShared,
		HeaderHeight,
		HeaderIsDynamicHeight,
		HeaderIsOn,
		HeaderText,
		HeaderTextLeft,
		HeaderTextRight,
/** Footer. */
		FooterBackColor,
		FooterBackGraphicURL,
		FooterBackGraphicFilter,
		FooterBackGraphicLocation,
		FooterLeftMargin,
		FooterRightMargin,
		FooterBackTransparent,
		FooterLeftBorder,
		FooterRightBorder,
		FooterTopBorder,
		FooterBottomBorder,
		FooterLeftBorderDistance,
		FooterRightBorderDistance,
		FooterTopBorderDistance,
		FooterBottomBorderDistance,
		FooterShadowFormat,
		FooterBodyDistance,
		FooterIsDynamicHeight,
		FooterIsShared,
		FooterHeight,
		FooterIsOn,
		FooterText,
		FooterTextLeft,
		FooterTextRight,
/** Footnote area. */
		FootnoteHeight,
		FootnoteLineWeight,
		FootnoteLineStyle,
		FootnoteLineColor,
		FootnoteLineRelativeWidth,
		FootnoteLineAdjust,
		FootnoteLineTextDistance,
		FootnoteLineDistance,
		WritingMode,
/** Text grid. */
		GridMode,
		GridColor,
		GridLines,
		GridBaseHeight,
		GridRubyHeight,
		GridRubyBelow,
		GridPrint,
		GridDisplay,
		HeaderDynamicSpacing,
		FooterDynamicSpacing,
		BorderDistance,
		FooterBorderDistance,
		HeaderBorderDistance,
		BackGraphic,
		HeaderBackGraphic,
		FooterBackGraphic,
		GutterMargin,
		BackgroundFullSize,
		RtlGutter,
	}
/** Text paragraph properties. */
	public enum Para {
		/**
		 * LineSpacing and ParaLineSpacing are two separate constants with different strings;
		 * neither is an alias of the other.
		 */
		ParaAdjust,
		LineSpacing,
		ParaLineSpacing,
		ParaBackColor,
		ParaBackTransparent,
		ParaBackGraphicURL,
		ParaBackGraphicFilter,
		ParaBackGraphicLocation,
		ParaLastLineAdjust,
		ParaExpandSingleWord,
		ParaLeftMargin,
		ParaRightMargin,
		ParaTopMargin,
		ParaBottomMargin,
		ParaContextMargin,
		ParaLineNumberCount,
		ParaLineNumberStartValue,
		PageDescName,
		PageNumberOffset,
		ParaRegisterModeActive,
		ParaStyleName,
		PageStyleName,
		DropCapFormat,
		DropCapWholeWord,
		ParaKeepTogether,
		ParaSplit,
		NumberingLevel,
		NumberingRules,
		NumberingStartValue,
		ParaIsNumberingRestart,
		NumberingStyleName,
		ParaOrphans,
		ParaWidows,
		ParaShadowFormat,
		LeftBorder,
		RightBorder,
		TopBorder,
		BottomBorder,
		BorderDistance,
		LeftBorderDistance,
		RightBorderDistance,
		TopBorderDistance,
		BottomBorderDistance,
		BreakType,
		DropCapCharStyleName,
		ParaFirstLineIndent,
		ParaIsAutoFirstLineIndent,
		ParaIsHyphenation,
		ParaHyphenationMaxHyphens,
		ParaHyphenationMaxLeadingChars,
		ParaHyphenationMaxTrailingChars,
		ParaVertAlignment,
		ParaUserDefinedAttributes,
		NumberingIsNumber,
		ParaIsConnectBorder,
		ListId,
		OutlineLevel,
		ParaBackGraphic,
		ContinueingPreviousSubTree,
		ListLabelString,
		ParaHyphenationNoCaps,
	}
/** Presentation slide properties. */
	public enum PresPage {
		/**
		 * Duration, HighResDuration and TransitionDuration are three distinct names; the enum
		 * gives no link between them.
		 */
		Change,
		Duration,
		HighResDuration,
		Effect,
		Layout,
		Speed,
		IsHeaderVisible,
		HeaderText,
		IsFooterVisible,
		FooterText,
		IsPageNumberVisible,
		IsDateTimeVisible,
		IsDateTimeFixed,
		DateTimeText,
		DateTimeFormat,
		TransitionDuration,
	}
/** Presentation settings. */
	public enum Presentation {
		AllowAnimations,
		CustomShow,
		FirstPage,
		IsAlwaysOnTop,
		IsAutomatic,
		IsEndless,
		IsFullScreen,
		IsLivePresentation,
		IsMouseVisible,
		Pause,
		StartWithNavigator,
		UsePen,
	}
/** Shadow properties. */
	public enum Shadow {
		/**
		 * Like Graphic.Graphic, the constant Shadow shares its enum's name and is written
		 * OProps.Shadow.Shadow from outside.
		 */
		Shadow,
		ShadowColor,
		ShadowTransparence,
		ShadowXDistance,
		ShadowYDistance,
		ShadowBlur,
	}
/** Column operation properties. */
	public enum TableColumn {
		/**
		 * TableColumn and TableRow are parallel: Width and Height take ordinal 0, the Optimal
		 * entries 1, IsVisible 2 and IsStartOfNewPage 3 in both. Reordering only one of them
		 * breaks any code that maps between them by ordinal.
		 */
		Width,
		OptimalWidth,
		IsVisible,
		IsStartOfNewPage,
	}
/** Row operation properties. */
	public enum TableRow {
		Height,
		OptimalHeight,
		IsVisible,
		IsStartOfNewPage,
	}
/** Properties of shapes in text documents. */
	public enum TextShape {
		/**
		 * Declaration order sets these ordinals; AnchorPageNo is 0 and AllowOverlap, the last, is
		 * 24.
		 */
		AnchorPageNo,
		AnchorFrame,
		AnchorType,
		HoriOrient,
		HoriOrientPosition,
		HoriOrientRelation,
		VertOrient,
		VertOrientPosition,
		VertOrientRelation,
		LeftMargin,
		RightMargin,
		TopMargin,
		BottomMargin,
		Surround,
		SurroundAnchorOnly,
		SurroundContour,
		ContourOutside,
		Opaque,
		TextRange,
		WrapInfluenceOnPosition,
		TransformationInHoriL2R,
		PositionLayoutDir,
		StartPositionInHoriL2R,
		EndPositionInHoriL2R,
		AllowOverlap,
	}
/** Text table properties. */
	public enum TextTable {
		/**
		 * BreakType, PageDescName and PageNumberOffset are also declared in Para; the table and
		 * paragraph versions are separate constants.
		 */
		BreakType,
		LeftMargin,
		RightMargin,
		HoriOrient,
		KeepTogether,
		Split,
		PageNumberOffset,
		PageDescName,
		RelativeWidth,
		IsWidthRelative,
		RepeatHeadline,
		HeaderRowCount,
		ShadowFormat,
		TopMargin,
		BottomMargin,
		BackTransparent,
		Width,
		ChartRowAsLabel,
		ChartColumnAsLabel,
		TableBorder,
		TableColumnRelativeSum,
		BackColor,
		BackGraphicURL,
		BackGraphicFilter,
		BackGraphicLocation,
		CollapsingBorders,
		TableTemplateName,
		BackGraphic,
	}

    /**
     * The class is abstract, so it can never be instantiated. This private constructor also stops
     * any code outside OProps from extending it, so no instance of OProps ever exists.
     */
    private OProps() {}
}
