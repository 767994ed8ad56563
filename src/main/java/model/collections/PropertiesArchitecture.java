package model.collections;

//Les proprietes d'un film : video, audio, langue, sous-titres et commentaires
public class PropertiesArchitecture {
	public String video = "";
	public String audio = "";
	public String langue = "";
	public String sousTitres = "";
	public String other = "";
}
