// Stand-in for the Oracle Universal Installer's helper over query inputs.
// Not the installer's code.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
    // The index of the input element named name, -1 where there is none.
    public static int vectIndexOf(Vector inputs, String name)
    {
        for (int i = 0; i < inputs.size(); i++)
        {
            if (name.equals(((OiilActionInputElement)inputs.elementAt(i)).getName()))
            {
                return i;
            }
        }
        return -1;
    }
}
