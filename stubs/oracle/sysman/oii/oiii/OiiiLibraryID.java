// Stand-in for the Oracle Universal Installer's query library id, kept in
// library.map. Not the installer's code.
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

public class OiiiLibraryID implements Serializable
{
    private String name;
    private OiiiVersion version;
    private Vector platforms;
    private OiiiVersion minOHVersion;

    public OiiiLibraryID(String name, OiiiVersion version, Vector platforms, OiiiVersion minOHVersion)
    {
        this.name = name;
        this.version = version;
        this.platforms = platforms;
        this.minOHVersion = minOHVersion;
    }
}
