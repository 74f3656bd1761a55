/*
 * Runs Write.main, expects it to leave library.map in the working directory, and checks two
 * things: the file's first serialized object is an OiilActionTable, and the file holds the query,
 * argument and message key names.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import oracle.sysman.oii.oiil.OiilActionTable;
import org.junit.Test;

public class WriteTest
{
    @Test
    public void writesTheActionTableIntoLibraryMap() throws Exception
    {
        File map = new File("library.map");
        try
        {
            Write.main(new String[0]);
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(map));
            assertTrue(in.readObject() instanceof OiilActionTable);
            in.close();

            // ISO-8859-1 maps each byte to one char, so names inside the serialized data can be
            // found by plain substring search.
            String bytes = new String(Files.readAllBytes(map.toPath()), "ISO-8859-1");
            String[] names = {"portQueries", "getFreeApachePort", "lowerPortNumber", "upperPortNumber",
                              "oracleHomes", "currentOracleHome", "portName",
                              "IOException_desc", "FileNotFoundException_desc"};
            for (int i = 0; i < names.length; i++)
            {
                assertTrue(names[i], bytes.contains(names[i]));
            }
        }
        finally
        {
            // Deleted even when an assertion fails, so no run leaves library.map behind.
            map.delete();
        }
    }
}
