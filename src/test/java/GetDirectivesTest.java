/*
 * Checks that GetDirectives.getPorts, given a config file path and directive names, returns those
 * directives' values in file order, both at top level and inside containers. It also checks that a
 * file with a container that is never closed gives null. Each test first writes its config text to
 * a fresh temporary file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetDirectivesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String[] PORT_KEYS = {"Port", "Listen", "ApJServDefaultPort"};

    private String[] getPorts(String config) throws Exception
    {
        File file = tmp.newFile();
        FileWriter out = new FileWriter(file);
        out.write(config);
        out.close();
        return new GetDirectives().getPorts(file.getPath(), PORT_KEYS);
    }

    @Test
    public void findsThePortDirectivesInFileOrderAtEveryDepth() throws Exception
    {
        String[] ports = getPorts("# Port 1\nServerName example\nPort 7777\n\n"
                                  + "<IfModule mod_ssl.c>\n  # Listen 2\n  listen 4443\n  SSLEngine on\n</IfModule>\n"
                                  + "<VirtualHost *:7777>\n  ApJServDefaultPort 8007\n</virtualhost>\n");
        // The commented-out Port and Listen lines give nothing, while lowercase listen and
        // </virtualhost> still match.
        assertArrayEquals(new String[] {"7777", "4443", "8007"}, ports);
    }

    @Test
    public void ignoresAConfigWithAnUnclosedContainer() throws Exception
    {
        // The unclosed VirtualHost voids the whole result, so Port 7777 before it is lost too.
        assertNull(getPorts("Port 7777\n<VirtualHost *>\n  Listen 4443\n"));
    }
}
