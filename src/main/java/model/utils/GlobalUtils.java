package model.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import model.collections.InfoArchitecture;

public class GlobalUtils
{
	/**
	 * Maps month numbers 1 to 12 to French names for the date formatters; any other key gives
	 * null.
	 */
	public static HashMap<Integer, String> mois;
	
	static
	{
		mois = new HashMap<Integer, String>();
		
		mois.put(1,  "Janvier");
		mois.put(2,  "Février");
		mois.put(3,  "Mars");
		mois.put(4,  "Avril");
		mois.put(5,  "Mai");
		mois.put(6,  "Juin");
		mois.put(7,  "Juillet");
		mois.put(8,  "Aout");
		mois.put(9,  "Septembre");
		mois.put(10, "Octobre");
		mois.put(11, "Novembre");
		mois.put(12, "Décembre");
	}
	
	/**
	 * Permet de trier une ArrayList dans l'ordre alphabétique sans tenir compte de la casse
	 * @param tab La liste à trier
	 * @return La liste triée
	 */
	public static ArrayList<String> sortAlphabet(ArrayList<String> tab)
	{
		ArrayList<String> retour = new ArrayList<String>();
		ArrayList<String> lowerTab = new ArrayList<String>();
		ArrayList<String> sorted = new ArrayList<String>();
		
		for(String film : tab)
		{
			lowerTab.add(film.toLowerCase());
			sorted.add(film.toLowerCase());
		}
		// Sorts lower-cased copies and maps each back to its original by index, so the original
		// casing is kept and names equal but for case keep their input order. Elements must not be
		// null.
		Collections.sort(sorted);
		
		for(String film : sorted)
		{
			int index = lowerTab.indexOf(film);
			retour.add(tab.get(index));
			lowerTab.set(index, null);//Déjà pris : le même nom dans une autre casse trouve le sien
		}
		
		return retour;
	}
	
	/**
	 * Permet de suprimmer des doublons dans une ArrayList
	 * @param items La liste dont on veut supprimer les doublons
	 * @return La liste sans doublons
	 */
	public static ArrayList<String> removeDoublons(ArrayList<String> items)
	{
		Set<String> set = new HashSet<String>();
	    
	    // Add the items including the duplicate ones to a hashset
	    // Hashsets cannot have duplicates
	    set.addAll(items);
	    
	    // HashSet order is unspecified, so the input order is lost. Comparison is case-sensitive.
	    return new ArrayList<String>(set);
	}
	
	/**
	 * Permet d'obtenir la liste des enfants d'un DefaultMutableTreeNode sous la forme String
	 * @param treeNode L'arbre dont on veut les enfants
	 * @return Une ArrayList pourvue des items de type String représentants les enfants
	 */
	public static ArrayList<String> treeNodeToStrings(DefaultMutableTreeNode treeNode)
	{
		ArrayList<String> retour = new ArrayList<String>();
		Enumeration<?> en = treeNode.children();
		DefaultMutableTreeNode node = null;
		
		while(en.hasMoreElements())
		{
			// Every child must be a DefaultMutableTreeNode or the cast fails.
			node = (DefaultMutableTreeNode) en.nextElement();
			retour.add(node.toString());
		}
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir la liste des enfants d'un DefaultMutableTreeNode sous la forme DefaultMutableTreeNode
	 * @param treeNode L'arbre dont on veut les enfants
	 * @return Une ArrayList pourvue des items de type DefaultMutableTreeNode représentants les enfants
	 */
	public static ArrayList<DefaultMutableTreeNode> treeNodeToNodes(DefaultMutableTreeNode treeNode)
	{
		ArrayList<DefaultMutableTreeNode> retour = new ArrayList<DefaultMutableTreeNode>();
		Enumeration<?> en = treeNode.children();
		
		while(en.hasMoreElements())
		{
			retour.add((DefaultMutableTreeNode) en.nextElement());
		}
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir le nom d'un noeud (DefaultMutableTreeNode) avec ou sans le nombre d'éléments entre parenthèses
	 * @param node Le noeud en question
	 * @param nbElements Le nombre d'éléments contenu par le noeud
	 * @param withNbElements Booléen qui permet de choisir si on veut le nb d'éléments apparent ("MaListe (3)") ou non ("MaListe")
	 * @return Nom du noeud
	 */
	public static String getNameNodeWithNbElements(DefaultMutableTreeNode node, int nbElements, boolean withNbElements)
	{
		if(withNbElements)
			return appendNbElementsToNode(node, nbElements);
		else
			return removeNbElements(node.getUserObject().toString());
	}
	
	/**
	 * Permet d'obtenir le nom d'un noeud (DefaultMutableTreeNode) avec ou sans le nombre d'éléments entre parenthèses
	 * @param node Le noeud en question
	 * @param withNbElements Booléen qui permet de choisir si on veut le nb d'éléments apparent ("MaListe (3)") ou non ("MaListe")
	 * @return Nom du noeud
	 */
	public static String getNameNodeWithNbElements(DefaultMutableTreeNode node, boolean withNbElements)
	{
		if(withNbElements)
			return appendNbElementsToNode(node);
		else
			return removeNbElements(node.getUserObject().toString());
	}
	
	/**
	 * Permet d'ajouter le nombre d'éléments dans le nom d'un noeud
	 * @param node Le style en question
	 * @param nbElements Le nombre d'éléments contenu par le style
	 * @return Le nom appendé (Biopic (4))
	 */
	public static String appendNbElementsToNode(DefaultMutableTreeNode node, int nbElements)
	{
		String name = node.getUserObject().toString();
		// An existing count is stripped first so repeated calls don't stack counts. With zero
		// elements the bare name is returned.
		name = removeNbElements(name);
		
		if(nbElements > 0)
			name += " (" + nbElements + ")";
		
		return name;
	}
	
	/**
	 * Permet d'ajouter le nombre d'éléments dans le nom d'un noeud
	 * @param node Le style en question
	 * @return Le nom appendé (Biopic (4))
	 */
	public static String appendNbElementsToNode(DefaultMutableTreeNode node)
	{
		String name = node.getUserObject().toString();
		// Counts direct children only, not deeper descendants.
		int nbElements = node.getChildCount();
		name = removeNbElements(name);
		
		if(nbElements > 0)
			name += " (" + nbElements + ")";
		
		return name;
	}
	
	/**
	 * Permet d'enlever le nombre d'éléments d'un nom de noeud (Biopic (13) => Biopic)
	 * @param name Le nom contenant ou non le nb d'éléments
	 * @return Le nom sans le nombre d'éléments
	 */
	public static String removeNbElements(String name)
	{
		int index;
		
		if(name.endsWith(")"))
		{
			// The +1 and -1 cancel, leaving the index of the space before "(": "Biopic (13)" gives
			// "Biopic". With no " (" the index is -1 and the name is kept. Any trailing bracket
			// after a space is removed, whether it holds a count or not.
			index = name.lastIndexOf(" (") + 1;
			index--;
			
			if((index >= 0) && (index < name.length()-1))
				return name.substring(0, index);
		}
		
		return name;
	}
	
	/**
	 * Permet de mettre en majuscule la première lettre d'un mot de la phrase
	 * @param string La chaîne dont on veut mettre les lettres en majuscule
	 * @return La phrase modifiée
	 */
	public static String capitalizeString(String string)
	{
		char[] chars = string.toLowerCase().toCharArray();
		boolean found = false;

		for (int i = 0; i < chars.length; i++)
		{
			// Everything is lower-cased first, and a letter is raised only after whitespace or an
			// apostrophe: "l'ÂGE de glace" gives "L'Âge De Glace". Digits don't reset the flag, so
			// "the 2nd" gives "The 2Nd".
			if (!found && Character.isLetter(chars[i]))
			{
				chars[i] = Character.toUpperCase(chars[i]);
				found = true;
			}
			else if (Character.isWhitespace(chars[i]) || chars[i]=='\'')
			{
				found = false;
			}
		}

		return String.valueOf(chars);
	}
	
	/**
	 * Permet d'obtenir un String qui contient un code correspondant au MD5Sum du String d'origine
	 * @param s Chaine pour laquelle on veut le sum
	 * @return String MD5Sum
	 */
	public static String getMD5SumOf(String s)
	{
		// getBytes uses the platform default charset, so non-ASCII input can hash differently
		// between platforms.
		byte[] uniqueKey = s.getBytes();
	    byte[] hash = null;
	    
	    try
	    {
	    	hash = MessageDigest.getInstance("MD5").digest(uniqueKey);
	    }
	    catch (NoSuchAlgorithmException e) {
	      throw new Error("No MD5 support in this VM.");
	    }

      StringBuilder hashString = new StringBuilder();
      for (int i = 0; i < hash.length; ++i)
      {
        // toHexString sign-extends negative bytes, so -100 gives "ffffff9c" and only the last two
        // digits are kept, while 10 gives "a" and is padded to "0a". The result is 32 lower-case
        // hex digits.
        String hex = Integer.toHexString(hash[i]);
        if (hex.length() == 1)
        {
           hashString.append('0');
           hashString.append(hex.charAt(hex.length()-1));
        }
        else
           hashString.append(hex.substring(hex.length()-2));
      }
      return hashString.toString();
	}
	
	/**
	 * Permet d'obtenir l'année de sortie du film au travers de releaseDate
	 * @param date Date de sortie au format 16 Mars 2014
	 * @return Année de sortie au format 2014
	 */
	public static String getFilmYear(String date)
	{
		String retour = "Date de sortie inconnue";
		
		try
		{
			if(!date.equals("Date de sortie inconnue"))
				retour = date.split(" ")[date.split(" ").length-1];
		}
		catch(Exception e)
		{
			retour = "Date de sortie inconnue";
		}
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir la durée du film en minutes
	 * @param heure Heure au format 02h21min
	 * @return -1 si l'heure n'est pas contenu dans le String ou le nombre de minutes (141)
	 */
	public static int getHeureInMinutes(String heure)
	{
		int retour = -1;
		int heures = 0, minutes = 0;
		
		try
		{
			if(heure.endsWith("min"))
			{	
				if(heure.indexOf('h') != -1)
				{
					heures = Integer.parseInt(heure.substring(0, heure.indexOf('h')));
					// "02h21min" gives 2*60+21 = 141 and "95min" gives 95. Input without the "min"
					// ending or with non-numeric parts gives -1.
					minutes = Integer.parseInt(heure.substring(heure.indexOf('h') + 1, heure.indexOf("min")));
				}
				else
				{
					minutes = Integer.parseInt(heure.substring(0, heure.indexOf("min")));
				}
				
				retour = heures * 60 + minutes;
			}
		}
		catch (Exception e)
		{
			retour = -1;
		}		
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir la durée du film en heures
	 * @param minutes Durée du film en minutes
	 * @return String contenu la durée en heures et minutes (2h21min)
	 */
	public static String getMinutesInHeures(int minutes)
	{
		String retour = "";
		int h = minutes / 60;
		int min = minutes % 60;
		// Minutes are padded to two digits but hours are not: 141 gives "2h21min" and 59 gives
		// "0h59min". getHeureInMinutes reads both back.
		retour = h + "h" + String.format("%02d", min) + "min";
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir le rating en toute lettre
	 * @param rating valeurs emprisonnés dans String (PG_13, G, PG, R, NC_17)
	 * @return Rating en toute lettre
	 */
	public static String getRating(String rating)
	{
		String retour = rating;
		
		// Only the listed codes are expanded, accepting both "NC_17" and "NC-17". Anything else is
		// returned as given.
		if(retour.equals("G"))
			retour = "G (General Audiences)";
		else if(retour.equals("PG"))
			retour = "PG (Parental Guidance)";
		else if(retour.equals("PG_13"))
			retour = "PG-13 (Parents Strongly Cautioned)";
		else if(retour.equals("R"))
			retour = "R (Restricted)";
		else if(retour.equals("NC_17") || retour.equals("NC-17"))
			retour = "NC-17 (No One Under 17 Admitted)";
		return retour;
	}
	
	/**
	 * Permet d'obtenir la date de sortie en toute lettre
	 * @param release Date de sortie au format 2014-10-22
	 * @return 22 Octobre 2014
	 */
	public static String getReleaseDateToString(String release)
	{
		String[] splitted;
		String retour = "";
		
		try
		{
			splitted = release.split("-");
			// "2014-10-22" gives "22 Octobre 2014". Fewer than three parts or a non-numeric month
			// falls back to the unknown-date text.
			retour = splitted[2] + " " + mois.get(Integer.parseInt(splitted[1])) + " " + splitted[0];
		}
		catch(Exception e)
		{
			return "Date de sortie inconnue";
		}
		
		return retour;
	}
    
    /**
     * Permet d'obtenir la date de sortie en toute lettre
     * @param release Date de sortie au format 20141022
     * @return 22 Octobre 2014
     */
    public static String getImdbReleaseDateToString(String release)
    {
        String retour = "";
        
        try
        {
        	// "20141022" gives "22 Octobre 2014". Input shorter than eight characters falls back
        	// to the unknown-date text.
        	retour = release.substring(6,8) + " " + mois.get(Integer.parseInt(release.substring(4,6))) + " " + release.substring(0, 4);
        }
        catch(Exception e)
        {
            return "Date de sortie inconnue";
        }
        
        return retour;
    }
	
	/**
	 * Appliquer le motif au film et retourner le nouveau nom du film
	 * @param pattern Motif
	 * @param film Film en question
	 * @return Nouveau nom
	 */
	public static String makeRenamedString(String pattern, InfoArchitecture film)
	{
		String retour = pattern;
		
		// "%titre%" cannot match inside "%titreOriginal%", so the order of replacements does not
		// matter. Every field must be non-null because String.replace rejects a null replacement.
		retour = retour.replace("%titre%", film.titre);
		retour = retour.replace("%titreOriginal%", film.titreOriginal);
		retour = retour.replace("%dateDeSortie%", film.dateDeSortie);
		retour = retour.replace("%anneeDeSortie%", film.anneeDeSortie);
		retour = retour.replace("%realisateur%", film.realisateur);
		retour = retour.replace("%genre%", film.genre);
		retour = retour.replace("%duree%", film.duree);
		retour = retour.replace("%publicType%", film.publicType);
		
		return retour;
	}
}
