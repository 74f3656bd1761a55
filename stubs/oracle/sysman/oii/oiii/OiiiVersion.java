// Stand-in for the Oracle Universal Installer's version number, kept in
// library.map. Not the installer's code.
package oracle.sysman.oii.oiii;

import java.io.Serializable;

public class OiiiVersion implements Serializable
{
    private String version;

    public OiiiVersion(String version)
    {
        this.version = version;
    }
}
