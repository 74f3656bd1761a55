// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

// One line of the config: its first word and the rest of the line.
public class Directive
{
    private String name;
    private String value;

    public Directive(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
