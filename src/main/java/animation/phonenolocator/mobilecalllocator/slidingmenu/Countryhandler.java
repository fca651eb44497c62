/*
 * Builds a list of country records from SAX parse events, one record per eachcountry element,
 * taken from the text of its country, isocode, ccode and cimage children. startElement raises a
 * flag for the open child and empties its field, characters appends text to the field whose flag
 * is up, and endElement lowers the flag. When an eachcountry closes, the four fields are copied
 * into a new Cdata. The list is static, so every handler instance and every parse adds to the same
 * list, and nothing here clears it, so parsing the same XML twice leaves each country in it twice.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Countryhandler extends DefaultHandler {

	/**
	 * Shared by all instances and returned as is by getcDetails, so callers see and can change the
	 * same list the parser fills.
	 */
	public static List<Cdata> cDetails = new ArrayList<Cdata>();
	public static List<Cdata> getcDetails() {
		return cDetails;
	}
	
	private boolean in_codes = false;
	 private boolean in_eachcountry = false;
	    private boolean in_country = false;
	    private boolean in_isocode = false;
	    private boolean in_ccode = false;
	    private boolean in_cimage = false;

	    /**
	     * A field is emptied only when its own element starts, so an eachcountry that lacks, say,
	     * cimage gets the previous record's cimagee, or null for the first record.
	     */
	    public String countryy;
	    public String isocodee;
	    public String ccodee;
	    public String cimagee;
	    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

			// Elements are matched on localName; qName is not consulted.
			if (localName.equals("codes")) {
				in_codes	= true;
			}else if (localName.equals("eachcountry")) {
				in_eachcountry = true;
			} 

			else if (localName.equals("country")) {
				in_country = true;
				// Starting from "" lets characters append with += rather than overwrite, and drops
				// the text of the previous country.
				countryy = "";
			}
			else if (localName.equals("isocode")) {
				in_isocode = true;
				isocodee = "";
			}
			
			else if (localName.equals("ccode")) {
				in_ccode = true;
				ccodee = "";
			}
			else if (localName.equals("cimage")) {
				in_cimage = true;
				cimagee = "";
			}

		}
	    
	    /**
	     * Each call appends its chunk to the field that startElement emptied, so text split across
	     * calls, as around an entity reference, is kept whole.
	     */
	    public void characters(char ch[], int start, int length) throws SAXException {
	    	
			if(in_country){	
			countryy	+= new String(ch,start, length);		
			}else if(in_isocode){
				isocodee	+= new String(ch,start, length);
			}
			else if(in_ccode){
				ccodee	+= new String(ch,start, length);
			}
			else if(in_cimage){
				cimagee	+= new String(ch,start, length);
			}	
	    }
	    
	    public void endElement(String namespaceURI, String localName,
	              String qName) throws SAXException {
	    	
	 		if (localName.equals("codes")) {
				in_codes	= false;
			}else if (localName.equals("eachcountry")) {
				// The record takes the fields' values at the moment eachcountry closes, after all
				// its children have ended.
				cDetails.add(new Cdata(countryy,isocodee,ccodee,cimagee));
				in_eachcountry = false;
			} 

			else if (localName.equals("country")) {
				in_country = false;
			}
			else if (localName.equals("isocode")) {
				in_isocode = false;
			}
			
			else if (localName.equals("ccode")) {
				in_ccode = false;
			}
			else if (localName.equals("cimage")) {
				in_cimage = false;
			}		
	    
	    }
	

}
