// Stand-in des sites web extérieurs appelés par telsaZo (Allociné, imdbapi.org, BDFCI, affiches, pages des films,
// serveur de mises à jour), écrit pour les tests et les essais de telsaZo. Il répond depuis stubs/catalogue.tsv.
// Lancement depuis la racine du projet : java stubs/WebStandIn.java PORT [version offerte, 1.11 par défaut]
// puis, dans telsaZo, Paramètres → proxy : 127.0.0.1 et PORT (toutes les requêtes arrivent avec leur URI absolue).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.text.Normalizer;
import java.util.*;
import java.util.zip.*;
import javax.imageio.ImageIO;

public class WebStandIn {
	static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
	static final String[] MOIS = {"Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"};
	// titre, titreOriginal, sortie, minutes, genre, réalisateurs, acteurs, presse, spectateurs, public, synopsis, allocine, imdb, bdfci
	static List<String[]> films = new ArrayList<>();
	static String version;

	public static void main(String[] args) throws Exception {
		version = args.length > 1 ? args[1] : "1.11";
		for (String l : Files.readAllLines(Paths.get("stubs", "catalogue.tsv"), UTF8))
			if (!l.startsWith("#") && !l.isBlank())
				films.add(l.split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", WebStandIn::handle);
		server.start();
		System.out.println("WebStandIn : 127.0.0.1:" + args[0] + ", " + films.size() + " films");
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] body;
		try {
			URI u = ex.getRequestURI();
			ex.getRequestBody().readAllBytes();
			body = answer(String.valueOf(u.getHost()), u.getPath(), params(u.getRawQuery()));
		} catch (Exception e) {
			e.printStackTrace();
			body = null;
		}
		// Any exception, unknown host or unmatched path ends as a 404 with an empty body, so the
		// client never sees the error pages or other status codes a real site would send.
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			ex.getResponseBody().write(body);
		ex.close();
	}

	static byte[] answer(String host, String path, Map<String, String> p) throws Exception {
		switch (host) {
		case "api.allocine.fr":
			if (path.endsWith("/search")) {
				List<String[]> r = search(p.get("q"), p.get("count"));
				StringBuilder s = new StringBuilder("{\"feed\":{\"page\":1,\"count\":" + r.size() + ",\"totalResults\":" + r.size());
				for (int i = 0; i < r.size(); i++)
					s.append(i == 0 ? ",\"movie\":[" : ",").append(allocine(r.get(i), false)).append(i == r.size() - 1 ? "]" : "");
				return s.append("}}").toString().getBytes(UTF8);
			}
			String[] f = byId(11, p.get("code"));
			return path.endsWith("/movie") && f != null ? ("{\"movie\":" + allocine(f, true) + "}").getBytes(UTF8) : null;
		case "imdbapi.org":
			if (p.containsKey("id")) {
				f = byId(12, p.get("id"));
				return (f == null ? "<IMDBDocumentList><error>Film not found</error></IMDBDocumentList>" : "<IMDBDocument>" + imdb(f) + "</IMDBDocument>").getBytes(UTF8);
			}
			StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IMDBDocumentList>");
			List<String[]> r = search(p.get("title"), p.get("limit"));
			for (String[] film : r)
				s.append("<item>").append(imdb(film)).append("</item>\n");
			return s.append(r.isEmpty() ? "<error>Film not found</error>" : "").append("</IMDBDocumentList>").toString().getBytes(UTF8);
		case "apis.bdfci.info":
			if (path.endsWith("/request.php")) {
				r = search(p.get("ask"), p.get("results"));
				s = new StringBuilder("<resultats ResultatsRetournes=\"" + r.size() + "\">");
				for (String[] film : r)
					s.append("<film><idfilm>").append(film[13]).append("</idfilm><titre>").append(xml(film[0])).append("</titre></film>\n");
				return (s + "</resultats>").getBytes(ISO);
			}
			f = byId(13, p.get("id"));
			return path.endsWith("/film.php") && f != null ? bdfci(f).getBytes(ISO) : null;
		case "images.example":
			f = null;
			for (String[] film : films)
				if (path.endsWith("/" + slug(film) + ".jpg"))
					f = film;
			// Posters are drawn on the fly, showing the title on a colour taken from its hash and
			// the path's first segment, instead of a real image of the film.
			return f == null ? null : poster(f[0], path.split("/")[1]);
		case "www.allocine.fr":
			// The page holds only a title and a trailer link whose media number is the film code
			// plus 19000000, not the site's full markup.
			f = byId(11, path.replaceAll(".*cfilm=(\\d+)\\.html$", "$1"));
			return f == null ? null : ("<html><head><title>" + f[0] + " - AlloCiné</title></head><body><h1>" + f[0]
					+ "</h1>\n<a class=\"button btn02\" href=\"/video/player_gen_cmedia=" + (19000000 + Integer.parseInt(f[11]))
					+ "&cfilm=" + f[11] + ".html\">Bande-annonce</a>\n</body></html>").getBytes(UTF8);
		case "www.imdb.com":
			// The trailer link carries a number made from the hash of the title id, not an
			// identifier of any real video.
			f = byId(12, path.replaceAll("^/title/([^/]+)/?$", "$1"));
			return f == null ? null : ("<html><head><title>" + f[1] + " - IMDb</title></head><body><table><tr>\n<td id=\"overview-bottom\"><a href=\"/video/imdb/vi"
					+ Math.abs(f[12].hashCode()) + "/\">Watch Trailer</a></td>\n</tr></table></body></html>").getBytes(UTF8);
		case "updates.example":
			if (path.equals("/downloads/versions/AllocineKeys"))
				return "Partner : 100043982026\r\nMagicString : 29d185d98c984a359e6e6f26a0474269\r\nUserAgent : Dalvik/1.6.0 (Linux; U; Android 4.2.2; Nexus 4 Build/JDQ39E)\r\n".getBytes(UTF8);
			if (path.equals("/downloads/versions/update"))
				return (version + " : http://updates.example/downloads/telsaZo-" + version + ".zip").getBytes(UTF8);
			// The offered archive holds only a short text file naming the version, not a build of
			// the program.
			if (path.equals("/downloads/telsaZo-" + version + ".zip")) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (ZipOutputStream z = new ZipOutputStream(b)) {
					z.putNextEntry(new ZipEntry("LISEZMOI.txt"));
					z.write(("telsaZo " + version + " (téléchargement du stand-in)\n").getBytes(UTF8));
				}
				return b.toByteArray();
			}
			// The user page answers OK to any request on that path, whatever its parameters.
			return path.equals("/user.php") ? "OK".getBytes(UTF8) : null;
		}
		return null;
	}

	// Les paramètres de la requête ; les accents arrivent en UTF-8 lu comme du Latin-1
	static Map<String, String> params(String raw) throws Exception {
		Map<String, String> p = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(kv.substring(0, i), new String(URLDecoder.decode(kv.substring(i + 1), ISO).getBytes(ISO), UTF8));
			}
		return p;
	}

	static String fold(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().replaceAll("[^a-z0-9]+", " ").trim();
	}

	// Les films dont les titres contiennent tous les mots de la recherche
	static List<String[]> search(String q, String max) {
		List<String[]> r = new ArrayList<>();
		String[] words = fold(q == null ? "" : q).split(" ");
		int n = max == null ? 10 : Integer.parseInt(max.trim());
		for (String[] f : films) {
			List<String> t = Arrays.asList((fold(f[0]) + " " + fold(f[1])).split(" "));
			if (r.size() < n && !words[0].isEmpty() && t.containsAll(Arrays.asList(words)))
				r.add(f);
		}
		return r;
	}

	static String[] byId(int col, String id) {
		for (String[] f : films)
			if (f[col].equals(id))
				return f;
		return null;
	}

	static String slug(String[] f) {
		return fold(f[0]).replace(' ', '-');
	}

	static String js(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String allocine(String[] f, boolean full) {
		String s = "{\"code\":" + f[11] + ",\"originalTitle\":" + js(f[1]) + ",\"title\":" + js(f[0]) + ",\"release\":{\"releaseDate\":" + js(f[2])
				+ "},\"castingShort\":{\"directors\":" + js(f[5]) + ",\"actors\":" + js(f[6]) + "},\"poster\":{\"href\":\"http://images.example/allocine/" + slug(f) + ".jpg\"}";
		if (full)
			s += ",\"runtime\":" + Integer.parseInt(f[3]) * 60 + ",\"genre\":[{\"code\":13000,\"$\":" + js(f[4]) + "}]"
					+ (f[9].equals("Tous publics") ? "" : ",\"movieCertificate\":{\"certificate\":{\"code\":14001,\"$\":" + js(f[9]) + "}}")
					+ ",\"synopsis\":" + js(f[10]) + ",\"statistics\":{\"pressRating\":" + f[7] + ",\"userRating\":" + f[8] + "}";
		return s + "}";
	}

	static String imdb(String[] f) {
		StringBuilder s = new StringBuilder("<title>" + xml(f[1]) + "</title><imdb_url>http://www.imdb.com/title/" + f[12] + "/</imdb_url><also_known_as><item>"
				+ xml(f[0]) + "</item></also_known_as><release_date>" + f[2].replace("-", "") + "</release_date><runtime><item>" + f[3]
				+ " min</item></runtime><genres><item>" + xml(f[4]) + "</item></genres><plot>" + xml(f[10]) + "</plot><directors><item>"
				+ xml(f[5].split(", ")[0]) + "</item></directors><actors>");
		for (String a : f[6].split(", "))
			s.append("<item>").append(xml(a)).append("</item>");
		return s + "</actors><rated>" + xml(f[9]) + "</rated><poster>http://images.example/imdb/" + slug(f) + ".jpg</poster><rating>"
				+ String.format(Locale.ROOT, "%.1f", Double.parseDouble(f[8]) * 2) + "</rating>";
	}

	static String bdfci(String[] f) {
		String[] d = f[2].split("-");
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<film><idfilm>" + f[13] + "</idfilm><titre>" + xml(f[0])
				+ "</titre><titre_original>" + xml(f[1]) + "</titre_original><url>http://www.bdfci.info/film/" + f[13] + "/</url><sortie>"
				+ Integer.parseInt(d[2]) + " " + MOIS[Integer.parseInt(d[1]) - 1] + " " + d[0] + "</sortie><duree>" + f[3]
				+ "</duree><categories><categorie>" + xml(f[4]) + "</categorie></categories><realisateurs><realisateur>" + xml(f[5].split(", ")[0])
				+ "</realisateur></realisateurs><acteurs>");
		for (String a : f[6].split(", "))
			s.append("<acteur>").append(xml(a)).append("</acteur>");
		s.append("</acteurs><synopsis>" + xml(f[10]) + "</synopsis><galerie><image><media>http://images.example/bdfci/" + slug(f)
				+ ".jpg</media></image></galerie><videos><video><mp4>http://videos.example/bdfci/" + slug(f) + ".mp4</mp4></video></videos></film>");
		StringBuilder a = new StringBuilder();
		s.chars().forEach(c -> a.append(c < 128 ? String.valueOf((char) c) : "&#" + c + ";"));
		return a.toString();
	}

	// Une affiche JPEG (RVB, sans transparence) : le titre sur un fond coloré
	static byte[] poster(String titre, String site) throws IOException {
		BufferedImage img = new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((titre.hashCode() & 0xff) / 255f, 0.6f, 0.5f));
		g.fillRect(0, 0, 300, 420);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		int y = 80;
		String line = "";
		for (String w : (titre + " \n").split(" ")) {
			if (g.getFontMetrics().stringWidth(line + w) > 270 || w.equals("\n")) {
				g.drawString(line.trim(), 15, y);
				y += 34;
				line = "";
			}
			line += w + " ";
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
		g.drawString(site, 15, 400);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", b);
		return b.toByteArray();
	}
}
