package model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FileUtils
{
	/**
	 * Returns the extension with its dot ("film.mkv" gives ".mkv"), or "" when the name has no
	 * dot.
	 */
	public static String getExtension(File fileName)
	{
		if( fileName.getName().lastIndexOf('.') != -1 )
			return fileName.getName().substring(fileName.getName().lastIndexOf('.'));
		
		return "";
	}
	
	/**
	 * Charge le nom d'un fichier sans l'extension
	 * @param fileName Fichier sur lequel on souhaite ôter l'extension
	 * @return String correspondant au nom du fichier sans l'extension
	 */
	public static String removeExtension(File fileName)
	{
		String name = fileName.getName();
		if(name.contains("."))
			return name.substring(0, name.lastIndexOf('.'));
		return name;
	}
	
	/**
	 * Permet d'ajouter un suffixe avec le nom à un nom de fichier (ex : twd.png  devient twd(1).png)
	 * @param name Nom du fichier
	 * @param i index à partir duquel commencer
	 * @return Nouveau nom
	 */
	public static String addSuffix(String name, int i)
	{
		String retour;
		String adresse = new File(name).getParent();
		String fileName = FileUtils.removeExtension(new File(name));
		String extension = FileUtils.getExtension(new File(name));
		String os = System.getProperty("os.name").toLowerCase();

        // Inserts the counter before the extension: "/films/twd.png" with 1 gives
        // "/films/twd(1).png".
        fileName = fileName + "(" + String.valueOf(i) + ")";
        
		retour = adresse;
		if (os.contains("windows"))
	        retour += "\\";
	    else
	    	retour += "/";
		retour += fileName + extension;
		
		return retour;
	}
	
	/**
	 * Permet de supprimer un suffixe avec le nom à un nom de fichier (ex : twd(1).png  devient twd.png)
	 * @param name Nom du fichier
	 * @return Nouveau nom
	 */
	public static String removeSuffix(String name)
	{
		String retour;
		String adresse = new File(name).getParent();
		String fileName = FileUtils.removeExtension(new File(name));
		String extension = FileUtils.getExtension(new File(name));
		String os = System.getProperty("os.name").toLowerCase();

        // Cuts at the last "(", so the base name must carry a counter as addSuffix produces it:
        // "/films/twd(2).png" becomes "/films/twd.png".
        fileName = fileName.substring(0, fileName.lastIndexOf("("));
        
		retour = adresse;
		if (os.contains("windows"))
	        retour += "\\";
	    else
	    	retour += "/";
		retour += fileName + extension;
		
		return retour;
	}
	
	/**
	 * Permet d'obtenir l'index d'un suffixe
	 * @param name Nom du fichier avec un suffixe
	 * @return L'index contenu dans le suffixe
	 */
	public static int getSuffix(String name)
	{
		int retour;
		String fileName = FileUtils.removeExtension(new File(name));
		String index = "";

		// The counter must follow a non-space character, so "twd(3).png" gives 3 while "Alien
		// (1979).mkv" gives -1. A missing or unparsable counter also yields -1.
		if(fileName.matches(".*[^ ]\\(\\d+\\)"))
			index = fileName.substring(fileName.lastIndexOf("(") + 1, fileName.lastIndexOf(")"));
			
		try
		{
			retour = Integer.parseInt(index);
		}
		catch(Exception e)
		{
			retour = -1;
		}
		
		return retour;
	}
	
	public static String incrementSuffixIfNecessary(String name)
	{
		String complete;
	
		complete = name;
        File f = new File(complete);
        // Tries names until one is free. If "twd.png" exists, it tries "twd(1).png", then
        // "twd(2).png"; each pass builds on the previous candidate so the counter keeps rising.
        while(f.exists())
        {
			int index = FileUtils.getSuffix(f.getName());
			
			if(index > -1)
			{
				index++;
				complete = FileUtils.removeSuffix(complete);
				complete = FileUtils.addSuffix(complete, index);
			}
			else
			{
				complete = FileUtils.addSuffix(complete, 1);
			}
			f = new File(complete);
        }
        
        return complete;
	}
    
    /**
     * Permet de lister tous les films d'un ensemble correspondant à un certain nombre d'extension
     * @param dir Dossier où regarder les films
     * @param extensions représente les différentes extensions qu'il faudra prendre en compte
     * @return Une liste des films
     */
    public static HashMap<String, String> listFilms(File dir, ArrayList<String> extensions)
    {
    	// Keys are bare file names, so of two films with the same name in different folders only
    	// the last one found is kept.
    	HashMap<String, String> liste = new HashMap<String, String>();
    	ArrayList<String> exs = new ArrayList<String>();
    	
    	for(String ex : extensions)
    		exs.add(ex);
    	
    	File[] files = dir.listFiles();
    	// listFiles returns null when dir is not a readable directory; the result is then an empty
    	// map.
    	if(files != null)
    	{
    		for (int i = 0; i < files.length; i++)
    		{
    			if (files[i].isFile())
    			{
    				String extension = getExtension(files[i]);

    				// Only the file's extension is lower-cased, so entries in extensions must be
    				// lower case and include the dot, e.g. ".mkv".
    				if( exs.contains(extension.toLowerCase()))
    					liste.put(files[i].getName(), files[i].getAbsolutePath());
    			}
    			else
    			{
    				// A VIDEO_TS folder is not descended into; its parent folder becomes a single
    				// entry keyed by the parent's name.
    				if( files[i].getName().toUpperCase().equals("VIDEO_TS") )
    					liste.put(dir.getName(), dir.getAbsolutePath());
    				else
    					liste.putAll(FileUtils.listFilms(files[i], extensions));
    			}
    		}
    		return liste;
    	}
		else
		{
			return liste;
		}
    }
	
	/**
	 * Permet de copier un fichier d'un endroit à un autre
	 * @param src Chemin d'origine
	 * @param dest Chemin destination
	 * @return true si la copie a réussi sinon false
	 */
	public static boolean copy(String src, String dest)
	{
		File inputFile = new File(src);
		File outputFile = new File(dest);

		 
		// Copies one byte per read. A missing file or an I/O error gives false, and an existing
		// dest is overwritten.
		try (InputStream in = new FileInputStream(inputFile); OutputStream out = new FileOutputStream(outputFile))
		{
			int c;
			 
			while ((c = in.read()) != -1)
				out.write(c);
			 
			return true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Permet de copier un fichier d'un endroit à un autre
	 * @param src Chemin d'origine
	 * @param dest Chemin destination
	 * @return Chemin effectif de la copie, ou null en cas d'erreur
	 */
	public static String copyfile(String src, String dest)
	{
		File f1, f2;
		
		try
		{
			f1 = new File(src);
			
			// The destination is first replaced by a free variant, so an existing file is never
			// overwritten and the returned path may differ from dest.
			String newPath = incrementSuffixIfNecessary(dest);
			f2 = new File(newPath);
				
			try (InputStream in = new FileInputStream(f1);
				//For Overwrite the file.
				OutputStream out = new FileOutputStream(f2))
			{
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
			}

			return newPath;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Retourne le nom d'un film "prêt à être utilisé", càd un nom sans *?\"/|\\:<> et avec une incrémentation de suffixe si le nom est déjà pris
	 * @param dir Dossier dans lequel existe le film
	 * @param filename Nom du fichier sur lequel on travaille
	 * @param newFilename Titre du film (Nom du film classique, ex: Avengers)
	 * @return Chemin complet avec le nouveau nom
	 */
	public static String findNewName(String dir, String filename, String newFilename)
	{	
		File file = new File(filename);
		String extension = getExtension(file);
		File directory = new File(dir);
		File[] files = directory.listFiles();
		String actualScannedName = "";
		// Strips characters forbidden in file names, then closes a space left before the dot:
		// title "Avengers " with ".mkv" gives "Avengers.mkv".
		String newName = newFilename.replaceAll("[*?\"/|\\\\:<>]", "") + extension;
		newName = newName.replace(" .", ".");
		boolean nameExists = false;
		
		// If the folder cannot be listed, the cleaned name is returned without any clash check.
		if(files != null)
		{
			do
			{
				nameExists = false;
				
				for(int i = 0; i < files.length && !nameExists; i++)
				{
					actualScannedName = files[i].getName();
					if(!nameExists)
					{
						// Names compare without case, but the file being renamed matches only
						// itself in exact case, so keeping its current name is not a clash.
						if(actualScannedName.toLowerCase().equals(newName.toLowerCase()) && !actualScannedName.equals(file.getName()))
							nameExists = true;
					}
				}
				
				if(nameExists)
					newName = addIncrementalSuffixTo(newName) + extension;
			}
			while(nameExists);
		}
		
		String os = System.getProperty("os.name").toLowerCase();

	    if (os.contains("windows"))
	    {
	    	return directory.getAbsolutePath() + "\\" + newName;
	    }
	    else 
	    {
	    	return directory.getAbsolutePath() + "/" + newName;
	    }
	}
	
	/**
	 * Permet de renommer un film
	 * @param filename Film à renommer
	 * @param newName Nouveau nom à donner
	 * @return true si ça s'est bien passé sinon false
	 */
	public static boolean rename(String filename, String newName)
	{	
		File file = new File(filename);
		File directory = new File(file.getParent());
		
		String extension = getExtension(file);
		// newName comes without extension and the current one is kept. An existing target makes
		// the method return false instead of replacing it.
		if (new File(directory, newName + extension).exists())
			return false;

		String os = System.getProperty("os.name").toLowerCase();

	    if (os.contains("windows"))
	    {
	    	return file.renameTo(new File(directory.getAbsolutePath() + "\\" + newName + extension));
	    }
	    else 
	    {
	    	return file.renameTo(new File(directory.getAbsolutePath() + "/" + newName + extension));
	    }
	}
	
	private static String addIncrementalSuffixTo(String name)
	{
		String retour = name;
		int number;
		
		retour = removeExtension(new File(retour));
		
		if(!retour.matches(".*[^ ]\\(\\d+\\)")) //Un compteur (2) collé au nom ; une année ou une mention après une espace reste du titre
		{
			retour += "(1)";
		}
		else
		{
			// "Avengers(1)" loses its closing bracket, 1 is parsed, and the name is rebuilt as
			// "Avengers(2)". The extension is left to the caller.
			retour = retour.substring(0, retour.lastIndexOf(')'));
			number = Integer.parseInt(retour.substring(retour.lastIndexOf('(') + 1, retour.length()));
			
			retour = retour.substring(0, retour.lastIndexOf('(') + 1);
			retour += String.valueOf(number + 1) + ")";
		}
		
		return retour;
	}

	/**
	 * Permet de lister tous les dossiers d'un dossier
	 * @param root le dossier dont on souhaite lister les dossiers
	 * @return la liste des noms des dossiers du dossier root
	 */
    public static ArrayList<String> listDirectoryNames(File root)
    {
    	ArrayList<String> retour = new ArrayList<String>();
    	File[] files = root.listFiles();
    	if(files != null)
    	{
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                	// Only names are kept, not paths; an unlistable root gives an empty list.
                	retour.add(files[i].getName());
                }
            }
            return retour;
    	}
    	else
    		return retour;
    }
    
    /**
     * Permet de supprimer un dossier
     * @param root Le dossier en question
     */
    public static void deleteDirectory(File root)
    {
    	File[] files = root.listFiles();
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                	// Children go first because File.delete fails on a non-empty directory. A root
                	// that cannot be listed is left in place.
                	deleteDirectory(files[i]);
                }
                else
                {
                	files[i].delete();
                }
            }
            root.delete();
        }
    }
    
    /**
     * Permet de supprimer proprement un fichier
     * @param f Le fichier en question
     */
    public static void deleteFile(File f)
    {
    	if(f != null)
    	{
    		f.delete();
    	}
    }
    
    /**
     * Permet de créer l'arborescence minimale de l'application
     */
    public static void createTelsaZoArborescence()
    {
    	File dir = new File("./TelsaZoData/");
    	if(!dir.exists())
    	{
    		dir.mkdir();
    	}
    	
    	// Each subfolder is created after its parent since mkdir does not create missing parents.
    	// Paths are relative to the working directory.
    	dir = new File("./TelsaZoData/data/");
    	if(!dir.exists())
    	{
    		dir.mkdir();
    	}
    	
    	dir = new File("./TelsaZoData/img/");
    	if(!dir.exists())
    	{
    		dir.mkdir();
    	}
    	
    	dir = new File("./TelsaZoData/imports/");
    	if(!dir.exists())
    	{
    		dir.mkdir();
    	}
    }
}
