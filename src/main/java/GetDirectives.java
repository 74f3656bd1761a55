/*
 * Parses an Apache configuration file and collects the values of directives whose names match a
 * given list, ignoring case. getPorts reads the file through ApacheConfig and hands the parsed
 * top-level container to getDirectives. getDirectives walks the container's children and recurses
 * into nested containers, using isFound for the name test. getPorts then copies each matched
 * directive's value, in the order found, into a String array.
 */
import java.util.Vector;

import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.ApacheConfig;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.ContainerDirective;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.Directive;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.DirectiveIterator;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.DirectiveList;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.FileLevelContainer;
import oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser.ParserException;

// A class to extract directives from an ApacheConfig class.
// Extracts directives whose name matches one of the given directive names.

class GetDirectives
{
    public String[] getPorts(String strFile, String[] directiveName)
  {
    ApacheConfig apc = new ApacheConfig(strFile);
    FileLevelContainer flc = null;
    Vector ports = new Vector();
    String[] p = null;

    try
      {
	// A parse failure is reported and swallowed, leaving flc null, so the method returns null
	// rather than an empty array.
	flc = apc.read();
      }
    catch(ParserException pe)
      {
	System.err.println("Ignoring port configuration due to invalid " +
			   "config file: " + strFile + " " + pe.getMessage());
      }

    if (flc != null)
      {
	DirectiveList dl = getDirectives(flc, directiveName);

	for (int j = 0; j < dl.size(); j++)
	  {
	    ports.addElement(dl.elementAt(j).getValue());
	  }

	p = new String[ports.size()];

	for (int i = 0; i < ports.size(); i++)
	  {
	    p[i] = (String)ports.elementAt(i);
	  }

	return p;
      }
    else
      {
	return p;
      }
  }

    
public DirectiveList getDirectives(ContainerDirective cd,
				   String[] directiveName)
    {
	DirectiveList dl = new DirectiveList();

	for (DirectiveIterator di = cd.getChildren(); di.hasNext(); )
	{
	    Directive d = (Directive)di.next();
	    
	    // A container whose own name matches is added and is still searched, so both it and its
	    // matching children are collected.
	    if (isFound(d.getName(), directiveName) == true)
	    {
		dl.add(d);
	    }

	    if (d instanceof ContainerDirective)
	    {
		dl.add(getDirectives((ContainerDirective)d, directiveName));
	    }
	}
	return dl;
    }

   private boolean isFound(String token, String[] directiveName) 
   {
       for (int i = 0; i < directiveName.length; i++)
       {
	   // Matching ignores case, so a "Listen" directive matches the key "listen"; an empty name
	   // array matches nothing.
	   if (token.equalsIgnoreCase(directiveName[i]) == true)
	   {
	       return true;
	   }
       }
       return false;
   }
}
