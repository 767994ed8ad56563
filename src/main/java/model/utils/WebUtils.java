package model.utils;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import model.TelsaZoModel;
import model.collections.InfoArchitecture;
import model.siteParsers.allocine.AllocineWrapper;
import model.siteParsers.allocine.data.ParserMovieJSON;
import model.siteParsers.allocine.data.ParserResultJSON;
import model.siteParsers.bdfci.ParserBdfciHelper;
import model.siteParsers.bdfci.data.ParserMovie;

public class WebUtils {
	
	/**
	 * Set to true whenever a Google fetch returns null. The shown code only ever sets it to true,
	 * and while it is true getAllocineCodeOf skips both Google fallbacks.
	 */
	public static boolean googleBotBlocked = false;
	/**
	 * timestampGoogle is the time at which both Google fallbacks last failed together.
	 * getAllocineCodeOf tries Google only once more than delta milliseconds have passed since
	 * then. actualTimestamp holds the time of the latest check.
	 */
	public static long timestampGoogle = 0, actualTimestamp = 0, delta = 1000;
	
	/**
	 * Partner is sent in every Allocine API query, and MagicString is handed to
	 * AllocineWrapper.encode along with each Allocine URL.
	 */
	public static String Partner = "YOUR_PARTNER_ID";
	public static String MagicString = "YOUR_SECRET_KEY";
	/**
	 * Sent as the User-agent header only on Allocine API requests; the other fetches send an empty
	 * user agent.
	 */
	public static String UserAgent = "Dalvik/1.2.0 (Linux; U; Android 4.1.0; SGH-T989 Build/IML";
	/**
	 * Charset used by the getStringFrom overloads that are not given one.
	 */
	private static Charset defaultEncoding = Charset.forName("UTF-8");
	
	public static String FilterUrl(String url)
	{
		// The replacements run in order: apostrophes and commas become spaces first, and all
		// spaces are then turned into %20. Because this runs on the whole URL, spaces anywhere in
		// it get encoded. Example: "q=L'été, 2" becomes "q=L ete  2" and then "q=L%20ete%20%202".
		return url.replaceAll("é", "e").replaceAll("è", "e").replaceAll("'", " ").replaceAll("à", "a").replaceAll("ç", "c").replaceAll(",", " ").replaceAll(" ", "%20");
	}
	
	private static String FilterFilm(String film)
	{
		// Turning & into " and " keeps a title from splitting the query string. Each pair of
		// spaces then collapses to one, so "Tom & Jerry" becomes "Tom  and  Jerry" and then "Tom
		// and Jerry".
		return film.replaceAll("&", " and ").replace("  ", " ");
	}
	
	private static String AllocineAPISearch(String film)
	{
		// count=1 asks the API for a single movie, so only the first match's code can be read
		// below.
		String url = "http://api.allocine.fr/rest/v3/search?partner=" + Partner + "&filter=movie&count=1&page=1&q=" + FilterFilm(film) + "&format=json";
		url = FilterUrl(url);
		try {
			url = AllocineWrapper.encode(url, MagicString);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The movie code is the text after the first `[{"code":` up to the next comma. For
		// example, `[{"code":12345,"originalTitle"...` gives "12345". The method returns null if
		// encoding fails, the fetch fails, or the marker is missing.
		String result = getStringFrom(url, UserAgent);
		if(result != null && result.contains("[{\"code\":"))
		{
			url = result.substring(result.indexOf("[{\"code\":") + "[{\"code\":".length());
			result = url.substring(0, url.indexOf(","));
			return result;
		}
		else
			return null;
	}
	
	public static String ImdbComAPIInfosSearch(String film)
	{
		// Returns the raw XML response body, or null when the fetch fails; limit=1 keeps only the
		// best match.
		String url = "http://imdbapi.org/?title=" + FilterFilm(film) + "&type=xml&plot=full&limit=1&mt=m";
		return getStringFrom(FilterUrl(url));
	}
	
	public static String ImdbComAPIInfosSearch(String film, int nbResults)
	{
		// Same request as above, but the caller chooses how many results the API may return.
		String url = "http://imdbapi.org/?title=" + FilterFilm(film) + "&type=xml&plot=full&limit=" + nbResults + "&mt=m";
		return getStringFrom(FilterUrl(url));
	}
	
	public static String ImdbComAPIInfosSearchById(String filmId)
	{
		// The id is not passed through FilterFilm, although the whole URL still goes through
		// FilterUrl.
		String url = "http://imdbapi.org/?id=" + filmId + "&type=xml&plot=full";
		return getStringFrom(FilterUrl(url));
	}
	
	/**
	 * @param film
	 * @param searchBase 0: allocine, 1 : ImdbCom
	 */
	private static String GoogleLucky(String film, int searchBase)
	{
		// For a searchBase other than the two constants the key stays empty, and neither branch
		// below can match, so the method returns null after one request.
		String searchKey = "";
		if(searchBase == TelsaZoModel.ALLOCINE)
			searchKey = "allocine";
		else if(searchBase == TelsaZoModel.IMDBCOM)
			searchKey = "imdb.com";
		// btnI makes Google redirect to its first hit, so the fetched text is the target page
		// itself. Below, that page is recognised by the site name in its title.
		String url = "http://www.google.com/search?btnI=I%27m+Feeling+Lucky&q=" + FilterFilm(film) + " " + searchKey;
		url = FilterUrl(url);
		String result = getStringFrom(url);
		// A failed fetch is taken as Google blocking this client and latches googleBotBlocked.
		if(result == null)
			googleBotBlocked = true;
		else
		{
	    	if(result.contains(" - AlloCin") && searchBase == TelsaZoModel.ALLOCINE)
	    	{
	    		try
	    		{
	    			// On an Allocine film page the code is the text between "fichefilm_gen_cfilm="
	    			// and the next "."; for example "fichefilm_gen_cfilm=12345.html" gives
	    			// "12345". parseInt only validates it: a missing marker or non-numeric text
	    			// throws and returns null.
	    			result = result.substring(result.indexOf("fichefilm_gen_cfilm="));
	    			result = result.substring(result.indexOf("=") + 1, result.indexOf("."));
	    			Integer.parseInt(result);
					return result;
	    		} catch(Exception e)
	    		{
					return null;
	    		}
	    	}
	    	else
	    	{
				if(result.contains(" - IMDb") && searchBase == TelsaZoModel.IMDBCOM)
				{
					// For IMDb the method returns the HTML of the page's canonical link rather
					// than an id, after switching an imdb.fr host to imdb.com.
					String link = "<link rel=\"canonical\" href=\"";
					if(!result.contains(link))
						return null;
		    		String add = result.substring(result.indexOf(link) + link.length());
		    		add = add.substring(0, add.indexOf("\""));
		    		if(add.contains("imdb.fr"))
		    			add = add.replace("imdb.fr", "imdb.com");
		    		result = getStringFrom(add);
					return result;
				}
	    	}
		}
		return null;
	}
	
	/**
	 * Google search, with a random "source" parameter taken from r
	 * @param film
	 * @param searchBase 0: allocine search, 1 : imdbcom search
	 * @param r
	 */
	private static String GoogleSearch(String film, int searchBase, Random r)
	{
		String searchKey = "";
		if(searchBase == TelsaZoModel.ALLOCINE)
			searchKey = "www.allocine.fr";
		else if(searchBase == TelsaZoModel.IMDBCOM)
			searchKey = "www.imdb.com";
		// The source value is random in 0..8998. The title's spaces become '+', and the accent and
		// punctuation replacements here also use '+' instead of FilterUrl's %20.
		String result, url = "http://www.google.fr/search?source=" + r.nextInt(9000) + "&q=site:" + searchKey + "+" + FilterFilm(film).replaceAll(" ", "+");
		url = url.replaceAll("é", "e").replaceAll("è", "e").replaceAll("'", "+").replaceAll("à", "a").replaceAll("ç", "c").replaceAll(",", "+");
		result = getStringFrom(url);
		if(result == null)
			googleBotBlocked = true;
		else
		{
			// The Allocine link is checked first whatever searchBase is, so an Allocine link found
			// on an IMDb search still returns a code.
			if(result.contains("http://www.allocine.fr/film/fichefilm_gen_cfilm"))
	    	{
	    		int indexURL = result.indexOf("http://www.allocine.fr/film/fichefilm_gen_cfilm");
	    		result = result.substring(indexURL);
	    		// In Google's result links "=" appears as %3D, so the code starts three characters
	    		// after it and runs to the next "."; for example "cfilm%3D12345.html" gives
	    		// "12345".
	    		result = result.substring(result.indexOf("%3D") + 3);
	    		result = result.substring(0, result.indexOf("."));
	    		return result;
	    	}
	    	else if(result.contains("http://www.imdb.com/title"))
	    	{
	    		int indexURL = result.indexOf("http://www.imdb.com/title");
	    		result = result.substring(indexURL);
	    		// The IMDb link is cut just before "releaseinfo", and the HTML of that title page
	    		// is fetched and returned.
	    		result = result.substring(0, result.indexOf("releaseinfo"));
	    		result = getStringFrom(result);
	    		return result;
	    	}
		}
		return null;
	}
	
	public static String getImdbComPageOf(String film, Random r)
	{
		// Returns the HTML of an IMDb title page, or null. Unlike getAllocineCodeOf, it ignores
		// googleBotBlocked and delta, and any exception yields null.
		if(film != null)
		{
			try
			{
				String result = GoogleLucky(film, TelsaZoModel.IMDBCOM);
				if(result != null)
					return result;
				else
				{
					// 1ere tentative échouée, 2eme tentative par recherche google
					result = GoogleSearch(film, TelsaZoModel.IMDBCOM, r);
					if(result == null)
						return null;
					else
						return result;
				}
			} catch(Exception e)
			{
				return null;
			}
		}
		else
			return null;
	}
	
	public static String getAllocineCodeOf(String film, Random r)
	{
		if(film != null)
		{
			String result = null;
			try
			{
				// Tentative par l'API d'Allocine
				result = AllocineAPISearch(film);
				// The API result is preferred, and Google is reached only when it gives nothing.
				if(result != null)
					return result;
				else
				{
					// 1ere tentative échouée, 2eme tentative par google : match direct -"I'm feeling lucky"
					actualTimestamp = System.currentTimeMillis();
					// Example with timestampGoogle=10000 and delta=1000: a call at 10800 skips
					// Google, while one at 11001 tries it. timestampGoogle moves only when both
					// Google attempts fail, so successful lookups never delay the next one.
					if(!googleBotBlocked && actualTimestamp > timestampGoogle + delta)
					{
						result = GoogleLucky(film, TelsaZoModel.ALLOCINE);
						if(result != null)
							return result;
						else
						{
							// 2eme tentative échouée, 3eme tentative par recherche google
							result = GoogleSearch(film, TelsaZoModel.ALLOCINE, r);
							if(result != null)
								return result;
							else
								timestampGoogle = actualTimestamp;
						}
					}
					else
						if(googleBotBlocked)
							System.out.println("Google Bot blocked !!! :(");
					
					return null;
				}
			} catch(Exception e)
			{
				return null;
			}
		}
		else
			return null;
	}
	
	public static String getAllocineTrailerFrom(String url)
	{
		// Returns the first link carrying that button class, prefixed with the site host. It
		// returns an empty string, not null, when the fetch fails or the page has no such button.
		String page = getStringFrom(url);
		String BA = "";
		String recherche = "<a class=\"button btn02\" href=\"";
		if(page != null && page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			BA = page.substring(indexRecherche);
			BA = BA.substring(0, BA.indexOf("\""));
			BA = "http://www.allocine.fr" + BA;
		}
		return BA;
	}
	
	public static String getIMDbComTrailerFrom(String url)
	{
		String page = getStringFrom(url);
		String BA = "";
		String recherche = "<td id=\"overview-bottom\">";
		String lien = "href=\"";
		if(page != null && page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			BA = page.substring(indexRecherche);
			BA = BA.substring(BA.indexOf("<") + 1);
			if(BA.startsWith("a"))
			{
				indexRecherche = BA.indexOf(lien) + lien.length();
				BA = BA.substring(indexRecherche);
				BA = BA.substring(0, BA.indexOf("\""));
				BA = "http://www.imdb.com" + BA;
			}
		}
		return BA;
	}
	
	public static String getBDFCITrailerFrom(String url)
	{
		if(url == null)
			return "";
		// indexS > 4 means "film/" was found, since a missing marker gives -1 + 5 = 4. indexE >
		// indexS requires a slash after the code. Example: ".../film/abc/" gives the code "abc".
		int indexS = url.indexOf("film/") + 5, indexE = url.lastIndexOf("/");
		if(url != null && !url.equals("") && indexS > 4 && indexE > indexS && indexS < url.length() && indexE < url.length())
		{
			String code = url.substring(indexS, indexE);
			ParserMovie p = ParserBdfciHelper.getParserMovieFromId(code);
			// A null trailer from the parser is turned into an empty string, so callers get a
			// string either way.
			String trailer = p.getTrailer();
			if(trailer != null)
				return trailer;
			return "";
		}
		return "";
	}
	
	public static String getGoogleVideoPageOf(String film)
	{
		if(film != null)
		{
			// tbs=vid:1 restricts the search to videos. The raw result page is returned, or null
			// when film is null or the fetch fails.
			String url = "http://www.google.fr/search?q=" + FilterFilm(film) + "&um=1&ie=UTF-8&tbo=u&tbs=vid:1&source=og&sa=N&hl=fr&tab=wv";
			url = url.replaceAll(" ", "+").replaceAll("é", "e").replaceAll("è", "e").replaceAll("'", "+").replaceAll("à", "a").replaceAll("ç", "c").replaceAll(",", "+");
			return getStringFrom(url);
		}
		else
			return null;
	}
	
	/**
	 * This overload sends an empty user agent and reads the body as UTF-8.
	 */
	public static String getStringFrom(String lien)
    {
        return getStringFrom(lien, "");
    }
	
	public static String getStringFrom(String lien, String userAgent)
    {
        return getStringFrom(lien, userAgent, defaultEncoding);
    }
	
	public static String getStringFrom(String lien, Charset encoding)
    {
        return getStringFrom(lien, "", encoding);
    }
    
    /**
     * Reads the whole body line by line and ends every line with "\r\n", whatever the server used.
     * An empty body gives "". A missing resource or unknown host returns null without output, and
     * other errors print a stack trace and return null.
     */
    public static String getStringFrom(String lien, String userAgent, Charset encoding)
    {
        String retour = "", ligne;
        BufferedReader buffer = null;
        try
        {
            URL url = new URL(lien);
            // The cast makes any non-HTTP URL throw ClassCastException, which the generic catch
            // turns into null.
            URLConnection	conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-agent", userAgent);
            buffer = new BufferedReader(new InputStreamReader(conn.getInputStream(), encoding));

            do
            {
                ligne = buffer.readLine();
                if(ligne != null)
                    retour += ligne + "\r\n";
            } while(ligne != null);
            return retour;
        }
        catch(FileNotFoundException fnfe)
        {
            return null;
        }
        catch(UnknownHostException unknownHostException)
        {
            return null;
        }
        catch(Exception e)
        {
			e.printStackTrace();
			return null;
        }
        finally
        {
            // buffer is still null when the connection failed before the reader was built, so the
            // close is wrapped and its exception ignored.
            try { buffer.close(); } catch (Exception e) { }
        }
    }
    
	/**
	 * Returns a copy of the provided {@code BufferedImage} scaled to the given
	 * size, using bilinear interpolation.
	 * 
	 * @param image
	 *            the original image to be scaled
	 * @param width
	 *            the desired width of the scaled instance, in pixels
	 * @param height
	 *            the desired height of the scaled instance, in pixels
	 * @return a scaled version of the original {@code BufferedImage}
	 * @throws IOException 
	 */
	public static BufferedImage getScaledImage(BufferedImage image, int width, int height) throws IOException {
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		// Each axis is scaled on its own, so the aspect ratio is kept only if the caller passes
		// matching sizes. For example, 480x360 to 240x180 gives 0.5 and 0.5.
		double scaleX = (double)width/imageWidth;
		double scaleY = (double)height/imageHeight;
		AffineTransform scaleTransform = AffineTransform.getScaleInstance(scaleX, scaleY);
		AffineTransformOp bilinearScaleOp = new AffineTransformOp(scaleTransform, AffineTransformOp.TYPE_BILINEAR);

		// BufferedImage cannot be constructed with TYPE_CUSTOM, so such images are drawn into a
		// TYPE_INT_RGB target instead.
		return bilinearScaleOp.filter(image, new BufferedImage(width, height, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_RGB : image.getType()));
	}
 
	/** Save image from the specified url. The image is saved into the TelsaZoData/img/ folder, or into the img folder of the imported videotheque. */
	public static String saveImage(String imageUrl, String videothequeName, boolean resize)
	{
		try
		{
			// Accented characters in the URL are percent-encoded before the download. ImageIO.read
			// returns null for unreadable data, which then throws here and yields null.
			BufferedImage img = ImageIO.read(new URL(getCorrectUrlChars(imageUrl)));
			// Dividing both sides by this ratio gives a width of 240; for example, 600x900 gives a
			// ratio of 2.5 and a 240x360 image.
			double ratio = img.getWidth() / 240d;
			
			String destination, root, os = System.getProperty("os.name").toLowerCase();
			// A null name or "myVideotheque" (after GlobalUtils.removeNbElements) uses the main
			// img folder, and any other name uses its own folder under imports.
			if(videothequeName != null && !GlobalUtils.removeNbElements(videothequeName).equals("myVideotheque"))
			{
				if(os.contains("windows"))
				{
					root = ".\\MyCinemaData\\imports\\";
					destination = root + videothequeName + "\\MyCinemaData\\img\\";
				}
				else
				{
					root = "./TelsaZoData/imports/";
					destination = root + videothequeName + "/TelsaZoData/img/";
				}
				// The canonical-path check rejects a videotheque name that resolves outside the
				// imports root, such as one containing "..".
				if(!isInsideFolder(new File(destination), new File(root)))
					return null;
			}
			else
			{
				if(os.contains("windows"))
					destination = ".\\MyCinemaData\\img\\";
				else
					destination = "./TelsaZoData/img/";
			}
			
			String folder = destination;
			// The file name is the last URL segment, passed through
			// FileUtils.incrementSuffixIfNecessary. The second check then keeps the final path
			// inside the chosen folder.
			destination += imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
			destination = FileUtils.incrementSuffixIfNecessary(destination);
			if(!isInsideFolder(new File(destination), new File(folder)))
				return null;
			
			if(resize)
			{
				BufferedImage newImage = getScaledImage(img, (int) (img.getWidth() / ratio), (int) (img.getHeight() / ratio));
				// Both branches write JPEG data, whatever extension the URL segment had. The
				// method returns the written path, or null on any exception.
				ImageIO.write(newImage, "jpg", new File(destination));
			} else
				ImageIO.write(img, "jpg", new File(destination));
			
			return destination;
		} catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	private static boolean isInsideFolder(File file, File folder) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links. The trailing separator keeps "/a/img2"
		// from counting as inside "/a/img", and the folder itself does not count as inside.
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	public static String saveFile(String fileUrl, String filePath)
	{
		// Both streams are closed by try-with-resources; the method returns filePath on success
		// and null on any failure.
		try (InputStream inStream = new URL(fileUrl).openStream();
	        OutputStream outStream = new FileOutputStream(filePath)) {
	         
	        // Copies in 2048-byte chunks, and writes only the bytes actually read on each pass.
	        byte[] b = new byte[2048];
	        int taille;
	         
	        while((taille = inStream.read(b)) != -1)
	            outStream.write(b, 0, taille);
	
	        return filePath;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getPath(String imageUrl)
	{
		// Builds the default img folder path plus the last URL segment, without touching the file
		// system.
		String os = System.getProperty("os.name").toLowerCase(), retour;
		if(os.contains("windows"))
			retour = ".\\MyCinemaData\\img\\";
		else
			retour = "./TelsaZoData/img/";
		retour += imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
		return retour;
	}
	
	public static String getCorrectUrlChars(String url)
	{
		// Percent-encodes the listed accented letters as their UTF-8 bytes, a double quote as %22
		// and a space as '+'. Other characters are left unchanged.
		String retour = url;
		retour = retour.replaceAll("é", "%C3%A9");
		retour = retour.replaceAll("è", "%C3%A8");
		retour = retour.replaceAll("à", "%C3%A0");
		retour = retour.replaceAll("ù", "%C3%B9");
		retour = retour.replaceAll("ñ", "%C3%B1");
		retour = retour.replaceAll("â", "%C3%A2");
		retour = retour.replaceAll("ê", "%C3%AA");
		retour = retour.replaceAll("î", "%C3%AE");
		retour = retour.replaceAll("ô", "%C3%B4");
		retour = retour.replaceAll("û", "%C3%BB");
		retour = retour.replaceAll("Â", "%C3%82");
		retour = retour.replaceAll("Ê", "%C3%8A");
		retour = retour.replaceAll("Î", "%C3%8E");
		retour = retour.replaceAll("Ô", "%C3%94");
		retour = retour.replaceAll("Û", "%C3%9B");
		retour = retour.replaceAll("ä", "%C3%A4");
		retour = retour.replaceAll("ë", "%C3%AB");
		retour = retour.replaceAll("ï", "%C3%AF");
		retour = retour.replaceAll("ö", "%C3%B6");
		retour = retour.replaceAll("ü", "%C3%BC");
		retour = retour.replaceAll("Ä", "%C3%84");
		retour = retour.replaceAll("Ë", "%C3%8B");
		retour = retour.replaceAll("Ï", "%C3%8F");
		retour = retour.replaceAll("Ö", "%C3%96");
		retour = retour.replaceAll("Ü", "%C3%9C");
		retour = retour.replaceAll("\"", "%22");
		retour = retour.replaceAll(" ", "+");
		return retour;
	}
	
	/**
	 * Returns a list of up to 5 search results on Allocine
	 */
	public static ArrayList<InfoArchitecture> getAllocineResult(String title, Random r)
	{
		// Returns an empty list for a null title, a failed fetch, or a parser count of -1; it
		// returns null only when encoding fails.
		ArrayList<InfoArchitecture> retour = new ArrayList<InfoArchitecture>();
		if(title != null)
		{
			try
			{
				// count=5 caps the list at five results.
				String url = "http://api.allocine.fr/rest/v3/search?partner=" + Partner + "&filter=movie&count=5&page=1&q=" + FilterFilm(title) + "&format=json";
				url = url.replaceAll("é", "e").replaceAll("è", "e").replaceAll("'", " ").replaceAll("à", "a").replaceAll("ç", "c").replaceAll(",", " ").replaceAll(" ", "%20");
				InfoArchitecture infos;
				try
				{
					url = AllocineWrapper.encode(url, MagicString);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				String result = getStringFrom(url, UserAgent);
				if(result == null)
					return retour;
				ParserResultJSON parser = new ParserResultJSON(result);
				// One InfoArchitecture is filled per result by moving the parser to each index in
				// turn.
				int nbResults = parser.getNbResults();
				if(nbResults == -1)
					return retour;
				for(int i = 0; i < nbResults; i++)
				{
					infos = new InfoArchitecture();
					parser.setItemIndex(i);
					infos.movieLink = parser.getLien();
					infos.titre = parser.getTitreFilm();
					// The "Titre inconnu" placeholder is replaced by the original title.
					// titreOriginal becomes "-" when it matches the title, so a title is not shown
					// twice.
					if(infos.titre.equals("Titre inconnu"))
						infos.titre = parser.getTitreOriginal();
					infos.titreOriginal = parser.getTitreOriginal();
					if(infos.titre.equals(infos.titreOriginal))
						infos.titreOriginal = "-";
					infos.dateDeSortie = parser.getDateDeSortie();
					infos.realisateur = parser.getRealisateur();
					infos.acteurs = parser.getActeurs();
					infos.affiche = parser.getLienImage();
					retour.add(infos);
				}
				// Only actualTimestamp is updated here, so a search does not affect the Google
				// wait in getAllocineCodeOf. If an exception occurs midway, the results already
				// added are still returned.
				actualTimestamp = System.currentTimeMillis();
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return retour;
	}
	
	public static ParserMovieJSON getAllocineParserMovie(String filmId)
	{
		String result;
		try
		{
			// profile=medium sets the detail level of the movie response. Any exception while
			// fetching or building the parser returns null.
			String url = "http://api.allocine.fr/rest/v3/movie?partner=" + Partner + "&code=" + filmId + "&profile=medium&format=json&filter=movie";
			try
			{
				url = AllocineWrapper.encode(url, MagicString);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			result = getStringFrom(url, UserAgent);
			return new ParserMovieJSON(result);
		} catch(Exception e) {
			return null;
		}
	}
	
	public static String Post(String address, List<String> keys, List<String> values) throws IOException
	{
		String result = "", data = "", ligne;
		BufferedReader reader = null;
		OutputStreamWriter writer = null;
		try {
			// Pairs are form-encoded in UTF-8 and joined by '&'. Keys and values are matched by
			// index, so values needs at least as many entries as keys.
			for(int i = 0; i < keys.size(); i++)
			{
				if(i != 0)
					data += "&";
				data += URLEncoder.encode(keys.get(i), "UTF-8") + "=" + URLEncoder.encode(values.get(i), "UTF-8");
			}
			URL url = new URL(address);
			URLConnection conn = url.openConnection();
			// setDoOutput makes an HTTP connection send the data as a POST body. The flush pushes
			// the body out before the response is read.
			conn.setDoOutput(true);
			writer = new OutputStreamWriter(conn.getOutputStream());
			writer.write(data);
			writer.flush();
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Response lines are concatenated without separators.
			while ((ligne = reader.readLine()) != null)
				result += ligne;
		} catch (IOException e) {
			// IOExceptions reach the caller, while other exceptions are printed and whatever was
			// read so far is returned.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { writer.close(); } catch (Exception e) { }
			try { reader.close(); } catch (Exception e) { }
		}
		return result;
	}

}
