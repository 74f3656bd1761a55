// Replacement for the Apache config parser that GetDirectives reads httpd.conf
// with, written from GetDirectives' calls; not Oracle's code.
package oracle.ias.sysmgmt.repository.plugin.advanced.apache.parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Stack;

// Reads an Apache config file into a tree of directives, in file order.
public class ApacheConfig
{
    private String file;

    public ApacheConfig(String file)
    {
        this.file = file;
    }

    public FileLevelContainer read() throws ParserException
    {
        FileLevelContainer flc = new FileLevelContainer(file);
        Stack open = new Stack();   // the containers not closed yet, innermost on top
        open.push(flc);
        int lineNo = 0;

        try
        {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try
            {
                for (String line = in.readLine(); line != null; line = in.readLine())
                {
                    lineNo++;
                    line = line.trim();
                    ContainerDirective parent = (ContainerDirective)open.peek();

                    if (line.length() == 0 || line.startsWith("#"))
                    {
                        continue;
                    }
                    if (line.startsWith("</"))
                    {
                        String name = tag(line.substring(2))[0];
                        if (parent == flc || !parent.getName().equalsIgnoreCase(name))
                        {
                            throw new ParserException("line " + lineNo + ": </" + name + "> "
                                + (parent == flc ? "closes no open container"
                                   : "does not match <" + parent.getName() + ">"));
                        }
                        open.pop();
                    }
                    else if (line.startsWith("<"))
                    {
                        String[] words = tag(line.substring(1));
                        ContainerDirective cd = new ContainerDirective(words[0], words[1]);
                        parent.children.add(cd);
                        open.push(cd);
                    }
                    else
                    {
                        String[] words = split(line);
                        parent.children.add(new Directive(words[0], words[1]));
                    }
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new ParserException("cannot read it: " + e.getMessage());
        }

        if (open.peek() != flc)
        {
            throw new ParserException("container <" + ((ContainerDirective)open.peek()).getName()
                + "> is not closed at the end of the file");
        }
        return flc;
    }

    // The name and value of a tag, from the text after its '<' or '</'.
    private static String[] tag(String text)
    {
        return split(text.endsWith(">") ? text.substring(0, text.length() - 1) : text);
    }

    // The first word of a line and the rest of it, trimmed.
    private static String[] split(String line)
    {
        String[] words = line.trim().split("\\s+", 2);
        return new String[] {words[0], words.length > 1 ? words[1].trim() : ""};
    }
}
