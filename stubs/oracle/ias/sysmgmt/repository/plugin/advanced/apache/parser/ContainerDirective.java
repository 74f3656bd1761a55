// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

// A <Name value> ... </Name> section and the directives inside it.
public class ContainerDirective extends Directive
{
    DirectiveList children = new DirectiveList();

    public ContainerDirective(String name, String value)
    {
        super(name, value);
    }

    public DirectiveIterator getChildren()
    {
        return new DirectiveIterator(children);
    }
}
