// Stand-in for the Oracle Universal Installer's query exception: a query
// refuses its inputs with it. Not the installer's code.
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
    private int exitCode;

    public OiilQueryException(String type, String description, int exitCode)
    {
        super(type + ": " + description);
        this.exitCode = exitCode;
    }
}
