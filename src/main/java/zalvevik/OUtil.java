package zalvevik;

import com.sun.star.awt.FontSlant;
import com.sun.star.awt.FontWeight;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.FillStyle;
import com.sun.star.drawing.LineStyle;
import com.sun.star.util.DateTime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Various useful static utility methods.
 * 
 */
public abstract class OUtil
{
    // =========================================================================
    // RETURN SOMETHING

    /** Changes path to correct URL format */
    public static String toUrl(String urlOrPath)
    {
        // A string with a scheme of two or more letters ("file:", "private:") is a URL already;
        // anything else is a system path.
        if (urlOrPath.matches("[A-Za-z][A-Za-z0-9+.-]+:.*"))
            return urlOrPath.replace('\\', '/');
        return urlFromPath(urlOrPath);
    }

    /** Makes properly formatted "file://"-URL from bare path */
    public static String urlFromPath(String path)
    {
        String url = "";

        // Any OS name not matched as Unix-like by isWindows() takes this branch, not only Windows.
        if (OUtil.isWindows())
        {
            url = "file:///" + path;
            url = url.replace('\\', '/');
        }
        else
            url = "file://" + path;

        return url;
    }

    /** Converts millimeter value to LibreOffice units value */
    public static int loUnitsFromMM(int mm)
    {
        // LibreOffice lengths are in 1/100 mm, so 25 mm becomes 2500. Values above about 21
        // million mm overflow int.
        return mm * 100;
    }

    /** Creates a Calendar Object from Uno DateTime */
    public static Calendar calFromdateTime(DateTime dt)
    {
        // Fields not set below, such as milliseconds, keep the current time's values from the new
        // calendar.
        Calendar cal = new GregorianCalendar();
        // Uno months run 1 to 12 and Calendar months run 0 to 11, hence the minus one; e.g. Uno 3
        // (March) becomes Calendar 2.
        cal.set(dt.Year, dt.Month - 1, dt.Day, dt.Hours, dt.Minutes,
            dt.Seconds);
        return cal;
    }

    // =========================================================================
    // PROTECTED

    protected static XPropertySet propSet(Object aObj) throws com.sun.star.uno.Exception
    {
        // Every property helper goes through this cast, so an object without XPropertySet fails
        // here before any get or set.
        return OEnv.obj().obtain(XPropertySet.class, aObj);
    }

    /** Returns property of a Uno object */
    protected static Object prop(Object obj, String propName) throws com.sun.star.uno.Exception
    {
        return propSet(obj).getPropertyValue(propName);
    }

    /** Sets property of an object, if supported by the object */
    protected static void setProp(Object aObj, String aPropName, Object aVal)
            throws com.sun.star.uno.Exception
    {
        // Fails by exception if the property is unknown or read-only; nothing is skipped silently.
        propSet(aObj).setPropertyValue(aPropName, aVal);
    }

    /** Simple conversion of array to linked list */
    protected static LinkedList<String> arrayToColl(String[] strs)
    {
        final LinkedList<String> list = new LinkedList<String>();
        for (String item : strs)
            list.add(item);

        return list;
    }

    /** Knows if running on Windows */
    protected static boolean isWindows()
    {
        final String osName = System.getProperty("os.name").toLowerCase();

        // "inux" with no leading L matches both "Linux" and "linux", even before the lowercasing.
        boolean isUnix = osName.indexOf("inux") >= 0;
        isUnix |= osName.indexOf("unix") >= 0;
        isUnix |= osName.indexOf("os x") >= 0;

        // Anything that is not Linux, Unix or macOS counts as Windows, including unknown systems.
        return !isUnix;
    }

    // =========================================================================
    // CLASSES

    /** Abstract base for property groups */
    public abstract static class PropGroup
    {
        public void applyTo(OPropObj obj) throws com.sun.star.uno.Exception
        {
            // TreeMap order means properties are applied alphabetically by name, not in the order
            // they were set.
            Set<Map.Entry<String, Object>> mappings = iProps.entrySet();
            for (Map.Entry<String, Object> entry : mappings)
            {
                Object value = entry.getValue();
                // Uno does not know OColor, so it is unwrapped to its raw value before the call.
                if (value instanceof OColor)
                    value = ((OColor) value).value();

                obj.setProp(entry.getKey(), value);
            }
        }

        // =========================================================
        // PROTECTED

        protected PropGroup()
        {
        }

        protected TreeMap<String, Object> props()
        {
            return iProps;
        }

        /**
         * Same as applyTo, but writes straight to a Uno property set and skips the OPropObj
         * wrapper.
         */
        protected void applyToX(XPropertySet set) throws com.sun.star.uno.Exception
        {
            Set<Map.Entry<String, Object>> mappings = iProps.entrySet();
            for (Map.Entry<String, Object> entry : mappings)
            {
                Object value = entry.getValue();
                if (value instanceof OColor)
                    value = ((OColor) value).value();

                set.setPropertyValue(entry.getKey(), value);
            }
        }

        // =========================================================
        // PRIVATE

        private TreeMap<String, Object> iProps = new TreeMap<String, Object>();
    }

    /** Character appearance (font, size, bold...) */
    public static class CharProps extends PropGroup
    {
        public CharProps()
        {
            // Set some usable defaults used by many apps.
            this.setProp(OProps.Char.CharFontName, "Times New Roman");
            // Font height is a float in points here, not 1/100 mm.
            this.setProp(OProps.Char.CharHeight, 12.0F);
            this.setProp(OProps.Char.CharPosture, FontSlant.NONE);
            this.setProp(OProps.Char.CharWeight, FontWeight.NORMAL);
        }

        public Object prop(OProps.Char prop)
        {
            return props().get(prop.toString());
        }

        public void setProp(OProps.Char prop, Object aValue)
        {
            props().put(prop.toString(), aValue);
        }
    }

    /** Characteristics for filling shapes or areas */
    public static class FillProps extends PropGroup
    {
        public FillProps()
        {
            // Set some usable defaults used by many apps.
            this.setProp(OProps.Fill.FillBackground, true);
            this.setProp(OProps.Fill.FillStyle, FillStyle.SOLID);
            this.setProp(OProps.Fill.FillColor, OColor.LIGHTGRAY);
        }

        public Object prop(OProps.Fill prop)
        {
            return props().get(prop.toString());
        }

        public void setProp(OProps.Fill prop, Object aValue)
        {
            props().put(prop.toString(), aValue);
        }
    }

    /** Line types (solid, dashed, color, width etc) */
    public static class LineProps extends PropGroup
    {
        public LineProps()
        {
            // Set some usable defaults used by many apps.
            this.setProp(OProps.Line.LineStyle, LineStyle.SOLID);
            this.setProp(OProps.Line.LineColor, OColor.BLACK);
            // Line width is in 1/100 mm, so 10 means 0.1 mm.
            this.setProp(OProps.Line.LineWidth, 10);
        }

        public Object prop(OProps.Line prop)
        {
            return props().get(prop.toString());
        }

        public void setProp(OProps.Line prop, Object aValue)
        {
            props().put(prop.toString(), aValue);
        }
    }

    // =========================================================================
    // PRIVATE

    private OUtil()
    {
    }

    // =========================================================================
}
