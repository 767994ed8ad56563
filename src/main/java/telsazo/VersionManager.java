/*
 * Holds the version string and three public labels built from it once.
 */
package telsazo;

public class VersionManager
{
    public static String Version = "1.11";
    
    public static String DisplayedName = "telsaZo v" + Version;
    public static String VersionNumber = Version;
    public static String AboutVersion = Version;
}
