// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

public class ParserException extends Exception
{
    public ParserException(String message)
    {
        super(message);
    }
}
