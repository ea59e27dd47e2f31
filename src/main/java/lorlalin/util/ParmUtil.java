package lorlalin.util;

import java.util.Properties;

public class ParmUtil
{
    /**
     * Reads extParms from the native game: key=value pairs joined by '&', as in
     * "c3_appId=300&c3_appKey=ABC". A pair without '=' is skipped; null or "" gives no pairs.
     */
    public static Properties parseParms(String extParms)
    {
        Properties parms = new Properties();
        if (extParms == null || extParms.length() == 0)
        {
            return parms;
        }
        for (String pair : extParms.split("&"))
        {
            int i = pair.indexOf('=');
            if (i > 0)
            {
                parms.setProperty(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return parms;
    }
}
