// Stand-in for the Oracle Universal Installer's named query input.
// Not the installer's code.
package oracle.sysman.oii.oiil;

public class OiilActionInputElement
{
    private String name;
    private Object value;

    public OiilActionInputElement(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public Object getObject()
    {
        return value;
    }
}
