// Stand-in for the Oracle Universal Installer's description of one action of a
// query library, kept in library.map. Not the installer's code.
package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.Vector;

public class OiilActionInfo implements Serializable
{
    String name;
    Class returnType;
    String descKey;
    int[] platforms;
    String actionName;                 // the action's name on every platform
    Vector platSpecific = new Vector(); // {Integer platform, String name, String[] libPaths, String[] libNames}
    Vector arguments = new Vector();    // {String name, Class type, String nameKey, String descKey}
    Vector exceptions = new Vector();   // {String nameKey, String descKey, String type}

    OiilActionInfo(String name, Class returnType, String descKey)
    {
        this.name = name;
        this.returnType = returnType;
        this.descKey = descKey;
    }

    public void setPlatforms(int[] platforms)
    {
        this.platforms = platforms;
    }
}
