package zalvevik;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.ControlCharacter;
import com.sun.star.text.SizeType;
import com.sun.star.text.TextContentAnchorType;
import com.sun.star.text.WrapTextMode;
import com.sun.star.text.XParagraphCursor;
import com.sun.star.text.XText;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextField;
import com.sun.star.text.XTextFrame;
import com.sun.star.text.XTextRange;
import com.sun.star.text.XWordCursor;
import com.sun.star.uno.XInterface;
import com.sun.star.util.XReplaceDescriptor;
import com.sun.star.util.XReplaceable;
import com.sun.star.util.XSearchDescriptor;
import com.sun.star.util.XSearchable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Wrapper for easy use of Writer documents
 */
public class OWriterDoc extends ORootDoc
{
    /** Field types */
    public enum TextFieldType
    { Annotation, Author, Bibliography, Chapter, CharacterCount, CombinedCharacters, ConditionalText
    , DateTime, DDE, EmbeddedObjectCount, ExtendedUser, FileName, GetExpression, GetReference
    , GraphicObjectCount, HiddenParagraph, HiddenText, Input, InputUser, JumpEdit, Macro
    , PageCount, PageNumber, ParagraphCount, ReferencePageGet, ReferencePageSet, Script
    , SetExpression, TableCount, TableFormula, TemplateName, User, WordCount }

    /**
     * Wraps a paragraph iteration
     */
    public class ParaCursor implements TextCursor
    {
        public ParaCursor() throws com.sun.star.uno.Exception
        {
            // Moves the shared document cursor, so after iteration any later insertion happens
            // wherever the iteration stopped.
            iTextCursor.gotoStart(false);
            iCursor = OEnv.obj().obtain(
                XParagraphCursor.class,
                iTextCursor);
        }

        @Override
        public boolean hasNext()
        {
            boolean has = false;
            if (iFirst)
            {
                try
                {
                    // The first call only checks that the cursor can reach the first paragraph and
                    // does not move past it. An exception here means there is no first paragraph,
                    // so false is returned.
                    iCursor.gotoEndOfParagraph(false);
                    iCursor.gotoStartOfParagraph(false);
                    has = true;
                    iFirst = false;
                }
                catch (Exception e)
                {
                    // done, fall thru
                }
            }
            else
                has = iCursor.gotoNextParagraph(false);

            return has;
        }

        @Override
        public String text()
        {
            // Selects to the paragraph end so getString returns the whole paragraph; the cursor
            // stays expanded until the next move.
            iCursor.gotoEndOfParagraph(true);
            return iCursor.getString();
        }

        @Override
        public XParagraphCursor xGetXWordCursor()
        {
            return iCursor;
        }

        // ============================================
        // PRIVATE

        private XParagraphCursor iCursor = null;
        private boolean iFirst = true;
    }

    /**
     * Wraps a word iteration
     */
    public class WordCursor implements TextCursor
    {
        public WordCursor() throws com.sun.star.uno.Exception
        {
            iTextCursor.gotoStart(false);
            iCursor = OEnv.obj().obtain(XWordCursor.class,
                iTextCursor);
        }

        @Override
        public boolean hasNext()
        {
            boolean has = false;
            if (iFirst)
            {
                try
                {
                    // End then start on the first word places the cursor at the start of the first
                    // word before text() reads it.
                    iCursor.gotoEndOfWord(false);
                    iCursor.gotoStartOfWord(false);
                    has = true;
                    iFirst = false;
                }
                catch (Exception e)
                {
                    // done, fall thru
                }
            }
            else
                has = iCursor.gotoNextWord(false);

            return has;
        }

        @Override
        public String text()
        {
            // Expands the selection over the word. setWordStyle relies on this selection so the
            // style covers exactly this word.
            iCursor.gotoEndOfWord(true);
            return iCursor.getString();
        }

        @Override
        public XWordCursor xGetXWordCursor()
        {
            return iCursor;
        }

        // ============================================
        // PRIVATE

        private XWordCursor iCursor = null;
        private boolean iFirst = true;
    }

    /**
     * Interface for document iteration objects
     */
    public interface TextCursor
    {
        /** True if has next element */
        public boolean hasNext();

        /** Text at the current point of iteration */
        public abstract String text();

        public abstract XTextCursor xGetXWordCursor();
    }

    // ================================
    // Public:

    /** Load Document from file or blank. */
    public OWriterDoc(String path) throws com.sun.star.uno.Exception
    {
        // By default, create blank document.
        if (path == null)
            path = NEWDOCURL;
        else
            // Format for URL:
            path = OUtil.toUrl(path);

        // The document must exist before any interface is queried from it below.
        makeXComp(path);

        iXDoc = OEnv.obj().obtain(XTextDocument.class,
            xGetXComp());

        // Objects within the document need a MultiServiceFactory.
        setMSFactory(OEnv.obj().obtain(
            XMultiServiceFactory.class, iXDoc));

        // Convenient cursor for where to insert things like text and frames.
        XText xText = iXDoc.getText();
        iTextCursor = xText.createTextCursor();

        // if document just opened, put cursor at the end:
        if (path != null)
            iTextCursor.gotoEnd(false);

        // Runs last, because it binds the property object to iXDoc, which is set above.
        initPropObj();
    }

    public int numChars() throws com.sun.star.uno.Exception
    {
        // The cast throws if the document does not report this property as an Integer.
        return (Integer)OUtil.prop(iXDoc, OProps.Document.CharacterCount.toString());
    }

    public int numWords() throws com.sun.star.uno.Exception
    {
        return (Integer)OUtil.prop(iXDoc, OProps.Document.WordCount.toString());
    }

    public int numParas() throws com.sun.star.uno.Exception
    {
        return (Integer)(OUtil.prop(iXDoc, OProps.Document.ParagraphCount.toString()));
    }

    /** Gets all paragraph text strings */
    public Collection<String> paraTexts() throws com.sun.star.uno.Exception
    {
        final LinkedList<String> paras = new LinkedList<String>();

        // Repositions the shared insertion cursor to the start; callers that add text afterwards
        // insert at the start.
        iTextCursor.gotoStart(false);

        XParagraphCursor cursor = OEnv.obj().obtain(
            XParagraphCursor.class,
            iTextCursor);

        // The do-while reads the first paragraph before any move, so a document with a single
        // paragraph still yields it.
        do
        {
            cursor.gotoEndOfParagraph(true);
            final String para = cursor.getString();

            // Empty paragraphs are dropped, so the result can hold fewer entries than numParas().
            if (para.length() > 0) // skip empty
                paras.add(para);
        }
        while (cursor.gotoNextParagraph(false));

        return paras;
    }

    /** Replaces text at entire document. Returns num replacements made. */
    public int replace(String replace, String with) throws com.sun.star.uno.Exception
    {
        // The search&replace functionality of Writer demands a temp
        // replacement descriptor:
        XReplaceable replaceable = OEnv.obj().obtain(
            XReplaceable.class,
            xGetXDoc());

        XReplaceDescriptor desc = replaceable.createReplaceDescriptor();

        desc.setSearchString(replace);
        desc.setReplaceString(with);
        // Searches with the descriptor's default options, so this is plain text matching, not a
        // regex search.
        return replaceable.replaceAll(desc); // returns replaced.
    }

    /** Insert a paragraph within the document */
    public void startPara(OStyle.Para aStyleInfo) throws com.sun.star.uno.Exception
    {
        // end current:
        if (numParas() > 0)
            endPara();

        final XPropertySet props = OEnv.obj().obtain(
            XPropertySet.class, iTextCursor);
        // Setting the style on the cursor restyles the paragraph that holds the cursor, that is
        // the new one after the break.
        props.setPropertyValue(OProps.Para.ParaStyleName.toString(),
            aStyleInfo.name());
    }

    public void endPara()
    {
        XText xText = iTextCursor.getText();
        xText.insertControlCharacter(iTextCursor,
            ControlCharacter.PARAGRAPH_BREAK, false);
    }

    /** Insert a page within the document */
    public void startPage(OStyle.Page aStyleInfo) throws com.sun.star.uno.Exception
    {
        final XPropertySet props = OEnv.obj().obtain(
            XPropertySet.class, iTextCursor);
        // Setting PageDescName on the current paragraph starts a new page with that page style at
        // this paragraph.
        props.setPropertyValue(OProps.Para.PageDescName.toString(),
            aStyleInfo.name());
    }

    /** Put text into current position and advance */
    public void addText(String aText)
    {
        // Adding non-newline chars needs this or else the \r char at
        // insertion point is not preserved
        final boolean absorb = false;

        // Insert the string:
        XText xText = iTextCursor.getText();
        xText.insertString(iTextCursor, aText, absorb);
    }

    /** Makes paragraph at cursor into a paragraph with given style */
    public void applyParaStyle(OStyle.Para aStyleInfo) throws com.sun.star.uno.Exception
    {
        final XPropertySet props = OEnv.obj().obtain(
            XPropertySet.class, iTextCursor);
        props.setPropertyValue(OProps.Para.ParaStyleName.toString(),
            aStyleInfo.name());
    }

    /** Insert a TextFrame shape with contained text. */
    public void insertTextFrame(
        OStyle.Frame aStyleInfo,
        Size aSize,
        String aText,
        TextContentAnchorType anchorHow) throws com.sun.star.uno.Exception
    {
        // Create frame:
        XInterface obj = (XInterface) xGetMSFactory().createInstance(
            "com.sun.star.text.TextFrame");
        final XTextFrame xFrame = OEnv.obj().obtain(
            XTextFrame.class,
            obj);
        final XShape xShape = OEnv.obj().obtain(XShape.class, xFrame);
        // Size is in 1/100 mm.
        xShape.setSize(aSize);

        // Set frame anchor/style, and actually insert it:
        XPropertySet props = OEnv.obj().obtain(
            XPropertySet.class,
            xFrame);
        // Style, anchor and size type are set before insertion so the frame is laid out with them
        // from the start; MIN keeps at least the height asked for.
        props.setPropertyValue(OProps.Frame.FrameStyleName.toString(),
            aStyleInfo.name());
        props.setPropertyValue(OProps.TextShape.AnchorType.toString(),
            anchorHow);
        props.setPropertyValue(OProps.Frame.SizeType.toString(), SizeType.MIN);

        // Insert the frame into the doc.
        XText xText = iTextCursor.getText();
        xText.insertTextContent(iTextCursor, xFrame, false);
        // After a frame insert the cursor jumps to the document end, not just past the frame.
        iTextCursor.gotoEnd(false);

        // Insert text into the frame:
        XText xFrameText = xFrame.getText();
        XTextCursor xFrameCursor = xFrameText.createTextCursor();
        // The text goes in after the frame is in the document; the frame's text is reached only
        // through the frame's own cursor.
        xFrameText.insertString(xFrameCursor, aText, false);
    }

    /** Add bitmap into document with text layout formatting. */
    public void insertBitmap(
        OStyle.Frame aFrameStyle,
        Size aSize,
        String aBitmapURL,
        TextContentAnchorType aAnchorHow) throws com.sun.star.uno.Exception
    {
        aBitmapURL = OUtil.toUrl(aBitmapURL);

        // Create graphic:
        XInterface obj = (XInterface) xGetMSFactory().createInstance(
            "com.sun.star.text.TextGraphicObject");
        final XTextContent content = OEnv.obj().obtain(
            XTextContent.class, obj);
        final XPropertySet props = OEnv.obj().obtain(
            XPropertySet.class,
            obj);

        props.setPropertyValue(OProps.Frame.FrameStyleName.toString(),
            aFrameStyle.name());
        props.setPropertyValue(OProps.Graphic.GraphicURL.toString(), aBitmapURL);
        props.setPropertyValue(OProps.TextShape.AnchorType.toString(),
            aAnchorHow);
        // PARALLEL lets the surrounding text flow on both sides of the picture.
        props.setPropertyValue(OProps.Frame.Surround.toString(),
            WrapTextMode.PARALLEL);

        // Resize to the user's requested size (still retaining aspect ratio); a copy, as the area
        // resizes what it is given:
        final ODrawArea area = new ODrawArea(new Point(0, 0), new Size(aSize.Width, aSize.Height));
        // The requested size is a bounding box; the scaled result keeps the bitmap's aspect ratio
        // within it.
        final ODrawArea scaled = area.fitToBitmap(this, aBitmapURL);

        props.setPropertyValue(OProps.Frame.Height.toString(), scaled.size().Height);
        props.setPropertyValue(OProps.Frame.Width.toString(), scaled.size().Width);

        // Insert the frame into the doc.
        XText xText = iTextCursor.getText();
        // Unlike the frame insert, the cursor is not moved to the end here.
        xText.insertTextContent(iTextCursor, content, false);
    }

    /** Insert a new table shape */
    public OTable insertTable(
        int numRows,
        int numCols,
        TextContentAnchorType anchorHow) throws com.sun.star.uno.Exception
    {
        // Create and configure new table:
        OTable table = new OTable(this, numRows, numCols);
        // The anchor is set before the table is inserted into the text.
        table.setProp(OProps.TextShape.AnchorType.toString(), anchorHow);

        // Add the table to the document:
        XText xText = iTextCursor.getText();
        xText.insertTextContent(iTextCursor, table.xGetXTable(), false);
        return table;
    }

    /** Insert a text field. */
    public Field insertField(TextFieldType aType) throws com.sun.star.uno.Exception
    {
        final Field field = new OWriterDoc.Field(aType);
        final XText xText = iTextCursor.getText();
        xText.insertTextContent(iTextCursor, field.xGetXField(), false);
        // Following content goes after the field, which is assumed to be at the document end.
        iTextCursor.gotoEnd(false);

        return field;
    }

    /** Inserts simple text file and returns lines read. */
    public int insertTextFile(File aFile, boolean aTrimLines) throws Exception
    {
        int numLines = 0;
        InputStream stream = null;

        try
        {
            stream = new FileInputStream(aFile);
            final BufferedReader in = new BufferedReader(
                new InputStreamReader(stream));
            String line = null;

            // As an option, trim each line before insert:
            while ((line = in.readLine()) != null)
            {
                // Each line becomes its own paragraph, e.g. a 3-line file gives 3 paragraphs and
                // returns 3.
                if (aTrimLines)
                    line = line.trim();

                // addText leaves the cursor after the line; the break goes in there.
                addText(line);

                final XText xText = iTextCursor.getText();
                xText.insertControlCharacter(iTextCursor,
                    ControlCharacter.PARAGRAPH_BREAK, false); // break

                ++numLines;
            }

            // Closing the reader closes the stream as well; the finally block closes it again and
            // also covers the error path.
            in.close();
        }
        finally
        {
            if (stream != null)
                stream.close();
        }

        return numLines;
    }

    /** Apply OChar to word. Returns count if found/applied. */
    public int setWordStyle(String word, OStyle.Char aCharStyle) throws com.sun.star.uno.Exception
    {
        int count = 0;
        // Returns 0 early when the document reports no words, before the word iteration is built.
        if (this.numWords() <= 0)
            return 0;

        // First, get the doc's "word iterator" cursor.
        // It iterates to each word represented within the document.
        final WordCursor wCursor = new WordCursor();

        // Loop through all the words in the document...
        while (wCursor.hasNext())
        {
            // Get word, and check if it's our term:
            final String aWord = wCursor.text();

            // Exact and case-sensitive; a word picked up with trailing punctuation by the word
            // cursor will not match.
            if (aWord.equals(word))
            {
                // Set character style for this word:
                XWordCursor xCursor = wCursor.xGetXWordCursor();
                // Applies to the selection made by text(), which is the current word.
                OUtil.setProp(xCursor, OProps.Char.CharStyleName.toString(),
                    aCharStyle.name());
                ++count;
            }
        }
        return count;
    }

    /** Will write in .odt format. Returns formatted URL of written file */
    public String writeOdt(String path) throws com.sun.star.uno.Exception
    {
        return write(path, OFileFilter.ODT);
    }

    public class Field extends OEnumPropObj
    {
        public Field(TextFieldType aType) throws com.sun.star.uno.Exception
        {
            iType = aType.toString();

            // You can get the list of all these service names from LO help
            // documentation.
            final String serviceName = "com.sun.star.text.TextField." + iType;

            // actually create the text field from the factory
            final Object obj = OWriterDoc.this.xGetMSFactory().createInstance(
                serviceName);

            // get its XInterface as an XTextField
            iField = OEnv.obj().obtain(XTextField.class, obj);
            // Binds the property wrapper to the new field so setProp calls reach it.
            setXObj(iField);
        }

        /** Adds supplied text to the end of the field's text. */
        public void append(String aPostfix) throws com.sun.star.uno.Exception
        {
            // Only the annotation holds text, in its Content property, which is saved with the
            // document; the other field types have no text and fail here.
            if (!iType.equals(TextFieldType.Annotation.toString()))
            {
                UserMsg msg = OUserMsgs.msg("no-interface");
                OEnv.throwError(msg.format(XText.class.getName()));
            }
            setProp("Content", prop("Content") + aPostfix);
        }

        /** Access to Uno object */
        public XTextField xGetXField()
        {
            return iField;
        }

        // ============================================
        // PROTECTED

        @Override
        protected void initPropObj() throws com.sun.star.uno.Exception
        {
            setXObj(iField);
        }

        // ============================================
        // PRIVATE

        private String iType = null;
        private XTextField iField = null;
    }

    /**
     * Class for text search object
     */
    public class TextSearch extends OPropObj
    {
        /**
         * Constructs new search and sets default characteristics
         */
        public TextSearch() throws com.sun.star.uno.Exception
        {
            iXSearchable = OEnv.obj().obtain(XSearchable.class,
                OWriterDoc.this.xGetXDoc());
            iXDesc = iXSearchable.createSearchDescriptor();

            // Must run before the setProp calls below, which need the descriptor bound as the
            // property target.
            initPropObj();

            // Call valid methods for good search defaults:
            useRegex(true);
            matchWordsOnly(true);
            matchCase(true);
            matchParaStyle(false);
            // Other search options off:
            setProp("SearchSimilarity", false);
            setProp("SearchBackwards", false);
        }

        /** Set to use/non-use regular expressions, where avail. Default is true */
        public void useRegex(boolean aUseRegex) throws com.sun.star.uno.Exception
        {
            setProp("SearchRegularExpression", aUseRegex);
        }

        /**
         * Only match whole words, where available. Use true to make 'test'
         * match 'test' but not 'testing'. Default is true.
         */
        public void matchWordsOnly(boolean aWordsOnly) throws com.sun.star.uno.Exception
        {
            setProp("SearchWords", aWordsOnly);
        }

        /** Case Sensitive off/on. Default is on. */
        public void matchCase(boolean aMatchCase) throws com.sun.star.uno.Exception
        {
            setProp("SearchCaseSensitive", aMatchCase);
        }

        /** Search for paragraph styles off/on. Default is off. */
        public void matchParaStyle(boolean aMatch) throws com.sun.star.uno.Exception
        {
            setProp("SearchStyles", aMatch);
        }

        /**
         * Perform a search for text of various methods and return results
         * items.
         */
        public Collection<Result> perform(String aStrSearch) throws com.sun.star.uno.Exception
        {
            // Pass the search string to the search descriptor:
            final LinkedList<Result> results = new LinkedList<Result>();
            // The pattern is stored on the reused descriptor, so earlier option changes carry over
            // between calls.
            setPattern(aStrSearch);

            // Commence the search:
            final XIndexAccess access = iXSearchable.findAll(iXDesc); // PERFORMS
                                                                      // SEARCH

            // Loop to each found result item, as a Result object.
            for (int i = 0; i < access.getCount(); ++i)
            {
                XTextRange range = OEnv.obj().obtain(
                    XTextRange.class,
                    access.getByIndex(i));
                results.add(new Result(range));
            }
            return results;
        }

        /** Access to Uno object */
        public XSearchDescriptor xGetXSearchDesc()
        {
            return iXDesc;
        }

        // ============================================
        // PROTECTED
        // ============================================

        /** Sets search string */
        protected void setPattern(String aString)
        {
            iXDesc.setSearchString(aString);
        }

        @Override
        protected void initPropObj() throws com.sun.star.uno.Exception
        {
            setXObj(iXDesc);
        }

        public class Result
        {
            /** Returns text from this search result */
            public String text()
            {
                return iRange.getString();
            }

            /** Go to result from outside the text search iteration loop */
            public void goTo()
            {
                // Moves the shared insertion cursor, so the next addText or insert happens at this
                // result.
                iTextCursor.gotoRange(iRange, false);
            }

            /** Go to end of result from outside the text search iteration loop */
            public void goToEnd()
            {
                XTextRange range = iRange.getEnd();
                // Collapsed at the end, so inserted content follows the found text without
                // replacing it.
                iTextCursor.gotoRange(range, false);
            }

            // ============================================
            // PROTECTED
            // ============================================

            protected Result(XTextRange aXTextRange)
            {
                iRange = aXTextRange;
            }

            // ============================================
            // PRIVATE
            // ============================================

            private XTextRange iRange = null;
        }

        // ============================================
        // PRIVATE
        // ============================================

        private XSearchDescriptor iXDesc = null;
        private XSearchable iXSearchable = null;
    }

    // =========================================================================
    // ACCESS

    @Override
    public XTextDocument xGetXDoc()
    {
        return iXDoc;
    }

    public XTextCursor xGetXTextCursor()
    {
        return iTextCursor;
    }

    // =========================================================================
    // PROTECTED

    @Override
    protected void initPropObj() throws com.sun.star.uno.Exception
    {
        setXObj(iXDoc);
    }

    @Override
    protected void logDetails() throws com.sun.star.uno.Exception
    {
    }

    // =========================================================================
    // PRIVATE

    private XTextDocument iXDoc = null;
    private XTextCursor iTextCursor = null; // insertion point for new content
    private static final String NEWDOCURL = "private:factory/swriter";
    // =========================================================================
}
