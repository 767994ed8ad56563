/*
 * Signs a request URI by appending a date stamp and a signature to its query. encode splits off
 * the query, getSed stamps today's date, and getSig builds the signature: it hashes the secret
 * string, the query and the stamp together with SHA-1, Base64-encodes the digest and URL-encodes
 * the result.
 */
package model.siteParsers.allocine;

import java.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AllocineWrapper {
   	/**
   	 * Pattern for the eight-digit year-month-day stamp sent as sed. The same value also enters the
   	 * digest, so both uses must come from one getSed call.
   	 */
   	private static final String SED_FORMAT = "yyyyMMdd";
   	private static final String SED = "&sed=";
   	private static final String URL_FORMAT_WITH_SED_SIG = "{0}&sed={1}&sig={2}";
   	
    
    public static String encode(String uri, String magicString) throws NoSuchAlgorithmException, UnsupportedEncodingException, URISyntaxException {
        String[] splittedUri = uri.split("\\?");
        // Only a URI that splits into exactly two parts on '?' is signed; no '?' or several of
        // them reach the throw below.
        if (splittedUri.length == 2) {
        	String tokens = splittedUri[1];
        	String sed = getSed();
        	String sig = getSig(tokens, sed, magicString);
        	// The full uri, not just its query, is kept, and sed and sig are appended as extra
        	// query parameters. Wrapping the result in URI rejects anything that is not valid URI
        	// syntax.
        	return new URI(MessageFormat.format(URL_FORMAT_WITH_SED_SIG, uri, sed, sig)).toString();
        }
        
        throw new URISyntaxException(uri, "Multiple '?'");
    }
    
    private static String getSed() {
    	return new SimpleDateFormat(SED_FORMAT).format(new Date());
    }
    
    private static String getSig(String tokens, String sed, String magicString) throws NoSuchAlgorithmException, UnsupportedEncodingException {
    	MessageDigest md = MessageDigest.getInstance("SHA1");
    	String toDigest = toDigest(tokens, sed, magicString);
    	// getBytes uses the platform default charset. A SHA-1 digest is 20 bytes, which Base64
    	// turns into 28 characters ending in one '='. URL-encoding then turns that '=' into %3D
    	// and escapes any '+' or '/'.
    	md.update(toDigest.getBytes());
    	String sig = Base64.getEncoder().encodeToString(md.digest());
    	return URLEncoder.encode(sig, "UTF-8");
    }
    
    private static String toDigest(String tokens, String sed, String magicString) {
    	// The digested string is the secret first, then the raw query, then '&sed=' and the stamp,
    	// matching the parameter that encode appends.
    	return MessageFormat.format("{0}{1}{2}{3}", magicString, tokens, SED, sed);
    }
}
