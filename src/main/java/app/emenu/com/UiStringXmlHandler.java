/*
 * SAX handler that turns each uistring element into a UiStringEntry. The id comes from the
 * element's attribute and the name from the text of a nested name element. The entries are
 * collected in a list that is reset at each document start.
 */
package app.emenu.com;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UiStringXmlHandler extends DefaultHandler {
    private List results = null;

    private UiStringEntry entry = null;

    public List getResults()
    {
        return this.results;
    }

    private String currentElement = null;

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // currentElement is cleared at every end tag, so text after a closing tag, such as
        // whitespace between elements, is ignored.
        if (this.currentElement != null) {
            String subStr = new String(ch, start, length);

            if (this.currentElement.equals("name")) {
                // the parser may hand one name over in several pieces
                this.entry.setName(this.entry.getName() == null ? subStr : this.entry.getName() + subStr);
            }
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName,String name)
    {
        // The entry is added when its uistring closes, so getResults returns entries in document
        // order; two uistring elements give a list of two.
        if (localName.equals("uistring")) {
            this.results.add(this.entry);
            this.entry = null;
        }

        currentElement = null;
    }

    @Override
    public void startDocument()
    {
        this.results = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName,String name, Attributes attributes)
    {
        if (localName.equals("uistring")) {
            this.entry = new UiStringEntry();
            this.entry.setId(attributes.getValue("id"));
        }

        this.currentElement = localName;
    }
}
