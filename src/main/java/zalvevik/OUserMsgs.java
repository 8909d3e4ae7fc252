/*
 * Holds a static message database keyed by string ids. The static initializer fills it once,
 * through setup, when the class loads, and msg then looks up a message by id for callers such as
 * OTable's cell range, which raises DATA_MISMATCH. If a lookup throws, msg returns a fallback
 * message built around the requested id instead of passing the failure on.
 */
package zalvevik;

/**
User messages for zalvevik classes. These messages can be formatted for
easy viewing by the application user.
 */
class OUserMsgs {
    
    // The message database
    private static UserMsg.Database Msgs = new UserMsg.Database();
    
    /** Message ids */
    static final String DOC_ERROR = "doc-error";
    /**
     * Each id here is the key that setup registers with its text and that callers pass to msg, so
     * a new message needs both a constant and a matching add in setup.
     */
    static final String NO_INTERFACE = "no-interface";
    static final String NO_PROPERTIES = "no-properties";
    static final String NO_PROPERTY = "no-property";
    static final String NO_SET_PROPERTY = "no-set-property";
    static final String NO_FILTER = "no-filter";
    static final String NO_PAGE = "no-page";
    static final String LAST_PAGE = "last-page";
    static final String NO_STYLE = "no-style";
    static final String DUPLICATE_STYLE = "duplicate-style";
    static final String NO_SHAPE = "no-shape";
    static final String NEED_ONE_SHAPE = "need-one-shape";
    static final String NO_BITMAP = "no-bitmap";
    static final String WROTE_DOC = "wrote-doc";
    static final String INVALID_PARM = "invalid-parm";
    static final String DATA_MISMATCH = "data-mismatch";
    static final String NOT_SCATTER = "not-scatter";
    
    /** Get a message */
    static UserMsg msg(String aMsgId) {
        UserMsg msg = null;
        try {
            msg = Msgs.get(aMsgId, OEnv.obj());
        } catch (Exception xcp) {
            // Any exception from the lookup is absorbed here: a substitute message is built and
            // formatted with the id that was asked for, so the caller still gets a message to
            // show.
            msg = new UserMsg("no-msg", "Message not found: %1", true);
            msg.format(aMsgId);
        }
        return msg;
    }
    
    /** Setup the message database */
    private static void setup() throws Exception {
        Msgs.add(new UserMsg(DOC_ERROR, "UNO error: %1", true));
        Msgs.add(new UserMsg(NO_INTERFACE, "XInterface not found: %1", true));
        Msgs.add(new UserMsg(NO_PROPERTIES, "XInterface has no properties", true));
        Msgs.add(new UserMsg(NO_PROPERTY, "Property not found: %1", true));
        Msgs.add(new UserMsg(NO_SET_PROPERTY, "Unable to set property: %1", true));
        Msgs.add(new UserMsg(NO_FILTER, "File filter not found: %1", true));
        Msgs.add(new UserMsg(NO_PAGE, "Page not found: %1", true));
        Msgs.add(new UserMsg(LAST_PAGE, "Can not remove the only remaining page", true));
        Msgs.add(new UserMsg(NO_STYLE, "Style not found: %1", true));
        Msgs.add(new UserMsg(DUPLICATE_STYLE, "Duplicate style: %1", true));
        Msgs.add(new UserMsg(NO_SHAPE, "Shape not found: %1", true));
        Msgs.add(new UserMsg(NEED_ONE_SHAPE, "Must have exactly one shape of type: %1", true));
        Msgs.add(new UserMsg(NO_BITMAP, "Bitmap not found: %1", true));
        // Every entry passes true as its third argument except WROTE_DOC, which passes false.
        Msgs.add(new UserMsg(WROTE_DOC, "Wrote document: %1", false));
        Msgs.add(new UserMsg(INVALID_PARM, "Invalid parameter: %1", true));
        Msgs.add(new UserMsg(NOT_SCATTER, "Must be a scatter chart", true));
        Msgs.add(new UserMsg(DATA_MISMATCH, "Array dimensions must match cell range dimensions", true));
    }
    
    /** Private constructor */
    private OUserMsgs() {}
    
    /** Static init */
    static {
        // An exception from setup is caught and dropped, so loading the class goes on even if
        // filling the database stops part way.
        try {
            setup();
        } catch (Exception xcp) {
        }
    }
}
