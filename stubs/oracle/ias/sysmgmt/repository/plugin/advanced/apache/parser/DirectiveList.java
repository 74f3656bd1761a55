// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

import java.util.Vector;

public class DirectiveList
{
    private Vector directives = new Vector();

    public void add(Directive d)
    {
        directives.addElement(d);
    }

    public void add(DirectiveList dl)
    {
        directives.addAll(dl.directives);
    }

    public int size()
    {
        return directives.size();
    }

    public Directive elementAt(int i)
    {
        return (Directive)directives.elementAt(i);
    }
}
