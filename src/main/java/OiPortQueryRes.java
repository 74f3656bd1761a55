/*
 * Looks up localized message strings by key in the libRes bundle.
 */
import java.util.ResourceBundle;

public class OiPortQueryRes
{
    static  ResourceBundle rb = ResourceBundle.getBundle("libRes");
    
    public static String getString(String key)
    {
       return rb.getString(key);
    }

}
