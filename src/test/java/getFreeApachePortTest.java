/*
 * Drives getFreeApachePort through performQuery with a port range, two Oracle homes and a port
 * name, and once through its main method in a child JVM. It must skip a port bound by a socket,
 * ports named by Listen in another home's Apache/Apache/conf/httpd.conf, and ports it already
 * returned in this JVM. A port given for the name in the current home's install/staticports.ini
 * wins, and a begin above the end is refused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQueryException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Ports 47301-47310: none of them is listed in /etc/services.
public class getFreeApachePortTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File otherHome;
    private File currentHome;

    @Before
    public void setUp() throws Exception
    {
        // Cleared so that no value of these properties reaches the query.
        System.clearProperty("getFreePort_portlist");
        System.clearProperty("oracle.static.ports");
        otherHome = tmp.newFolder("other");
        currentHome = tmp.newFolder("current");
    }

    private static void write(File file, String text) throws Exception
    {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    private Object query(String begin, String end) throws OiilQueryException
    {
        Vector inputs = new Vector();
        inputs.addElement(new OiilActionInputElement("lowerPortNumber", begin));
        inputs.addElement(new OiilActionInputElement("upperPortNumber", end));
        // The trailing comma on the first path must not stop the query from finding that home's
        // httpd.conf, which the first test relies on.
        inputs.addElement(new OiilActionInputElement("oracleHomes",
            new String[] {otherHome.getPath() + ",", currentHome.getPath()}));
        inputs.addElement(new OiilActionInputElement("currentOracleHome", currentHome.getPath()));
        inputs.addElement(new OiilActionInputElement("portName", "Oracle HTTP Server port"));
        return new getFreeApachePort().performQuery(inputs);
    }

    @Test
    public void skipsBusyConfiguredAndEarlierHandedOutPorts() throws Exception
    {
        write(new File(otherHome, "Apache/Apache/conf/httpd.conf"),
              "<IfModule mod_ssl.c>\n  Listen 47302\n</IfModule>\nListen 127.0.0.1:47303\n");
        ServerSocket busy = new ServerSocket(47301);
        try
        {
            // 47301 is bound above, and 47302 and 47303 are listed in httpd.conf (one inside
            // IfModule, one after an address), so 47304 is the first free port.
            assertEquals("47304", query("47301", "47310"));
            // The same range again gives 47305, since the call before handed out 47304.
            assertEquals("47305", query("47301", "47310"));
        }
        finally
        {
            busy.close();
        }
    }

    @Test
    public void returnsThePortAssignedInTheStaticPortsFile() throws Exception
    {
        write(new File(currentHome, "install/staticports.ini"),
              "# assigned ports\nOracle HTTP Server port = 47308\nOracle HTTP Server port SSL = 47309\n");
        assertEquals("47308", query("47301", "47310"));
        new File(currentHome, "install/staticports.ini").delete();
        // The file is gone and the call above handed out 47308, so the test expects 47309.
        assertEquals("47309", query("47308", "47310"));
    }

    @Test
    public void findsAPortWhenTheHostNameCannotBeResolved() throws Exception
    {
        File hosts = tmp.newFile("hosts");
        write(hosts, "127.0.0.1 localhost\n");
        // The child JVM's hosts file maps only localhost, so the machine's own name cannot be
        // resolved. Its arguments are begin, end, the other home, the current home and the port
        // name.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djdk.net.hosts.file=" + hosts, "-cp", "target/classes", "getFreeApachePort", "47305", "47310",
            otherHome.getPath(), currentHome.getPath(), "Oracle HTTP Server port")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals("That port is: 47305", new BufferedReader(new InputStreamReader(run.getInputStream())).readLine());
    }

    @Test
    public void refusesABeginAboveTheEnd() throws Exception
    {
        try
        {
            query("47310", "47301");
            fail("no OiilQueryException");
        }
        catch (OiilQueryException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Begin port must be less than end port."));
        }
    }
}
