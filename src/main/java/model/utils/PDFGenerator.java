package model.utils;

import java.util.TreeMap;

import model.collections.InfoArchitecture;

//SQUELETTE A REMPLIR
public class PDFGenerator {
	public void generateFiche(InfoArchitecture infos, String path) {}
	public void generateBook(TreeMap<String, InfoArchitecture> films, String path) {}
}
