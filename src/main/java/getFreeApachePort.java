/*
 * Picks a free TCP port in a requested range for an installer query, preferring a port already
 * assigned by name in a staticports file. performQuery validates the range and checks the static
 * file through getAssignedPort. Otherwise it builds a list of excluded ports from the Unix and
 * Windows services files, the httpd.conf of other Oracle homes (via GetDirectives) and ports
 * recorded earlier in a system property. It then tests each remaining port with isRootPortFree or
 * isPortFree. Chosen ports are appended to the getFreePort_portlist system property, which is the
 * state shared between instances and calls.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getFreeApachePort implements OiilQuery
{
  /**
   * True when the shared port-list property did not exist when this instance was built; it decides
   * whether the property is read back as exclusions and whether its old text is kept on the
   * static-file path.
   */
  private boolean firstInstall;
  private String propertyID;
  /**
   * Newline-separated ports handed out, written back into the system property; on the scan path it
   * is first replaced by the property's current text, so the property accumulates.
   */
  private String storedValues;
  private boolean isUnix = false;
  /**
   * Windows system directory from the native library; it is null on Unix or when the native call
   * fails, and then a fixed c:\winnt path is used for the services file.
   */
  private String sysRoot = null;
  /**
   * Taken from the oracle.static.ports property; when that is unset, performQuery fills it in from
   * the current Oracle home, and later calls on this instance keep that path.
   */
  private String staticFilePath = null;


  public getFreeApachePort()
  {
    this.propertyID = "getFreePort_portlist";
    this.storedValues = "";

    String portlist = System.getProperty(propertyID);
    staticFilePath = System.getProperty("oracle.static.ports");
  
    if(null == portlist) 
      {
	firstInstall = true;
      }
    else
      {
	firstInstall = false;
      }

    // A prefix test on os.name, so any name starting with Windows counts as Windows and everything
    // else gets the Unix checks.
    if(!System.getProperty("os.name").startsWith("Windows"))
      {
	isUnix = true;
      }
    
    /*
      If the OS is Windows, obtain the Windows system directory,
      below which the services file is looked up.
      */
    if(!isUnix)
      {
	this.sysRoot = getWindowsSystemDirectory();
      }
  }

  // This function retrieves the windows system directory which can
  // be differently named depending upon the OS installed.
  private String getWindowsSystemDirectory()
  {
    String dir = null;
    // Creating the wrapper runs its static initializer, which loads the DLL; a native exception
    // from the query is ignored and leaves dir null.
    WindowsPortQueriesClassw32 wpq = new WindowsPortQueriesClassw32();
    
    try
      {
	dir = wpq.ssgetWindowsSystemDirectoryw32();
      }
    catch(OiilNativeException one)
      {
      }
    return dir;
  }


   private String getAssignedPort(File staticFile, String portName) throws IOException
    {
      BufferedReader in = null;
	String s;
	String value = null;

	// Both the port name and each line are lowercased, so the match ignores case; portName must
	// not be null.
	String lcPortName = portName.toLowerCase();
    
	/*
	 * Read the staticports.ini for already assigned installation ports
	 */
	try
	    {
		in = new BufferedReader(new InputStreamReader(new FileInputStream(staticFile)));
        
		do  /* for each line in the file: */
		    {
			s = in.readLine();
            
			if (s != null){
            
			    s = s.toLowerCase();
              
			    // A line qualifies when it contains the name and an '=', and the text before the
			    // last '=', trimmed, equals the name exactly; for the line "Oracle HTTP Server
			    // port = 7777" and that name, the value is "7777".
			    if(s.indexOf(lcPortName) != -1 && s.lastIndexOf("=") != -1){                            
              
				String key = s.substring(0, s.lastIndexOf("="));
				key= key.trim();
				if(key.equals(lcPortName)){
				    // Later matching lines overwrite earlier ones, so the last assignment in the
				    // file wins.
				    value = s.substring(s.lastIndexOf("=")+1);
				    value = value.trim();
				}
			    }
			}  
		    } while (s != null);
		in.close();
	    } catch (FileNotFoundException fnf) {}

      // Null when the file is missing or has no matching line.
      return value;
    }

/* 
 * A helper function to find out if the port is free. Bind on various IP addresses and the wildcard.
 */
private boolean isPortFree(int port)
{
InetAddress ip1 = null;
InetAddress ipn[] = null;
boolean ip1ok = false;
boolean ipnok = false;
boolean wildcardok = false;
ServerSocket ss;

    /*
     * Bind to the Local IP Address
     */
    try {
  	// Both lookups share one try, so if the local host name cannot be resolved ipn stays null,
  	// while the literal loopback address is still set and checked.
  	ip1 = InetAddress.getByName("127.0.0.1");
	ipn = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
    }
    catch(UnknownHostException e) 
	{
	     System.err.println("Caught UnknownHostException: " + e.getMessage());
	}
    // in case UnknownHostException was caught, the addresses will be null

    try{
	// We want this to stop at the first unavailable IP...
	if(ipn != null)
	{
	    // Each address the host name resolves to is bound in turn; the first failed bind throws
	    // and skips all later binds, including the wildcard one.
	    for(int i=0; i < ipn.length; i++)
	    {
	    	ss = new ServerSocket(port,0,ipn[i]); 
		ipnok = true;
		ss.close();ss = null; System.gc();
	    }
	}
    
	if(ip1 != null)
	{
	    ss = new ServerSocket(port,0,ip1);
	    ip1ok = true;
	    ss.close();ss = null; System.gc();
	}

        // The wildcard bind runs last, so any earlier failure leaves wildcardok false and the
        // method returns false; the result is true only when every attempted bind succeeded.
        ss = new ServerSocket(port);
	wildcardok = true;
	ss.close();ss = null; System.gc();
    }catch (IOException e) {}
    ss = null;
    
    /*
     * Bind all three must be OK (those whose address was resolved)
     * Then it is really OK
     */
    if((ip1ok == false && ip1 != null) || (ipnok == false && ipn != null) || wildcardok == false)
	return false;
    else
	return true;
}

/*
 * On unix, ports below 1024 are checked by connecting instead of binding
 */
private boolean isRootPortFree(int port)
{
// Binding a port below 1024 on Unix normally needs root privileges, so this check connects instead
// of binding.
boolean ret = false;
InetAddress ip1 = null;
Socket sock = null;

    
    /*
     * Open a socket connection to localhost; a failed connection means the port is free
     */
    try
	{
	    // Any exception, such as a refused connection or an unresolvable host name, counts as
	    // free; a completed connection means something is listening, and the result is false.
	    ip1 = InetAddress.getLocalHost();
	    sock = new Socket(ip1,port);
	} 
    catch (Exception e) {
	    ret = true;
	}
    try { if(sock != null) sock.close(); } catch(IOException e) {}
    sock = null;
    return ret;
}

    private void populateVector(String values[],Vector portVector){
      for(int i =0 ; i < values.length; ++i){
        values[i] = values[i].substring(values[i].lastIndexOf(':') + 1); // Listen [address:]port
        // Values are trimmed and stored as strings without duplicates, the same form the
        // services-file ports use.
        if(!portVector.contains(values[i].trim())){
          portVector.addElement(values[i].trim());
        }
      }
    }

  public Object performQuery(Vector inputs) throws OiilQueryException
  {
    String sError = "";
    BufferedReader in = null;
    StreamTokenizer servicesSt = null;
    // Directive names whose values in other homes' httpd.conf files count as used ports.
    String[] port_keys = {"Port", "Listen", "ApJServDefaultPort"};
    int i;
    boolean found = false;
    Vector portVector = new Vector();
    GetDirectives getDirectives = new GetDirectives();
    String beginPort = (String)retItem(inputs, "lowerPortNumber");
    String endPort = (String)retItem(inputs, "upperPortNumber");
    String[] oracleHomes = (String[])retItem(inputs, "oracleHomes");
    String oracleHome = (String)retItem(inputs, "currentOracleHome");
    String portName = (String)retItem(inputs, "portName");
    // A missing range bound arrives as null, and parseInt then throws NumberFormatException before
    // the validation below runs.
    int begin = Integer.parseInt(beginPort);
    int end = Integer.parseInt(endPort);
    String assignedPort = null;
    
    try
      {
	// Both checks throw a plain Exception only to reach the shared catch, which turns sError into
	// an OiilQueryException with exit code 2; for example 8000..7000 fails the first check and
	// 0..80 the second.
	if(begin > end){
	  sError = "Begin port must be less than end port.";
	  throw new Exception();
	}

	if(begin < 1 || end > 65535) {
	  sError = "Port numbers must be within range 1-65535";
	  throw new Exception();
	}
      }
    catch(Exception e)
      {
          int intExitCode = 2;
          String[] sSubStr1 = new String[1];
          String[] sSubStr2 = new String[1];
          sSubStr1[0] = "%1%";
          sSubStr2[0] = "";
          String sExceptionType = "Usage Exception";
          // Substitute to make an exception message
          String sExceptionDesc = OiixInstantiateString.processString(sError, sSubStr1, sSubStr2);
          
          throw new OiilQueryException(sExceptionType, sExceptionDesc, intExitCode);
      }

    if(staticFilePath == null) {
      // Default location is <currentOracleHome>/install/staticports.ini.
      staticFilePath = oracleHome + File.separator + "install" + File.separator + "staticports.ini";
    }
    
    File staticFile = new File(staticFilePath);
    // A missing or unreadable static file is not an error; the search just continues with the
    // scan.
    if(staticFile.exists() && staticFile.canRead()){
      try
	{
	  assignedPort = getAssignedPort(staticFile, portName);
	  
	} catch(IOException ioe){
          int intExitCode = 2;
          String[] sSubStr1 = new String[1];
          String[] sSubStr2 = new String[1];
          sSubStr1[0] = "%1%";
          sSubStr2[0] = "";
          String sExceptionType = "IOException";
          // Substitute to make an exception message
          String sExceptionDesc = OiixInstantiateString.processString(OiPortQueryRes.getString("IOException_desc"), sSubStr1, sSubStr2);
          throw new OiilQueryException(sExceptionType, sExceptionDesc, intExitCode);
        
	}
    }
      
    // A port from the static file is returned without a free check, and is recorded after the
    // existing property text unless this is a first install.
    if(assignedPort != null){
	found = true;
	storedValues += assignedPort + "\n";
	System.setProperty(this.propertyID, (firstInstall ? "" : System.getProperty(propertyID)) + storedValues);
    }

    /*
     * Ok, look for appropriate port specific to this installation.
     */
    if(!found)
      {
	try
	  {
	    // The Unix and Windows services files are each read when present, so either one may
	    // contribute exclusions on any platform.
	    File servicesFile = new File("/etc/services");                          // On sunos, hpux, linux and unix.
	    if(servicesFile.exists() && servicesFile.canRead()){

	      /*
		Pull out all numbers from the services file and store them
		in a vector.

	      */
	      

	      in = new BufferedReader(new InputStreamReader(new FileInputStream(servicesFile)));
	      
	      // Every numeric token outside '#' comments is taken as a used port, so "http 80/tcp"
	      // excludes 80; ports are stored as decimal strings so contains() can compare them with
	      // Integer.toString(i).
	      servicesSt = new StreamTokenizer(in);            // Fetch the values from the istream
	      servicesSt.commentChar('#');		       // Set the comment character as #.  
	      servicesSt.parseNumbers();
	      
	      // Enter only the numbers into a vector, avoid duplicates.
	      while(StreamTokenizer.TT_EOF != servicesSt.nextToken()){
		if(StreamTokenizer.TT_NUMBER == servicesSt.ttype){
		  int port = (int)servicesSt.nval;
		  if(!portVector.contains(Integer.toString(port))){
		    portVector.addElement(Integer.toString(port));        
		  } 
		}
	      }	      
	      in.close();
	    }

	    File windowsServicesFile = null;        // On windows.
	    if(sysRoot != null){
	      // Looks for drivers\etc\Services under the system directory, falling back to a fixed
	      // c:\winnt path when the native lookup gave none.
	      windowsServicesFile = new File(sysRoot+"\\drivers\\etc\\Services");
	    }	    
	    else{
	      windowsServicesFile = new File("c:\\winnt\\system32\\drivers\\etc\\Services");
	    }
	    
	    if(windowsServicesFile != null && windowsServicesFile.exists() && windowsServicesFile.canRead())
	      {
		in = new BufferedReader(new InputStreamReader(new FileInputStream(windowsServicesFile)));
		servicesSt = new StreamTokenizer(in);
		servicesSt.commentChar('#');
		servicesSt.parseNumbers();
	      
		while(StreamTokenizer.TT_EOF != servicesSt.nextToken())
		  {
		    if(StreamTokenizer.TT_NUMBER == servicesSt.ttype)
		      {
			int port = (int)servicesSt.nval;
			if(!portVector.contains(Integer.toString(port))){
			  portVector.addElement(Integer.toString(port));
			}	  
		      }
		  }
	      
		in.close();
	      }
            
	    /*=================================================================*/
	    /*       need to read the ports configured in the httpd.conf       */
	    /*                   of the other Oracle Homes too                 */ 
	    /*=================================================================*/

            if(oracleHomes.length != 0) {
              for(int k = 0; k < oracleHomes.length; ++k) {
                // A trailing comma is stripped from the array element itself so the entry can
                // equal the current home.
                if(oracleHomes[k].endsWith(","))
                  {
                    oracleHomes[k] = oracleHomes[k].substring(0,oracleHomes[k].length()-1);
                  }
                // The comparison is exact and case-sensitive, so the current home is skipped only
                // when spelled identically; oracleHomes and oracleHome must not be null.
                if(!oracleHome.equals(oracleHomes[k]))
                  {
                    File httpdconfFile = new File(oracleHomes[k]+"/Apache/Apache/conf/httpd.conf");
                    if(httpdconfFile.exists() && httpdconfFile.canRead())
                    {
                     /* Get the value from the configuration files */
                       String[] values = getDirectives.getPorts(httpdconfFile.toString(), port_keys);
                       // getPorts returns null when the file fails to parse, and such a file adds
                       // no exclusions.
                       if(values != null){
                         populateVector(values, portVector);
                      }
                    }
                  }
              }
            } 

            // When the property existed at construction, storedValues is replaced by its current
            // text and each whitespace-separated entry is excluded, so ports handed out by earlier
            // queries in this JVM are not chosen again.
            if(!firstInstall)
              {
                this.storedValues = System.getProperty(propertyID);
                          
                StringTokenizer tokens = new StringTokenizer(storedValues);
                String currentValue = null;
                while(tokens.hasMoreTokens())
		  {
                    currentValue = tokens.nextToken();
                    if(!portVector.contains(currentValue))
		      {
			portVector.addElement(currentValue);
		      }
		  }
              }


            // Example: for range 7777-7780 with 7777 in /etc/services and 7778 in another home's
            // httpd.conf, 7779 passes the bind test, is returned as "7779" and appended to
            // storedValues, and the loop stops.
            for(i = begin; i <= end; ++i){
                
              if(portVector.contains(Integer.toString(i))){
                continue;
              }
              else{
                /* 
                 * On Unix, ports below 1024 are checked by trying to
                 * connect to them on the local host; other ports
                 * are checked by binding.
                 */
                if(i < 1024 && isUnix){
                    // On Unix, ports below 1024 use the connect test; all other ports, and every
                    // port on Windows, use the bind test.
                    if(isRootPortFree(i))
                      {
			portVector.addElement(Integer.toString(i));
			found = true;
			assignedPort = Integer.toString(i);
			storedValues += (Integer.toString(i) + "\n");
			break;
                      }
                  }
                else
                  {
		    if(isPortFree(i))
                      {
			portVector.addElement(Integer.toString(i));
			found = true;
			assignedPort = Integer.toString(i);
			storedValues += (Integer.toString(i) + "\n");
			break;
                      }
                    else
                      {
			if(!isPortFree(i))
                          {
			    portVector.addElement(Integer.toString(i));
                          }
                      }
                  }
              }
            }
            // The property is written even when no port was free, in which case assignedPort stays
            // null and null is returned; once set, later instances see it and are not first
            // installs.
            System.setProperty(this.propertyID, this.storedValues);
	  } catch(FileNotFoundException fnf){
            int intExitCode = 2;
            String[] sSubStr1 = new String[1];
            String[] sSubStr2 = new String[1];
            sSubStr1[0] = "%1%";
            sSubStr2[0] = ""; 
            String sExceptionType = "FileNotFoundException";
            // Substitute to make an exception message
            String sExceptionDesc = OiixInstantiateString.processString(OiPortQueryRes.getString("FileNotFoundException_desc"), sSubStr1, sSubStr2);
            
            throw new OiilQueryException(sExceptionType, sExceptionDesc, intExitCode);
          }catch(IOException ioe){
            int intExitCode = 2;
            String[] sSubStr1 = new String[1];
            String[] sSubStr2 = new String[1];
            sSubStr1[0] = "%1%";
            sSubStr2[0] = "";
            String sExceptionType = "IOException";
            // Substitute to make an exception message
            String sExceptionDesc = OiixInstantiateString.processString(OiPortQueryRes.getString("IOException_desc"), sSubStr1, sSubStr2);
            
            throw new OiilQueryException(sExceptionType, sExceptionDesc, intExitCode);
          }
      }
    
    return assignedPort;
  }


  /**
   * A missing input makes this return null, and the null then surfaces in performQuery.
   */
  Object retItem(Vector argVector, String key)
  {
    int idx = OiixVectorOps.vectIndexOf(argVector, key);
    
    if (idx == -1)
      {
	return null;
      }
    OiilActionInputElement aie = (OiilActionInputElement)argVector.elementAt(idx);
    return aie.getObject();
  }

  // Runs the query from the command line.

  public static void main(String[] args)
  {
    getFreeApachePort query = new getFreeApachePort();
    Vector inputs = new Vector();
    // Arguments are positional: lower port, upper port, comma-separated Oracle homes, current home
    // and port name; fewer than five throws ArrayIndexOutOfBoundsException.
    String beginPort = args[0];
    String endPort = args[1];
    String oracleHomesString = args[2];
    String oracleHome = args[3];
    String portName = args[4];

    // Splitting on commas here means no entry keeps a trailing comma, and StringTokenizer drops
    // empty entries.
    StringTokenizer st = new StringTokenizer(oracleHomesString, ",");
    int length = st.countTokens();
    String[] oracleHomes = new String[length];
    for(int i = 0; i < length; ++i){
      oracleHomes[i] = st.nextToken();
    }

    inputs.addElement(new OiilActionInputElement("lowerPortNumber",beginPort));
    inputs.addElement(new OiilActionInputElement("upperPortNumber",endPort));
    inputs.addElement(new OiilActionInputElement("oracleHomes",oracleHomes));
    inputs.addElement(new OiilActionInputElement("currentOracleHome",oracleHome));
    inputs.addElement(new OiilActionInputElement("portName",portName));
    
    String result = null;
    try
      {
	result = (String)query.performQuery(inputs);
	System.out.println("That port is: " + result);
      }
    catch(OiilQueryException oqe)
      {
	// Query errors are printed and end the process with status 1.
	System.err.println(oqe.getMessage());
	System.exit(1);
      }

  }
}
