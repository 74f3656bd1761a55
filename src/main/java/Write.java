import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;

/**
 * Builds the action table for the "portQueries" library and serialises it to library.map.
 */
public class Write {
    OiilActionTable oiTable;
  
  boolean isUnix = false;
 
  public Write(){
    // Any os.name containing "win", in any case, counts as non-unix.
    if(System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
      {
	isUnix = true;
      }
  }
  public static void main(String[] args){
    Write write = new Write();

   write.action();
   
  }
public void action(){
        int[] supportedPlatform; 

	// Platform ids supported by the library; 912 is the windows platform.
	Vector platforms = new Vector();

	// Keep supportedPlatform and platforms in step. The action claims the ids in
	// supportedPlatform, while the library ID lists those in platforms. The order differs between
	// them.
	if(isUnix){
	supportedPlatform = new int[] {453, 110, 197, 610, 2, 87, 46, 173}; 
	
	platforms.addElement(new Integer(453));
	platforms.addElement(new Integer(610));
	platforms.addElement(new Integer(197));
	platforms.addElement(new Integer(110));
	platforms.addElement(new Integer(2));
	platforms.addElement(new Integer(87));
	platforms.addElement(new Integer(46));
	platforms.addElement(new Integer(173));
	} 
	else{
	   supportedPlatform = new int[] {912, 110, 197, 610, 2, 87, 46, 173, 453};

	platforms.addElement(new Integer(453));
	platforms.addElement(new Integer(610));
	platforms.addElement(new Integer(197));
	platforms.addElement(new Integer(110));
	platforms.addElement(new Integer(2));
	platforms.addElement(new Integer(87));
	platforms.addElement(new Integer(46));
	platforms.addElement(new Integer(173));
	platforms.addElement(new Integer(912));
	}

	OiiiVersion minOHVersion = new OiiiVersion("0.0.0.0.0");
    
    /*
     * Creating the library version object that query library can support
     */
    OiiiVersion version = new OiiiVersion("2.1.0.16.4");
	
        // Creating an OiiiLibraryID object
    OiiiLibraryID libID = new OiiiLibraryID("portQueries",version,platforms,minOHVersion);

        // Creating an OiilActionTable object
    oiTable = new OiilActionTable(libID,true);
	oiTable.setInstVer("1.5.0.0.0");

	 // Parallel arrays: libPath[i] is the native library backing class libName[i]. The class name
	 // must match WindowsPortQueriesClassw32.
	 String[] libPath = {"bin/win32/WindowsPortQueries.dll"};
	 String[] libName = {"WindowsPortQueriesClassw32"};
    
	 {
	  
	     /*
	      * Creating an OiilActionInfo object corresponding to the action getFreeApachePort.
	      * The action name, input parameters and exceptions are passed to the OiilActionInfo
	      * object, which is then added to the OiilActionTable object that is later stored
	      * as a serialized object in library.map.
	      */

		 /* On unix only the action name is registered; on windows the
		  * native library is registered as well.
		  */

	     OiilActionInfo actionSP = oiTable.createNewActionInfo("getFreeApachePort",String.class,"getFreeApachePort_desc");
	     actionSP.setPlatforms(supportedPlatform);    // Platforms this action supports.

	     if(isUnix)
		 oiTable.setPlatSpecificActionName(actionSP,"getFreeApachePort");

	     else
		 {
		     /* For platforms other than unix, we enter the platform number. For eg: For windows, the number is 912.
		      * The library names and paths are stored in the map.
		      * For eg: For windows, the library name is WindowsPortQueriesClassw32 and the path is bin/win32/WindowsPortQueries.dll
		      */
		     oiTable.setPlatSpecificActionName(actionSP,"getFreeApachePort");
		     // On windows the action is registered twice: once by name alone, and once for
		     // platform 912 with its native library.
		     oiTable.setPlatSpecificActionName(actionSP,"getFreeApachePort",912,libPath,libName);	
		 }

	    // Adding arguments and exceptions
	     oiTable.addArgument(actionSP,"lowerPortNumber",String.class,"lowerPortNumber_name","lowerPortNumber_desc");
	     // These argument names are the keys performQuery reads with retItem. Renaming one here
	     // alone makes that input arrive as null. Every _name and _desc key must exist in libRes.
	     oiTable.addArgument(actionSP,"upperPortNumber",String.class,"upperPortNumber_name","upperPortNumber_desc");
		 oiTable.addArgument(actionSP,"oracleHomes",String[].class,"oracleHomes_name","oracleHomes_desc");
		 oiTable.addArgument(actionSP,"currentOracleHome",String.class,"currentOracleHome_name","currentOracleHome_desc");
		 oiTable.addArgument(actionSP,"portName",String.class,"portName_name","portName_desc");


	     // The last argument names the exception types that getFreeApachePort reports.
	     oiTable.addException(actionSP,"IOException_name","IOException_desc","IOException");
	     oiTable.addException(actionSP,"FileNotFoundException_name","FileNotFoundException_desc","FileNotFoundException");
	    // Adding an action definition to OiilActionTable

	     oiTable.addActionInfoToTable(actionSP);
	
	}
	 try{
	     
	     // Written relative to the working directory, replacing any existing file.
	     FileOutputStream out = new FileOutputStream("library.map");
	     ObjectOutputStream f = new ObjectOutputStream(out);
	     f.writeObject(oiTable);
	     f.flush();
	     f.close();
	 }catch(IOException ioe){
	     // A write failure is only printed, and main still returns normally.
	     System.out.println("IO EXCEPTION");
	     ioe.printStackTrace();
	 }


}
}
