package zalvevik;

import java.util.Iterator;
import java.util.TreeMap;

/**************************************************************************************************
* This is used to hold messages that will be presented to the user. User messages in the database 
* typically have one or more arguments that will be replaced by the caller to customize the output 
* message. The substitution arguments are identified using '%1' and '%2'. There can be no more 
* than two arguments per message. 
*
*/
class UserMsg
{
    /** short message identifier. */
    private String iName = null;

    /** message text. This is the message with substitution fields. */
    private String iMsg = null;
    
    /** number of substitution keys in the message. Either 0, 1, or 2. */
    private short iNumArgs = 0;
    
    /** "Error" flag. If true then this message descibes an error condition. */
    private boolean iError = false;
    
    /** Associated object but null if no object. For error messages the format() methods return
    * a string containing the user message followed by the object's class name, so the caller
    * need not retain a copy of the object. It is ignored for non-error messages. */
    private Object iObj = null;
    
    
    /** substitution key, this is the character used in substitution fields. Either the digit 
    * 1 or 2 is appended to the end of this SUBSTITUTE character to indicate the first and 
    * second substitution parameters in the method arguments. */
    public static final char SUBSTITUTE = '%';

    
    /** first substitution field. */
    private static final String ARG1 = "%1";

    
    /** second substitution field. */
    private static final String ARG2 = "%2";

    
    /** string pre-pended to messages exposing format problems. */
    private static final String MSGPREFIX = "Format error, ";

    
    /** string returned for messages that expect one arg but none passed in. */
    private static final String MSG1 = "Format error, one argument required: "; 

    
    /** string returned for messages that expect two args but only one passed in. */
    private static final String MSG2 = "Format error, two arguments required: "; 




    /*============================================ construction =============================================*/
    /** constructor */
    public UserMsg(String name, String msg, boolean error)
    {
        super();
        iName = name;
        iMsg = msg;
        iError = error;
        
        //search  for key args
        int index = msg.indexOf(ARG1);
        // The count records which keys are present, not how many times they occur. "%1 and %1"
        // counts as 1, and a message holding only "%2" also counts as 1, so the one-argument
        // methods accept it.
        if (index >= 0)
            iNumArgs++;
        
        // The message is not parsed for keys beyond %2, so a "%3" is left in the text as literal
        // characters.
        index = iMsg.indexOf(ARG2);
        if (index >= 0)
            iNumArgs++;
        
    }
    

    /*========================================= getName ===============================================*/
    public String getName() { return iName; }

    /*========================================= getMsg ===============================================*/
    public String getMsg() { return iMsg; }

    /*=========================================== isError =============================================*/
    public boolean isError() { return iError; }

    /*========================================== setObj =============================================*/
    /** Associates an object with the message, null if none. For error messages the format()
    * methods return a string containing the user message followed by the object's class name,
    * so the caller doesn't need to retain a copy of the object. It is ignored for non-error
    * messages.
    */
    public void setObj(Object obj) { iObj = obj; }

    /*=================================================== format ==========================================*/
    /** Replaces substitutions in the message and returns the formatted message. This is the
    * caller's responsibility to ensure matching counts of arguments to substitutions.
    */
    public String format()
    {
        String format = null;
        
        if (iNumArgs == 0)
        {
            format = iMsg;
        }
        else
        {
            //whoah, maybe caller meant to call the 1-arg or 2-arg format() method.
            format = new StringBuilder("Format error, argument[s] required: \"")
                .append(iMsg).append("\"").toString();
        }
        
        format = addObj(format);
        return format;
    }


    /*=================================================== format ==========================================*/
    /** Replaces substitutions in the message and returns the formatted message. This is the
    * caller's responsibility to ensure matching counts of arguments to substitutions.
    */
    public String format(String arg)
    {
        String format = null;
        
        if (iNumArgs == 1)
        {
            String msg = iMsg;
            
            // String.replace substitutes every occurrence of the key, not just the first.
            msg = msg.replace(ARG1, arg); 
            format = msg;
        }
        else
        {
            // On a count mismatch the raw message is returned inside quotes behind a prefix, so
            // the problem shows up in the output instead of throwing.
            format = new StringBuilder(MSG1 + "\"").append(iMsg).append("\"").toString();
        }
        
        return format;
    }

    /*=================================================== format ==========================================*/
    /** Replaces substitutions in the message and returns the formatted message. This is the
    * caller's responsibility to ensure matching counts of arguments to substitutions.
    */
    public String format(String arg1, String arg2)
    {
        String format = null;
        
        if (iNumArgs == 2)
        {
            String msg = iMsg;
            
            // %1 is replaced before %2. If arg1 itself contains "%2", that text is replaced by
            // arg2 in the next step.
            msg = msg.replace(ARG1, arg1); 
            msg = msg.replace(ARG2, arg2); 
            format = msg;
        }
        else
        {
            format = new StringBuilder(MSG2 + "\"").append(iMsg).append("\"").toString();
        }
        
        format = addObj(format);
        return format;
    }

    /*================================================== formatXcp =======================================*/
    /** replaces the single (presumably) '%1' arg with the Exception class name.
    */
    public String formatXcp(Throwable xcp)
    {
        String format = null;
        
        if (iNumArgs == 1)
        {
            String msg = iMsg;
            // The fully qualified class name is used, for example
            // "java.lang.IllegalStateException", not the exception's message.
            String text = xcp.getClass().getName();
            
            msg = msg.replace(ARG1, text); 
            format = msg;
        }
        else
        {
            format = new StringBuilder(MSG1 + "\"").append(iMsg).append("\"").toString();
        }
        
        format = addObj(format);
        return format;
    }

    /*=================================================== format ==========================================*/
    /** Replaces substitutions in the message and returns the formatted message. This is the
    * caller's responsibility to ensure matching counts of arguments to substitutions.
    */
    public String format(int arg)
    {
        String format = null;
        
        if (iNumArgs == 1)
        {
            // The int is converted with Integer.toString, so negative values keep their minus
            // sign, for example -5 becomes "-5".
            String str = Integer.toString(arg);
            format = format(str);
        }
        else
        {
            format = new StringBuilder(MSG1 + "\"").append(iMsg).append("\"").toString();
        }
        
        format = addObj(format);
        return format;
    }

    /*=================================================== format ==========================================*/
    /** Replaces substitutions in the message and returns the formatted message. This is the
    * caller's responsibility to ensure matching counts of arguments to substitutions.
    */
    public String format(int arg1, int arg2)
    {
        String format = null;
        
        if (iNumArgs == 2)
        {
            // The count is checked here before delegating. A mismatch produces the MSG2 text
            // without reaching format(String, String), which adds the object itself.
            String str1 = Integer.toString(arg1);
            String str2 = Integer.toString(arg2);
            format = format(str1, str2);
        }
        else
        {
            format = new StringBuilder(MSG2 + "\"").append(iMsg).append("\"").toString();
            format = addObj(format);
        }
        
        return format;
    }

    /*=================================================== format ==========================================*/
    /** Transforms an arg into a string and place it in format(String, String). This is the
    * integer version.
    */
    public String format(int arg1, String arg2)
    {
        String format = null;
        
        if (iNumArgs == 2)
        {
            String str1 = Integer.toString(arg1);
            format = format(str1, arg2);
        }
        else
        {
            format = new StringBuilder(MSG2 + "\"").append(iMsg).append("\"").toString();
            format = addObj(format);
        }
 
        return format;
   }

    /*=================================================== format ==========================================*/
    /** Transforms an arg into a string and place it in format(String, String). This is the
    * integer version of the second arg.
    */
    public String format(String arg1, int arg2)
    {
        String format = null;
        
        if (iNumArgs == 2)
        {
            String str2 = Integer.toString(arg2);
            format = format(arg1, str2);
        }
        else
        {
            format = new StringBuilder(MSG2 + "\"").append(iMsg).append("\"").toString();
            format = addObj(format);
        }
 
        return format;
   }

    /*================================================= addObj ==============================================*/
    /** Appends the simple class name of the associated object to the format string if the
    * caller provided one and this is an error message.
    */
    private String addObj(String format)
    {
        // The class name is appended only when both conditions hold, so a non-error message never
        // shows the object even after setObj.
        if (iObj != null && isError())
        {
            String className = iObj.getClass().getName();
            // lastIndexOf returns -1 for a class in the default package, so substring(0) keeps the
            // whole name. For example "java.io.File" becomes "File", and a nested class keeps its
            // "Outer$Inner" form.
            int index = className.lastIndexOf('.');
            format = new StringBuilder(String.valueOf(format))
            .append(", ")
            .append(className.substring(index + 1)).toString();
        }
        
        return format;
    }

    //================================================ Database ===========================================
    /** Serves as a database of UserMsg strings, and methods to inject UserMsgs into the
    * TreeMap.
    */
    public static class Database
    {
        /** collection of all messages. */
        private TreeMap<String, UserMsg> iMsgs = new TreeMap<String, UserMsg>();

        
        /*================================= add =================================*/
        /** Inserts provided msg into database. This verifies that both the
        * the msg index is unique as well as the message itself.
        *
        * @param msg - the msg to insert
        */
        public void add(UserMsg msg)
        throws Exception
        {
            UserMsg aMsg;
           
            // The name check runs first, so a message that duplicates both the name and the text
            // reports the name.
            aMsg = iMsgs.get(msg.getName());
            if (aMsg != null)
            {
                Exception xcp = new Exception( new StringBuilder(
                    "Duplicate UserMsg name: ").append(msg.getName()).toString());
                throw xcp; 
            }
            
            // Each add scans every stored message, so the cost grows linearly with the database
            // size.
            Iterator it = iMsgs.values().iterator();

            while (it.hasNext())
            {
                aMsg = (UserMsg)it.next();
                
                // Texts are compared ignoring case. For example "File missing" and "file MISSING"
                // count as duplicates even under different names.
                if (aMsg.getMsg().equalsIgnoreCase(msg.getMsg()))
                {
                    Exception xcp = new Exception( new StringBuilder(
                        "Duplicate UserMsg: ").append(aMsg.getMsg()).toString());
                    throw xcp; 
                }
            }
            // The message is stored only after both checks pass, so a rejected add leaves the
            // database unchanged.
            iMsgs.put(msg.getName(), msg);
        }
        
        
        /*================================ get ================================*/
        /** Returns UserMsg with provided name from the database. If not found then
        * an error UserMsg reporting the missing name is created and returned.
        *
        * @param name - string name of UserMsg.
        * @param obj - associated object, null if none.
        * 
        * @return UserMsg matching name.
        */
        public UserMsg get(String name, Object obj)
        {
            // A null name throws NullPointerException from TreeMap, since it uses natural String
            // ordering.
            UserMsg msg = iMsgs.get(name);
           
            if (msg == null)
            {
                //name not found so create a usermsg.
                String text = "Message not found: %1";
                text = text.replace("%1", name);
                // The replacement gets an empty name and the error flag, so its formatted output
                // can carry the object's class name. It is created per call and never added to the
                // map.
                msg = new UserMsg("", text, true);
            }
            
            // The object is set on the shared instance kept in the map, so it stays attached to
            // that message until the next get() for the same name replaces it, even when obj is
            // null.
            msg.setObj(obj);
            return msg;
        }
        
        
        /*================================= add =================================*/
        /** Merges in the contents of provided Database, throwing exception if any
        * duplicates are found.
        */
        public void add(UserMsg.Database db)
        throws Exception
        {
            // Messages are added one at a time in the other database's key order. If a duplicate
            // throws partway, the entries added before it remain in this database.
            Iterator it = db.iMsgs.values().iterator();
            while (it.hasNext())
            {
                UserMsg msg = (UserMsg)it.next();
                // Each merged message goes through the same name and text checks as a single add,
                // including against messages merged earlier in this loop.
                add(msg);
            }
        }
        
    }   //class Database

}
