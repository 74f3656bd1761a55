// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

public class DirectiveIterator
{
    private DirectiveList list;
    private int next = 0;

    DirectiveIterator(DirectiveList list)
    {
        this.list = list;
    }

    public boolean hasNext()
    {
        return next < list.size();
    }

    public Object next()
    {
        return list.elementAt(next++);
    }
}
