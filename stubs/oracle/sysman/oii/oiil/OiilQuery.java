// Stand-in for the Oracle Universal Installer's query interface, so that the
// query library builds and runs outside the installer. Not the installer's code.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
    public Object performQuery(Vector inputs) throws OiilQueryException;
}
