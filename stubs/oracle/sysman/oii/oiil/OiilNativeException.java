// Stand-in for the Oracle Universal Installer's exception thrown by native
// query methods. Not the installer's code.
package oracle.sysman.oii.oiil;

public class OiilNativeException extends Exception
{
}
