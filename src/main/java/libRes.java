/*
 * Supplies the English texts for the libRes bundle that OiPortQueryRes loads: the library name and
 * description, plus name and description keys for the query, its inputs and its exceptions.
 */
import java.util.ListResourceBundle;

  public class libRes extends ListResourceBundle {
    public Object[][] getContents() {
      return contents;
    }
      /**
       * The %1% placeholder in the two exception messages is the token getFreeApachePort passes to
       * processString; a key missing from this table makes ResourceBundle.getString throw
       * MissingResourceException.
       */
      static final Object[][] contents = { 
	  {"Name","Port Verification Library"},
	  {"Description","Query for checking port number"},
	  {"isPortInUse_desc","Verify whether a specified port if free for use"},
	  {"portNumber_name","port"},
	  {"portNumber_desc","Integer string for port number above 1024"},
	  {"portName_name","Port name"},
          {"portName_desc","String that uniquely identifies the use of this port"},
	  {"getFreeApachePort_desc","Get first available port within port range"},
          {"lowerPortNumber_name","Begin port"},
          {"lowerPortNumber_desc","Start of port range"},
          {"upperPortNumber_name","End port"},
          {"upperPortNumber_desc","End of port range"},
          {"oracleHomes_name","Oracle Homes"},
          {"oracleHomes_desc","String list of all Oracle Homes"},
          {"currentOracleHome_name","Current Oracle Home"},
          {"currentOracleHome_desc","Current Oracle Home"},
          {"IOException_name","IOException"},
          {"IOException_desc","Error reading file %1%"},
          {"FileNotFoundException_name","FileNotFoundException"},
          {"FileNotFoundException_desc","Error finding file %1%"}         

      };
 }
