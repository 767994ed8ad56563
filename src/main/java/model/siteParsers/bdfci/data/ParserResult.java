/*
 * Parses a search-result XML string and exposes its items one at a time through a cursor. The
 * constructor puts the cursor on the first item when the result count is positive, and getCode and
 * getTitre read whichever item setItemIndex last selected.
 */
package model.siteParsers.bdfci.data;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ParserResult {
	
	private Document document;
	private Element racine;
	private Element item;
	private String xmlString;

	
	public ParserResult(String xmlString){
		this.xmlString = xmlString;
		SAXBuilder sxb = new SAXBuilder();
		// Don't resolve external entities
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			document = sxb.build(new StringReader(xmlString));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		if (document!=null)
			racine = document.getRootElement();
		if (getNbResults() > 0)
			setItemIndex(0);		// set the index on the first movie
	}
	
	
	public int getNbResults(){
		try{
			if (racine==null)
				return 0;
			// The count comes from the root's ResultatsRetournes attribute, not from counting
			// children; a missing or non-numeric attribute counts as zero.
			return Integer.parseInt(racine.getAttributeValue("ResultatsRetournes"));
		}
		catch(Exception e){
			return 0;
		}
	}
	
	
	public boolean setItemIndex(int index){
		// The index is checked only against that attribute count; on false the cursor keeps its
		// previous item.
		if (racine!=null && index<getNbResults()){
			item = (Element)racine.getChildren().get(index);
			return true;
		}
		return false;
	}
	
	
	public String getCode() {
		if (item!=null)
			return item.getChildText("idfilm");
		else
			return null;
	}
	
	
	public String getTitre() {
		if (item!=null)
			return item.getChildText("titre");
		else
			return "Titre inconnu";
	}
	
	

}
