/*
 * Loads WindowsPortQueries.dll when the class initializes and exposes native queries for the
 * Windows and system directories.
 */
import oracle.sysman.oii.oiil.OiilNativeException;

public class WindowsPortQueriesClassw32
{
    static
    {
        String InstallerHome  = System.getProperty("oracle.installer.NatLibDir");
        // The property value is joined without a separator, so it must end with one.
        String fullLibName = InstallerHome + "WindowsPortQueries.dll";

        System.load(new String(fullLibName));
    }


    public native String ssgetWindowsDirectoryw32()
        throws OiilNativeException;

    public native String ssgetWindowsSystemDirectoryw32()
        throws OiilNativeException;

}
