// Stand-in for the Oracle Universal Installer's action table: what a query
// library registers, serialized into library.map. Not the installer's code.
package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;

public class OiilActionTable implements Serializable
{
    private OiiiLibraryID libID;
    private boolean queryLibrary;
    private String instVer;
    private Vector actions = new Vector();

    public OiilActionTable(OiiiLibraryID libID, boolean queryLibrary)
    {
        this.libID = libID;
        this.queryLibrary = queryLibrary;
    }

    public void setInstVer(String instVer)
    {
        this.instVer = instVer;
    }

    public OiilActionInfo createNewActionInfo(String name, Class returnType, String descKey)
    {
        return new OiilActionInfo(name, returnType, descKey);
    }

    public void setPlatSpecificActionName(OiilActionInfo action, String name)
    {
        action.actionName = name;
    }

    public void setPlatSpecificActionName(OiilActionInfo action, String name, int platform,
                                          String[] libPaths, String[] libNames)
    {
        action.platSpecific.addElement(new Object[] {Integer.valueOf(platform), name, libPaths, libNames});
    }

    public void addArgument(OiilActionInfo action, String name, Class type, String nameKey, String descKey)
    {
        action.arguments.addElement(new Object[] {name, type, nameKey, descKey});
    }

    public void addException(OiilActionInfo action, String nameKey, String descKey, String type)
    {
        action.exceptions.addElement(new String[] {nameKey, descKey, type});
    }

    public void addActionInfoToTable(OiilActionInfo action)
    {
        actions.addElement(action);
    }
}
