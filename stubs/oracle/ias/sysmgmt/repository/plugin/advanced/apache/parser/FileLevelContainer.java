// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

// The config file itself, holding its top-level directives.
public class FileLevelContainer extends ContainerDirective
{
    public FileLevelContainer(String file)
    {
        super(file, "");
    }
}
